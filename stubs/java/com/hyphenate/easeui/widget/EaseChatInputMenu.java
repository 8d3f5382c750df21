// Stand-in for the IM SDK's chat UI library, which can't be had here: the input bar (text box,
// send, emoji and "+" buttons) with its emoji panel and extend panel.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }

    private final EditText editText;
    private final EaseEmojiconMenu emojiconMenu;
    private final EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_input_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        emojiconMenu = (EaseEmojiconMenu) findViewById(R.id.emojicon_menu);
        extendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                if (!TextUtils.isEmpty(content) && listener != null) {
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(extendMenu, emojiconMenu);
            }
        });
        findViewById(R.id.iv_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(emojiconMenu, extendMenu);
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                } else {
                    editText.getText().insert(Math.max(0, editText.getSelectionStart()),
                            EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
                }
            }

            @Override
            public void onDeleteImageClicked() {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    /** Shows the extend items registered so far. */
    public void init() {
        extendMenu.init();
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    /**
     * Only the two panels' visibility changes here. In the library, opening the emoji or "+" panel
     * also hides the soft keyboard first.
     */
    private static void toggle(View shown, View hidden) {
        hidden.setVisibility(GONE);
        shown.setVisibility(shown.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
