package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

/**
 * One tab of the report's navigation bar: the name of a report page, blue and underlined when
 * chosen, with a step arrow after it.
 */
public class NavigationView extends LinearLayout {

    private static final String[] NAMES = {"基本信息", "事故排查", "车身外观", "发动机舱", "驾驶舱",
            "启动检查", "路试检查", "底盘检查", "功能部件"};

    private TextView mName_tv;
    private View mLine;
    private ImageView mStep_iv;

    public NavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        mName_tv = new TextView(context);
        mName_tv.setGravity(Gravity.CENTER);
        mName_tv.setTextSize(14);
        column.addView(mName_tv);
        mLine = new View(context);
        mLine.setBackgroundColor(getResources().getColor(R.color.main_bule));
        column.addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.height3)));
        addView(column, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mStep_iv = new ImageView(context);
        mStep_iv.setImageResource(R.drawable.right_arrow);
        addView(mStep_iv);
        defaultState();
    }

    /** Index 0 to 8 of the report pages, in the order of NAMES. */
    public void setIndex(int index) {
        mName_tv.setText(NAMES[index]);
    }

    public void hideStepImg() {
        mStep_iv.setVisibility(View.GONE);
    }

    /** The tab's width: its name's width plus padding on each side. */
    public int getViewWidth(int padding) {
        return (int) mName_tv.getPaint().measureText(mName_tv.getText().toString()) + 2 * padding;
    }

    /** Marks the tab as chosen. */
    public void changeState() {
        mName_tv.setTextColor(getResources().getColor(R.color.main_bule));
        mLine.setVisibility(View.VISIBLE);
    }

    public void defaultState() {
        mName_tv.setTextColor(Color.parseColor("#333333"));
        mLine.setVisibility(View.INVISIBLE);
    }
}
