package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model;

/**
 * A contact's details as the friend detail screen shows them: names, head picture, phone and the
 * cars they deal in (country, level, kind).
 */
public class MemInfoModel {

    private String remark;
    private String user_id;
    private String user_name;
    private String head_img;
    private String user_phone;
    private String car_place;
    private String car_level;
    private String car_kind;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public String getCar_place() {
        return car_place;
    }

    public String getCar_level() {
        return car_level;
    }

    public String getCar_kind() {
        return car_kind;
    }
}
