/*
 * Feeds visited series to the shared hot grid by series name and state.
 */
package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;

import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;

import java.util.List;

/**
 * The visited series of the brand filter.
 */
public class SeriesGridAdapter extends HotGridAdapter<SeriesEntity> {

    public SeriesGridAdapter(Context context, List<SeriesEntity> list) {
        super(context, list);
    }

    @Override
    protected String getName(SeriesEntity item) {
        return item.getSeries();
    }

    @Override
    protected int getState(SeriesEntity item) {
        // A state of 2 turns the name blue; a state of 0 lets delete mode show the mark.
        return item.getState();
    }
}
