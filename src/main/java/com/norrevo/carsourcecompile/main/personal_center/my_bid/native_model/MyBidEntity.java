/*
 * Holds one followed shop from a list reply, with its phone, image, name and a follow flag. The
 * flag starts as "1" and is the only field with a setter.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_bid.native_model;

/**
 * 关注的店铺
 */
public class MyBidEntity {

    private String mobile;
    private String shop_image;
    private String shop_name;
    /**
     * "1" 为已关注。列表里都是已关注的店铺，所以回复中没有这一项时默认已关注。
     */
    private String isGuanZhu = "1";

    public String getMobile() {
        return mobile;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getIsGuanZhu() {
        return isGuanZhu;
    }

    /**
     * Lets the list change the follow state of this entry in place after a user action.
     */
    public void setIsGuanZhu(String isGuanZhu) {
        this.isGuanZhu = isGuanZhu;
    }
}
