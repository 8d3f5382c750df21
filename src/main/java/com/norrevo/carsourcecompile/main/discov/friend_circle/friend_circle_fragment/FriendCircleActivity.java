/*
 * Hosts the friend-circle list fragment under a title bar whose right-hand text opens a popup of
 * four publishing choices, each starting its own publish activity. findView builds the screen and
 * adds the fragment only when the fragment manager holds none. onClickRight creates the popup once
 * and anchors it to the title's right edge. When the activity is recreated from saved state,
 * getDataFromBundle reads shared preferences and either shows a pending share once or closes the
 * screen.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.FcMyCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_collect_car.FcMyCollectCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.templet_publish.FcTempletPublishActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.FcWordAndPicPublishActivity;
import com.example.zhihuangtongerqi.R;

public class FriendCircleActivity extends BaseActivity implements TitleView.OnClickRightListener{
	private TitleView mTitleView;
	private PopupWindow mSfcPop;
	@Override
	public void findView() {
		this.mTitleView = setTitleViewText("朋友圈");
		setRightText("发朋友圈");
		setOnRightClickListener(this);
		setContentView(R.layout.aty_fragment_container_layout);
		FragmentManager fm = this.getSupportFragmentManager();
		Fragment mFragment = fm.findFragmentById(R.id.container_ll);
		// After recreation the fragment manager restores the existing fragment, so the null check
		// stops a second copy from being added; a new one gets the bundle passed as the intent
		// extra.
		if(mFragment == null){
			mFragment =FriendCircleFragment.newInstance(getIntent().getBundleExtra("bundle"));
			fm.beginTransaction().add(R.id.container_ll, mFragment).commit();
		}
	}
	@Override
	public void setEvent() {
		
	}
	@Override
	public void initData() {
		
		
	}
	/** The four publishing choices; Home's circle tab shows them too. */
	static PopupWindow createSendFriendCirclePop(final Activity activity){
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_send_friend_circle_layout, null, true);
		FrameLayout send_word_pic_fl = (FrameLayout) view.findViewById(R.id.send_word_pic_fl);
		FrameLayout send_car_templet_fl = (FrameLayout) view.findViewById(R.id.send_car_templet_fl);
		FrameLayout send_my_car_fl = (FrameLayout) view.findViewById(R.id.send_my_car_fl);
		FrameLayout send_collect_car_fl = (FrameLayout) view.findViewById(R.id.send_collect_car_fl);
		// The last argument makes the window focusable, so it takes key and touch input while
		// shown.
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT ,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		send_word_pic_fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each choice closes the popup and starts its publish screen from the given
				// activity.
				pop.dismiss();
				activity.startActivity(new Intent(activity,FcWordAndPicPublishActivity.class));
			}
		});
		send_car_templet_fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				activity.startActivity(new Intent(activity,FcTempletPublishActivity.class));
			}
		});
		send_my_car_fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				activity.startActivity(new Intent(activity,FcMyCarActivity.class));
			}
		});
		send_collect_car_fl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,FcMyCollectCarActivity.class));
				pop.dismiss();
			}
		});
		// A transparent background together with outside-touchable lets a touch outside the popup
		// dismiss it.
		pop.setBackgroundDrawable(new ColorDrawable(0x0000));
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		return pop;
	}
	@Override
	public void onClickRight() {
		// Built on the first click and reused after that.
		if(mSfcPop == null){
			mSfcPop = createSendFriendCirclePop(this);
		}
		// Before the first show the content has not been laid out, so it is measured unconstrained
		// to get its natural width.
		mSfcPop.getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// The x offset lines up the popup's right edge with the title view's: a 1080 px title and
		// a 400 px popup give an offset of 680.
		mSfcPop.showAsDropDown(mTitleView, mTitleView.getWidth() - mSfcPop.getContentView().getMeasuredWidth(), 0);
		
	}
	@Override
	public void onClickRightImageView() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swapping in an empty FrameLayout detaches the inflated layout; System.gc only requests a
		// collection.
		setContentView(new FrameLayout(this));
		System.gc();
	}
	@Override
	public void getDataFromBundle(Bundle savedInstanceState) {
		super.getDataFromBundle(savedInstanceState);
		// Runs only when the activity is being recreated; a fresh launch passes null and skips all
		// of this.
		if (savedInstanceState != null) {
			String share_bei = CarSourceApplication.getApplication().getShare()
					.getString("share_bei", "");
			// Missing keys default to the empty string, so neither branch runs unless a value was
			// stored.
			if (share_bei.equals("0")) {
				String share_to = CarSourceApplication.getApplication()
						.getShare().getString("shrea_to", "");
				if (share_to.equals("1")) {
					// 文字内容
					String share_desc = CarSourceApplication.getApplication()
							.getShare().getString("share_desc", "");
					// 分享页的标题
					String share_title = CarSourceApplication.getApplication()
							.getShare().getString("share_title", "");
					// 分享的图片
					String share_img = CarSourceApplication.getApplication()
							.getShare().getString("share_img", "");
					// 分享的url
					String share_url = CarSourceApplication.getApplication()
							.getShare().getString("share_url", "");
					SharedUtil.showShare(this, share_desc, share_title,
							share_img, share_url);
					// Clearing share_bei afterwards keeps the share sheet from opening again on
					// the next recreation.
					CarSourceApplication.getApplication().getShare().edit()
							.putString("share_bei", "").commit();
				}
			}else if(share_bei.equals("1")){
				// A share_bei of 1 closes this screen instead.
				FriendCircleActivity.this.finish();
			}
		}
	}
}
