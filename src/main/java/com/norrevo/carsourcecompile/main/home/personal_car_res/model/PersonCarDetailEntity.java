/*
 * Exposes one car's detail as strings and a list of pictures. All fields are read-only except
 * is_favourite and favourite_id, whose setters let code holding the entity change its favourite
 * state in place. Flags are compared as text, not parsed.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import java.util.List;

/**
 * One car as /car/v1/detail answers it. The other detail screens' entities take the same fields.
 * is_favourite is "0" or "1"; is_offline "1" marks a car taken off sale; prices are in 万.
 */
public class PersonCarDetailEntity {

    /**
     * Same name as the car_id extra that CarReleaseHistoryActivity reads.
     */
    private String car_id;
    private String title;
    private String net_price;
    private String mileage;
    private String emission_standard;
    private String displacement;
    private String gearbox;
    private String licence_date;
    private String license_plate_city;
    private String description;
    private String is_multisite;
    /**
     * "0" or "1"; with setIs_favourite it can be changed locally together with favourite_id.
     */
    private String is_favourite;
    private String favourite_id;
    private String is_offline;
    /**
     * Each entry pairs a thumbnail with a big picture; the list is kept as received.
     */
    private List<ImageEntity> image;
    /**
     * A string flag, compared as text.
     */
    private String show_history_flag;
    private String show_apply_flag;
    private String apply_title;
    private String apply_desc;
    private String apply_h5_url;
    /**
     * Same names as the model_id and geo_code extras that CarPriceTrendActivity reads.
     */
    private String model_id;
    private String geo_code;
    private String brand_id;
    private String series_id;
    private String series;
    private String mobile;
    private String contactor;

    public String getCar_id() {
        return car_id;
    }

    public String getTitle() {
        return title;
    }

    public String getNet_price() {
        return net_price;
    }

    public String getMileage() {
        return mileage;
    }

    public String getEmission_standard() {
        return emission_standard;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public String getLicence_date() {
        return licence_date;
    }

    public String getLicense_plate_city() {
        return license_plate_city;
    }

    public String getDescription() {
        return description;
    }

    public String getIs_multisite() {
        return is_multisite;
    }

    public String getIs_favourite() {
        return is_favourite;
    }

    /**
     * One of two setters here, alongside setFavourite_id.
     */
    public void setIs_favourite(String is_favourite) {
        this.is_favourite = is_favourite;
    }

    public String getFavourite_id() {
        return favourite_id;
    }

    /**
     * Keeps the favourite id next to is_favourite, so the two can be updated together.
     */
    public void setFavourite_id(String favourite_id) {
        this.favourite_id = favourite_id;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public List<ImageEntity> getImage() {
        return image;
    }

    public String getShow_history_flag() {
        return show_history_flag;
    }

    public String getShow_apply_flag() {
        return show_apply_flag;
    }

    public String getApply_title() {
        return apply_title;
    }

    public String getApply_desc() {
        return apply_desc;
    }

    public String getApply_h5_url() {
        return apply_h5_url;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getGeo_code() {
        return geo_code;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries() {
        return series;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContactor() {
        return contactor;
    }
}
