/*
 * Lets the user choose a car model and opens its new-car prices. The first tap on the chooser
 * frame builds a BrandPop from the brand list in the database. The picker's callback writes the
 * chosen name into mCar_model_tv and starts NewCarPriceShowActivity with the trimmed model id and
 * the full name. Nothing loads until a model is picked.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 新车价格 (home tile): pick a model in the brand picker, then its new-car prices show.
 */
public class NewCarPriceActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mChoose_car_model_fl;
    private TextView mCar_model_tv;
    /**
     * Null until the chooser is first tapped.
     */
    private BrandPop mBrandPop;

    @Override
    public void findView() {
        setTitleViewText("新车价格");
        setContentView(R.layout.aty_all_config_diff_layout);
        mChoose_car_model_fl = (FrameLayout) findViewById(R.id.mChoose_car_model_fl);
        mCar_model_tv = (TextView) findViewById(R.id.mCar_model_tv);
    }

    @Override
    public void setEvent() {
        mChoose_car_model_fl.setOnClickListener(this);
    }

    /**
     * Nothing to load up front; all work starts from onClick.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Passes the click to the NBSEventTrace instrumentation before handling it.
        NBSEventTrace.onClickEvent(v);
        // Built once: the brand list is read from the database on the first tap.
        if (mBrandPop == null) {
            mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this), new BrandPop.BrandSeriesModelIdCallBack() {
                @Override
                public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                    // The name is set before leaving, so the chosen model still shows after
                    // returning here.
                    mCar_model_tv.setText(carFullName);
                    Intent intent = new Intent(NewCarPriceActivity.this, NewCarPriceShowActivity.class);
                    // Spaces around the picker's id are stripped before it goes on as the model_id
                    // extra.
                    intent.putExtra("model_id", modelId.trim());
                    // NewCarPriceShowActivity sets this as its title.
                    intent.putExtra("title", carFullName);
                    startActivity(intent);
                }
            });
        }
        // The picker is shown again on every tap, filling the window and anchored to the tapped
        // view.
        mBrandPop.showAtLocation(v, Gravity.FILL, 0, 0);
    }
}
