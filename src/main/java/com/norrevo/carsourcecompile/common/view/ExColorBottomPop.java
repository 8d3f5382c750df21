/*
 * Bottom popup for choosing a colour from a fixed wheel of seventeen entries, the last of which
 * has id -1. On confirm, onClick maps the wheel's selected index to an item, saves its id, writes
 * its title into the target TextView prefixed by two spaces, and dismisses. The id is exposed
 * through getColorId and can be preset with setColorId. It is null until one of these, or a
 * confirm, assigns it.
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
import java.util.List;

public class ExColorBottomPop extends PopupWindow implements View.OnClickListener {


    private Context context;
    private View view;
    private WheelView wheelView;
    private TextView sureTextView;
    private TextView contentTextView;
    private List<MenuItem> list;
    private String colorId;

    public ExColorBottomPop(Context context, TextView contentTextView) {
        this.context = context;
        this.contentTextView = contentTextView;
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.bottompop1, null);
        sureTextView = (TextView) view.findViewById(com.example.zhihuangtongerqi.R.id.sure);
        sureTextView.setOnClickListener(this);
        wheelView=(WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.wheel_view);

        this.setContentView(view);
        initWheelView();
    }



    private void initWheelView() {
        list = new ArrayList<MenuItem>();
        String[] colorsStrings={"白色","橙色","粉色","褐色","黑色","红色","黄色","灰色","金色","橘色","蓝色","绿色","米色","银色","紫色","棕色","其他",};
        // Ids run 1 to 16 by position and the final catch-all title maps to -1; titles and ids are
        // paired by index, so the arrays must stay the same length.
        String[] colorsId={"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","-1",};
        for (int i = 0; i < colorsStrings.length; i++) {
            MenuItem item = new MenuItem();
            item.setId(colorsId[i]);
            item.setTitle(colorsStrings[i]);
            list.add(item);
        }
        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v.getId() == com.example.zhihuangtongerqi.R.id.sure) {
            int  index = wheelView.getSeletedIndex();

            // A negative index falls back to the first entry so list.get never receives -1.
            if (index<0){
                index=0;
            }

            String content = list.get(index).getTitle();
            colorId = list.get(index).getId();
            // The two leading spaces become part of the displayed text, so anything reading the
            // TextView back gets them too.
            contentTextView.setText("  " + content);
            this.dismiss();
        }
    }

    public String getColorId(){
        return colorId;
    }

    /**
     * Lets a caller preset the id; the next confirm replaces it.
     */
    public void setColorId(String id){colorId = id;}
}
