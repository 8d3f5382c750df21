/*
 * Holds one of the user's report orders as the server sends it. TransferEntityUtil copies all six
 * fields into a RecordEntity for display, so a field added here reaches the list only if it is
 * copied there too.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 我的报告列表的一条（/vin/v1/my_records 的 data 数组元素）
 */
public class NetRecordEntity {
    private String order_id;
    private String vin;
    private String brand;
    private String create_time;
    //状态，"2" 为报告已出
    private String status;
    private String status_msg;

    public String getOrder_id() {
        return order_id;
    }

    public String getVin() {
        return vin;
    }

    public String getBrand() {
        return brand;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
