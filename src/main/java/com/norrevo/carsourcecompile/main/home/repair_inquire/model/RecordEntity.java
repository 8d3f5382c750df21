/*
 * Carries one row of the report list; it is filled only through the constructor and never changed
 * afterwards.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 我的报告列表一行显示的内容
 */
public class RecordEntity {
    private String recordTime;
    private String recordBrandName;
    private String recordStatus;
    private String recordStatusMsg;
    private String order_id;
    private String vin;

    /**
     * All six parameters are Strings, so this argument order (time, brand, status, status message,
     * order id, VIN) must match the call in TransferEntityUtil. A swapped pair would still compile
     * and show the wrong text.
     */
    public RecordEntity(String recordTime, String recordBrandName, String recordStatus, String recordStatusMsg, String order_id, String vin) {
        this.recordTime = recordTime;
        this.recordBrandName = recordBrandName;
        this.recordStatus = recordStatus;
        this.recordStatusMsg = recordStatusMsg;
        this.order_id = order_id;
        this.vin = vin;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getRecordBrandName() {
        return recordBrandName;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getRecordStatusMsg() {
        return recordStatusMsg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getVin() {
        return vin;
    }
}
