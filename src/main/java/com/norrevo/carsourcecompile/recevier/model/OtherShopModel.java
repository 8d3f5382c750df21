/*
 * Shop push model holding the owner's mobile for ShopPushHandle.
 */
package com.norrevo.carsourcecompile.recevier.model;

/**
 * 店铺推送（push_type 3）：店主手机号
 */
public class OtherShopModel extends PushModel {

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
