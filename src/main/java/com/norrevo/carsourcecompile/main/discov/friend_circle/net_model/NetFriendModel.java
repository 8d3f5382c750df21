package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

/**
 * A user as the moments API gives it: in a moment's user_info, a like or a comment.
 */
public class NetFriendModel {

    private String user_id;
    private String remark;
    private String head_img;
    private String friend_desc;

    public String getUser_id() {
        return user_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getFriend_desc() {
        return friend_desc;
    }
}
