/*
 * Renders and handles chat bubbles for text messages that carry a share_key attribute, such as a
 * shared car or a shared shop. The bubble shows the message's image and description, with a
 * default picture until the image loads. For sent messages it shows progress and status by
 * delivery state, and for received one-to-one messages it sends a read receipt. Tapping the bubble
 * reads the share type and opens the matching screen, using the attributes stored on the message.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatCarDetailActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.netroid.image.NetworkImageView;

public class CustomChatRow extends EaseChatRow {


    /**
     * Values of the SHARE_KEY attribute. Zero, or a missing or unparsable value, means the message
     * is not a share.
     */
    public static final int SHARED_CAR = 110;       //车源
    public static final int SHARE_MY_SHOP = 111;    //自己店铺
    public static final int SHARE_FRIEND_SHOP = 112;//他人店铺
    /**
     * Message attribute keys that the sending side must use when building a share message.
     */
    public static final String LINK_PATH = "link+path";
    public static final String IMAGE_PATH = "img_path";
    public static final String DESC = "desc";
    public static final String CAR_ID = "car_id";
    public static final String HE_SHOP_MOBILE = "mobile";
    public static final String SHARE_KEY = "share_key";
    private NetworkImageView mImage;
    private TextView mContent;


    public CustomChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // The layout is chosen by message direction, so received and sent shares use mirrored
        // bubbles.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.chat_custom_receiver_item : R.layout.chat_custom_send_item,
                this);
    }

    @Override
    protected void onFindViewById() {
        mImage = (NetworkImageView) findViewById(R.id.pic);
        mContent = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter instead of rebinding only this row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a string attribute into a share type; non-numeric text such as "abc" gives 0, which
     * means not a share.
     */
    private static int parseShareKey(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            // The send callback is attached before the status views are set, so later delivery
            // changes can update this row.
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Read receipts go out only for one-to-one chats and only once per message; a receipt
            // that fails is logged and not retried.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onSetUpView() {
        // SHARE_KEY may have been stored as an int or as a string. When the int lookup gives 0,
        // the string form is parsed: "110" gives SHARED_CAR, and a missing key gives "0", which is
        // 0.
        int share_key = message.getIntAttribute(SHARE_KEY, 0);
        if (share_key == 0) {
            String share_keyStr = message.getStringAttribute(SHARE_KEY, "0");
            share_key = parseShareKey(share_keyStr);
        }
        if (share_key != 0) {
            try {
                String imgPath = message.getStringAttribute(IMAGE_PATH);
                String desc = message.getStringAttribute(DESC);
                // The default image is set before any request, so it also shows when there is no
                // usable image path.
                mImage.setDefaultImageResId(R.drawable.morentu);
                if (!TextUtils.isEmpty(imgPath) && !TextUtils.equals("null", imgPath)) {
                    NetWorking.getInstance(context).img(imgPath, mImage);
                }
                if (!TextUtils.isEmpty(desc)) {
                    mContent.setText(desc);
                } else {
                    // An empty description is written explicitly so that a recycled row does not
                    // keep text from an earlier message.
                    mContent.setText("");
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        // Status handling runs even when share_key is 0 and the content is left unchanged.
        handleTextMessage();
    }

    @Override
    protected void onBubbleClick() {
        Intent intent = new Intent();
        try {
            // Uses the same int-then-string lookup as onSetUpView, so both agree on the share
            // type.
            int type = message.getIntAttribute(SHARE_KEY, 0);
            if (type == 0) {
                String share_keyStr = message.getStringAttribute(SHARE_KEY, "0");
                type = parseShareKey(share_keyStr);
            }
            switch (type) {
                case SHARED_CAR:
                    intent.putExtra(CAR_ID, message.getStringAttribute(CAR_ID));
                    intent.setClass(context, ChatCarDetailActivity.class);
                    break;
                case SHARE_FRIEND_SHOP:
                    String mobile = message.getStringAttribute(HE_SHOP_MOBILE);
                    // The logged-in user's phone number is read from the app's shared preferences;
                    // if it matches the shared shop's number, the user's own shop opens instead of
                    // another user's shop.
                    String currentUser = CarSourceApplication.getApplication().getShare().getString("mobile", "");
                    if (TextUtils.equals(currentUser, mobile)) {
                        intent.setClass(context, MyShopActivity.class);
                    } else {
                        intent.setClass(context, HeShopActivity.class);
                        intent.putExtra(HE_SHOP_MOBILE, message.getStringAttribute(HE_SHOP_MOBILE));
                    }
                    break;
                // Any other type, including SHARE_MY_SHOP, leaves the intent without a target
                // class.
                default:
                    break;
            }
            // The activity starts only if a case set a target class; otherwise the tap does
            // nothing.
            if (intent.getComponent() != null) {
                context.startActivity(intent);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

}
