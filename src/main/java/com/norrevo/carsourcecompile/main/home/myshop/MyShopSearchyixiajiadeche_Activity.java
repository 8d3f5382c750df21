/*
 * Fills the shared search screen with cars taken off the shelf. Each search asks
 * /shop/v1/my_unsell_car_list, translateModel_Unsell turns the answer into row entities, and the
 * adapter holds those rows. open reads the rows back from the adapter by position and starts the
 * detail screen with the car's car_id.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList2Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_Unsell;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

/**
 * 搜索已下架的车: the cars off the shelf that match a keyword.
 */
public class MyShopSearchyixiajiadeche_Activity extends MyShopSearchActivity {

    private MyShopList2Adapter mAdapter;

    @Override
    protected BaseAdapter createAdapter() {
        mAdapter = new MyShopList2Adapter(this, R.layout.myshopitem2);
        return mAdapter;
    }

    @Override
    protected void search(HashMap<String, Object> params) {
        params.put("trhd", "");
        params.put("ex_ids", "");
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_unsell_car_list", params), new CarSourceCompileListener<MyShopUnsell_Car_net_Entity>(this) {
            @Override
            public void success(MyShopUnsell_Car_net_Entity result) {
                // The current rows are emptied before the new ones are set, and showFound then
                // counts what the adapter holds after the swap.
                mAdapter.getItems().clear();
                mAdapter.setItems(translateModel_Unsell.transfer(result));
                showFound(mAdapter.getCount());
            }
        });
    }

    @Override
    protected void open(int position) {
        // The row comes back from the adapter, and its bound model is cast to the unsell detail
        // record because that record is where the car_id lives.
        MyShopList2Entity car = (MyShopList2Entity) mAdapter.getItem(position);
        Intent intent = new Intent(this, MyShopCarDetailActivity.class);
        intent.putExtra("car_id", ((MyShopUnsell_Car_net_detil_Entity) car.getBindModel()).getCar_id());
        startActivity(intent);
    }
}
