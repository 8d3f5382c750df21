/*
 * Carries one friend-circle moment in the form the list shows.
 * FriendCircleTransformUtil.getFriendCirlceList fills it from a NetMomentModel, and it is read
 * back through plain getters and setters. Several fields can stay null: the image lists when a
 * moment has no pictures, the like flag when no like info came back, and the liker and reply lists
 * when their server count is "0".
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.view.praise_name_view.PraiseNameInterface;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleNormalModel extends BaseNativeModel {
    private String friendAlias;
    private String iconUrl;

    /**
     * Height of the list item in pixels; FriendCircleTransformUtil.getFriendCircleItemHeight
     * computes such a value from the content but does not store it here.
     */
    private int itemHeight;

    private String content;
    /**
     * Large image URLs, index for index with images, since both come from the same network image
     * list; null when there are none.
     */
    private ArrayList<String> BigImgs;
    private ArrayList<String> images;
    /**
     * After conversion this holds display text from getTimeString (a time, 昨天, 前天 or a yyyy-MM-dd
     * date), or an empty string if the raw time could not be parsed.
     */
    private String time;
    private String userId;
    private String momnetId;
    /**
     * Like flag copied as a string from the moment's like info; null when that info is absent.
     */
    private String isDianZan;
    private List<PraiseNameInterface> aliasMArray;
    private List<ReplyModel> replyMArray;
    private String relationship;
    private String isWhoFriend;

    public String getIsWhoFriend() {
        return isWhoFriend;
    }

    public void setIsWhoFriend(String isWhoFriend) {
        this.isWhoFriend = isWhoFriend;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsDianZan() {
        return isDianZan;
    }

    public void setIsDianZan(String isDianZan) {
        this.isDianZan = isDianZan;
    }

    public String getMomnetId() {
        return momnetId;
    }

    public void setMomnetId(String momnetId) {
        this.momnetId = momnetId;
    }

    public List<PraiseNameInterface> getAliasMArray() {
        return aliasMArray;
    }

    public void setAliasMArray(List<PraiseNameInterface> aliasMArray) {
        this.aliasMArray = aliasMArray;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }



    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public String getFriendAlias() {
        return friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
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
        this.images = images;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ReplyModel> getReplyMArray() {
        return replyMArray;
    }

    public void setReplyMArray(List<ReplyModel> replyMArray) {
        this.replyMArray = replyMArray;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }


    public ArrayList<String> getBigImgs() {
        return BigImgs;
    }

    public void setBigImgs(ArrayList<String> bigImgs) {
        BigImgs = bigImgs;
    }

}
