/*
 * Read-only holder of one member's id, name and avatar image; with no setters, values come only
 * from how it is built.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model;

/**
 * A group member (or the owner) in /chat/v1/group_members.
 */
public class UserInfoNetModel {

    private String user_id;
    private String user_name;
    private String head_img;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_img() {
        return head_img;
    }
}
