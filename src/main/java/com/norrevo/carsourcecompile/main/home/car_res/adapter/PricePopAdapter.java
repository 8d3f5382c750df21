/*
 * Binds each preset price range to one row, writing its label and colouring it by whether it is
 * picked.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.graphics.Color;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.PriceEntity;
import com.example.zhihuangtongerqi.R;

/**
 * The preset price ranges of the price filter; the picked one is blue.
 */
public class PricePopAdapter extends SingleTypeAdapter<PriceEntity> {

    public PricePopAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.price_des_tv};
    }

    @Override
    protected void update(int position, PriceEntity item) {
        textView(0).setText(item.getPriceDes());
        // Only the colour marks the choice: blue for the picked range, dark grey for the rest,
        // while the label is always the range's description.
        textView(0).setTextColor(item.getIsSelected() ? Color.parseColor("#1081e0") : Color.parseColor("#333333"));
    }
}
