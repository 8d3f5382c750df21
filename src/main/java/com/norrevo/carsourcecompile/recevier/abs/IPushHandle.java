package com.norrevo.carsourcecompile.recevier.abs;

import android.content.Context;

import com.norrevo.carsourcecompile.recevier.model.PushModel;

public interface IPushHandle {
    /**
     * 好友车圈
     */
    public static final int FRIEND_PUSH_TYPE = 1;
    /**
     * 商户详情消息类型
     */
    public static final int MERCHANT_PUSH_TYPE = 2;

    public static final int SHOP_PUSH_TYPE = 3;
    /**
     * 维保
     */
    public static final int REPAIR_PUSH_TYPE = 4;

    /**
     * 我的求购
     */
    public static final int MATCH__MY_PURCHASE = 8;

    /**
     * 我的卖车
     */
    public static final int MATCH_MY_CAR = 9;

    /**
     * 车检报告 跳转车况报告
     */
    public static final int CHECK_REPORT = 10;
    /**
     * 聊天类型
     */
    public static final int CHAT_Type = 16;
    /**
     * 动态的跳转类型
     */
    public static final int DISC_TYPE = 15;
    /**
     * 保险查询跳转类型
     */
    public static final int SAVE_TYPE = 17;
    /**
     * 个人中心跳转类型
     */
    public static final int PERSON_TYPE = 18;
    /**
     * 我的积分跳转类型
     */
    public static final int SCORE_TYPE = 19;
    /**
     * 个人详情跳转类型
     */
    public static final int PERSON_DETAIL_TYPE = 20;
    /**
     * 通讯录好友加入跳转类型
     */
    public static final int CONTACT_TYPE = 21;
    /**
     * 维修报告
     */
    public static final int REPAIR_REPORT = 22;

    public void handlePush(int push_type, Context context, PushModel model);

}
