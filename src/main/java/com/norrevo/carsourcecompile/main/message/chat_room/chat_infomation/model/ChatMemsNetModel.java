package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model;

import java.util.List;

/**
 * The data of /chat/v1/group_members: the group's name and member total, its owner, one page of
 * the other members and the ids of all members.
 */
public class ChatMemsNetModel {

    private String name;
    private int total;
    private UserInfoNetModel owner;
    private List<UserInfoNetModel> members;
    private List<String> all_member;

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public UserInfoNetModel getOwner() {
        return owner;
    }

    public List<UserInfoNetModel> getMembers() {
        return members;
    }

    public List<String> getAll_member() {
        return all_member;
    }
}
