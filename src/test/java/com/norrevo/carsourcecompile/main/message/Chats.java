package com.norrevo.carsourcecompile.main.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;

/** Test support for the chat tests: a signed-in user, messages from others, a chat's intent. */
public class Chats {

    /** Signs the user in to the app (prefs) and to the chat service, with no conversations. */
    public static void signIn(String userId) {
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", userId)
                .putString("auth_code", "code" + userId).putString("mobile", "138" + userId).commit();
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(userId, "code" + userId, new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations()) {
            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
        }
    }

    /** A text from another user arrives, to the signed-in user or into a group. */
    public static EMMessage receive(String from, String groupId, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(from);
        message.setTo(groupId != null ? groupId : EMClient.getInstance().getCurrentUser());
        if (groupId != null) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().saveMessage(message);
        return message;
    }

    /** The intent that opens a chat: chatType 1 with a user, 2 in a group. */
    public static Intent chat(Context context, int chatType, String userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", chatType);
        bundle.putString("userId", userId);
        return new Intent(context, ChatActivity.class).putExtra("chat", bundle);
    }
}
