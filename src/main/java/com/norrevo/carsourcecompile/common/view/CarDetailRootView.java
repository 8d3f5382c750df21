package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The scrolling body of a car's detail screen. For a car taken off sale, setmTouchOffset(true)
 * turns touches off for the views inside it: the page still scrolls, but nothing in it can be
 * clicked.
 */
public class CarDetailRootView extends ScrollView {

    private boolean mTouchOffset;

    public CarDetailRootView(Context context) {
        super(context);
    }

    public CarDetailRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmTouchOffset(boolean touchOffset) {
        mTouchOffset = touchOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mTouchOffset || super.onInterceptTouchEvent(ev);
    }
}
