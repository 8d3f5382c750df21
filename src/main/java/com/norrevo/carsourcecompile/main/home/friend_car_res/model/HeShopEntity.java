package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import com.norrevo.carsourcecompile.main.home.myshop.NetModel.My_View_Entity;

/**
 * Another dealer's shop as /shop/v1/other_view answers it: the fields of the user's own shop, and
 * is_follow "1" when the user follows it.
 */
public class HeShopEntity extends My_View_Entity {

    private String is_follow;

    public String getIs_follow() {
        return is_follow;
    }
}
