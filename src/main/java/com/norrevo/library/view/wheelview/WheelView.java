package com.norrevo.library.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: a ScrollView of rows showing offset * 2 + 1 of them, where the middle row is
 * the selection. Blank rows above and below the items let the first and last reach the middle.
 * When a scroll comes to rest it snaps to the nearest item and reports it to the listener.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * @param serialNumber  row of the item in the wheel, counting the blank rows above it
         * @param selectedIndex index of the item in the list given to setItems
         */
        void onSelected(int serialNumber, int selectedIndex, MenuItem item);
    }

    private static final int SELECTED_COLOR = 0xff333333;
    private static final int OTHER_COLOR = 0xffbbbbbb;

    private final LinearLayout mContainer;
    private final int mItemHeight;
    private List<MenuItem> mItems = new ArrayList<MenuItem>();
    private int mOffset = 1;
    private int mSelectedIndex;
    private int mLastScrollY;
    private OnWheelViewListener mListener;

    /** Runs until the scroll stops moving, then snaps to the nearest item. */
    private final Runnable mSettleCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollY() != mLastScrollY) {
                mLastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            if (mItems.isEmpty()) {
                return;
            }
            int index = Math.max(0, Math.min(mItems.size() - 1, Math.round(getScrollY() / (float) mItemHeight)));
            smoothScrollTo(0, index * mItemHeight);
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onSelected(index + mOffset, index, mItems.get(index));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    /** Number of rows shown above (and below) the selected one. */
    public void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
    }

    /** Shows the items and selects the first. */
    public void setItems(List<MenuItem> items) {
        mItems = items;
        mContainer.removeAllViews();
        for (int row = 0; row < items.size() + mOffset * 2; row++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int index = row - mOffset;
            if (index >= 0 && index < items.size()) {
                textView.setText(items.get(index).getTitle());
            }
            mContainer.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        setSeletion(0);
    }

    public void setSeletion(final int position) {
        mSelectedIndex = position;
        highlight(position);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * mItemHeight);
            }
        });
    }

    /** Index of the selected item, or -1 when there are no items. */
    public int getSeletedIndex() {
        return mItems.isEmpty() ? -1 : mSelectedIndex;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            mLastScrollY = -1;
            removeCallbacks(mSettleCheck);
            post(mSettleCheck);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlight(Math.round(t / (float) mItemHeight));
    }

    private void highlight(int index) {
        for (int row = 0; row < mContainer.getChildCount(); row++) {
            ((TextView) mContainer.getChildAt(row)).setTextColor(row - mOffset == index ? SELECTED_COLOR : OTHER_COLOR);
        }
    }
}
