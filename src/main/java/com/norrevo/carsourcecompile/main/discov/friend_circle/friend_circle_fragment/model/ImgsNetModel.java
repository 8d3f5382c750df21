package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

/**
 * One picture of a moment: the thumbnail and the full-size URL.
 */
public class ImgsNetModel {

    private String small_img;
    private String big_img;

    public String getSmall_img() {
        return small_img;
    }

    public String getBig_img() {
        return big_img;
    }
}
