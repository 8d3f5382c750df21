// Stand-in for the IM SDK, which can't be had here: the groups "on the server" (in memory,
// shared by every user of this process), seen through the signed-in user.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMGroupManager {

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Creates a group owned by the signed-in user, with the given members. */
    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        String owner = client.requireUser();
        // Group ids come from a counter seeded with the clock when the class loads, so each new id
        // is one higher than the last; in the real SDK the server assigns the id.
        EMGroup group = new EMGroup(option != null && option.groupId != null ? option.groupId
                : String.valueOf(NEXT_ID.incrementAndGet()), groupName, owner,
                option != null ? option.maxUsers : new EMGroupOptions().maxUsers);
        groups.put(group.getGroupId(), group);
        addUsers(group, allMembers);
        return group;
    }

    /** A joined group, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null && group.isMember(client.getCurrentUser()) ? group : null;
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String user = client.requireUser();
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.isMember(user)) {
                list.add(group);
            }
        }
        return list;
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        client.requireUser();
        return find(groupId);
    }

    public synchronized void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        ownedGroup(groupId).setGroupName(changedGroupName);
    }

    public synchronized void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        client.requireUser();
        addUsers(find(groupId), newMembers);
    }

    public synchronized void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = ownedGroup(groupId);
        if (username.equals(group.getOwner())) {
            throw new HyphenateException(HyphenateException.PERMISSION_DENIED, "the owner can't be removed");
        }
        group.removeMember(username);
    }

    /** A member other than the owner leaves; the owner must destroy the group instead. */
    public synchronized void leaveGroup(String groupId) throws HyphenateException {
        String user = client.requireUser();
        EMGroup group = find(groupId);
        if (user.equals(group.getOwner()) || !group.isMember(user)) {
            throw new HyphenateException(HyphenateException.PERMISSION_DENIED, "can't leave group " + groupId);
        }
        group.removeMember(user);
    }

    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        groups.remove(ownedGroup(groupId).getGroupId());
    }

    /** The members of a group, or none when there is no such group. */
    synchronized List<String> members(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null ? group.getMembers() : new ArrayList<String>();
    }

    synchronized boolean exists(String groupId) {
        return groups.containsKey(groupId);
    }

    private void addUsers(EMGroup group, String[] users) throws HyphenateException {
        for (String user : users) {
            if (!group.addMember(user)) {
                throw new HyphenateException(HyphenateException.GROUP_FULL, "group " + group.getGroupId() + " is full");
            }
        }
    }

    private EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(HyphenateException.NOT_FOUND, "no group " + groupId);
        }
        return group;
    }

    private EMGroup ownedGroup(String groupId) throws HyphenateException {
        EMGroup group = find(groupId);
        if (!client.requireUser().equals(group.getOwner())) {
            throw new HyphenateException(HyphenateException.PERMISSION_DENIED, "only the owner may do this");
        }
        return group;
    }
}
