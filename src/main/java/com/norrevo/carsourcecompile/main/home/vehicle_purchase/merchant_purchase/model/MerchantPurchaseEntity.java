package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model;

/**
 * One purchase request (求购): who asks (rq_addr, rq_name, rq_mobile), until when, the car wanted,
 * how the platform verified it, and whether the user has called already (contacted_flag "1").
 * match_count is set on the user's own requests: how many cars match it.
 */
public class MerchantPurchaseEntity {

    private String rq_id;
    private String rq_type;
    private String rq_addr;
    private String rq_name;
    private String rq_mobile;
    private String rq_validity_term;
    private String series;
    private String licence_year;
    private String max_price;
    private String color;
    private String displacement;
    private String gearbox;
    private String verify_content;
    private String verify_date;
    private String contacted_flag;
    private String match_count;

    public String getRq_id() {
        return rq_id;
    }

    public String getRq_type() {
        return rq_type;
    }

    public String getRq_addr() {
        return rq_addr;
    }

    public String getRq_name() {
        return rq_name;
    }

    public String getRq_mobile() {
        return rq_mobile;
    }

    public String getRq_validity_term() {
        return rq_validity_term;
    }

    public String getSeries() {
        return series;
    }

    public String getLicence_year() {
        return licence_year;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getColor() {
        return color;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getGearbox() {
        return gearbox;
    }

    public String getVerify_content() {
        return verify_content;
    }

    public String getVerify_date() {
        return verify_date;
    }

    public String getContacted_flag() {
        return contacted_flag;
    }

    public String getMatch_count() {
        return match_count;
    }
}
