package com.norrevo.carsourcecompile.main.home.myshop.cardetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.example.zhihuangtongerqi.R;

/**
 * The "更多" menu of the user's own car: favourite (1) and share (2), without the report item.
 */
public class MyShopCarDetailMorePop extends CarDetailMorePop {

    public MyShopCarDetailMorePop(Context context, ClickListener clickListener) {
        super(context, clickListener);
        getContentView().findViewById(R.id.ju_bao).setVisibility(View.GONE);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface ClickListener extends CarDetailMorePop.ClickListener {
    }
}
