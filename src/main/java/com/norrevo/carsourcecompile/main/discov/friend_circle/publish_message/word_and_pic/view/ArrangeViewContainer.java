/*
 * Measures every child to exactly w x h and places child i at column i % cols and row i / cols.
 * Its own height is just enough for the rows in use, and its width is whatever the parent offers.
 * Call setVWHandSpace before children are laid out, because until then cells are 0 x 0 in one
 * column.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows of cols cells, each w x h with space between cells and rows.
 * VIEW_MAX_NUMBER is how many pictures the container takes.
 */
public class ArrangeViewContainer extends ViewGroup {

    /**
     * Public and changeable; the container never checks it itself, so callers keep to it.
     */
    public int VIEW_MAX_NUMBER = 9;
    private int mWidth;
    private int mHeight;
    private int mSpace;
    private int mCols = 1;

    public ArrangeViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVWHandSpace(int w, int h, int space, int cols) {
        mWidth = w;
        mHeight = h;
        mSpace = space;
        mCols = cols;
        requestLayout();
    }

    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows round up, so 10 children in 3 columns need (10 + 2) / 3 = 4 rows.
        int rows = (getChildCount() + mCols - 1) / mCols;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        }
        // Four rows of height 73 with gaps of 17 give 4*73 + 3*17 = 343; no children gives 0.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows == 0 ? 0 : rows * mHeight + (rows - 1) * mSpace);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With 3 columns, w = 98 and space = 17, child 4 sits in column 1, row 1: left 115,
            // top h + space.
            int left = i % mCols * (mWidth + mSpace);
            int top = i / mCols * (mHeight + mSpace);
            child.layout(left, top, left + mWidth, top + mHeight);
        }
    }
}
