// Stand-in for the IM SDK, which can't be had here: a chat group with its owner and members.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    private final String owner;
    private final int maxUsers;
    private final List<String> members = new ArrayList<>();
    private String groupName;

    EMGroup(String groupId, String groupName, String owner, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.maxUsers = maxUsers;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    /** The member ids, owner first. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    synchronized boolean isMember(String user) {
        return members.contains(user);
    }

    /** False when the group is full. */
    synchronized boolean addMember(String user) {
        if (members.contains(user)) {
            return true;
        }
        return members.size() < maxUsers && members.add(user);
    }

    synchronized void removeMember(String user) {
        members.remove(user);
    }
}
