/*
 * Holds one supported brand's name and icon URL, one element of SupportBrandsEntity's list.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 支持查询维修记录的品牌：品牌名和品牌图标地址
 */
public class SupportBrand {
    private String brand;
    private String brand_image;

    public String getBrand() {
        return brand;
    }

    public String getBrand_image() {
        return brand_image;
    }
}
