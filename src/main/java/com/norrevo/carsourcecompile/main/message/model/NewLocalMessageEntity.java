package com.norrevo.carsourcecompile.main.message.model;

/**
 * One row of the conversation list: the chat's id (a user or group id), its kind
 * (NewMessageAdapter.SINGLE_CHAT or GROUP_CHAT), the digest and time of its last message and its
 * unread count.
 */
public class NewLocalMessageEntity {

    private String id;
    private int chatType;
    private String name;
    private String message_content;
    private String time;
    private long timeLong;
    private int unreadMessageNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(long timeLong) {
        this.timeLong = timeLong;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public void setUnreadMessageNum(int unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }
}
