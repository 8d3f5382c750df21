/*
 * Shows peer contacts in a pull-to-refresh expandable list, reusing ContactFragment's list
 * handling with its own views and layout. getContactList sends a GET to the friend list endpoint
 * and hands the response text to buildContactData, or calls contactListFailed on error. Two
 * shared-preference flags coordinate a refresh: when "addFrid" is "1", onResume scrolls to the
 * top, simulates the gesture and sets "peercontact"; when the fragment becomes visible with
 * "peercontact" set, onHiddenChanged repeats that and resets both flags to "0".
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.util.Log;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshExpandableListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.DefaultRetryPolicy;
import com.netroid.Listener;
import com.netroid.NetroidError;
import com.netroid.request.StringRequest;

import java.util.HashMap;

/*
 * 同行列表
 */
public class PeerContactFragment extends ContactFragment {

	@Override
	public void findView() {
		mSide_bar = (SideBar) findView(R.id.mSide_barss);
		mLetter_tv = findFontTextView(R.id.letter_tvs);
		mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.id.mContact_ptr_lvss);
		// Only a pull from the top of the list triggers a refresh.
		mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mContact_elv = mContact_ptr_lv.getRefreshableView();
		mNo_date_vs = (TextView) findView(R.id.no_date_vss);
		mDialog = new NetWorkProgressDialog(getActivity());
	}

	@Override
	public void init() {
		super.init();
		// Runs the simulated gesture once at start, as onResume and onHiddenChanged do later.
		SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
	}

	@Override
	public Object postView() {
		return R.layout.frag_contact_peer_layout;
	}

	@Override
	protected void getContactList(boolean isNeedProgress) {
		if (mDialog != null && isShowDialog) {

			mDialog.show();
		}
		// key_word is sent empty and the other two values are fixed, so every call asks for the
		// same list.
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("key_word", "");
		parmas.put("relation_type", "3");
		parmas.put("peers", "1");
		// 0 = GET
		StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas),
				new Listener<String>() {
					@Override
					public void onSuccess(String response) {
						Log.e("skk", "stringRequest success");
						buildContactData(response);
					}

					@Override
					public void onError(NetroidError error) {
						contactListFailed();
					}
				});
		// Timeout of 5000 ms, up to 3 retries, backoff multiplier 1.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
		NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (CarSourceApplication.getApplication().getShare().getString("addFrid", "").equals("1")) {
			mContact_elv.setSelection(0);
			SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
			// addFrid is not cleared here, so every resume repeats this block until
			// onHiddenChanged resets the flag.
			CarSourceApplication.getApplication().getShare().edit().putString("peercontact", "peercontact").commit();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			if (CarSourceApplication.getApplication().getShare().getString("peercontact", "").equals("peercontact")) {
				mContact_elv.setSelection(0);
				SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
				CarSourceApplication.getApplication().getShare().edit().putString("peercontact", "0").commit();
				CarSourceApplication.getApplication().getShare().edit().putString("addFrid", "0").commit();
			}
		}
	}

}
