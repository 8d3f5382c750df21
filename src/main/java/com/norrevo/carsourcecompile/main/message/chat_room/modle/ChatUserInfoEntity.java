package com.norrevo.carsourcecompile.main.message.chat_room.modle;

/**
 * One user of /user/v1/user_info's user_map: remark is the name the signed-in user gave them,
 * user_name their own.
 */
public class ChatUserInfoEntity {

    private String user_id;
    private String remark;
    private String user_name;
    private String head_img;

    public String getUser_id() {
        return user_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_img() {
        return head_img;
    }
}
