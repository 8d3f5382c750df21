/*
 * Turns an off-shelf page into rows by reusing translateModel_sell.fill, so both lists format rows
 * alike. It shares that package to reach the package-private method.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下架车列表网络数据转换类
 */
public class translateModel_Unsell {

    public static List<MyShopList2Entity> transfer(MyShopUnsell_Car_net_Entity net) {
        List<MyShopList2Entity> list = new ArrayList<MyShopList2Entity>();
        // net and its cars list must be non-null; an empty list gives an empty result.
        for (MyShopUnsell_Car_net_detil_Entity item : net.getCars()) {
            MyShopList2Entity entity = new MyShopList2Entity();
            translateModel_sell.fill(entity, item);
            list.add(entity);
        }
        return list;
    }
}
