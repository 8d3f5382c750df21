// Stand-in for the IM SDK's chat UI library, which can't be had here: lets the app show its
// own rows for some messages.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();

    /** 0 when the message takes a built-in row. */
    int getCustomChatRowType(EMMessage message);

    /** The app's row, or null for a built-in row. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
