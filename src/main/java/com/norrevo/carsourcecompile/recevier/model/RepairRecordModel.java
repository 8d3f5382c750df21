/*
 * Repair-report model; RepairReportHandle passes order_id and vin under those names and brand
 * under title.
 */
package com.norrevo.carsourcecompile.recevier.model;

/**
 * 维修报告推送（push_type 22）：订单号、车架号与品牌
 */
public class RepairRecordModel extends PushModel {

    private String order_id;

    private String vin;

    private String brand;

    public String getOrder_id() {
        return order_id;
    }

    public String getVin() {
        return vin;
    }

    public String getBrand() {
        return brand;
    }
}
