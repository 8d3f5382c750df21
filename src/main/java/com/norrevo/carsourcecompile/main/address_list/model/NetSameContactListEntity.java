package com.norrevo.carsourcecompile.main.address_list.model;

import java.util.List;

/**
 * The answer of /friend/v1/relationship: the mutual friends.
 */
public class NetSameContactListEntity {

    private List<NetSameContactEntity> friend_list;

    public List<NetSameContactEntity> getFriend_list() {
        return friend_list;
    }
}
