/*
 * A chat row that goes through EaseChatRow's steps in turn: it inflates its layout, looks up the
 * text view, then writes the message text into it. A status update redraws the whole list.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * A notice from "admin" in a chat (a member joined, the group changed): its text, centred, with no
 * avatar or bubble.
 */
public class CustomAdminChatRow extends EaseChatRow {

    private TextView mContent;

    public CustomAdminChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(R.layout.chat_admin_item, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The cast assumes a text body; a message with another body type reaching this row would
        // throw ClassCastException.
        mContent.setText(((EMTextMessageBody) message.getBody()).getMessage());
    }

    @Override
    protected void onUpdateView() {
        // Redraws through the adapter rather than this row alone, so every visible row is bound
        // again.
        adapter.notifyDataSetChanged();
    }

    /**
     * Tapping does nothing, since the row has no bubble.
     */
    @Override
    protected void onBubbleClick() {
    }
}
