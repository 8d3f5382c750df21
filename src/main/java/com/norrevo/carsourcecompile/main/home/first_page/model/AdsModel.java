/*
 * Holds one ad's image address, which AdsView loads into a page.
 */
package com.norrevo.carsourcecompile.main.home.first_page.model;

/**
 * 一条广告：广告图片地址
 */
public class AdsModel {
    private String image;

    public String getImage() {
        return image;
    }
}
