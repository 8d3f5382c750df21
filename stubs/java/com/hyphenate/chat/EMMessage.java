// Stand-in for the IM SDK, which can't be had here: one chat message with its body,
// direction, status and extra attributes.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type {TXT, IMAGE}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum ChatType {Chat, GroupChat}

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final String msgId;
    private final long msgTime;
    private final Type type;
    private final Direct direct;
    private final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<String, Object>());
    private EMMessageBody body;
    private volatile String from;
    private volatile String to;
    private volatile ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;
    private volatile boolean acked;
    private volatile boolean unread;
    private volatile EMCallBack callback;

    private EMMessage(Type type, Direct direct) {
        this(String.valueOf(NEXT_ID.incrementAndGet()), System.currentTimeMillis(), type, direct);
    }

    private EMMessage(String msgId, long msgTime, Type type, Direct direct) {
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.type = type;
        this.direct = direct;
        unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage(Type.TXT, Direct.SEND);
        message.body = new EMTextMessageBody(content);
        message.to = to;
        return message;
    }

    /**
     * The sendOriginalImage argument is ignored here, and the body keeps only the file path. In
     * the SDK it is stored on the image body and decides whether the full-size picture is sent
     * instead of a compressed one.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        EMMessage message = new EMMessage(Type.IMAGE, Direct.SEND);
        message.body = new EMImageMessageBody(new File(filePath));
        message.to = to;
        return message;
    }

    /** A message from someone else; the caller sets body, from, to and chat type, then saves it. */
    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!attributes.containsKey(key) || (value != null && !(value instanceof String))) {
            throw new HyphenateException(HyphenateException.NOT_FOUND, "no string attribute " + key);
        }
        return (String) value;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return callback;
    }

    void setAcked() {
        acked = true;
    }

    /** What a recipient gets of a sent message: the same id, time, body and attributes, unread. */
    EMMessage received() {
        EMMessage message = new EMMessage(msgId, msgTime, type, Direct.RECEIVE);
        message.body = body;
        message.attributes.putAll(attributes);
        message.from = from;
        message.to = to;
        message.chatType = chatType;
        message.status = Status.SUCCESS;
        return message;
    }

    /** A group message and a sent message belong to the recipient's conversation. */
    String conversationId() {
        return direct == Direct.SEND || chatType == ChatType.GroupChat ? to : from;
    }
}
