/*
 * Hosts three contact-list tabs in one container plus two invite buttons. findView creates one
 * instance of each child list fragment and registers this fragment as each child's SMSCallBack.
 * setEvent wires the clicks and then clicks the first tab, so that tab is added and shown at
 * start. onClick restyles the tab strip, adds the tapped tab's fragment under a fixed tag on first
 * use, and later hides the current fragment and shows the tapped one, tracking it in
 * currentFragment. Text passed to getSms becomes the body of the SMS invite.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.SMSCallBack;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectOneGroupActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/*
 * 联系人列表界面
 */
public class NewContactFragment extends BaseFragment implements View.OnClickListener, SMSCallBack {

	private FontTextView mFridView;
	private FontTextView mAllFridView;
	private FontTextView mPeerFridView;
	/**
	 * The child fragment now visible; each tab switch hides it, so it must match the fragment
	 * shown by the last committed transaction. It is null until the first tab click.
	 */
	private Fragment currentFragment = null;
	private MyContactFragment mFriendContact;
	private AllContactFragment mAllContact;
	private PeerContactFragment mPeerContact;
	private FrameLayout mFragmentLin;
	private FrameLayout mFragmentLins;
	protected FrameLayout mInvite_qun;
	protected FrameLayout mInvite_fl;
	/**
	 * Holds the text last passed to getSms; until then it is null and the SMS invite opens with a
	 * null body.
	 */
	private String mSmsContent;
	
	@Override
	public void findView() {
			mFridView = findFontTextView(R.id.person_my);
			mAllFridView = findFontTextView(R.id.friend_all);
			mPeerFridView = findFontTextView(R.id.friend_peer);
			mFragmentLin = (FrameLayout) findView(R.id.content_contain);
			mInvite_qun = (FrameLayout) findView(R.id.mInvite_qun);
			mInvite_fl = (FrameLayout) findView(R.id.mInvite_fl);
			mFriendContact = new MyContactFragment();
			mAllContact = new AllContactFragment();
			mPeerContact = new PeerContactFragment();
			// Passing this fragment to each child's setListener is the only route shown by which
			// getSms gets called.
			mFriendContact.setListener(this);
			mAllContact.setListener(this);
			mPeerContact.setListener(this);
	}

	@Override
	public void setEvent() {
			mFridView.setOnClickListener(this);
			mAllFridView.setOnClickListener(this);
			mPeerFridView.setOnClickListener(this);
			mInvite_qun.setOnClickListener(this);
			mInvite_fl.setOnClickListener(this);
			// Selects the first tab in code; this needs the listeners set above and the views and
			// children created in findView.
			mFridView.performClick();
	}

	@Override
	public void init() {

	}

	@Override
	public Object postView() {
		return R.layout.new_contact_fra_layout;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);

		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
			case R.id.person_my:
				conditionDefault();
				mFridView.setTextColor(Color.parseColor("#1081e0"));
				mFridView.setBackgroundResource(R.drawable.left_tab_white_round_bg);
				// Looks up the tag in the activity's fragment manager, so a fragment added on an
				// earlier click is reused instead of being added again.
				Fragment myFragment = getActivity().getSupportFragmentManager().findFragmentByTag("my");
				if (myFragment == null) {
					myFragment = mFriendContact;
					// On the very first click nothing is shown yet, so there is nothing to hide.
					if (currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.content_contain, myFragment, "my");
				} else if (myFragment.isHidden()) {
					// Reached only when the tab's fragment exists and is hidden; if it is already
					// visible, as on a repeat tap of the same tab, the committed transaction is
					// empty.
					transaction.hide(currentFragment).show(myFragment);
				}
				transaction.commit();
				// Recorded after the commit so that the next switch hides this fragment.
				currentFragment = myFragment;

				break;
			case R.id.friend_all:
				conditionDefault();
				mAllFridView.setTextColor(Color.parseColor("#1081e0"));
				mAllFridView.setBackgroundResource(R.drawable.zhong_tab_white_round_bg);
				Fragment allFragment = getActivity().getSupportFragmentManager().findFragmentByTag("allfragment");
				if (allFragment == null) {
					allFragment = mAllContact;
					transaction.hide(currentFragment);
					transaction.add(R.id.content_contain, allFragment, "allfragment");
				} else if (allFragment.isHidden()) {
					transaction.hide(currentFragment).show(allFragment);
				}
				transaction.commit();
				currentFragment = allFragment;
				break;
			case R.id.friend_peer:
				conditionDefault();
				mPeerFridView.setTextColor(Color.parseColor("#1081e0"));
				mPeerFridView.setBackgroundResource(R.drawable.right_tab_white_bg);
				Fragment peerFragment = getActivity().getSupportFragmentManager().findFragmentByTag("peerfragment");
				if (peerFragment == null) {
					peerFragment = mPeerContact;
					transaction.hide(currentFragment);
					transaction.add(R.id.content_contain, peerFragment, "peerfragment");
				} else if (peerFragment.isHidden()) {
					transaction.hide(currentFragment).show(peerFragment);
				}
				transaction.commit();
				currentFragment = peerFragment;
				break;
			case R.id.mInvite_qun:

				Intent group = new Intent(getActivity(), SelectOneGroupActivity.class);
				getActivity().startActivity(group);

				break;
			case R.id.mInvite_fl:

				// The URI has no recipient after the scheme, so the messaging app asks for one,
				// and sms_body prefills the text.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", mSmsContent);
				getActivity().startActivity(intent);

				break;

			default:
				break;
		}
	}

	/**
	 * Resets all three tabs to the unselected white-text style, so each click case only has to
	 * restyle its own tab afterwards.
	 */
	private void conditionDefault() {
		mFridView.setTextColor(Color.parseColor("#ffffff"));
		mFridView.setBackgroundResource(R.drawable.left_tab_blue_round_bg);
		mAllFridView.setTextColor(Color.parseColor("#ffffff"));
		mAllFridView.setBackgroundResource(R.drawable.zhong_tab_blue_round_bg);
		mPeerFridView.setTextColor(Color.parseColor("#ffffff"));
		mPeerFridView.setBackgroundResource(R.drawable.right_tab_blue_round_bg);
	}

	/**
	 * Comes in through SMSCallBack and only stores the text, which is read when the SMS invite
	 * button is clicked.
	 */
	@Override
	public void getSms(String sms) {
		mSmsContent = sms;
	}

}
