package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar with two thumbs over the whole numbers from a lower to an upper bound (years in the
 * filters). A touch moves the nearer thumb, the thumbs never cross, and lifting the finger tells
 * the observer. Each thumb's value is written above it.
 */
public class BothWaySildeBar extends View {

    private int mLower, mUpper, mMin, mMax;
    private boolean mMovingMin;
    private SildeTouchUpObserver mObserver;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BothWaySildeBar(Context context) {
        this(context, null);
    }

    public BothWaySildeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the bounds, puts the thumbs on them and keeps the observer of finger-up. */
    public void performForYear(int min, int max, SildeTouchUpObserver observer) {
        mLower = min;
        mUpper = max;
        mObserver = observer;
        rest();
    }

    /** Puts the thumbs back on the bounds. */
    public void rest() {
        mMin = mLower;
        mMax = mUpper;
        invalidate();
    }

    /** Puts the thumbs on the given values; one that is no whole number leaves its thumb on the bound. */
    public void showRange(Object min, Object max) {
        rest();
        try {
            mMin = Integer.parseInt(String.valueOf(min));
        } catch (NumberFormatException e) {
        }
        try {
            mMax = Integer.parseInt(String.valueOf(max));
        } catch (NumberFormatException e) {
        }
        invalidate();
    }

    public int getMin() {
        return mMin;
    }

    public int getMax() {
        return mMax;
    }

    private float padding() {
        return 20 * mDensity;
    }

    private float xOf(int value) {
        float span = mUpper > mLower ? mUpper - mLower : 1;
        return padding() + (getWidth() - 2 * padding()) * (value - mLower) / span;
    }

    private int valueAt(float x) {
        float track = Math.max(1, getWidth() - 2 * padding());
        int value = mLower + Math.round((x - padding()) / track * (mUpper - mLower));
        return Math.max(mLower, Math.min(mUpper, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (50 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2 / 3f;
        mPaint.setColor(Color.parseColor("#cccccc"));
        mPaint.setStrokeWidth(2 * mDensity);
        canvas.drawLine(padding(), y, getWidth() - padding(), y, mPaint);
        mPaint.setColor(Color.parseColor("#1081e0"));
        canvas.drawLine(xOf(mMin), y, xOf(mMax), y, mPaint);
        for (int value : new int[]{mMin, mMax}) {
            canvas.drawCircle(xOf(value), y, 8 * mDensity, mPaint);
            canvas.drawText(String.valueOf(value), xOf(value), y - 14 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mMovingMin = Math.abs(value - mMin) < Math.abs(value - mMax) || (value < mMin);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMovingMin) {
                    mMin = Math.min(value, mMax);
                } else {
                    mMax = Math.max(value, mMin);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mObserver != null) {
                    mObserver.sildeTouchUp();
                }
                break;
        }
        return true;
    }

    public interface SildeTouchUpObserver {
        void sildeTouchUp();
    }
}
