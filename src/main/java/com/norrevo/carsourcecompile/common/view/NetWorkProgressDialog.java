/*
 * Progress dialog that replaces the stock content with a vertical layout of an animated image
 * above a white caption. init builds these views once, from the constructor. show attaches the
 * layout with setContentView after the window is shown, then starts the frame animation; dismiss
 * stops the animation again. Helper methods turn off cancelling by an outside touch or by the back
 * key, and change the caption text.
 */
package com.norrevo.carsourcecompile.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

public class NetWorkProgressDialog extends ProgressDialog {

    AnimationDrawable animationDrawable;
    LinearLayout layout;
    ImageView pro;
    TextView con;

    public NetWorkProgressDialog(Context context) {
        super(context, ProgressDialog.THEME_HOLO_LIGHT);
        init();
    }

    private void init() {
        layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        pro = new ImageView(getContext());
        con = new TextView(getContext());

        pro.setBackgroundResource(R.drawable.progressdialog2);
        // The cast expects the background resource to be an animation drawable; any other drawable
        // type throws ClassCastException here, at construction.
        animationDrawable = (AnimationDrawable) pro.getBackground();
        // A 64 dp square, converted to pixels with dip2px.
        LinearLayout.LayoutParams proLayoutParams = new LinearLayout.LayoutParams(dip2px(getContext(), 64), dip2px(getContext(), 64));
        proLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(pro, 0, proLayoutParams);
        layout.addView(con, 1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Default caption, replaceable through configTitle.
        con.setText("加载中...");
        con.setTextColor(Color.WHITE);
        con.setTextSize(16);
        con.setGravity(Gravity.CENTER);

    }

    /**
     * @Title: setCancelUseful
     * @Description: 设置该dialog,点击其他位置不可取消
     */
    public void setCancelUseful() {
        setCanceledOnTouchOutside(false);
    }

    /**
     * @Title: setCancelByBack
     * @Description: 设置该dialog,按返回键不可取消
     */
    public void setCancelByBack() {
        setCancelable(false);
    }

    /**
     * @param Title
     * @Title: configTitle
     * @Description: 设置dialog显示的文字
     */
    public void configTitle(String Title) {
        con.setText(Title);
    }

    @Override
    public void show() {
        super.show();
        // Called after super.show() so the custom layout replaces the content the dialog sets up
        // when it is first shown.
        setContentView(layout);
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is printed and not rethrown; if super.dismiss() throws,
        // the animation stop on the next line does not run.
        try {
            super.dismiss();
            animationDrawable.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating, to round to the nearest pixel: 64 dp at density 1.5 gives
        // 96.5, which truncates to 96.
        return (int) (dpValue * scale + 0.5f);
    }
}
