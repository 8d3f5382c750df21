/*
 * Read-only holder of a shared car's listing, with no setters: price, mileage, engine and gearbox
 * data, licence details, description, images, contact mobile and flags. CarDetailTransfer
 * serialises it with Gson and reads the JSON back as PersonCarDetailEntity, which matches fields
 * by name.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.modle;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;

import java.util.List;

/**
 * The data of /transmit/v1/car_detail: a car shared into a chat. Flags are "0"/"1" strings.
 */
public class ChatCarDetailNetModel {

    /**
     * Each field's name is also the key matched against PersonCarDetailEntity in
     * CarDetailTransfer's Gson round trip, so a renamed field silently drops out of the copy.
     */
    private String model_id;
    private String geo_code;
    private String title;
    private String net_price;
    private String mileage;
    private String emission_standard;
    private String displacement;
    private String gearbox;
    private String licence_date;
    private String license_plate_city;
    private String description;
    /**
     * The flags are strings, so tests must use equals("1") rather than ==, and a getter returns
     * null when the field was never filled.
     */
    private String is_multisite;
    private String is_offline;
    private List<ImageEntity> image;
    private String show_history_flag;
    private String mobile;
    private String show_apply_flag;
    private String apply_title;
    private String apply_desc;

    public String getModel_id() {
        return model_id;
    }

    public String getGeo_code() {
        return geo_code;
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

    public String getIs_offline() {
        return is_offline;
    }

    public List<ImageEntity> getImage() {
        return image;
    }

    public String getShow_history_flag() {
        return show_history_flag;
    }

    public String getMobile() {
        return mobile;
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
}
