/*
 * Exposes the shop's eight fields read-only, all as strings, so callers compare flags as text such
 * as "0" rather than as numbers.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

/**
 * The user's own shop of /shop/v1/my_view. is_detect_user "0" means the shop has no inspected
 * cars tab.
 */
public class My_View_Entity {

    private String is_detect_user;
    private String mobile;
    /**
     * Same key name as the shop_image field that MyShopSetActivity posts to /shop/v1/modify.
     */
    private String shop_image;
    private String head_image;
    private String shop_name;
    private String shop_desc;
    private String shop_address;
    /**
     * A string; it must be parsed before any arithmetic.
     */
    private String follow_count;

    public String getIs_detect_user() {
        return is_detect_user;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_desc() {
        return shop_desc;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getFollow_count() {
        return follow_count;
    }
}
