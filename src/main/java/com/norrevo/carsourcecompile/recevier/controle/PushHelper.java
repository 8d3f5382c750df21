package com.norrevo.carsourcecompile.recevier.controle;

import android.content.Context;

import com.norrevo.carsourcecompile.recevier.model.PushModel;

public class PushHelper {
    public static void handPush(int puthType, Context context, PushModel modle) {
        BasePushHandle friendCarModelHandle = new FriendCarPushHandle();
        BasePushHandle merchantHandle = new MerchantPushHandle(friendCarModelHandle);
        BasePushHandle repairHandle = new RepairPushHandle(merchantHandle);
        BasePushHandle stockHandle = new ShopPushHandle(repairHandle);
        BasePushHandle sellCarHandle = new MyPurchasePushHandle(stockHandle);
        BasePushHandle purchaseHandle = new MatchMyCarPushHandle(sellCarHandle);
        BasePushHandle checkReportHandle = new CheckReportPushHandle(purchaseHandle);
        BasePushHandle discoverHandle = new DiscoverPushHandle(checkReportHandle);
        BasePushHandle chatHandle = new ChatPushHandle(discoverHandle);
        BasePushHandle saveHandle = new SavePushHandle(chatHandle);
        BasePushHandle personCenterHandle = new PersonCenterPushHandle(saveHandle);
        BasePushHandle scoreHandle = new MyScorePushHandle(personCenterHandle);
        BasePushHandle personDetailHandle = new PersonDetailPushHandle(scoreHandle);
        //通讯录好友
        BasePushHandle contactPushHandle = new ContactPushHandle(personDetailHandle);
        //维修报告
        BasePushHandle repairReportPushHandle = new RepairReportHandle(contactPushHandle);

        repairReportPushHandle.handlePush(puthType, context, modle);
    }
}
