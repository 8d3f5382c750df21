/*
 * Shows a fixed-height year picker built on a two-thumb slide bar covering MIN_YEAR to the current
 * year. When the user lifts a thumb, the bar's observer reads the chosen minimum and maximum,
 * passes them to SelectedYearListener and dismisses the popup.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.zhihuangtongerqi.R;

import java.util.Calendar;

/**
 * 选择年限的底部弹出框
 */
public class YearPop extends PopupWindow {

    private static final int MIN_YEAR = 2000;
    private View mView;
    private BothWaySildeBar mBothSlideBar;

    // 选择年限后的回调
    private SelectedYearListener mSelectedYearListener;

    public YearPop(Context context, SelectedYearListener selectedYearListener) {
        this.mSelectedYearListener = selectedYearListener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.height170));
        setAnimationStyle(R.style.PopupWindowAnimation);
        // The popup does not take focus, so key events such as back go to the window below rather
        // than to this popup.
        setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mView = LayoutInflater.from(context).inflate(R.layout.year_layout, new LinearLayout(context), false);
        setContentView(mView);
        init();
    }

    private void init() {
        mBothSlideBar = (BothWaySildeBar) mView.findViewById(R.id.select_year_view);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Log.e("sj", "currentYear:" + currentYear);
        // The range runs from MIN_YEAR up to the year read from the device calendar when the popup
        // is built, so it does not advance while the popup exists.
        mBothSlideBar.performForYear(MIN_YEAR, currentYear, new BothWaySildeBar.SildeTouchUpObserver() {
            @Override
            public void sildeTouchUp() {
                int minYear = mBothSlideBar.getMin();
                int maxYear = mBothSlideBar.getMax();
                // The listener is called without a null check, so the constructor must get a
                // non-null listener.
                mSelectedYearListener.selectYear(minYear, maxYear);
                dismiss();
            }
        });
    }

    /**
     * 回调，告知页面年限范围参数
     */
    public interface SelectedYearListener {

        /***
         * 向使用者告知选择的年代范围，以年为单位
         *
         * @param minYear 最小年代
         * @param maxYear 最大年代
         */
        void selectYear(int minYear, int maxYear);
    }
}
