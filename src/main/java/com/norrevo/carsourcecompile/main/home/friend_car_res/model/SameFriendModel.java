package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

/**
 * The seller of a friend's car and the user's tie to them (/friend/v1/mutual_friends): relation
 * "1" a friend, "2" a friend's friend.
 */
public class SameFriendModel {

    private String head_image;
    private String linkman;
    private String friend_desc;
    private String relation;

    public String getHead_image() {
        return head_image;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getFriend_desc() {
        return friend_desc;
    }

    public String getRelation() {
        return relation;
    }
}
