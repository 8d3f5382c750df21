// Stand-in for the IM SDK's chat UI library, which can't be had here: the list of a
// conversation's messages; custom rows come from the app's row provider.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDefault;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends FrameLayout {

    public interface MessageListItemClickListener {
        /** True when the click was handled and the row's own action must not run. */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);
    }

    private final ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider provider;
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        this.provider = provider;
        refresh();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Reloads the messages; may be called from any thread. */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        if (conversation != null) {
            adapter.messages = conversation.getAllMessages();
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshSelectLast() {
        refresh();
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /**
     * The adapter declares no view types and never calls getCustomChatRowTypeCount, so custom and
     * built-in rows share one recycle pool and a row is rebuilt whenever it is handed a different
     * message; the library's message adapter gives each built-in and custom row type its own view
     * type instead.
     */
    private class MessageAdapter extends BaseAdapter {

        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /** A row is reused only for the message it shows. */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView : null;
            if (row == null || row.getMessage() != message) {
                row = provider != null && provider.getCustomChatRowType(message) > 0
                        ? provider.getCustomChatRow(message, position, this) : null;
                if (row == null) {
                    row = new EaseChatRowDefault(getContext(), message, position, this);
                }
            }
            row.setUpView(message, position, itemClickListener);
            return row;
        }
    }
}
