package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import java.util.List;

/**
 * A page of /shop/v1/my_unsell_car_list: the user's cars taken off the shelf.
 */
public class MyShopUnsell_Car_net_Entity {

    private List<MyShopUnsell_Car_net_detil_Entity> cars;

    public List<MyShopUnsell_Car_net_detil_Entity> getCars() {
        return cars;
    }
}
