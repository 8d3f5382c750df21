/*
 * Holds one feed post's data as plain fields with matching getters and setters. No method does
 * more than store or return a reference. Lists are neither copied nor given defaults, so an unset
 * list is null, and a list returned by a getter is the same object the model holds. The
 * MOMNET_TYPE constants are the string values "1" to "4" and are not used anywhere in this class.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.net_model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.ImgsNetModel;

import java.util.ArrayList;

public class NetMomentModel {

    /**
     * 图文
     */
    public static final String MOMNET_TYPE_PICTURE_AND_WORD = "1";

    /**
     * 车型推广
     */
    public static final String MOMNET_TYPE_TEMPLET_PUBLISH_CAR = "2";

    /**
     * 车源推广
     */
    public static final String MOMNET_TYPE_COLLECT_CAR = "3";

    /**
     * ’爱车宣传‘里面的‘我的车源’
     */
    public static final String MOMNET_TYPE_MY_CAR = "4";

    /**
     * 评论信息
     */
    private NetCommentsInfoModel comments_info;

    private String user;

    private NetFriendModel user_info;

    private String moment_id;

    private String t1;

    private String trhd;

    private String ex_id;

    /**
     * Compare this with the MOMNET_TYPE constants using equals, since they are String values and
     * == would compare references.
     */
    private String content_type;

    private String delete_flag;

    private String content;

    /**
     * 图片
     */
    private ArrayList<String> images;

    /***
     * 赞信息
     */
    private NetLikeInfoModel likes_info;

    private ArrayList<ImgsNetModel> imgs;

    public NetCommentsInfoModel getComments_info() {
        return comments_info;
    }

    public void setComments_info(NetCommentsInfoModel comments_info) {
        this.comments_info = comments_info;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public NetFriendModel getUser_info() {
        return user_info;
    }

    public void setUser_info(NetFriendModel user_info) {
        this.user_info = user_info;
    }

    public String getMoment_id() {
        return moment_id;
    }

    public void setMoment_id(String moment_id) {
        this.moment_id = moment_id;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getTrhd() {
        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getEx_id() {
        return ex_id;
    }

    public void setEx_id(String ex_id) {
        this.ex_id = ex_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(String delete_flag) {
        this.delete_flag = delete_flag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        // Stores the caller's list itself, so later changes the caller makes show through
        // getImages.
        this.images = images;
    }

    public NetLikeInfoModel getLikes_info() {
        return likes_info;
    }

    public void setLikes_info(NetLikeInfoModel likes_info) {
        this.likes_info = likes_info;
    }

    public ArrayList<ImgsNetModel> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImgsNetModel> imgs) {
        this.imgs = imgs;
    }
}
