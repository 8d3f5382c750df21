/*
 * Shows one vehicle's maintenance report. initData reads the order id, VIN and title passed in by
 * the launching screen, then getCarCareReport requests the maintenance record for that order and
 * VIN. The success callback stores the parsed CarCareEntity and calls setView. setView fills the
 * header from mTitle and the response, then adds one inflated row per report entry. mCarCareEntity
 * is set only by that callback, so setView must run after it.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.CarCareEntity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.CarCareReportEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

/**
 * 车辈保养报告activity
 */
public class CarCareActivity extends BaseActivity {

    //订单id
    private String mOrder_id;

    private String mVin;

    /**
     * Brand title taken from the launching intent, not from the response; MyRepairRecordActivity
     * passes the record's brand name here.
     */
    private String mTitle;
    private CarCareEntity mCarCareEntity;

    //品牌名称title
    private TextView mCar_name_title_tv;
    //车架号
    private TextView mVin_tv;
    //报告时间
    private TextView mReport_time_tv;
    //报告内容容器
    private LinearLayout mReport_content_ll;

    @Override
    public void findView() {
        setTitleViewText("报告详情");
        setContentView(R.layout.aty_car_care_layout);
        mCar_name_title_tv = (TextView) findViewById(R.id.car_name_title_tv);
        mVin_tv = (TextView) findViewById(R.id.vin_tv);
        mReport_time_tv = (TextView) findViewById(R.id.report_time_tv);
        mReport_content_ll = (LinearLayout) findViewById(R.id.report_content_ll);
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // Without an intent the three extras stay null, and they are still put into the request
        // parameters as null.
        if (null != getIntent()){
            mOrder_id = getIntent().getStringExtra("order_id");
            mVin = getIntent().getStringExtra("vin");
            mTitle = getIntent().getStringExtra("title");
        }

        getCarCareReport();

    }

    private void setView() {
        mCar_name_title_tv.setText("品牌名称 : " + mTitle);
        mVin_tv.setText("车 架 号 : " + mCarCareEntity.getVin());
        mReport_time_tv.setText("报告时间 : " + mCarCareEntity.getReport_date());

        // Rows are appended to mReport_content_ll without clearing it, so each call adds a full
        // set: a report list of three entries yields three rows.
        for (CarCareReportEntity report : mCarCareEntity.getReport()) {
            // Inflating with a null parent means the item root's own layout_ attributes are not
            // applied; addView below gives it the container's default layout parameters.
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.car_care_report_content_item, null);
            TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
            TextView zong_li_cheng_tv = (TextView) view.findViewById(R.id.zong_li_cheng_tv);
            TextView fu_wu_type_tv = (TextView) view.findViewById(R.id.fu_wu_type_tv);
            TextView project_tv = (TextView) view.findViewById(R.id.project_tv);
            TextView material_tv = (TextView) view.findViewById(R.id.material_tv);
            time_tv.setText(report.getRepairDate());
            // Mileage gets the kilometre suffix appended, so 12000 is shown as "12000公里".
            zong_li_cheng_tv.setText(report.getMileage() + "公里");
            fu_wu_type_tv.setText(report.getType());
            project_tv.setText("项目：" + report.getContent());
            material_tv.setText("材料：" + report.getMaterial());
            mReport_content_ll.addView(view);
        }

    }

    /**
     * Sends order_id and vin as query parameters; the listener is typed to CarCareEntity, so
     * success receives the report already parsed.
     */
    private void getCarCareReport() {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("order_id", mOrder_id);
        parmas.put("vin", mVin);
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/maintenance_record",parmas),
                new CarSourceCompileListener<CarCareEntity>(this){

                    @Override
                    public void success(CarCareEntity entity) {
                        mCarCareEntity = entity;
                        setView();
                    }

                });
    }

}
