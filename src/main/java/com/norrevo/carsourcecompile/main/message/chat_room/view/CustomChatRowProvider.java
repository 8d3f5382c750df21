/*
 * Tells the chat list which messages use custom bubbles. A text message with a non-zero share_key
 * gets a CustomChatRow, with its type set by direction. A message from "admin" gets a
 * CustomAdminChatRow, and every other message gets type 0 and no custom row. The type method and
 * the row method follow the same checks in the same order, so a row's type always matches its
 * class.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class CustomChatRowProvider implements EaseCustomChatRowProvider {

    public static final int MESSAGE_TYPE_CUSTOM_RECEIVER = 1;
    public static final int MESSAGE_TYPE_CUSTOM_SEND = 2;
    private Context mContext;

    public CustomChatRowProvider(Context context) {
        mContext = context;
    }

    @Override
    public int getCustomChatRowTypeCount() {
        // getCustomChatRowType returns values from 0 to 3, which is four values, so the count is
        // four.
        return 1 + 1 + 1 + 1;//目前有2种不同的chatrow,(所有自定义的种数，包括文本和图片)+2
    }

    @Override
    public int getCustomChatRowType(EMMessage message) {
        // share_key is read the same way as in CustomChatRow: the int form first, then the string
        // form parsed, where "111" gives 111.
        if (message.getType() == EMMessage.Type.TXT) {
            int share_key = message.getIntAttribute(CustomChatRow.SHARE_KEY, 0);
            if (share_key == 0) {
                String share_keyStr = message.getStringAttribute(CustomChatRow.SHARE_KEY, "0");
                share_key = parseShareKey(share_keyStr);
            }
            if (share_key != 0) {
                return message.direct() == EMMessage.Direct.RECEIVE ?
                        MESSAGE_TYPE_CUSTOM_RECEIVER : MESSAGE_TYPE_CUSTOM_SEND;
            }
        }
        String fromId = message.getFrom();
        // Messages from "admin" get type 3 and all others get 0.
        return TextUtils.equals("admin", fromId) ? 3 : 0;
    }

    @Override
    public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
        if (message.getType() == EMMessage.Type.TXT) {
            int share_key = message.getIntAttribute(CustomChatRow.SHARE_KEY, 0);
            if (share_key == 0) {
                String share_keyStr = message.getStringAttribute(CustomChatRow.SHARE_KEY, "0");
                share_key = parseShareKey(share_keyStr);
            }
            if (share_key != 0) {
                return new CustomChatRow(mContext, message, position, adapter);
            }
        }
        String fromId = message.getFrom();
        // Any message that is neither a share nor from "admin" gets null.
        return TextUtils.equals("admin", fromId) ? new CustomAdminChatRow(mContext, message, position, adapter) : null;
    }

    private static int parseShareKey(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
