package com.norrevo.carsourcecompile.common.db.carbrand.model;

/**
 * 品牌：一行 brand 表
 */
public class BrandEntity {

    private String brand_id;
    private String brand;
    private String first_letter;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }
}
