/*
 * Fills the shared search screen with the cars on sale. Each search asks
 * /shop/v1/my_sell_car_list, translateModel_sell turns the answer into row entities, and the
 * adapter keeps them. open reads the same rows back by position and starts the detail screen with
 * the car's car_id.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList1Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_sell;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList1Entity;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

/**
 * 搜索在卖的车: the cars on sale that match a keyword, with the same row actions as my shop.
 */
public class MyShopSearchzaimaideche_Activity extends MyShopSearchActivity {

    private MyShopList1Adapter mAdapter;

    @Override
    protected BaseAdapter createAdapter() {
        mAdapter = new MyShopList1Adapter(this, R.layout.myshopitem);
        return mAdapter;
    }

    @Override
    protected void search(HashMap<String, Object> params) {
        // trhd and ex_ids are sent empty alongside key_word.
        params.put("trhd", "");
        params.put("ex_ids", "");
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_sell_car_list", params), new CarSourceCompileListener<MyShopSell_Car_net_Entity>(this) {
            @Override
            public void success(MyShopSell_Car_net_Entity result) {
                // The current rows are cleared before the new ones are set, and showFound counts
                // the adapter's rows after the swap, so an empty answer triggers the not-found
                // toast.
                mAdapter.getItems().clear();
                mAdapter.setItems(translateModel_sell.transfer(result));
                showFound(mAdapter.getCount());
            }
        });
    }

    @Override
    protected void open(int position) {
        // The row's bound model is cast to the sell detail record to reach the car_id.
        MyShopList1Entity car = (MyShopList1Entity) mAdapter.getItem(position);
        Intent intent = new Intent(this, MyShopCarDetailActivity.class);
        intent.putExtra("car_id", ((MyShopSell_Car_net_Detil_Entity) car.getBindModel()).getCar_id());
        startActivity(intent);
    }
}
