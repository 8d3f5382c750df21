/*
 * Push model with the mobile and user_id that PersonDetailPushHandle copies into its Intent.
 */
package com.norrevo.carsourcecompile.recevier.model;

/**
 * 个人详情推送（push_type 20）：对方手机号与用户id
 */
public class PersonDetailModel extends PushModel {

    private String mobile;

    private String user_id;

    public String getMobile() {
        return mobile;
    }

    public String getUser_id() {
        return user_id;
    }
}
