/*
 * Describes the state of one service request: a status code, a status text, the vehicle's VIN, a
 * detection id and when and how it was handled. The four constants list the status codes "1" to
 * "4" that status_no is meant to be compared against.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.native_model;

public class ApplyInfoEntity {
    /**
     * 未处理
     */
    public static final String STATUS_WEI_CHU_LI = "1";
    /**
     * 正在处理
     */
    public static final String STATUS_ZHENG_ZAI_CHU_LI = "2";
    /**
     * 处理完毕
     */
    public static final String STATUS_CHU_LI_WAN_BI = "3";
    /**
     * 报告已出
     */
    public static final String STATUS_BAO_GAO_YI_CHU = "4";
    /**
     * 车辆的vin码
     */
    private String vin;

    /**
     * 申请的状态号码
     */
    private String status_no;
    /**
     * 申请当前的状态
     */
    private String status;


    /**
     * 检测id
     */
    private String detect_id;

    /**
     * 处理的时间
     */
    private String deal_date;
    /**
     * 处理的描述信息
     */
    private String deal_desc;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getStatus_no() {
        return status_no;
    }

    public void setStatus_no(String status_no) {
        this.status_no = status_no;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDetect_id() {
        return detect_id;
    }

    public void setDetect_id(String detect_id) {
        this.detect_id = detect_id;
    }

    public String getDeal_date() {
        return deal_date;
    }

    public void setDeal_date(String deal_date) {
        this.deal_date = deal_date;
    }

    public String getDeal_desc() {
        return deal_desc;
    }

    public void setDeal_desc(String deal_desc) {
        this.deal_desc = deal_desc;
    }
}
