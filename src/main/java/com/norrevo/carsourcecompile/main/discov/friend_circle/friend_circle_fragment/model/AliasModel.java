/*
 * Holds one liker's name, user id and head image as plain fields that are set without checks.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;

/**
 * One user who liked a moment.
 */
public class AliasModel implements PraiseNameInterface {

    private String priseName;
    private String priseUserId;
    private String head_img;

    /**
     * Returns the same field as getPriseName, so setting priseName changes what the praise list
     * shows.
     */
    @Override
    public String getPraiseNameStr() {
        return priseName;
    }

    public String getPriseName() {
        return priseName;
    }

    public void setPriseName(String priseName) {
        this.priseName = priseName;
    }

    public String getPriseUserId() {
        return priseUserId;
    }

    public void setPriseUserId(String priseUserId) {
        this.priseUserId = priseUserId;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
