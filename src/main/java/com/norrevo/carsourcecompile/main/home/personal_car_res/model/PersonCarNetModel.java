package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import java.util.List;

/**
 * One car of a car-source list as the server sends it. trhd and ex_ids are the paging cursor;
 * is_read "1" marks a car already opened, price_down_flag "1" a lowered price, and tags the
 * marks the user gave it (1 to 128, see SearchCarFlagType). t1 is the publishing time.
 */
public class PersonCarNetModel {

    private String car_id;
    private String title;
    private String image;
    private String from_city;
    private String licence_year;
    private String mileage;
    private String total_price;
    private String t1;
    private String trhd;
    private String ex_ids;
    private String is_read;
    private String price_down_flag;
    private List<Integer> tags;

    public String getCar_id() {
        return car_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getFrom_city() {
        return from_city;
    }

    public String getLicence_year() {
        return licence_year;
    }

    public String getMileage() {
        return mileage;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getT1() {
        return t1;
    }

    public String getTrhd() {
        return trhd;
    }

    public String getEx_ids() {
        return ex_ids;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getPrice_down_flag() {
        return price_down_flag;
    }

    public List<Integer> getTags() {
        return tags;
    }
}
