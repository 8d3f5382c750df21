/*
 * Builds on-sale rows one per car. fill is package-private so that the off-shelf converter can
 * reuse it for its subclass rows.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList1Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在卖车列表网络数据转换类
 */
public class translateModel_sell {

    public static List<MyShopList1Entity> transfer(MyShopSell_Car_net_Entity net) {
        List<MyShopList1Entity> list = new ArrayList<MyShopList1Entity>();
        // net and its cars list must be non-null; an empty list gives an empty list, in the same
        // order.
        for (MyShopSell_Car_net_Detil_Entity item : net.getCars()) {
            MyShopList1Entity entity = new MyShopList1Entity();
            fill(entity, item);
            list.add(entity);
        }
        return list;
    }

    /**
     * Fills a row from its car. The detail reads "city licence_year/mileage", e.g. "北京 2015/3";
     * a missing or "0" licence year is left out.
     */
    static void fill(MyShopList1Entity entity, MyShopSell_Car_net_Detil_Entity item) {
        entity.setImageUrl(item.getImage());
        entity.setCar_describe(item.getTitle());
        entity.setMoney(item.getTotal_price());
        // The trailing space is added only with a city, so an empty city leaves no leading space.
        String city = TextUtils.isEmpty(item.getFrom_city()) ? "" : item.getFrom_city() + " ";
        String licence = "";
        // Both null and "0" drop the year. For example, city "上海", year "0" and mileage "3" give
        // "上海 3".
        if (!TextUtils.isEmpty(item.getLicence_year()) && !TextUtils.equals(item.getLicence_year(), "0")) {
            licence = item.getLicence_year() + "/";
        }
        // The mileage is appended as is; a null mileage shows up as "null" through string
        // concatenation.
        entity.setDetile(city + licence + item.getMileage());
        // Stores the source item with the row through AbsModel's setBindModel.
        entity.setBindModel(item);
    }
}
