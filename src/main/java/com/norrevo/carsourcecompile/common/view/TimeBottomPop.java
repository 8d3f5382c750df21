/*
 * Popup with a year wheel and a month wheel for picking a year and month, written back as
 * "year年month月". The constructor fills months 1 to 12, then years 2000 through the current year.
 * Selecting a year calls checkMoth, which trims the months to those up to the current month when
 * the current year is chosen and restores all twelve otherwise. On confirm, onClick reads both
 * wheel indexes against yearList and the current monthList, stores the year, writes the text and
 * dismisses. getYear returns an empty string before that.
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
 * 真正公共选择日期Pop
 */
public class TimeBottomPop extends PopupWindow implements View.OnClickListener {

	private final int MIN_YEAR = 2000;// 最小年份

	private TextView contentTextView;
	private WheelView yearWheelView,monthWheelView;
	private List<MenuItem> yearList,monthList;

	private TextView sure;
	private String mYear = "";

	/**
	 * Pop
	 * @param context
	 * @param contentTextView
	 */
	public TimeBottomPop(Context context, TextView contentTextView) {
		this.contentTextView = contentTextView;
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.timepop, null);

		yearWheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.year_wheel);
		monthWheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.month_wheel);
		sure = (TextView) view.findViewById(com.example.zhihuangtongerqi.R.id.sure_view);
		sure.setOnClickListener(this);


		this.setContentView(view);
		initMonthWheel();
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
		// Ascending from 2000, so index 0 is 2000 and the last index is the current year.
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
			 * @param item
			 *            MenuItem:setId 选中项的id setTitle 选中项的内容
			 */
			@Override
			public void onSelected(int serialNumber, int selectedIndex,
					MenuItem item) {
				checkMoth(item);
			}

		});

	}

	private void initMonthWheel() {
		monthList = new ArrayList<MenuItem>();
		// Title and id are both the month number, 1 to 12.
		for (int i = 1; i <= 12; i++) {
			MenuItem item = new MenuItem();
			item.setTitle(i + "");
			item.setId(i+"");
			monthList.add(item);
		}
		monthWheelView.setOffset(2);// 置偏移量,3项目的情况下一般偏移为1,5项目的情况下，偏移量应该为2
		monthWheelView.setItems(monthList);// 数据源
	}

	// 当前年份只显示到当前月，其他年份显示全部12个月
	private void checkMoth(MenuItem item) {

		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		int max_year = c.get(Calendar.YEAR);// 得到当前的年
		// Calendar.MONTH is zero-based, hence the + 1 in the loop below: in March it is 2, and the
		// list becomes months 1 to 3.
		int current_month = c.get(Calendar.MONTH);// 当前月

		String year_current = item.getTitle();

		// Compares the selected year title as text against the current year.
		if (year_current.equals(String.valueOf(max_year))) {
			monthList = new ArrayList<MenuItem>();
			for (int i = 1; i <= current_month + 1; i++) {
				MenuItem menuItem = new MenuItem();
				menuItem.setTitle(i + "");
				menuItem.setId(i+"");
				monthList.add(menuItem);
				// Called on every pass of the loop; the call from the final pass, with the
				// complete trimmed list, determines what the wheel shows.
				monthWheelView.setItems(monthList);// 数据源
			}
		} else {
			// Assigns a new full twelve-month list, so onClick resolves its month index against
			// all twelve months.
			initMonthWheel();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		int index1 = yearWheelView.getSeletedIndex();
		if (index1 < 0) {
			index1 = 0;
		}
		int index2 = monthWheelView.getSeletedIndex();
		if (index2 < 0) {
			index2 = 0;
		}
		mYear = yearList.get(index1).getTitle();
		// Indexed into whichever list checkMoth or initMonthWheel last assigned, which is the list
		// the month wheel currently shows.
		String mMonth = monthList.get(index2).getTitle();

		// For example "2020年7月"; the month is not zero-padded.
		contentTextView.setText(mYear + "年" + mMonth + "月");
		this.dismiss();

	}

	public String getYear() {
		return mYear;
	}
		/**
		 * @Title: getMaxYear
		 * @Description: 获取当前日期的年份
		 */
    public String getMaxYear() {


        // Recomputed from the device clock on each call, independent of the years listed on the
        // wheel.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int max_year = c.get(Calendar.YEAR);// 得到当前的年
        return max_year + "";
    }


}
