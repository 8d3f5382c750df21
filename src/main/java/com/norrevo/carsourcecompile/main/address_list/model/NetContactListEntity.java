package com.norrevo.carsourcecompile.main.address_list.model;

import java.util.List;

/**
 * The data of /friend/v1/list: the friends and the text of the SMS that invites a friend.
 */
public class NetContactListEntity {

    private List<NetContactEntyty> friend_list;
    private String invite_friend_desc;

    public List<NetContactEntyty> getFriend_list() {
        return friend_list;
    }

    public String getInvite_friend_desc() {
        return invite_friend_desc;
    }
}
