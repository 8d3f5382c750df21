/*
 * Shows four full-screen guide images in a swipeable pager and, on the last page only, an enter
 * control that records the guide as seen and opens the login screen. findView inflates the layout
 * and looks up the pager and the enter view, and both setEvent and initData use these, so findView
 * must run before either. onPageSelected shows or hides the enter view by page index. onDestroy
 * walks the adapter's views to release their bitmaps before dropping the layout.
 */
package com.norrevo.carsourcecompile.start;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.view.ViewPageAdapter;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class GuideActivity extends BaseActivity implements
		OnPageChangeListener {
	private ViewPager mViewPager;
	private ViewPageAdapter mAdapter;
	private TextView mEnterTex;
	// 引导图片资源
	private int[] guidePic = { R.drawable.cheyuan,
			R.drawable.dianpu, R.drawable.gongju, R.drawable.jiqiu };

	@Override
	public void findView() {
		isUpdate = false;
		setContentView(R.layout.guide_layout);
		mEnterTex = findFontTextView(R.id.enter);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	public void setEvent() {
		mViewPager.setOnPageChangeListener(this);
		mEnterTex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Stores isGuide as 1 and saves it synchronously with commit, so the flag is
				// written before LoginActivity starts.
				SharedPreferences.Editor edit = CarSourceApplication
						.getApplication().getShare().edit();
				edit.putInt("isGuide", 1);
				edit.commit();
				startActivity(new Intent(GuideActivity.this,
						LoginActivity.class));
				// Finishing removes the guide from the back stack, so pressing back from login
				// does not return here.
				finish();
			}
		});
	}

	@Override
	public void initData() {
		mAdapter = new ViewPageAdapter();
		// Adds one FIT_XY ImageView per resource, stretched to fill the page, in guidePic order,
		// so adapter index i holds guidePic[i].
		for (int i = 0; i < guidePic.length; i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ScaleType.FIT_XY);
			image.setImageResource(guidePic[i]);
			mAdapter.setShowView(image);
		}
		mViewPager.setAdapter(mAdapter);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// With four images the control is visible only on index 3; every other page sets it to
		// GONE so it takes no space.
		if (position == guidePic.length - 1) {
			mEnterTex.setVisibility(View.VISIBLE);
		} else {
			mEnterTex.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reads the first guidePic.length adapter views, which relies on initData having added
		// exactly those images in order.
		for (int i = 0; i < guidePic.length; i++) {
			View v = (View) mAdapter.getDatas().get(i);
			setView(v);
		}
		setView(mEnterTex);
		mAdapter.clear();
		mViewPager.removeAllViews();
		setContentView(new Button(this));
		System.gc();
	}

	/** 销毁图片 */
	private void setView(View v) {
		// Recycles the bitmap behind a BitmapDrawable background, clears an ImageView's image, and
		// finally detaches the drawable's callback so it no longer points at the view.
		Drawable d = v.getBackground();
		if (v instanceof ImageView) {
			if (d != null && d instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();
				bmp.recycle();
			}
			((ImageView) v).setImageBitmap(null);
		} else {
			if (d != null && d instanceof BitmapDrawable) {
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();
				bmp.recycle();
			}
		}
		if (d != null)
			d.setCallback(null);
	}

}
