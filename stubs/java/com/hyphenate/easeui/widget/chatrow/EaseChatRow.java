// Stand-in for the IM SDK's chat UI library, which can't be had here: the base of a message
// row. A subclass inflates its layout, which may hold the views timestamp, iv_userhead,
// tv_userid, bubble, progress_bar (ProgressBar) and msg_status (ImageView); the base fills
// time, avatar and nick and routes clicks, the subclass shows the message.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class EaseChatRow extends LinearLayout {

    /**
     * The library hides a row's time when it is within 30 seconds of the row before, not five
     * minutes.
     */
    private static final long TIME_GAP = 5 * 60 * 1000;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflatView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        usernickView = (TextView) findViewById(R.id.tv_userid);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);
        onFindViewById();
    }

    public EMMessage getMessage() {
        return message;
    }

    /** Shows a message: the time when it follows the one before by over 5 minutes, avatar, nick, then the subclass's part. */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener listener) {
        this.message = message;
        this.position = position;
        itemClickListener = listener;
        if (timeStampView != null) {
            Object previous = position > 0 ? adapter.getItem(position - 1) : null;
            boolean show = !(previous instanceof EMMessage)
                    || message.getMsgTime() - ((EMMessage) previous).getMsgTime() > TIME_GAP;
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(show ? VISIBLE : GONE);
        }
        final String from = message.getFrom();
        if (userAvatarView != null) {
            EaseUserUtils.setUserAvatar(from, userAvatarView);
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(from);
                    }
                }
            });
        }
        if (usernickView != null) {
            EaseUser user = EaseUserUtils.getUserInfo(from);
            EaseUserUtils.setUserNick(user != null && user.getNick() != null ? user.getNick() : from, usernickView);
            usernickView.setVisibility(message.getChatType() == EMMessage.ChatType.GroupChat ? VISIBLE : GONE);
        }
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(EaseChatRow.this.message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(EaseChatRow.this.message);
                    }
                    return true;
                }
            });
        }
        onSetUpView();
    }

    /** Updates the row on the main thread when the message's send finishes. */
    protected void setMessageSendCallback() {
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                update();
            }

            @Override
            public void onError(int code, String error) {
                update();
            }

            // Progress is dropped in this stub; the library's row shows it as a percentage.
            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void update() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onUpdateView();

    protected abstract void onBubbleClick();
}
