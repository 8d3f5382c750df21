package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

/**
 * One picture of a car detail: s the thumbnail URL, b the big picture URL.
 */
public class ImageEntity {

    private String s;
    private String b;

    public String getS() {
        return s;
    }

    public String getB() {
        return b;
    }
}
