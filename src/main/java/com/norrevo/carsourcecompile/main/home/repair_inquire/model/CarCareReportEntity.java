/*
 * Holds one service entry as plain strings: when it was done, the mileage, its type, the work done
 * and the materials used. No field is parsed, converted or checked.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

/**
 * 报告中的一次维修保养
 */
public class CarCareReportEntity {
    private String repairDate;
    private String mileage;
    private String type;
    private String content;
    private String material;

    public String getRepairDate() {
        return repairDate;
    }

    public String getMileage() {
        return mileage;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getMaterial() {
        return material;
    }
}
