/*
 * Shows the all-contacts list with its own layout and view ids, reusing the parent's loading,
 * grouping and click handling. It runs a simulated pull gesture on the list after setup. It runs
 * it again when shared preferences flag that a friend was added: onResume sees addFrid set to "1"
 * and raises the contact flag, and onHiddenChanged consumes that flag when the fragment is shown.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshExpandableListView;
import com.example.zhihuangtongerqi.R;

/**
 * @描述 所有联系人
 */
public class AllContactFragment extends ContactFragment {

    @Override
    public void findView() {
        // Replaces the parent's lookup instead of extending it, because this layout uses different
        // ids; every view field that init and setEvent use must be assigned here.
        mSide_bar = (SideBar)findView(R.id.mSide_bars);
        mLetter_tv = findFontTextView(R.id.letter_tv);
        mContact_ptr_lv = (PullToRefreshExpandableListView)findView(R.id.mContact_ptr_lvs);
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContact_elv = mContact_ptr_lv.getRefreshableView();
        mNo_date_vs = (TextView)findView(R.id.no_date_vs);
        mDialog = new NetWorkProgressDialog(getActivity());
    }

    @Override
    public void init() {
        super.init();
        SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
    }

    @Override
    public Object postView() {
        // Must be the layout that holds the ids looked up in findView.
        return R.layout.frag_contact_new_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        String reloadData = CarSourceApplication.getApplication().getShare().getString("addFrid","");
        if (reloadData.equals("1")) {
            mContact_elv.setSelection(0);
            SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
            CarSourceApplication.getApplication().getShare().edit().putString("contact", "contact").commit();
        }

    }
    // 应当在该方法中处理show和hide时的逻辑
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The flag is cleared and addFrid is set to "0" here, so onResume stops raising the
            // flag until addFrid becomes "1" again.
            String reloadData = CarSourceApplication.getApplication().getShare().getString("contact","");
            if (reloadData.equals("contact")) {
                mContact_elv.setSelection(0);
                SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
                CarSourceApplication.getApplication().getShare().edit().putString("contact", "").commit();
                CarSourceApplication.getApplication().getShare().edit().putString("addFrid", "0").commit();

            }
        }
    }

}
