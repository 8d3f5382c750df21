/*
 * Lays out up to nine network-loaded images for one moment: a single image as one square, several
 * as a grid three columns wide. setImageList replaces all children and wires each click to a
 * listener with the image index. onMeasure computes each child's offset into its
 * ContainerLayoutParams, and onLayout only reads those offsets, so layout depends on a preceding
 * measure pass. Image sizes and spacing come from the ImageContainer styleable attributes or from
 * SP defaults.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view;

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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class ImageContainer extends ViewGroup {
    /**
     * 图片最多显示数量
     */
    public static final int IMAGE_MAX_NUMBER = 9;
    /**
     * 小图之间默认空隙大小
     */
    public static final int DEFAULT_IMAGE_SPACE = 10;
    /**
     * 当只有一张图片时默认的宽与高
     */
    public static final int DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT = 300;
    /**
     * 默认的小图的宽与高
     */
    public static final int DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT = 70;

    /**
     * Size set by the last onMeasure pass and exposed through the getters; 0 before the first
     * measure.
     */
    private int containerWidth;
    private int containerHeight;
    /**
     * 图片之间的间隔大小
     */
    private int mImageSpace;

    private Context mContext;
    /**
     * 当只有一张图片时的图片宽与高
     */
    private int mOneImageWidthAndHeight;
    /**
     * 小图的宽与高（当时不止一张图片时显示的图片的宽与高）
     */
    private int mSmallImageWidthAndHeight;

    /**
     * Optional; when null, image clicks do nothing.
     */
    private OnImageClickListener mOnImageClickListener;

    public interface OnImageClickListener {
        void imageClick(int position);
    }

    public void setmOnImageClickListener(OnImageClickListener mOnImageClickListener) {
        this.mOnImageClickListener = mOnImageClickListener;
    }

    public ImageContainer(Context context) {
        this(context, null);
    }

    public ImageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ImageContainer,
                defStyleAttr, 0);

        int count = ta.getIndexCount();

        // COMPLEX_UNIT_SP scales with the user's font size setting as well as screen density, so
        // these defaults grow with larger system text.
        mImageSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_IMAGE_SPACE, getResources().getDisplayMetrics());
        mOneImageWidthAndHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT, getResources().getDisplayMetrics());
        mSmallImageWidthAndHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT, getResources().getDisplayMetrics());

        // The loop only visits attributes actually set in XML, so a size that is not set keeps
        // the SP default assigned above.
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.ImageContainer_image_space:
                    mImageSpace = ta.getDimensionPixelOffset(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            DEFAULT_IMAGE_SPACE, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.ImageContainer_one_image_width_and_height:
                    mOneImageWidthAndHeight = ta.getDimensionPixelOffset(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            DEFAULT_ONE_IMAGE_WIDTH_AND_HEIGHT, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.ImageContainer_small_image_width_and_height:
                    mSmallImageWidthAndHeight = ta.getDimensionPixelOffset(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            DEFAULT_SMALL_IMAGE_WIDTH_AND_HEIGHT, getResources().getDisplayMetrics()));
                    break;

            }
        }

        // TypedArray instances are pooled, so the array must be recycled once all values are read.
        ta.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int vgWidth = sizeWidth;
        int vgHeight = sizeHeight;

        int viewCount = getChildCount();

        // One child takes the parent's specs, and the wanted size is the one-image square; its
        // layout params offsets are not used.
        if (viewCount == 1) {
            View oneView = getChildAt(0);
            measureChild(oneView, widthMeasureSpec, heightMeasureSpec);
            vgWidth = mOneImageWidthAndHeight;
            vgHeight = mOneImageWidthAndHeight;

        } else {
            for (int i = 0; i < viewCount; i++) {
                View child = getChildAt(i);
                ContainerLayoutParams clp = (ContainerLayoutParams) child.getLayoutParams();
                // Three columns, filled left to right. With a 70 px image and a 10 px space, index
                // 4 is column 1, row 1, so left = top = 80.
                clp.cLeft = i % 3 * (mSmallImageWidthAndHeight + mImageSpace);
                clp.cTop = i / 3 * (mSmallImageWidthAndHeight + mImageSpace);
            }

            // With several images the container asks for the full available width, not just the
            // width of three columns.
            vgWidth = sizeWidth;
            // Height is rows times image size plus gaps between rows. Example: 4 images give 2
            // rows, so 2*70+10=150. With 0 children the height is 0.
            vgHeight = viewCount == 0 ? 0 : ((viewCount - 1) / 3 + 1) * mSmallImageWidthAndHeight + ((viewCount - 1) / 3) * mImageSpace;

        }
        // An EXACTLY spec wins; otherwise the computed size is used even when it exceeds an
        // AT_MOST limit.
        containerWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : vgWidth;
        containerHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : vgHeight;


        setMeasuredDimension(containerWidth, containerHeight);
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    /**
     * A single child is placed as the square at the origin; otherwise each child goes at the
     * offsets stored during onMeasure, at the small-image size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int viewCount = getChildCount();
        if (viewCount ==1){

            View child = getChildAt(0);
            child.layout(0, 0, mOneImageWidthAndHeight, mOneImageWidthAndHeight);
        }else {

            for (int i = 0; i < viewCount; i++) {
                View child = getChildAt(i);
                ContainerLayoutParams clp = (ContainerLayoutParams) child.getLayoutParams();
                child.layout(clp.cLeft, clp.cTop, clp.cLeft + mSmallImageWidthAndHeight,
                        clp.cTop + mSmallImageWidthAndHeight);
            }
        }
    }

    /**
     * Rebuilds the children from imageList; a null list throws, and entries past IMAGE_MAX_NUMBER
     * are ignored. Each view shows the default drawable until loading finishes, and a failing load
     * call is only printed, so the view is still added.
     */
    public void setImageList(List<String> imageList) {
        removeAllViews();
        for (int i = 0; i < (imageList.size() > IMAGE_MAX_NUMBER ? IMAGE_MAX_NUMBER : imageList.size()); i++) {
            // Final copy of the index so the click handler reports this view's own position.
            final int position = i;
            NetworkImageView networkImageView = new NetworkImageView(mContext);
            networkImageView.setDefaultImageResId(R.drawable.morentu);
            networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {

                NetWorking.getInstance(mContext.getApplicationContext()).img(imageList.get(i), networkImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            networkImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.imageClick(position);
                    }
                }
            });
            // Added without params, so generateDefaultLayoutParams supplies a
            // ContainerLayoutParams, which the casts in onMeasure and onLayout rely on.
            addView(networkImageView);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ContainerLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {

        return new ContainerLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new ContainerLayoutParams(p);
    }

    /**
     * Returning false for other types makes ViewGroup convert them through
     * generateLayoutParams(LayoutParams), so every child ends up with ContainerLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof ContainerLayoutParams;
    }

    /**
     * Carries the child's top-left offset inside the container, written by onMeasure in the
     * multi-image case and read by onLayout.
     */
    public static class ContainerLayoutParams extends ViewGroup.LayoutParams {
        public int cLeft = 0;
        public int cTop = 0;

        public ContainerLayoutParams(int width, int height) {
            super(width, height);
        }

        public ContainerLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public ContainerLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
