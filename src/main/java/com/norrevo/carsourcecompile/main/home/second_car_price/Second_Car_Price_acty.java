/*
 * Main screen for second-hand car prices. Tapping the choose-model area opens a brand and series
 * picker, and choosing a series opens Second_Car_Price_Show_acty for it. The click is posted to
 * mHandler as a Message carrying the clicked view. The handler builds the BrandPop the first time
 * from the brand list in the local database, then shows it using that view. Later taps reuse the
 * same popup instance.
 */
package com.norrevo.carsourcecompile.main.home.second_car_price;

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

//二手车行情主页面
public class Second_Car_Price_acty extends BaseActivity implements View.OnClickListener{
    private FrameLayout mChoose_car_model_fl;
    private TextView mCar_model_tv;
    private BrandPop mBrandPop;//车系选择控件
    //操作车系选择控件
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mBrandPop==null){
                // Built lazily on the first message only, so the brand list is read from the
                // database once, when the popup is created.
                mBrandPop=new BrandPop(Second_Car_Price_acty.this, CarBrandDataBaseHelper.getBrandList(Second_Car_Price_acty.this), new BrandPop.BrandSeriesIdCallBack() {
                    @Override
                    public void getBrandSeriesId(String brandId, String seriesId, String carFullName) {
                        // The full name is shown on this screen and also passed as the next
                        // screen's title. The series id is trimmed of surrounding whitespace, and
                        // car_id is sent as an empty string.
                        mCar_model_tv.setText(carFullName);
                        Intent intent=new Intent(Second_Car_Price_acty.this,Second_Car_Price_Show_acty.class);
                        intent.putExtra("series_id",seriesId.trim());
                        intent.putExtra("title",carFullName);
                        intent.putExtra("car_id","");
                        startActivity(intent);
                    }
                });
            }
            // Gravity.FILL with zero offsets shows the popup in the window that holds the clicked
            // view.
            mBrandPop.showAtLocation((View) msg.obj, Gravity.FILL, 0, 0);//定位
        }
    };
    @Override
    public void findView() {
        setTitleViewText("二手车行情");
        setContentView(R.layout.second_car_acty_layout);
        mChoose_car_model_fl=(FrameLayout)findViewById(R.id.mChoose_car_model_fl);
        mCar_model_tv=findFontTextView(R.id.mCar_model_tv);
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
        // The picker is shown from the handler, not inline in onClick, so it appears on a later
        // pass of the main message loop after the click has returned. The handler does not read
        // the what value.
        Message message=Message.obtain();
        message.obj=v;
        message.what=0;
        mHandler.sendMessage(message);
    }
}
