/*
 * Drives the chat input bar: it switches between typed text and hold-to-speak, toggles the emoji
 * icon, opens the extra-actions button, and sends. Clicks from its buttons all go through one
 * onClick switch, which updates visibility and then notifies a ChatMainMenuListener. A text
 * watcher shows either the send button or the "+" button, depending on whether the field has text.
 * The context it is built with must be an Activity, because the keyboard is hidden through that
 * Activity's window and focused view.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ChatMainMenu extends FrameLayout implements View.OnClickListener {

    /**
     * Callbacks for the container that owns the panels. This view only updates its own buttons and
     * leaves panel visibility to the listener.
     */
    public interface ChatMainMenuListener {
        /**
         * 当表情被点击
         */
        void onClickEmojicon();

        /**
         * 点击+号布局的事件
         */
        void OnClickExtend();

        /**
         * 点击发送按钮的事件
         *
         * @param inputContent 输入框的内容
         */
        void onClickSend(String inputContent);

        /**
         * 按住说话
         */
        boolean onTouchSpeak(View v, MotionEvent event);

        void speakMode();

        void onEditClick();
    }

    private Button mViceBtn;
    private Button mTextBtn;
    private FontEditView mInputEdi;
    private RelativeLayout mFaceRel;
    private LinearLayout mPressToSpeak;
    private ImageView mNormalIcon;
    private ImageView mCheckedIcon;
    private Button mAddBtn;
    private Button mSendBtn;
    private RelativeLayout edittext_layout;

    private ChatMainMenuListener mListener;
    /**
     * Set by casting the constructor context; building this view from a non-Activity context
     * throws ClassCastException.
     */
    private Activity mContext;
    private InputMethodManager inputManager;

    /**
     * Text is appended at the end of the field, not at the cursor, which is how emoji text is
     * inserted.
     */
    public void append(CharSequence text) {
        mInputEdi.append(text);
    }


    public void setListener(ChatMainMenuListener listener) {
        mListener = listener;
    }

    public ChatMainMenu(Context context) {
        this(context, null);
    }

    public ChatMainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatMainMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    private void initView(Context context) {
        mContext = (Activity) context;
        // The input method service is looked up once here and used later by hideKeyboard.
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = LayoutInflater.from(context).inflate(R.layout.chat_primary_menu, new LinearLayout(context), false);
        mViceBtn = (Button) view.findViewById(R.id.btn_set_mode_voice);
        mTextBtn = (Button) view.findViewById(R.id.btn_set_mode_keyboard);
        mInputEdi = (FontEditView) view.findViewById(R.id.et_sendmessage);
        mFaceRel = (RelativeLayout) view.findViewById(R.id.rl_face);
        mPressToSpeak = (LinearLayout) view.findViewById(R.id.btn_press_to_speak);
        mNormalIcon = (ImageView) view.findViewById(R.id.iv_face_normal);
        mCheckedIcon = (ImageView) view.findViewById(R.id.iv_face_checked);
        mAddBtn = (Button) view.findViewById(R.id.btn_more);
        mSendBtn = (Button) view.findViewById(R.id.btn_send);
        edittext_layout = (RelativeLayout) view.findViewById(R.id.edittext_layout);
        setEvent();
        addView(view);
    }

    private void setEvent() {
        mTextBtn.setOnClickListener(this);
        mViceBtn.setOnClickListener(this);
        mAddBtn.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mFaceRel.setOnClickListener(this);
        mInputEdi.setOnClickListener(this);
        // Only onTextChanged acts. Any non-empty text swaps the "+" button for send, and clearing
        // the field swaps them back; setText("") after a send triggers the same swap.
        mInputEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mSendBtn.setVisibility(View.VISIBLE);
                    mAddBtn.setVisibility(View.GONE);
                } else {
                    mSendBtn.setVisibility(View.GONE);
                    mAddBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The hold-to-speak touches are forwarded to the listener unchanged.
        mPressToSpeak.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                if (mListener != null) {
                    return mListener.onTouchSpeak(v, event);
                }
                // Without a listener, returning false lets the view's own touch handling run.
                return false;
            }
        });
    }

    /**
     * Sends a delete key event to the field, so it removes text before the cursor as a keyboard
     * backspace would. It does nothing when the field is already empty.
     */
    public void onEmojiconDeleteEvent() {
        if (!TextUtils.isEmpty(mInputEdi.getText())) {
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
            mInputEdi.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Voice mode hides the keyboard and the text field, shows the speak area and the
            // keyboard button, and resets the emoji icon before telling the listener to collapse
            // the panels.
            case R.id.btn_set_mode_voice://点击切换到按住说话界面
                hideKeyboard();
                mViceBtn.setVisibility(View.GONE);
                mTextBtn.setVisibility(View.VISIBLE);
                mPressToSpeak.setVisibility(View.VISIBLE);
                edittext_layout.setVisibility(View.GONE);
                showNormalImg();
                if (mListener != null) {
                    mListener.speakMode();
                }
                break;
            // Returning to text mode only swaps visibility back; it does not reopen the keyboard
            // or notify the listener.
            case R.id.btn_set_mode_keyboard:
                mViceBtn.setVisibility(View.VISIBLE);
                mTextBtn.setVisibility(View.GONE);
                mPressToSpeak.setVisibility(View.GONE);
                edittext_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.et_sendmessage:
                showNormalImg();
                if (mListener != null) {
                    mListener.onEditClick();
                }
                break;
            // The emoji icon flips between its normal and checked image on each tap. This matches
            // the panel toggle in the listener, as long as both start in the unchecked or closed
            // state.
            case R.id.rl_face:
                hideKeyboard();
                if (mNormalIcon.getVisibility() == View.VISIBLE) {
                    mNormalIcon.setVisibility(View.GONE);
                    mCheckedIcon.setVisibility(View.VISIBLE);
                } else {
                    mNormalIcon.setVisibility(View.VISIBLE);
                    mCheckedIcon.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    mListener.onClickEmojicon();
                }
                break;
            // The "+" button first restores text mode and the normal emoji icon, then asks the
            // listener to toggle the action panel.
            case R.id.btn_more:
                hideKeyboard();
                defaultState();
                if (mListener != null) {
                    mListener.OnClickExtend();
                }
                break;
            case R.id.btn_send:
                // Text is read and sent only when a listener is set and the field is non-empty.
                // The content is captured before the field is cleared, and the listener is called
                // last, after the bar is back in its default text mode.
                String inputContent = null;
                if (mListener != null) {
                    inputContent = mInputEdi.getText().toString();
                    if (!TextUtils.isEmpty(inputContent)) {
                        mInputEdi.setText("");
                        defaultState();
                        mSendBtn.setVisibility(View.GONE);
                        mAddBtn.setVisibility(View.VISIBLE);
                        mListener.onClickSend(inputContent);
                    }
                }
                break;
        }
    }

    /**
     * 恢复默认的效果
     */
    private void defaultState() {
        mViceBtn.setVisibility(View.VISIBLE);
        mTextBtn.setVisibility(View.GONE);
        mPressToSpeak.setVisibility(View.GONE);
        edittext_layout.setVisibility(View.VISIBLE);
        mNormalIcon.setVisibility(View.VISIBLE);
        mCheckedIcon.setVisibility(View.GONE);
    }

    /**
     * 显示正常状态的表情
     */
    private void showNormalImg() {
        mNormalIcon.setVisibility(View.VISIBLE);
        mCheckedIcon.setVisibility(View.GONE);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (mContext.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mContext.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(mContext
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
