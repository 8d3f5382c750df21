/*
 * Hosts the chat input bar (ChatMainMenu) above two switchable panels: one for extra actions and
 * one for emoji. It listens to the input bar and the emoji grid, shows at most one panel at a
 * time, and passes send and hold-to-speak events on to the ChatInputListener that the owner sets.
 * Picking an emoji types it into the input bar, and the delete cell removes text there. Callers
 * register extra action items and then call init() on the action view.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.main.message.chat_room.modle.EmojiconModel;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuView extends LinearLayout implements ChatMainMenu.ChatMainMenuListener,
        EmojiconInputView.ClickEmojiconListener {

    /**
     * Receives the outcome of the input bar: the final text to send, and raw touches on the
     * hold-to-speak area.
     */
    public interface ChatInputListener {
        void sendMessage(String text);

        /**
         * 语音聊天点击的回调
         */
        boolean onTouchSpeak(View v, MotionEvent event);
    }

    private EmojiconInputView mEmojiconView;
    private ChatMainMenu mChatMainMenu;
    private FrameLayout mExtendContainer;
    private FrameLayout mEmojiconContainer;

    private ExtendInputView mExtendView;
    private Context mContext;
    private ChatInputListener mChatInputListener;

    public void setChatInputListener(ChatInputListener ChatInputListener) {
        mChatInputListener = ChatInputListener;
    }

    public BottomMenuView(Context context) {
        this(context, null);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Inflates the bottom menu layout, wires this view as the input bar's listener, and puts a
     * three-column ExtendInputView into the action container. The layout is inflated without
     * attaching it to a temporary parent, then added to this view.
     */
    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_meun_view, new LinearLayout(context), false);//这个view是底部菜单的界面
        mChatMainMenu = (ChatMainMenu) view.findViewById(R.id.chat_main_menu);
        mChatMainMenu.setListener(this);
        mExtendContainer = (FrameLayout) view.findViewById(R.id.extend_input_container);
        mEmojiconContainer = (FrameLayout) view.findViewById(R.id.biaoqing_container);
        mExtendView = new ExtendInputView(context);
        mExtendView.setNumColumns(3);
        mExtendView.setVerticalSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.height12));
        mExtendContainer.addView(mExtendView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);

    }

    /**
     * Passes through to the action grid; items should be registered before init() builds the grid.
     */
    public void registerMenuItem(String itemName, int itemId, ExtendInputView.ExtendOnItemListener listener) {
        mExtendView.registerMenuItem(itemName, itemId, listener);
    }

    public void init() {
        mExtendView.init();
    }

    /**
     * Hides the action panel first, so the emoji panel never shows at the same time as the action
     * panel.
     */
    @Override
    public void onClickEmojicon() {
        mExtendContainer.setVisibility(View.GONE);
        // The emoji view is built only on the first click and reused after that, so the emoji data
        // is loaded and the child added only once.
        if (mEmojiconView == null) {
            mEmojiconView = new EmojiconInputView(mContext);
            List<EmojiconModel> list = new ArrayList<EmojiconModel>();
            EmojiconModel emojiconModel = null;
            // icons and emojis are read as parallel arrays, so icons needs at least as many
            // entries as emojis.
            int len = EaseDefaultEmojiconDatas.emojis.length;
            for (int i = 0; i < len; i++) {
                int icon = EaseDefaultEmojiconDatas.icons[i];
                String txt = EaseDefaultEmojiconDatas.emojis[i];
                emojiconModel = new EmojiconModel(icon, txt);
                list.add(emojiconModel);
            }
            mEmojiconView.setEmojicons(list);
            mEmojiconView.setListener(this);
            mEmojiconContainer.addView(mEmojiconView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // Each click toggles the emoji panel: the first click shows it and the next one hides it.
        if (mEmojiconContainer.getVisibility() == View.VISIBLE) {
            mEmojiconContainer.setVisibility(View.GONE);
        } else {
            mEmojiconContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnClickExtend() {
        // Mirrors onClickEmojicon: it closes the emoji panel and then toggles the action panel.
        mEmojiconContainer.setVisibility(View.GONE);
        if (mExtendContainer.getVisibility() == View.VISIBLE) {
            mExtendContainer.setVisibility(View.GONE);
        } else {
            mExtendContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickSend(String inputContent) {
        // With no listener set, the text is dropped, even though the input bar has already cleared
        // its field.
        if (mChatInputListener != null) {
            mChatInputListener.sendMessage(inputContent);
        }
    }

    @Override
    public boolean onTouchSpeak(View v, MotionEvent event) {
        if (mChatInputListener != null) {
            // The listener's return value decides whether the touch is consumed; without a
            // listener it returns false.
            return mChatInputListener.onTouchSpeak(v, event);
        }
        return false;
    }

    @Override
    public void speakMode() {
        mEmojiconContainer.setVisibility(View.GONE);
        mExtendContainer.setVisibility(View.GONE);
    }

    @Override
    public void onEditClick() {
        mEmojiconContainer.setVisibility(View.GONE);
        mExtendContainer.setVisibility(View.GONE);
    }

    @Override
    public void clickEmojiconEvent(EmojiconModel model) {
        // The delete cell that EmojiconInputView adds to each page carries DELE_KEY as its text.
        // That cell deletes from the input instead of inserting text.
        if (EmojiconInputView.DELE_KEY.equals(model.getEmojiText())) {
            mChatMainMenu.onEmojiconDeleteEvent();
        } else {
            // Other cells insert their emoji text after conversion to a span with the smiley
            // image.
            mChatMainMenu.append(EaseSmileUtils.getSmiledText(mContext, model.getEmojiText()));
        }
    }
}
