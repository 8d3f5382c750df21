/*
 * Draws a vertical strip of letters, each in an equal slice of the view's height, and maps touches
 * onto those slices. While a finger is down or moving, entering a new slice reports its index and
 * letter once; lifting or cancelling resets the choice and calls onComplete. A listener must be
 * set before the view is touched.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边字母栏：竖排画出字母，按下或滑过某个字母时回调它的位置，抬起时回调 onComplete
 */
public class SideBar extends View {

    private List<String> mCharList = new ArrayList<String>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last reported slice; -1 after a touch ends, so the first slice touched next time is always
     * reported.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public void setCharList(List<String> charList) {
        mCharList = charList;
        invalidate();
    }

    public void setSideTextSize(int textSize) {
        mPaint.setTextSize(textSize);
        invalidate();
    }

    public void setPaintColor(String color) {
        mPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped when empty, which also avoids dividing the height by zero below.
        if (mCharList.isEmpty()) {
            return;
        }
        // e.g. a 260px strip with 26 letters gives 10px slices.
        float itemHeight = getHeight() / (float) mCharList.size();
        for (int i = 0; i < mCharList.size(); i++) {
            String letter = mCharList.get(i);
            float x = (getWidth() - mPaint.measureText(letter)) / 2;
            // Baseline at the slice's middle plus half the text size, to centre the letter
            // roughly; e.g. 10px slices, 12px text, i = 2: 20 + (10 + 12) / 2 = 31.
            canvas.drawText(letter, x, itemHeight * i + (itemHeight + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            mListener.onComplete();
            return true;
        }
        // Scales y to a slice; e.g. y = 125 on a 260px strip with 26 letters gives 125 / 260 * 26
        // = 12.5, truncated to 12.
        int index = (int) (event.getY() / getHeight() * mCharList.size());
        // An index outside 0..size-1, from a touch well past either end of the strip, is ignored,
        // and moving within the same slice reports nothing new.
        if (index != mChoose && index >= 0 && index < mCharList.size()) {
            mChoose = index;
            mListener.onTouchingLetterChanged(index, mCharList.get(index));
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int index, String letter);

        void onComplete();
    }
}
