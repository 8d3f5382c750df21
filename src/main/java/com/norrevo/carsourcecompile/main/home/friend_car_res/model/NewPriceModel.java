package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

/**
 * The new-car reference price of a model in a region (/car_models/v1/price), in 万: price_trend is
 * "-1" down, "0" unchanged or "1" up over a month, by price_spread.
 */
public class NewPriceModel {

    private String current_new_price;
    private String price_trend;
    private String price_spread;

    public String getCurrent_new_price() {
        return current_new_price;
    }

    public String getPrice_trend() {
        return price_trend;
    }

    public String getPrice_spread() {
        return price_spread;
    }
}
