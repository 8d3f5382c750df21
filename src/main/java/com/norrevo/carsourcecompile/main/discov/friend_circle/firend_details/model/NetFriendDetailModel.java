package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

/**
 * The data of /friend/v1/detail: user_info, with relationship 1 when the user is already a
 * friend.
 */
public class NetFriendDetailModel {

    private UserInfo user_info;

    public UserInfo getUser_info() {
        return user_info;
    }

    public static class UserInfo extends MemInfoModel {

        private int relationship;

        public int getRelationship() {
            return relationship;
        }
    }
}
