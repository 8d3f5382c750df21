package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model;

import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model.FriendCircleTransformUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.net_model.NetFriendModel;

/**
 * One entry of /moments/v1/msg_list: who commented on ("0") or liked ("1") which of the user's
 * moments, or a comment since deleted ("2"), and when (t1, yyyyMMddHHmmss).
 */
public class DynamicModel {

    private NetFriendModel user_info;
    private String msg_type;
    private String content;
    private String t1;
    private String moment_id;

    public String getHeadUrl() {
        return user_info == null ? null : user_info.getHead_img();
    }

    public String getName() {
        return user_info == null ? null : user_info.getRemark();
    }

    public String getDynamicType() {
        return msg_type;
    }

    public String getDynamicContent() {
        return content;
    }

    public String getDynamicTime() {
        return FriendCircleTransformUtil.getTimeString(t1);
    }

    public String getMoment_id() {
        return moment_id;
    }
}
