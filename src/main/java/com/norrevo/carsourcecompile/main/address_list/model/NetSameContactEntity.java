package com.norrevo.carsourcecompile.main.address_list.model;

/**
 * A friend the user shares with another dealer (/friend/v1/relationship): relation "0" none, "1"
 * a friend, "2" a friend's friend.
 */
public class NetSameContactEntity {

    private String friend_mobile;
    private String friend_name;
    private String head_image;
    private String relation;

    public String getFriend_mobile() {
        return friend_mobile;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getRelation() {
        return relation;
    }
}
