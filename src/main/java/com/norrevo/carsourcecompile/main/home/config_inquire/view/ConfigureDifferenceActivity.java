/*
 * Lets the user pick a car model through a brand, series and model popup, then opens the
 * configuration difference screen for it. A click on the chooser queues a message carrying the
 * clicked view. The handler builds the popup on first use with the brand list from the local
 * database and shows it over that view's window. Picking a model writes its full name into the
 * label and starts ConfigureDifferenceShowActivity with the trimmed model id.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
 * 配置差异查询
 */

public class ConfigureDifferenceActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mChoose_car_model_fl;
    private TextView mCar_model_tv;
    private BrandPop mBrandPop;
    /**
     * Created along with the activity on the main thread, so its messages are handled there. It
     * never checks msg.what, so every message it receives shows the popup.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The popup is built once and reused, so the brand list is read from the database only
            // on the first open.
            if (mBrandPop == null) {
                mBrandPop = new BrandPop(ConfigureDifferenceActivity.this, CarBrandDataBaseHelper.getBrandList(ConfigureDifferenceActivity.this), new BrandPop.BrandSeriesModelIdCallBack() {
                    @Override
                    public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                        mCar_model_tv.setText(carFullName);//设置TextView
                        //携带车型id去请求配置差异

                        //跳转到配置差异查询的展示页面
                        Intent intent = new Intent(ConfigureDifferenceActivity.this, ConfigureDifferenceShowActivity.class);
                        // Trimmed so surrounding whitespace in the id is not passed on to the next
                        // screen.
                        intent.putExtra("model_id", modelId.trim());

                        startActivity(intent);
                    }
                });
            }
            mBrandPop.showAtLocation((View) msg.obj, Gravity.FILL, 0, 0);
        }
    };

    @Override
    public void findView() {
        setTitleViewText("配置差异查询");
        setContentView(R.layout.aty_all_config_diff_layout);
        mChoose_car_model_fl = (FrameLayout) findViewById(R.id.mChoose_car_model_fl);
        mCar_model_tv = (TextView) findViewById(R.id.mCar_model_tv);
    }

    @Override
    public void setEvent() {
        mChoose_car_model_fl.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.mChoose_car_model_fl://点击选择车型
                Message msg = Message.obtain();
                msg.what = 0;
                // The clicked view travels with the message and becomes the anchor passed to
                // showAtLocation.
                msg.obj = v;
                mHandler.sendMessage(msg);
                break;
        }
    }
}
