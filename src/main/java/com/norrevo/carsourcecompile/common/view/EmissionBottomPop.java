/*
 * Bottom popup with a single wheel for picking an emission standard, either from a built-in
 * five-entry list or from a list the caller supplies. Both constructors inflate the same layout
 * and route the confirm button to onClick. On confirm, onClick maps the wheel index to an item,
 * copies its title into the target TextView, records its id and dismisses. emissionId starts empty
 * and can also be set directly, so getEmissionId returns either the last confirmed id or whatever
 * the caller stored.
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

public class EmissionBottomPop extends PopupWindow implements View.OnClickListener {


    private Context context;
    private View view;
    private WheelView wheelView;
    private TextView sureTextView;
    private TextView contentTextView;
    private List<MenuItem> list;
    /**
     * Empty rather than null, so getEmissionId has a string to return before any confirm.
     */
    private String emissionId = "";

    public EmissionBottomPop(Context context, TextView contentTextView) {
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

    /**
     * Uses the caller's list instead of the built-in one; onClick indexes this same list object,
     * so it must be non-empty and match the wheel's items for confirm to resolve the right entry.
     */
    public EmissionBottomPop(Context context,TextView contentTextView, List<MenuItem> list){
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
        this.list = list;
        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    private void initWheelView() {
        list = new ArrayList<MenuItem>();
        String[] emissionsStrings={"国 1","国 2","国 3","国 4","国 5",};
        // Paired with the titles by index: position 0 holds the first title and id 1, through
        // position 4 with id 5.
        String[] emissionsId={"1","2","3","4","5",};
        for (int i = 0; i < emissionsStrings.length; i++) {
            MenuItem item = new MenuItem();
            item.setId(emissionsId[i]);
            item.setTitle(emissionsStrings[i]);
            list.add(item);
        }
        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    public String getEmissionId() {
        return emissionId;
    }

    public void setEmissionId(String emissionId) {
        this.emissionId = emissionId;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (v.getId() ==com.example.zhihuangtongerqi.R.id.sure) {
            int  index = wheelView.getSeletedIndex();

            // A negative index falls back to the first entry so list.get never receives -1.
            if (index<0){
                index=0;
            }

            String content = list.get(index).getTitle();
            // Overwrites any value stored earlier through setEmissionId.
            emissionId = list.get(index).getId();
            contentTextView.setText(content);
            this.dismiss();
        }
    }

}
