package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import java.util.List;

/**
 * A page of /shop/v1/my_sell_car_list: the user's cars on sale.
 */
public class MyShopSell_Car_net_Entity {

    private List<MyShopSell_Car_net_Detil_Entity> cars;

    public List<MyShopSell_Car_net_Detil_Entity> getCars() {
        return cars;
    }
}
