/*
 * Exposes only getters; nothing in this class sets its five string fields.
 */
package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

/**
 * One inspected car; its vin opens the inspection report.
 */
public class DetectCarEntity {

    private String vin;
    private String image;
    private String title_name;
    private String shop_address;
    /**
     * Kept as the string sent; nothing here parses it.
     */
    private String detect_date;

    public String getVin() {
        return vin;
    }

    public String getImage() {
        return image;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public String getDetect_date() {
        return detect_date;
    }
}
