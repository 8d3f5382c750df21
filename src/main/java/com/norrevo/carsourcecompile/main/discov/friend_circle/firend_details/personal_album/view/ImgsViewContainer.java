/*
 * Lays out up to four network images. A single child fills a square of one-image size, while
 * several children sit in a grid of equal small squares whose column count comes from setColums.
 * setImaList replaces the children with image views that each load one URL through NetWorking.
 * onMeasure works out every child's grid offset and stores it in that child's
 * ImgContainerLayoutParams, and onLayout places children from those stored offsets, so measure
 * must run before layout. Sizes and spacing start from sp defaults and can be overridden by
 * ImageContainer attributes in XML.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.List;

public class ImgsViewContainer extends ViewGroup {

	/**
	 * setImaList shows at most this many images; any extra URLs are dropped.
	 */
	private final int MAX_NUM = 4;
	private int mImageSpace;
	private int mOneImageWidthAndHeight;
	private int mSmallImageWidthAndHeight;

	public static final int DEFAULT_IMAGE_SPACE = 0;
	public static final int DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT = 288;
	/**
	 * With the defaults, (288 - 0) / 4 = 72, so four small tiles with zero spacing span the width
	 * of one large image.
	 */
	public static final int DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT = (DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT - DEFAULT_IMAGE_SPACE) / 4;

	private int containerWidth;
	private int containerHeight;
	/**
	 * Column count for the multi-image grid. It stays 0 until setColums is called, and onMeasure
	 * divides by it whenever there is more than one child, so it must be set to a positive value
	 * first.
	 */
	private int colums;

	private Context mContext;

	public void setColums(int colums) {
		this.colums = colums;
	}

	public ImgsViewContainer(Context context) {
		this(context, null);
		this.mContext = context;
	}

	public ImgsViewContainer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.mContext = context;
	}

	public ImgsViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;

		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ImageContainer, defStyle, 0);

		// Defaults are converted from sp to pixels first so they hold when the XML leaves an
		// attribute out; the loop below visits only attributes that are actually set.
		mImageSpace = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, DEFAULT_IMAGE_SPACE,
				getResources().getDisplayMetrics());
		mOneImageWidthAndHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT,
				getResources().getDisplayMetrics());
		mSmallImageWidthAndHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT,
				getResources().getDisplayMetrics());

		int n = ta.getIndexCount();

		for (int i = 0; i < n; i++) {
			int attr = ta.getIndex(i);
			switch (attr) {
			case R.styleable.ImageContainer_imageSpace:
				// getDimensionPixelOffset truncates the attribute to whole pixels; the fallback is
				// used only if the value cannot be read.
				mImageSpace = ta.getDimensionPixelOffset(attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP,
								DEFAULT_IMAGE_SPACE, getResources()
										.getDisplayMetrics()));
				break;
			case R.styleable.ImageContainer_oneImageWidthAndHeight:
				mOneImageWidthAndHeight = ta.getDimensionPixelOffset(attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP,
								DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT,
								getResources().getDisplayMetrics()));
				break;
			case R.styleable.ImageContainer_smallImageWidthAndHeight:
				mSmallImageWidthAndHeight = ta.getDimensionPixelOffset(attr,
						(int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_SP,
								DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT,
								getResources().getDisplayMetrics()));
				break;
			}
		}

		// Returns the TypedArray to its pool, so it must not be read after this.
		ta.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int size = MeasureSpec.getSize(heightMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		int vgWidth = sizeWidth;
		int vgHeight = 0;

		int viewCount = getChildCount();

		// A single image takes the one-image square whatever the parent's width, unless a mode
		// below is EXACTLY.
		if (viewCount == 1) {
			View oneView = getChildAt(0);
			measureChild(oneView, widthMeasureSpec, heightMeasureSpec);
			vgWidth = mOneImageWidthAndHeight;
			vgHeight = mOneImageWidthAndHeight;
		} else {

			for (int i = 0; i < viewCount; i++) {

				View child = getChildAt(i);

				ImgContainerLayoutParams clp = (ImgContainerLayoutParams) child
						.getLayoutParams();

				// Row-major placement: with 2 columns, small size S and space G, child 3 lands in
				// column 1, row 1, so left = S + G and top = S + G.
				clp.left = (i % colums) * (mSmallImageWidthAndHeight + mImageSpace);
				clp.top = (i / colums)
						* (mSmallImageWidthAndHeight + mImageSpace);

			}

			// Rows times tile size plus the gaps between rows: 3 children in 2 columns make 2
			// rows, so height = 2 * S + 1 * G.
			vgHeight = (((viewCount - 1) / colums) + 1)
					* mSmallImageWidthAndHeight + (((viewCount - 1) / colums)
					* mImageSpace);

		}

		// An EXACTLY spec wins; otherwise the computed size is used as it is, even under AT_MOST.
		containerWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : vgWidth;
		containerHeight = modeHeight == MeasureSpec.EXACTLY ? size : vgHeight;

		setMeasuredDimension(containerWidth, containerHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int viewCount = getChildCount();

		if (viewCount == 1) {
			View child = getChildAt(0);
			child.layout(0, 0, mOneImageWidthAndHeight, mOneImageWidthAndHeight);
		} else {
			for (int i = 0; i < viewCount; i++) {
				View child = getChildAt(i);

				ImgContainerLayoutParams clp = (ImgContainerLayoutParams) child
						.getLayoutParams();

				// Each tile is laid out as a fixed small square at the offset stored during
				// measure, whatever the child's own measured size.
				child.layout(clp.left, clp.top, clp.left
						+ mSmallImageWidthAndHeight, clp.top
						+ mSmallImageWidthAndHeight);
			}
		}

	}

	public void setImaList(List<String> list) {
		// Clearing first makes repeated calls replace the images rather than append to them.
		this.removeAllViews();
		int img_num = list.size() > MAX_NUM ? MAX_NUM : list.size();
		for (int i = 0; i < img_num; i++) {
			NetworkImageView imgview = new NetworkImageView(mContext);
			// The placeholder background shows until the loaded image covers it.
			imgview.setBackgroundResource(R.drawable.morentu);
			imgview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			try {
				NetWorking.getInstance(mContext).img(list.get(i),
						imgview);
			} catch (Exception e) {
				// A failed load request is only logged; the view is still added, so the tile count
				// follows the list size capped at four.
				e.printStackTrace();
			}
			addView(imgview);
		}
	}

	/**
	 * These overrides give every child ImgContainerLayoutParams, which the casts in onMeasure and
	 * onLayout need; addView without params uses this default.
	 */
	protected LayoutParams generateDefaultLayoutParams() {
		return new ImgContainerLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new ImgContainerLayoutParams(p);
	}

	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ImgContainerLayoutParams(mContext, attrs);
	}

	public static class ImgContainerLayoutParams extends LayoutParams {

		/**
		 * Pixel offsets inside the container, written by onMeasure and read by onLayout.
		 */
		public int left = 0;
		public int top = 0;
		public ImgContainerLayoutParams(LayoutParams source) {
			super(source);
		}

		public ImgContainerLayoutParams(int width, int height) {
			super(width, height);
		}

		public ImgContainerLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

	}

}
