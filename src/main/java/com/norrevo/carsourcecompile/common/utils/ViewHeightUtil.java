package com.norrevo.carsourcecompile.common.utils;

import android.view.View;

/**
 * Measures how tall a view lays out before it is shown.
 */
public class ViewHeightUtil {

    /** The view's height at the full screen width. */
    public static int getViewHeight(View view) {
        return getCalculateHeight(view, view.getResources().getDisplayMetrics().widthPixels);
    }

    /** The view's height when it is the given width (in px). */
    public static int getCalculateHeight(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
