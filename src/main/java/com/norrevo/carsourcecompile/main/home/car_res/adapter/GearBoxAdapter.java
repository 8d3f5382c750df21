package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.graphics.Color;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.example.zhihuangtongerqi.R;

/**
 * Options of a grid in the "more" filter (gearbox, and the displacement and emission grids that
 * extend it); the picked option is blue.
 */
public class GearBoxAdapter extends SingleTypeAdapter<MoreEntity> {

    public GearBoxAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }

    /** Unpicks every option; the caller redraws. */
    public void resetState() {
        for (MoreEntity entity : getItems()) {
            entity.setFlag(false);
        }
    }

    /** Picks the first option ("不限") alone and redraws. */
    public void defaultState() {
        resetState();
        if (getCount() > 0) {
            getItem(0).setFlag(true);
        }
        notifyDataSetChanged();
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.more_item_tv};
    }

    @Override
    protected void update(int position, MoreEntity item) {
        textView(0).setText(item.getOptionName());
        textView(0).setTextColor(item.isFlag() ? Color.parseColor("#1081e0") : Color.parseColor("#333333"));
    }
}
