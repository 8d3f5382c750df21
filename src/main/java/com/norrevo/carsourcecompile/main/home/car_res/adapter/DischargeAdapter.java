package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;

/**
 * Displacement options of the "more" filter.
 */
public class DischargeAdapter extends GearBoxAdapter {

    public DischargeAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }
}
