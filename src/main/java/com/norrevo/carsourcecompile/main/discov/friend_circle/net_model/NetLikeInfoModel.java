package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import java.util.List;

/**
 * A moment's likes_info: whether the user liked it ("1"), the count and who liked it.
 */
public class NetLikeInfoModel {

    private String like_flag;
    private String total_likes;
    private List<NetFriendModel> likes_users;

    public String getLike_flag() {
        return like_flag;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public List<NetFriendModel> getLikes_users() {
        return likes_users;
    }
}
