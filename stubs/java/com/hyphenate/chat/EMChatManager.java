// Stand-in for the IM SDK, which can't be had here: keeps each user's conversations in memory for
// the life of the process and delivers a sent message to its recipient, or to each member of a
// group, as an unread received message.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> userConversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Conversations live in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** The conversation with a user or group, created empty when there is none yet. */
    public synchronized EMConversation getConversation(String id) {
        return getConversation(client.getCurrentUser(), id);
    }

    private EMConversation getConversation(String user, String id) {
        Map<String, EMConversation> conversations = conversations(user);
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
        for (EMConversation conversation : conversations(client.getCurrentUser()).values()) {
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

    /**
     * Sends as the signed-in user: the message is stored with status SUCCESS and delivered, or
     * FAIL when nobody is signed in.
     */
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
        deliver(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Files a copy, unread, with each recipient other than the sender. */
    private synchronized void deliver(EMMessage sent) {
        List<String> recipients = sent.getChatType() == EMMessage.ChatType.GroupChat
                ? client.groupManager().members(sent.conversationId())
                : Collections.singletonList(sent.conversationId());
        for (String user : recipients) {
            if (!user.equals(sent.getFrom())) {
                EMMessage received = sent.received();
                getConversation(user, received.conversationId()).add(received);
            }
        }
    }

    /** Stores a message in its conversation; a received message counts as unread until read. */
    public synchronized void saveMessage(EMMessage message) {
        getConversation(message.conversationId()).add(message);
    }

    /** Marks a received message as read-acknowledged. */
    public synchronized void ackMessageRead(String to, String msgId) throws HyphenateException {
        client.requireUser();
        for (EMConversation conversation : conversations(client.getCurrentUser()).values()) {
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
        return conversations(client.getCurrentUser()).remove(id) != null;
    }

    /** A user's conversations; those of nobody signed in are kept under null. */
    private Map<String, EMConversation> conversations(String user) {
        Map<String, EMConversation> conversations = userConversations.get(user);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            userConversations.put(user, conversations);
        }
        return conversations;
    }
}
