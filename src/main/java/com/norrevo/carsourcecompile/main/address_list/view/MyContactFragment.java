/*
 * Shows the user's own contacts: the same list as ContactFragment, but requested with relation
 * type 1 and laid out with the parent's layout. Setup runs a simulated pull gesture on the list. A
 * shared-preferences handshake repeats it after a friend is added: onResume raises the mycontact
 * flag when addFrid is "1", and onHiddenChanged consumes that flag when the fragment is shown
 * again.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.zentarel.NetWorking;
import com.netroid.DefaultRetryPolicy;
import com.netroid.Listener;
import com.netroid.NetroidError;
import com.netroid.request.StringRequest;

import java.util.HashMap;

/**
 * @描述 我的联系人,继承和所有联系人相同的属性
 */
public class MyContactFragment extends ContactFragment {

    @Override
    public void findView() {
        super.findView();
    }

    @Override
    public void init() {
        super.init();
        // Passes the application context, where AllContactFragment passes the activity.
        SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity().getApplicationContext());

    }

    @Override
    public void setEvent() {
        super.setEvent();
    }

    @Override
    protected void getContactList(boolean isNeedProgress) {
        if (mDialog != null && isShowDialog) {
            mDialog.show();
        }
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("key_word", "");
        parmas.put("relation_type", "1");
        parmas.put("peers", "0");
        StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas), new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("skk", "stringRequest success");
                buildContactData(result);
            }

            @Override
            public void onError(NetroidError error) {
                Log.e("skk", "stringRequest error");
                contactListFailed();
            }

        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        String reloadData = CarSourceApplication.getApplication().getShare().getString("addFrid","");
        if (reloadData.equals("1")) {
            mContact_elv.setSelection(0);
            SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
            // addFrid is left at "1" here; onHiddenChanged resets it to "0" after consuming the
            // flag.
            CarSourceApplication.getApplication().getShare().edit().putString("mycontact", "mycontact").commit();
        }

    }

    // 应当在该方法中处理show和hide时的逻辑
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            String reloadData = CarSourceApplication.getApplication().getShare().getString("mycontact","");
            if (reloadData.equals("mycontact")) {
                mContact_elv.setSelection(0);
                SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
                CarSourceApplication.getApplication().getShare().edit().putString("mycontact", "").commit();
                // Resetting addFrid also stops AllContactFragment's onResume from raising its own
                // flag, since both read this key.
                CarSourceApplication.getApplication().getShare().edit().putString("addFrid", "0").commit();

            }
        }
    }


    /**
     * Returns the invite text from the latest parsed response, or null if none has been parsed
     * yet.
     */
    public String getSmsMessage() {
        return mMsgContent;
    }
}
