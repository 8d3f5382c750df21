package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

/**
 * One comment: its author, the user it answers (none for a plain comment) and its text.
 */
public class NetCommentModel {

    private NetFriendModel user_info;
    private NetFriendModel reply_user_info;
    private String content;

    public NetFriendModel getUser_info() {
        return user_info;
    }

    public NetFriendModel getReply_user_info() {
        return reply_user_info;
    }

    public String getContent() {
        return content;
    }
}
