/*
 * Fills the shared search screen with inspected cars. The base class gets the adapter once from
 * createAdapter, passes each search its url-encoded key_word, and turns a tapped row into
 * open(position). Answers go into one list that both the adapter and open read, so a position
 * always indexes the latest answer. A tapped row opens that car's check report.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.WaitSellCarAdapter;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.DetectCarEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyDetectCarEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.zentarel.NetWorking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索已检测的车: the inspected cars that match a keyword; a row opens its report.
 */
public class MyShopSearchWaitSellActivity extends MyShopSearchActivity {

    /**
     * Handed to the adapter when it is created, so each answer refills this same object instead of
     * assigning a new list.
     */
    private final List<DetectCarEntity> mDetectCarEntityList = new ArrayList<DetectCarEntity>();
    private WaitSellCarAdapter mAdapter;

    @Override
    protected BaseAdapter createAdapter() {
        mAdapter = new WaitSellCarAdapter(this, mDetectCarEntityList);
        return mAdapter;
    }

    @Override
    protected void search(HashMap<String, Object> params) {
        // Only the first page is requested, so a search shows just one page of matches.
        params.put("page_no", "1");
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_detect_car_list", params), new CarSourceCompileListener<MyDetectCarEntity>(this) {
            @Override
            public void success(MyDetectCarEntity result) {
                mDetectCarEntityList.clear();
                mDetectCarEntityList.addAll(result.getDetects());
                mAdapter.notifyDataSetChanged();
                showFound(mDetectCarEntityList.size());
            }
        });
    }

    @Override
    protected void open(int position) {
        Intent intent = new Intent(this, CheckReportActivity.class);
        // The report screen is keyed by the car's vin, not by a car id.
        intent.putExtra("vin", mDetectCarEntityList.get(position).getVin());
        startActivity(intent);
    }
}
