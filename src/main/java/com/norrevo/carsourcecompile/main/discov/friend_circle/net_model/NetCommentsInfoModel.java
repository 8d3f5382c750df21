package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import java.util.List;

/**
 * A moment's comments_info: the count and the comments in order.
 */
public class NetCommentsInfoModel {

    private String comments_count;
    private List<NetCommentModel> comments;

    public String getComments_count() {
        return comments_count;
    }

    public List<NetCommentModel> getComments() {
        return comments;
    }
}
