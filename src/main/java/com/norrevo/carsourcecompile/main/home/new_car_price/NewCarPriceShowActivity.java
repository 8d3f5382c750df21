package com.norrevo.carsourcecompile.main.home.new_car_price;

import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceShowActivity;

/**
 * 新车价格 of the model of the "model_id" extra, titled by the "title" extra: the model and its
 * similar models with their new-car prices and trends (/car_models/v1/similar); a card opens the
 * price trend or all settings.
 */
public class NewCarPriceShowActivity extends ConfigureDifferenceShowActivity {

    @Override
    public void findView() {
        super.findView();
        setTitleViewText(getIntent().getStringExtra("title"));
    }
}
