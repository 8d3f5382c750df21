package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;

/**
 * Emission-standard options of the "more" filter.
 */
public class EmissionAdapter extends GearBoxAdapter {

    public EmissionAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }
}
