package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

/**
 * Another dealer's shop as /shop/v1/other_view answers it; is_follow "1" when the user follows it.
 */
public class HeShopEntity {

    private String shop_name;
    private String shop_desc;
    private String shop_address;
    private String shop_image;
    private String head_image;
    private String follow_count;
    private String is_follow;

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getFollow_count() {
        return follow_count;
    }

    public String getIs_follow() {
        return is_follow;
    }
}
