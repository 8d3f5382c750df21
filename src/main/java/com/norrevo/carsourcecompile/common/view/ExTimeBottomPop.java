/*
 * Popup with two wheels for picking a start year and an end year, where the end wheel shows a
 * window of years beginning at the chosen start. The year wheel lists every year from 2000 through
 * the current calendar year. Selecting a year rebuilds the end wheel from a copy of that list, cut
 * to at most mEndYearsNum entries starting at the selection. On confirm, onClick reads both
 * wheels, stores the two titles, writes "start年 - end年" into the target TextView and dismisses.
 * getStartYear and getEndYear return empty strings until a confirm.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.library.view.wheelview.MenuItem;
import com.norrevo.library.view.wheelview.WheelView;
import com.hyphenate.easeui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择起始年份和结束年份
 */
public class ExTimeBottomPop extends PopupWindow implements View.OnClickListener {

    private final int MIN_YEAR = 2000;// 最小年份

    /**
     * Window size used by the two-argument constructor.
     */
    public static final int DEFAULT_END_YEARS_NUM = 4;

    private TextView contentTextView;
    private WheelView yearWheelView,endYearWheelView;
    private List<MenuItem> yearList,endYearList;
    /**
     * Backing copy of yearList; after a start-year change, endYearList is a subList view of it. It
     * is cleared and refilled on each change, so every new view is taken from fresh data.
     */
    private List<MenuItem> tempList;

    private TextView sure;
    private String mYear = "",mEndYear = "";

    private int mEndYearsNum = 4;

    /**
     * Pop
     *
     * @param context
     * @param contentTextView
     */
    public ExTimeBottomPop(Context context, TextView contentTextView) {
        this(context, contentTextView, DEFAULT_END_YEARS_NUM);
    }

    /**
     * Pop
     *
     * @param context
     * @param contentTextView
     * @param endYearsNum     endYearWheel里面显示数据项的个数
     */
    public ExTimeBottomPop(Context context, TextView contentTextView, int endYearsNum) {
        this.contentTextView = contentTextView;
        // Must be non-negative and no larger than the number of years listed, or the initial
        // subList(0, n) throws; e.g. if the current year is 2003 the wheel holds four years, so
        // the default of 4 fits exactly.
        mEndYearsNum = endYearsNum;
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.extimepop, null);

        yearWheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.year_wheel);
        endYearWheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.month_wheel);
        sure = (TextView) view.findViewById(com.example.zhihuangtongerqi.R.id.sure_view);
        sure.setOnClickListener(this);


        this.setContentView(view);
        initWheelYear();
    }


    /**
     * @Title: initWheelYear
     * @Description: 初始化年
     */
    private void initWheelYear() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int max_year = c.get(Calendar.YEAR);// 得到当前的年


        yearList = new ArrayList<MenuItem>();
        endYearList = new ArrayList<MenuItem>();
        tempList = new ArrayList<MenuItem>();
        // Titles and ids are the same year strings, ascending, so index 0 is always 2000.
        for (int i = 2000; i <= max_year; i++) {
            MenuItem item = new MenuItem();
            item.setId(i + "");
            item.setTitle(i + "");
            yearList.add(item);
        }

        yearWheelView.setOffset(2);// 置偏移量,3项目的情况下一般偏移为1,5项目的情况下，偏移量应该为2
        yearWheelView.setItems(yearList);// 数据源

        yearWheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            /**
             * @param selectedIndex 选项的索引
             * @param item          MenuItem:setId 选中项的id setTitle 选中项的内容
             */
            @Override
            public void onSelected(int serialNumber, int selectedIndex, MenuItem item) {
                tempList.clear();
                tempList.addAll(yearList);
                // Example with years 2000 to 2024 (25 items): picking index 22 leaves 3 years,
                // below the window of 4, so the end wheel shows 2022 to 2024; picking index 5
                // shows 2005 to 2008.
                if (mEndYearsNum >= yearList.size() - selectedIndex) {
                    endYearList = tempList.subList(selectedIndex, yearList.size());
                } else {
                    endYearList = tempList.subList(selectedIndex, mEndYearsNum + selectedIndex);
                }
                endYearWheelView.setItems(endYearList);
                // Resets the end wheel to position 0, which holds the chosen start year.
                endYearWheelView.setSeletion(0);
            }

        });

        // endYearList keeps every year while the wheel shows only its first mEndYearsNum; both
        // start at 2000, so an end-wheel index still maps to the same year until a start year is
        // picked.
        endYearList.addAll(yearList);
        endYearWheelView.setOffset(2);
        endYearWheelView.setItems(endYearList.subList(0, mEndYearsNum));// 数据源
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        int index1 = yearWheelView.getSeletedIndex();
        if (index1 < 0) {
            index1 = 0;
        }

        // Indexed straight into endYearList, which after any start-year change is the very sublist
        // the end wheel shows.
        int index2 = endYearWheelView.getSeletedIndex();
        if (index2 < 0) {
            index2 = 0;
        }
        mYear = yearList.get(index1).getTitle();
        mEndYear = endYearList.get(index2).getTitle();


        // For example "2018年 - 2021年".
        contentTextView.setText(mYear + "年" + " - " + mEndYear + "年");
        this.dismiss();

    }

    public String getStartYear() {
        return mYear;
    }

    public String getEndYear() {
        return mEndYear;
    }
    /**
     * @Title: getMaxYear
     * @Description: 获取当前日期的年份
     */
    public String getMaxYear() {
        // Recomputed from the device clock on each call, so it can differ from the wheel's last
        // year if the year changes while the popup exists.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int max_year = c.get(Calendar.YEAR);// 得到当前的年
        return max_year + "";
    }


}
