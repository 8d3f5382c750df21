// Stand-in for the IM SDK's chat UI library, which can't be had here: the chat screen of one
// conversation. Arguments: EaseConstant.EXTRA_CHAT_TYPE and EXTRA_USER_ID (peer or group id).
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentListener {
        /** Called before each message is sent. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        /** True when handled; false lets the row's own click action run. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /** True when handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected String toChatUsername;
    protected int chatType;
    protected EMConversation conversation;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EaseChatFragmentListener chatFragmentListener;
    protected EaseChatExtendMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener =
            new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                    if (chatFragmentListener != null) {
                        // The listener's boolean result is dropped here. In the library, a false
                        // result lets the fragment run its own action for built-in items, such as
                        // taking or picking a picture.
                        chatFragmentListener.onExtendMenuItemClick(itemId, view);
                    }
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ease_fragment_chat, container, false);
        titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        inputMenu = (EaseChatInputMenu) view.findViewById(R.id.input_menu);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        chatType = arguments.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = arguments.getString(EaseConstant.EXTRA_USER_ID);
        setUpView();
    }

    /** Opens the conversation and wires the title bar, list and input; subclasses add to it. */
    protected void setUpView() {
        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onEnterToChatDetails();
                }
            }
        });
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        conversation.markAllMessagesAsRead();
        messageList.init(toChatUsername, chatType,
                chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null);
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentListener != null && chatFragmentListener.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onMessageBubbleLongClick(message);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentListener != null) {
                    chatFragmentListener.onAvatarClick(username);
                }
            }
        });
        registerExtendMenuItem();
        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                EMMessage message = EMMessage.createTxtSendMessage(
                        emojicon.getName() != null ? "[" + emojicon.getName() + "]" : "[表情]", toChatUsername);
                message.setAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
                message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, emojicon.getIdentityCode());
                sendMessage(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            messageList.refresh();
        }
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        chatFragmentListener = listener;
    }

    /** Registers the "+" panel's items with extendMenuItemClickListener; there are none by default. */
    protected void registerExtendMenuItem() {
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendMessage(EMMessage message) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentListener != null) {
            chatFragmentListener.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
    }
}
