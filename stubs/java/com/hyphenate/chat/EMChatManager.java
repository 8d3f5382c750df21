// Stand-in for the IM SDK, which can't be had here: keeps the signed-in user's conversations
// in memory and "sends" by storing the message as delivered.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Conversations live in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The conversation with a user or group, created empty when there is none yet. */
    public synchronized EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            boolean group = client.groupManager().exists(id);
            conversation = new EMConversation(id, group ? EMConversation.EMConversationType.GroupChat
                    : EMConversation.EMConversationType.Chat);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages, the latest first. */
    public synchronized List<EMConversation> getAllConversations() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        return list;
    }

    /** Sends as the signed-in user: the message is stored with status SUCCESS, or FAIL when nobody is signed in. */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        String user = client.getCurrentUser();
        if (user == null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(HyphenateException.USER_NOT_LOGIN, "not logged in");
            }
            return;
        }
        message.setFrom(user);
        message.setStatus(EMMessage.Status.INPROGRESS);
        saveMessage(message);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Stores a message in its conversation; a received message counts as unread until read. */
    public synchronized void saveMessage(EMMessage message) {
        getConversation(message.conversationId()).add(message);
    }

    /** Marks a received message as read-acknowledged. */
    public synchronized void ackMessageRead(String to, String msgId) throws HyphenateException {
        client.requireUser();
        for (EMConversation conversation : conversations.values()) {
            EMMessage message = conversation.find(msgId);
            if (message != null) {
                message.setAcked();
                return;
            }
        }
        throw new HyphenateException(HyphenateException.NOT_FOUND, "no message " + msgId + " from " + to);
    }

    /** Drops the conversation with a user or group, messages included. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    synchronized void clear() {
        conversations.clear();
    }
}
