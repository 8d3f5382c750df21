package com.norrevo.carsourcecompile.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.common.chat.MessageChange;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.BadgeUtil;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.recevier.abs.IPushHandle;
import com.norrevo.carsourcecompile.recevier.controle.PushHelper;
import com.norrevo.carsourcecompile.recevier.model.CarFriendDetailModel;
import com.norrevo.carsourcecompile.recevier.model.CarMerchantDetailModel;
import com.norrevo.carsourcecompile.recevier.model.CheckReportModel;
import com.norrevo.carsourcecompile.recevier.model.MaintenanceRecordModel;
import com.norrevo.carsourcecompile.recevier.model.MatchMyCarModel;
import com.norrevo.carsourcecompile.recevier.model.MyPurchaseModel;
import com.norrevo.carsourcecompile.recevier.model.OtherShopModel;
import com.norrevo.carsourcecompile.recevier.model.PersonDetailModel;
import com.norrevo.carsourcecompile.recevier.model.PushModel;
import com.norrevo.carsourcecompile.recevier.model.RepairRecordModel;
import com.zentarel.NetWorking;
import com.google.gson.Gson;
import com.hyphenate.easeui.R;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 自定义接收器：处理自定义消息、通知到达和通知点击
 */
public class PushReceiver extends BroadcastReceiver {

    private Context mContext;
    public static final int SHOP_PUSH_TYPE = 3;
    public static final int FRIEND_PUSH_TYPE = 1; // 好友车圈推送消息
    public static final int MERCHANT_PUSH_TYPE = 2; // 商户车圈推送消息
    public static final int REPAIR_PUSH_TYPE = 4; // 维保
    public static final int MATCH__MY_PURCHASE = 8;
    public static final int MATCH_MY_CAR = 9;
    public static final int CHECK_REPORT = 10;
    public static final int FRIEND_CIRCLE = 11;
    public static final int FRIEND_PINLUN = 12;
    public static final int FRIEND_ZAN = 13;
    public static final int FRIEND_HUIFU = 14;
    /**
     * 维修报告
     */
    public static final int REPAIR_REPORT = 22;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        Bundle bundle = intent.getExtras();
        Log.e("sj", "JPush  onReceive");
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.e("sj", "ACTION_MESSAGE_RECEIVED.....");
            Intent push = new Intent("com.norrevo.action.message");
            int push_type = 0;
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
                push_type = jsonObject.getInt("push_type");
                if (push_type != FRIEND_PINLUN && push_type != FRIEND_CIRCLE && push_type != FRIEND_HUIFU
                        && push_type != FRIEND_ZAN) {
                    MessageChange.getInstace().addUnreadMessage(context, true);
                }
                push.putExtra("push_type", push_type);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(push);
        }
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Intent push = new Intent("com.norrevo.action.message");
            int push_type = 0;
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
                push_type = jsonObject.getInt("push_type");
                if (push_type != FRIEND_PINLUN && push_type != FRIEND_CIRCLE && push_type != FRIEND_HUIFU
                        && push_type != FRIEND_ZAN) {
                    MessageChange.getInstace().addUnreadMessage(context, true);
                }
                push.putExtra("push_type", push_type);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            context.sendBroadcast(push);
        }
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            MessageChange.getInstace().removeUnreadMessage(context, true, 1);
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("sj", "jpush message ---->" + message);
            PushModel pushModel = getModel(message);
            int pushType = pushModel.getPushType();
            // 应用已有界面打开时，这几类推送不做跳转
            if (CarSourceApplication.activityContainer != null && CarSourceApplication.activityContainer.size() > 0
                    && (pushType == IPushHandle.CHAT_Type || pushType == IPushHandle.DISC_TYPE
                    || pushType == IPushHandle.CONTACT_TYPE || pushType == IPushHandle.PERSON_TYPE)) {
                return;
            }
            if (pushModel != null) {
                if (!TextUtils.isEmpty(pushModel.getMsg_id())) {
                    readMessage(pushModel.getMsg_id());
                }
                PushHelper.handPush(pushModel.getPushType(), context, pushModel);
            }
        }

    }

    private PushModel getModel(String message) {
        PushModel model = new PushModel();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
            int push_type = jsonObject.getInt("push_type");
            String msg_id = "";
            if (jsonObject.has("msg_id")) {
                msg_id = jsonObject.getString("msg_id");
            }

            String messageJson = jsonObject.getString("data");
            Gson gson = new Gson();
            switch (push_type) {
                case SHOP_PUSH_TYPE:
                    model = ParseJsonUtil.parseResultJson(messageJson, OtherShopModel.class, gson);
                    break;
                case FRIEND_PUSH_TYPE:
                    model = ParseJsonUtil.parseResultJson(messageJson, CarFriendDetailModel.class, gson);
                    break;
                case MERCHANT_PUSH_TYPE:
                    model = ParseJsonUtil.parseResultJson(messageJson, CarMerchantDetailModel.class, gson);
                    break;
                case REPAIR_PUSH_TYPE:
                    model = ParseJsonUtil.parseResultJson(messageJson, MaintenanceRecordModel.class, gson);
                    break;
                case MATCH__MY_PURCHASE:
                    model = ParseJsonUtil.parseResultJson(messageJson, MyPurchaseModel.class, gson);
                    break;
                case MATCH_MY_CAR:
                    model = ParseJsonUtil.parseResultJson(messageJson, MatchMyCarModel.class, gson);
                    break;
                case CHECK_REPORT:
                    model = ParseJsonUtil.parseResultJson(messageJson, CheckReportModel.class, gson);
                    break;
                case IPushHandle.PERSON_DETAIL_TYPE:
                    model = ParseJsonUtil.parseResultJson(messageJson, PersonDetailModel.class, gson);
                    break;
                case REPAIR_REPORT:
                    model = ParseJsonUtil.parseResultJson(messageJson, RepairRecordModel.class, gson);
                    break;

            }
            model.setPushType(push_type);
            model.setMsg_id(msg_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    // 推送消息来处理未读消息个数
    public void recevierMessage(Context context) {
        int data = ShareCache.getPushUnRead();
        ShareCache.savePushUnRead(data + 1);
        int unReadCount = ShareCache.getUnread() + 1;
        ShareCache.saveUnReadCount(unReadCount);
        BadgeUtil.setBadgeCount(context, unReadCount, R.mipmap.ic_launcher);
    }

    // 处理消息来源整条未读记录个数
    public void openMessage(Context context) {
        int data = ShareCache.getPushUnRead();
        ShareCache.savePushUnRead(data - 1);
        int unReadCount = ShareCache.getUnread() - 1;
        ShareCache.saveUnReadCount(unReadCount);
        BadgeUtil.setBadgeCount(context, unReadCount, R.mipmap.ic_launcher);
    }

    /**
     * 通知服务端该推送消息已读
     */
    private void readMessage(String id) {
        final SharedPreferences share = CarSourceApplication.getApplication().getShare();
        String user_id = share.getString("user_id", "");
        String auth_code = share.getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("msg_id", id);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/message/v1/read", params,
                new CarSourceCompileListener(mContext) {
                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }

}
