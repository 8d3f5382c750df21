package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.example.zhihuangtongerqi.R;

/**
 * The cities of the province chosen in an area picker, one name a row.
 */
public class CityAdapter extends SingleTypeAdapter<CityEntity> {

    public CityAdapter(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.city_name_tv};
    }

    @Override
    protected void update(int position, CityEntity item) {
        textView(0).setText(item.getCityName());
    }
}
