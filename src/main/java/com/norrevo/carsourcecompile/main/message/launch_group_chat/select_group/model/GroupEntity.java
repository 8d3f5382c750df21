/*
 * Mutable row model for one chat group, filled through setters; it extends AbsModel typed with the
 * SDK's EMGroup.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model;

import com.hyphenate.chat.EMGroup;
import com.norrevo.carsourcecompile.abs.AbsModel;

import java.util.List;

/**
 * A joined chat group in the group picker; groupCount is the shown member total, "" until known.
 */
public class GroupEntity extends AbsModel<EMGroup> {

    /**
     * The id is also the key SelectOneGroupAdapter uses to find cached member avatars, so it must
     * be the chat group's id.
     */
    private String groupId;
    private String groupName;
    private String groupCount;
    private List<String> users;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
