/*
 * Shows a full-width popup at the bottom of the screen with one wheel filled from two arrays
 * paired by index. The confirm button copies the selected entry's title into the TextView given at
 * construction and its id into gearId, then closes. The caller reads getGearId after a confirm.
 * Closing without a confirm keeps whatever was confirmed before.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.view;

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

/**
 * Bottom sheet with one wheel of gearboxes. Confirming writes the title to contentTextView and
 * keeps the id the server knows (MT, AT, AMT; "" for 不限) for getGearId.
 */
public class GearBoxBottomPop extends PopupWindow implements View.OnClickListener {

    /**
     * Both arrays must stay the same length. The loop runs over GEAR_NAMES, so a shorter GEAR_IDS
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] GEAR_NAMES = {"不限", "手动", "自动", "手自一体"};
    private static final String[] GEAR_IDS = {"", "MT", "AT", "AMT"};

    private WheelView wheelView;
    private TextView contentTextView;
    private List<MenuItem> list = new ArrayList<MenuItem>();
    private String gearId;

    public GearBoxBottomPop(Context context, TextView contentTextView) {
        this.contentTextView = contentTextView;
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimBottom);
        // Making the popup focusable and giving it a transparent background drawable lets it
        // receive back presses and touches outside it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The layout and view ids are the app's resources and are written out in full, because the
        // imported R here is the chat UI library's, which supplies only the animation style.
        View view = LayoutInflater.from(context).inflate(com.example.zhihuangtongerqi.R.layout.bottompop1, null);
        view.findViewById(com.example.zhihuangtongerqi.R.id.sure).setOnClickListener(this);
        wheelView = (WheelView) view.findViewById(com.example.zhihuangtongerqi.R.id.wheel_view);
        this.setContentView(view);
        for (int i = 0; i < GEAR_NAMES.length; i++) {
            MenuItem item = new MenuItem();
            item.setId(GEAR_IDS[i]);
            item.setTitle(GEAR_NAMES[i]);
            list.add(item);
        }
        wheelView.setOffset(2);
        wheelView.setItems(list);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A negative selection falls back to the first entry.
        int index = Math.max(wheelView.getSeletedIndex(), 0);
        // Example: with the wheel on 自动, index 2 gives the id "AT" and the text 自动. 不限 gives the
        // empty id, which is not the null of a popup never confirmed.
        gearId = list.get(index).getId();
        contentTextView.setText(list.get(index).getTitle());
        this.dismiss();
    }

    /** Null until a gearbox has been confirmed. */
    public String getGearId() {
        return gearId;
    }
}
