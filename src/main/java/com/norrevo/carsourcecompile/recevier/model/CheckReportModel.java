/*
 * Push model that carries a single vin, read through getVin.
 */
package com.norrevo.carsourcecompile.recevier.model;

/**
 * 车检报告推送（push_type 10）：车架号
 */
public class CheckReportModel extends PushModel {

    private String vin;

    public String getVin() {
        return vin;
    }
}
