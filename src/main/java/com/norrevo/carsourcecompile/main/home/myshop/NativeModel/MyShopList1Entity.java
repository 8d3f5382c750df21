/*
 * Holds one row of the on-sale list as display strings; translateModel_sell.fill sets all four and
 * binds the source car through AbsModel.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NativeModel;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * 在卖车列表的一行：图片、车名、描述、价格（万），绑定它的网络实体
 */
public class MyShopList1Entity extends AbsModel<Object> {

    private String imageUrl;
    private String car_describe;
    /**
     * Combined text from fill. For example, an empty city, licence year "0" and mileage "5" give
     * just "5".
     */
    private String detile;
    /**
     * The server's total_price string, copied unformatted.
     */
    private String money;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCar_describe() {
        return car_describe;
    }

    public void setCar_describe(String car_describe) {
        this.car_describe = car_describe;
    }

    public String getDetile() {
        return detile;
    }

    public void setDetile(String detile) {
        this.detile = detile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
