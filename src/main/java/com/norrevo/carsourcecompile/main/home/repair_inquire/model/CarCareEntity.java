/*
 * Carries one VIN's maintenance report, which is its date plus a list of service entries, each a
 * CarCareReportEntity. The getters only return what was parsed.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

import java.util.List;

/**
 * 维修保养报告（/vin/v1/maintenance_record 的 data）
 */
public class CarCareEntity {
    private String vin;
    private String report_date;
    private List<CarCareReportEntity> report;

    public String getVin() {
        return vin;
    }

    public String getReport_date() {
        return report_date;
    }

    public List<CarCareReportEntity> getReport() {
        return report;
    }
}
