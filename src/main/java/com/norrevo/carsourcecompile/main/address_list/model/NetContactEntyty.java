/*
 * Holds one contact as read from the server, with a getter for each field and no setters or
 * constructor, so whatever fills it must write the fields directly. Every field is a String, so
 * codes such as relation are compared as text.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

/**
 * One friend of /friend/v1/list's friend_list. relation: "0" none, "1" my friend, "2" a friend's
 * friend.
 */
public class NetContactEntyty {

    private String first_letter;
    private String friend_mobile;
    private String friend_name;
    private String head_image;
    /**
     * A string code, so callers compare it with "1" rather than the number 1.
     */
    private String relation;
    private String friend_name_py;
    private String mutual_friend_desc;
    private String shop_name;
    private String background;
    private String tag_city;
    private String tag_info;
    private String user_id;

    public String getFirst_letter() {
        return first_letter;
    }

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

    public String getFriend_name_py() {
        return friend_name_py;
    }

    public String getMutual_friend_desc() {
        return mutual_friend_desc;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getBackground() {
        return background;
    }

    public String getTag_city() {
        return tag_city;
    }

    public String getTag_info() {
        return tag_info;
    }

    public String getUser_id() {
        return user_id;
    }
}
