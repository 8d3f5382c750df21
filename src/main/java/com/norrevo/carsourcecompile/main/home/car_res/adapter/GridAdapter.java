/*
 * Feeds visited cities to the shared hot grid, which reads each city's name and takes its flag as
 * the grid state.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;

import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;

import java.util.List;

/**
 * The visited cities of the area filter.
 */
public class GridAdapter extends HotGridAdapter<CityEntity> {

    public GridAdapter(Context context, List<CityEntity> list) {
        super(context, list);
    }

    @Override
    protected String getName(CityEntity item) {
        return item.getCityName();
    }

    @Override
    protected int getState(CityEntity item) {
        // The int flag is the grid state, so a flag of 2 draws the name blue.
        return item.getFlag();
    }
}
