package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

/**
 * A condition tab of the car-source screen: its label with an arrow on the right. Grey with a
 * down arrow when closed, blue with an up arrow while its popup is open; the sort tab shows the
 * ascending or descending mark of the chosen order.
 */
public class TabView extends TextView {

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.width3));
    }

    public void setContent(String content) {
        setText(content);
    }

    public void defaultState() {
        show("#333333", R.drawable.indicator_arrow);
    }

    public void changeState() {
        show("#1081e0", R.drawable.indicator_arrow1);
    }

    public void setASCDra() {
        show("#1081e0", R.drawable.car_price_up_icon);
    }

    public void setDESCDra() {
        show("#1081e0", R.drawable.car_price_down_icon);
    }

    private void show(String color, int arrow) {
        setTextColor(Color.parseColor(color));
        setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
    }
}
