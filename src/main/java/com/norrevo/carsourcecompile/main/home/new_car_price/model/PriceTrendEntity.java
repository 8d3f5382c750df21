package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import java.util.List;

/**
 * The deal prices of a model in a region month by month (/car_models/v1/price_trends), in 万.
 */
public class PriceTrendEntity {

    private List<Item> trends;

    public List<Item> getTrends() {
        return trends;
    }

    public static class Item {
        private String date;
        private String price;

        public String getDate() {
            return date;
        }

        public String getPrice() {
            return price;
        }
    }
}
