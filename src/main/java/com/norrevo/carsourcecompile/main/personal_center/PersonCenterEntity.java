/*
 * Holds the personal-centre profile read from the response: name, integral and head image, all
 * strings with getters only.
 */
package com.norrevo.carsourcecompile.main.personal_center;

/**
 * 个人中心用户资料（/user/v1/detail）
 */
public class PersonCenterEntity {

    private String user_name;
    private String integral;
    private String head_image;

    public String getUser_name() {
        return user_name;
    }

    public String getIntegral() {
        return integral;
    }

    public String getHead_image() {
        return head_image;
    }
}
