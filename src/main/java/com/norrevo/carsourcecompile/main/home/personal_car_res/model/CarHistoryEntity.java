package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import java.util.List;

/**
 * The release history of a car (/car/v1/history): when, where and at what price (万) it was put up.
 */
public class CarHistoryEntity {

    private List<Item> history;

    public List<Item> getHistory() {
        return history;
    }

    public static class Item {
        private String publish_date;
        private String source;
        private String price;

        public String getPublish_date() {
            return publish_date;
        }

        public String getSource() {
            return source;
        }

        public String getPrice() {
            return price;
        }
    }
}
