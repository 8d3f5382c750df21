/*
 * Shows a small fixed-size popup with three text actions. A tap on any of them reports that
 * action's constant (1, 2 or 3) to the ClickListener given to the constructor and then dismisses
 * the popup. The caller can relabel the first action through setShouCangState.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class CarDetailMorePop extends PopupWindow implements View.OnClickListener{


    /**
     * These values are what clickItem receives, one for each of the three text views.
     */
    public static final int SHOU_CANG = 1;
    public static final int FENXIANG = 2;
    public static final int JUBAO = 3;

    private FontTextView mShouCangTex;
    private FontTextView mShareTex;
    private FontTextView mJuBaoTex;

    private ClickListener mClickListener;

    public CarDetailMorePop(Context context, ClickListener clickListener){
        mClickListener = clickListener;
        this.setWidth(context.getResources().getDimensionPixelSize(R.dimen.width100));
        this.setHeight(context.getResources().getDimensionPixelSize(R.dimen.height116));
        this.setFocusable(true);
        // Gives the popup a fully transparent background drawable.
        ColorDrawable dw = new ColorDrawable(0x0);
        this.setBackgroundDrawable(dw);
        // The throwaway LinearLayout lets the root's layout attributes be resolved, and
        // attachToRoot false keeps the view unattached so it can become the content view.
        View popView = LayoutInflater.from(context).inflate(R.layout.car_detail_pop, new LinearLayout(context), false);
        mShouCangTex = (FontTextView) popView.findViewById(R.id.shou_cang);
        mShareTex = (FontTextView) popView.findViewById(R.id.fen_xinag);
        mJuBaoTex = (FontTextView) popView.findViewById(R.id.ju_bao);
        mShareTex.setOnClickListener(this);
        mShouCangTex.setOnClickListener(this);
        mJuBaoTex.setOnClickListener(this);
        setContentView(popView);

    }

    /**
     * Replaces only the label of the first action; the constant it reports stays SHOU_CANG.
     */
    public void setShouCangState(String content){
        mShouCangTex.setText(content);
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()){
            //收藏车源
            case R.id.shou_cang:
                if(mClickListener != null){
                    mClickListener.clickItem(SHOU_CANG);
                }
                break;
            //分享车源
            case R.id.fen_xinag:
                if(mClickListener != null){
                    mClickListener.clickItem(FENXIANG);
                }
                break;
            case R.id.ju_bao:
                if(mClickListener != null){
                    mClickListener.clickItem(JUBAO);
                }
                break;
        }
        // Dismissal runs after any click, even when no listener was given or the id matches no
        // case.
        dismiss();
    }

    public interface ClickListener{
        void clickItem(int flag);
    }
}
