/*
 * Draws a colour option of the "more" filter: the inherited gearbox row writes the name and its
 * picked colour, then a swatch is shown in the option's extend colour, or hidden when extend is
 * empty.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.example.zhihuangtongerqi.R;

/**
 * Colour options of the "more" filter: a swatch of the option's colour (none for "不限") and its
 * name.
 */
public class ColorAdapter extends GearBoxAdapter {

    public ColorAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        // Index 0 must stay the name text, since the inherited update writes to it; index 1 is the
        // swatch that view(1) reaches.
        return new int[]{R.id.more_item_tv, R.id.color_item_view};
    }

    @Override
    protected void update(int position, MoreEntity item) {
        super.update(position, item);
        if (TextUtils.isEmpty(item.getExtend())) {
            view(1).setVisibility(View.GONE);
        } else {
            view(1).setVisibility(View.VISIBLE);
            // extend must be a string Color.parseColor accepts, such as "#rrggbb".
            view(1).setBackgroundColor(Color.parseColor(item.getExtend()));
        }
    }
}
