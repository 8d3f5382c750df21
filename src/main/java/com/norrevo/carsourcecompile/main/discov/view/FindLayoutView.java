/*
 * Builds a list row in code from three XML attributes: an icon on the left, a name line with a
 * description under it, and an arrow at the right edge. Every size and margin comes from a
 * dimension resource, and the children are placed in the FrameLayout only by gravity and margins.
 */
package com.norrevo.carsourcecompile.main.discov.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

public class FindLayoutView extends FrameLayout {

	private String mName;
	private String mDesc;
	private Drawable mDrawable;

	public FindLayoutView(Context context) {
		this(context, null);
	}

	/**
	 * The defStyle argument is not passed on; this goes through the two-argument constructor.
	 */
	public FindLayoutView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public FindLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Indices follow the find_layout styleable: 0 is the icon drawable, 1 the name, 2 the
		// description. A missing attribute gives null, which leaves that view empty.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.find_layout);
		mName = ta.getString(1);
		mDesc = ta.getString(2);
		mDrawable = ta.getDrawable(0);
		ta.recycle();

		ImageView image = new ImageView(context);
		int imgW = getResources().getDimensionPixelSize(R.dimen.width37);
		int imgH = getResources().getDimensionPixelSize(R.dimen.height37);
		LayoutParams params = new LayoutParams(imgW, imgH);
		params.gravity = Gravity.CENTER_VERTICAL;
		int imgLeft = getResources().getDimensionPixelSize(R.dimen.width19);
		params.setMargins(imgLeft, 0, 0, 0);
		image.setLayoutParams(params);
		image.setImageDrawable(mDrawable);
		addView(image);

		FontTextView name = new FontTextView(context);
		// getDimensionPixelSize already returns pixels, so the size is applied with
		// COMPLEX_UNIT_PX to avoid being scaled a second time as sp.
		name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.width16));
		name.setTextColor(Color.parseColor("#333333"));
		name.setText(mName);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The name and description share this left margin past the icon so they line up, and their
		// different top margins stack them.
		int txtLeft = getResources().getDimensionPixelSize(R.dimen.width70);
		int txtTop = getResources().getDimensionPixelSize(R.dimen.height13);
		params.setMargins(txtLeft, txtTop, 0, 0);
		name.setLayoutParams(params);
		addView(name);

		FontTextView desc = new FontTextView(context);
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.width12));
		desc.setTextColor(Color.parseColor("#666666"));
		desc.setText(mDesc);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		txtTop = getResources().getDimensionPixelSize(R.dimen.height38);
		params.setMargins(txtLeft, txtTop, 0, 0);
		desc.setLayoutParams(params);
		addView(desc);

		image = new ImageView(context);
		imgW = getResources().getDimensionPixelSize(R.dimen.width12);
		imgH = getResources().getDimensionPixelSize(R.dimen.height20);
		params = new LayoutParams(imgW, imgH);
		int imgRight = getResources().getDimensionPixelSize(R.dimen.width13);
		// RIGHT gravity plus a right margin pins the arrow to the trailing edge, centred
		// vertically.
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		params.setMargins(0, 0, imgRight, 0);
		image.setLayoutParams(params);
		image.setImageResource(R.drawable.right_arrow);
		addView(image);
	}
}
