/*
 * Holds one comment as plain fields set one by one: the author's name, id and head image, the
 * answered user's name, id and image, and the text. Every field starts as null until its setter
 * runs.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

/**
 * One comment under a moment: its author, the user it answers (unset for a plain comment) and
 * its text.
 */
public class ReplyModel {

    private String replyName;
    private String replyId;
    private String head_img;
    /**
     * The three toReply fields are set independently, so a reply may carry a name without an id or
     * image.
     */
    private String toReplyName;
    private String toReplyId;
    private String toReplyImg;
    /**
     * Only the comment text, without any name prefix.
     */
    private String content;

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getToReplyName() {
        return toReplyName;
    }

    public void setToReplyName(String toReplyName) {
        this.toReplyName = toReplyName;
    }

    public String getToReplyId() {
        return toReplyId;
    }

    public void setToReplyId(String toReplyId) {
        this.toReplyId = toReplyId;
    }

    public String getToReplyImg() {
        return toReplyImg;
    }

    public void setToReplyImg(String toReplyImg) {
        this.toReplyImg = toReplyImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
