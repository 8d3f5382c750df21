/*
 * Car photo tile: a center-cropped network image with a centered text overlay that shows the
 * entity's progress string. updateProgress reads the PhotoEntity handed to the (Context,
 * PhotoEntity) constructor and shows the overlay only while progress is non-empty and not "100%".
 * getImageView exposes the inner image view so callers load the picture themselves, and mPos
 * records the tile's index in the main screen's photo collection.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

/**
 * 自定义车辆图片控件
 */
public class CarPhotoView extends FrameLayout {
	private NetworkImageView mNetworkImageView;
	private Context mContext;
	private FontTextView mFontTextView;
	private PhotoEntity mPhotoEntity;
	// 在页面在主界面图片集合中的位置
	private int mPos;

	public int getmPos() {
		return mPos;
	}

	public void setmPos(int mPos) {
		this.mPos = mPos;
	}

	public PhotoEntity getmPhotoEntity() {
		return mPhotoEntity;
	}

	public CarPhotoView(Context context, PhotoEntity entity) {
		super(context);
		mPhotoEntity = entity;
		initView(context);
	}

	public CarPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CarPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		mNetworkImageView = new NetworkImageView(mContext);
		mNetworkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		mFontTextView = new FontTextView(mContext);
		mFontTextView.setTextColor(getResources().getColor(R.color.main_bule));
		mFontTextView.setGravity(Gravity.CENTER);
		mFontTextView.setBackgroundColor(getResources().getColor(R.color.trans_gray_bg));
		// The text view is added second so it is drawn on top of the image.
		addView(mNetworkImageView);
		addView(mFontTextView);
	}

	public NetworkImageView getImageView() {
		return mNetworkImageView;
	}

	public void updateProgress() {
		// For example, "45%" shows the overlay with that text, while "" or "100%" hides it.
		if (!TextUtils.isEmpty(mPhotoEntity.getProgress()) && !TextUtils.equals("100%", mPhotoEntity.getProgress())) {
			mFontTextView.setVisibility(View.VISIBLE);
			mFontTextView.setText(mPhotoEntity.getProgress());
		} else {
			mFontTextView.setVisibility(View.GONE);
		}
		mFontTextView.invalidate();
	}

}
