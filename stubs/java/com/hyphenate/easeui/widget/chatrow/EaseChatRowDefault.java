// Stand-in for the IM SDK's chat UI library, which can't be had here: the built-in row for
// text (with small emojis), big-emoji and image messages.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;

public class EaseChatRowDefault extends EaseChatRow {

    private TextView contentView;
    private ImageView imageView;

    public EaseChatRowDefault(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received : R.layout.ease_row_sent, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        imageView = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    protected void onSetUpView() {
        EaseEmojicon emojicon = bigExpression();
        boolean picture = message.getType() == EMMessage.Type.IMAGE || emojicon != null;
        contentView.setVisibility(picture ? GONE : VISIBLE);
        imageView.setVisibility(picture ? VISIBLE : GONE);
        if (message.getType() == EMMessage.Type.IMAGE) {
            EaseCommonUtils.showImage(imageView, ((EMImageMessageBody) message.getBody()).getLocalUrl(),
                    android.R.drawable.ic_menu_gallery);
        } else if (emojicon != null) {
            imageView.setImageResource(emojicon.getBigIcon() != 0 ? emojicon.getBigIcon() : emojicon.getIcon());
        } else {
            contentView.setText(EaseSmileUtils.getSmiledText(context,
                    ((EMTextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
        }
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? VISIBLE : GONE);
            statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? VISIBLE : GONE);
        }
    }

    private EaseEmojicon bigExpression() {
        EaseUI.EaseEmojiconInfoProvider provider = EaseUI.getInstance().getEmojiconInfoProvider();
        if (provider == null || !message.getBooleanAttribute(EaseConstant.MESSAGE_ATTR_IS_BIG_EXPRESSION, false)) {
            return null;
        }
        return provider.getEmojiconInfo(message.getStringAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, null));
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Clicking an image message's bubble does nothing in this stub, whereas the library's image
     * row opens the picture full screen.
     */
    @Override
    protected void onBubbleClick() {
    }
}
