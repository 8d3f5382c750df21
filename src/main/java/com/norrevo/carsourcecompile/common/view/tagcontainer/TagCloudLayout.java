/*
 * Lays out child views in wrapped rows. setAdapter creates the children from an adapter, onMeasure
 * measures each child against the available width and asks layoutTags for the total height, and
 * onLayout calls layoutTags again with placing turned on. Measuring and placing use the same walk,
 * so the rows found in onMeasure and in onLayout match as long as the width does not change.
 */
package com.norrevo.carsourcecompile.common.view.tagcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Shows an adapter's views as tags, left to right, starting a new row where a tag would not fit.
 */
public class TagCloudLayout extends ViewGroup {

    /**
     * Gap in pixels between tags in a row and between rows: 8 dp cast down to an int, for example
     * 16 px at density 2.0.
     */
    private final int mSpacing;

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ListAdapter adapter) {
        // Old children are removed first, so repeated calls replace the tags instead of adding to
        // them; convertView is always null, so no view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each child may be at most as wide as the layout, while its height is left unbounded.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = layoutTags(width, false);
        // The width is always the spec's size, whatever its mode; the height is the total of the
        // rows, limited by resolveSize to what the parent allows.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutTags(r - l, true);
    }

    /** Places the tags in rows within the width (if place) and answers the height they take. */
    private int layoutTags(int width, boolean place) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds a tag, so a tag wider than the row gets a row
            // of its own instead of leaving an empty row above it. Example: padding 0, right 300,
            // spacing 16: tags 120 wide sit at 0 and 136; a third at left 272 would end at 392 >
            // 300, so it starts a new row at top rowHeight + 16.
            if (left > getPaddingLeft() && left + w > right) {
                left = getPaddingLeft();
                top += rowHeight + mSpacing;
                rowHeight = 0;
            }
            if (place) {
                child.layout(left, top, left + w, top + h);
            }
            // Spacing is added after every tag, including the last in a row; the wrap test above
            // checks left + w, so this trailing gap never forces a wrap.
            left += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // With no visible children rowHeight stays 0, so the height is only the top and bottom
        // padding.
        return top + rowHeight + getPaddingBottom();
    }
}
