/*
 * Shows a list of local photo paths in a swipeable pager, opening at the page passed in the
 * intent, and lets the user delete the current photo or paint over it. The activity and
 * PicturePagerAdapter share one list object, so every edit made here shows up once
 * notifyDataSetChanged rebuilds the pages. A delete is reported through LocalBroadcastManager on
 * the caller's action with the removed index. A finished paint is reported on PAINT_PICTURE_PATH
 * with the new path and index. paintPic switches the toolbar into paint mode, and completePaint
 * switches it back.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.logger.Logger;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view.BitmapUtil;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.paint_view.PaintPicView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.UUID;

public class BrowsePictureActivity extends BaseActivity implements View.OnClickListener {

	private TextView mRecover_tv, mComplete_tv, mDelete_tv, mPaintPic_tv, mPic_index;

	private PaintPicView mPaintView_pv;

	private HackyViewPager mPicture_vp;

	/**
	 * Paths from the "photoList" extra. The adapter holds this same reference, so removals and
	 * replacements here are what the pager shows.
	 */
	private ArrayList<String> photosLarge;

	/**
	 * Page to open first, from the "pos" extra; defaults to 0 when absent.
	 */
	private int mImagePos;

	/**
	 * Broadcast action supplied by the caller; deletePic sends delete notifications on it.
	 */
	private String action;

	private LocalBroadcastManager lbm;

	/**
	 * Updated only by the page-change listener; deletePic uses it for the index label.
	 */
	private int mCurrentPos;
	/**
	 * Visible window size minus the header height, recomputed on every window focus change.
	 */
	private int mPaintViewHeight, mPaintViewWidth;

	private PicturePagerAdapter mPicturePagerAdapter;

	private String imageDes;

	/**
	 * 浏览图片状态
	 */
	private final int BROWSE_PICTURE_CONTROL_STATE = 0;

	/**
	 * 图片画笔状态
	 */
	private final int PAINT_PICTURE_CONTROL_STATE = 1;

	/**
	 * 发送本地广播的action值
	 */
	public static final String PAINT_PICTURE_PATH = "com.example.zhihuangtongerqi.PAINT_PICTURE_PATH";
	/**
	 * Page captured when painting starts, so the save callback replaces the photo that was painted
	 * even if the pager has moved since.
	 */
	private int mCurrentPaintPicPosition;

	@Override
	public void findView() {
		setTitleViewText("图片浏览");
		// The layout must be set before initView, because findViewById returns views from it.
		setContentView(R.layout.aty_browse_picture_layout_);
		initView();
	}

	@Override
	public void setEvent() {
		mDelete_tv.setOnClickListener(this);
		mComplete_tv.setOnClickListener(this);
		mRecover_tv.setOnClickListener(this);
		mPaintPic_tv.setOnClickListener(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			photosLarge = intent.getStringArrayListExtra("photoList");
			action = intent.getStringExtra("receiver_action");
			imageDes = intent.getStringExtra("imageDes");
			mImagePos = intent.getIntExtra("pos", 0);
		}

		lbm = LocalBroadcastManager.getInstance(this);

		// Requires initView to have bound mPicture_vp and mPic_index first.
		mPicturePagerAdapter = new PicturePagerAdapter(photosLarge);

		mPicture_vp.setAdapter(mPicturePagerAdapter);

		mPicture_vp.setCurrentItem(mImagePos);

		// The label is one-based: pos 2 in a list of 5 shows "3/5".
		mPic_index.setText(mImagePos + 1 + "/" + photosLarge.size());

	}

	private void initView() {
		mPic_index = (TextView) findViewById(R.id.mPic_index);
		mRecover_tv = (TextView) findViewById(R.id.mRecover_tv);
		mComplete_tv = (TextView) findViewById(R.id.mComplete_tv);
		mDelete_tv = (TextView) findViewById(R.id.mDelete_tv);
		mPaintPic_tv = (TextView) findViewById(R.id.mPaintPic_tv);
		mPaintView_pv = (PaintPicView) findViewById(R.id.mPaintView_pv);
		mPicture_vp = (HackyViewPager) findViewById(R.id.mPicture_vp);

		// Keeps mCurrentPos and the "n/total" label in step with the page the user swiped to.
		mPicture_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mCurrentPos = position;
				mPic_index.setText(mCurrentPos + 1 + "/" + photosLarge.size());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Height of the visible display frame minus the header view, e.g. 1800 - 150 = 1650.
		mPaintViewHeight = getApplicationHeight().height() - headViewHeight();
		mPaintViewWidth = getApplicationHeight().width();
		Logger.d("mPaintViewHeight == " + mPaintViewHeight + "    mPaintViewWidth == "
				+ mPaintViewWidth);
	}

	/**
	 * Returns the decor view's visible display frame, i.e. the window area left after system bars.
	 */
	private Rect getApplicationHeight() {
		Rect rectgle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		return rectgle;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.mRecover_tv:
			recoverPic();
			break;

		case R.id.mPaintPic_tv:
			paintPic();
			break;

		case R.id.mComplete_tv:
			completePaint();
			break;
		case R.id.mDelete_tv:
			deletePic();
			break;
		}
	}

	private void recoverPic() {
		// 恢复到初始设置
		mPaintView_pv.clearPath();
	}

	private void paintPic() {
		mCurrentPaintPicPosition = mPicture_vp.getCurrentItem();
		// 将控制工具状态变为画笔时的状态
		changeControlBar(PAINT_PICTURE_CONTROL_STATE);

		// 随机生成一个小图路径
		String imgName = UUID.randomUUID().toString();
		// A fresh UUID name under the application directory, so each paint session writes to a new
		// file and never overwrites an earlier result.
		String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-small.jpg";

		// 准备开始涂抹图片
		mPaintView_pv.preparePaint(photosLarge.get(mCurrentPaintPicPosition), photoPath);

		// 显示绘画view
		mPaintView_pv.setVisibility(View.VISIBLE);
	}

	// 保存涂抹后的图片，替换原图
	private void completePaint() {
		// When nothing was drawn, the view leaves paint mode without saving, deleting or
		// broadcasting anything.
		if (mPaintView_pv.isPicturePainted()) {
			mPaintView_pv.saveDoneImage(new PaintPicView.SavePaintPictureCallBack() {
				// The old path must be read from the list for deletion before set overwrites that
				// slot with desPath.
				@Override
				public void savePaintPictureSuccess(String desPath) {
					// 完成图片涂抹，删除原图路径
					BitmapUtil.deleteUselessPic(photosLarge.get(mCurrentPaintPicPosition));

					// 更新小图路径列表
					photosLarge.set(mCurrentPaintPicPosition, desPath);

					// 熏染好图片以后，设置为隐藏
					mPaintView_pv.setVisibility(View.GONE);
					// 将控制工具状态变为浏览时的状态
					changeControlBar(BROWSE_PICTURE_CONTROL_STATE);
					// 更新viewpager中的图片
					mPicturePagerAdapter.notifyDataSetChanged();

					// Listeners on PAINT_PICTURE_PATH receive the new path and the position of the
					// painted photo.
					Intent intent = new Intent();
					intent.setAction(PAINT_PICTURE_PATH);
					intent.putExtra("path", desPath);
					// The index sent is the painted page's, not necessarily the page currently
					// shown.
					intent.putExtra("pos", mCurrentPaintPicPosition);
					lbm.sendBroadcast(intent);

				}
			});
		} else {
			mPaintView_pv.setVisibility(View.GONE);
			// 将控制工具状态变为浏览时的状态
			changeControlBar(BROWSE_PICTURE_CONTROL_STATE);
		}
	}

	/**
	 * The broadcast carries the index before removal, so a receiver can drop the same index from
	 * its own copy of the list. After removal the list shrinks by one; deleting the last remaining
	 * photo leaves size 0 and closes the activity.
	 */
	public void deletePic() {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("delete_position", mPicture_vp.getCurrentItem());
		lbm.sendBroadcast(intent);
		photosLarge.remove(mPicture_vp.getCurrentItem());
		mPic_index.setText((mCurrentPos + 1) +"/"+photosLarge.size());
		mPicturePagerAdapter.notifyDataSetChanged();
		if (photosLarge.size() == 0) {
			finish();
		}
	}

	/**
	 * 改变工具条状态
	 * 
	 * @param state
	 */
	private void changeControlBar(int state) {
		// Browse state shows paint and delete and hides recover and complete; paint state is the
		// reverse. Any other value changes nothing.
		switch (state) {
		case BROWSE_PICTURE_CONTROL_STATE:
			mRecover_tv.setVisibility(View.GONE);
			mComplete_tv.setVisibility(View.GONE);
			mPaintPic_tv.setVisibility(View.VISIBLE);
			mDelete_tv.setVisibility(View.VISIBLE);
			break;
		case PAINT_PICTURE_CONTROL_STATE:
			mRecover_tv.setVisibility(View.VISIBLE);
			mComplete_tv.setVisibility(View.VISIBLE);
			mPaintPic_tv.setVisibility(View.GONE);
			mDelete_tv.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 分页控件数据适配器
	 * 
	 */
	class PicturePagerAdapter extends PagerAdapter {

		/**
		 * Same list object as the activity's photosLarge; the adapter does not copy it.
		 */
		private ArrayList<String> mPhotoList;

		public PicturePagerAdapter(ArrayList<String> photoList) {
			this.mPhotoList = photoList;
		}

		@Override
		public int getCount() {
			return mPhotoList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager discard and recreate every page on
			// notifyDataSetChanged, so removed or replaced paths are redrawn.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			NetworkImageView photoView = new NetworkImageView(container.getContext());
			NetWorking.getInstance(BrowsePictureActivity.this)
					.img("sdcard://" + mPhotoList.get(position), photoView);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			NetWorking.getInstance(BrowsePictureActivity.this)
					.img("sdcard://" + mPhotoList.get(position), photoView);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}
	}

}
