/*
 * Fills each cell of the given layout with an InformCarModel's text, through SingleTypeAdapter
 * with one child view id.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.adapter;

import android.app.Activity;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
import com.example.zhihuangtongerqi.R;

/**
 * The reasons of the tag grid and the report list, one text a cell.
 */
public class FlagCarAdapter extends SingleTypeAdapter<InformCarModel> {

    /**
     * Callers choose the cell layout, so the grid and the list can differ; each layout must
     * contain R.id.flag_tv.
     */
    public FlagCarAdapter(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        // Index 0 here is the view that textView(0) returns in update.
        return new int[]{R.id.flag_tv};
    }

    @Override
    protected void update(int position, InformCarModel item) {
        // Only informContent is shown; reason_type is not displayed.
        textView(0).setText(item.getInformContent());
    }
}
