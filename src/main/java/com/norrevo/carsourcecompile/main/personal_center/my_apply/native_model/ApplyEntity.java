/*
 * Holds one application record as returned for the "my apply" list: descriptive text about the car
 * and the request, all kept as plain strings, plus three ApplyInfoEntity objects that each carry
 * the progress of one service (inspection, transfer, transport). The class only stores values, and
 * nothing in it parses, validates or derives them. Instances are filled either through the
 * all-fields constructor or field by field through the setters, and ApplyListEntity groups several
 * of them.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.native_model;

public class ApplyEntity {
    private String title;
    /**
     * 城市
     */
    private String city;


    /**
     * 车龄
     */
    private String licence_year;
    /**
     * 里程
     */
    private String mileage;
    /**
     * 申请日期
     */
    private String apply_date;
    private String trhd;

    /**
     * Stored as a single String; this class does no splitting or counting of the value.
     */
    private String ex_ids;
    /**
     * 检测
     */
    private ApplyInfoEntity apply_detect_info;
    /**
     * 过户
     */
    private ApplyInfoEntity apply_transfer_info;
    /**
     * 运输
     */
    private ApplyInfoEntity apply_transport_info;

    /**
     * Arguments follow the field declaration order and any of them may be null. This is the only
     * declared constructor, so Java generates no no-argument constructor for this class.
     */
    public ApplyEntity(String title, String city, String licence_year, String mileage, String apply_date, String trhd, String ex_ids, ApplyInfoEntity apply_detect_info, ApplyInfoEntity apply_transfer_info, ApplyInfoEntity apply_transport_info) {
        this.title = title;
        this.city = city;
        this.licence_year = licence_year;
        this.mileage = mileage;
        this.apply_date = apply_date;
        this.trhd = trhd;
        this.ex_ids = ex_ids;
        this.apply_detect_info = apply_detect_info;
        this.apply_transfer_info = apply_transfer_info;
        this.apply_transport_info = apply_transport_info;
    }

    public String getTrhd() {

        return trhd;
    }

    public void setTrhd(String trhd) {
        this.trhd = trhd;
    }

    public String getEx_ids() {
        return ex_ids;
    }

    public void setEx_ids(String ex_ids) {
        this.ex_ids = ex_ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLicence_year() {
        return licence_year;
    }

    public void setLicence_year(String licence_year) {
        this.licence_year = licence_year;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned object are visible
     * through this ApplyEntity as well.
     */
    public ApplyInfoEntity getApply_detect_info() {
        return apply_detect_info;
    }

    public void setApply_detect_info(ApplyInfoEntity apply_detect_info) {
        this.apply_detect_info = apply_detect_info;
    }

    public ApplyInfoEntity getApply_transfer_info() {
        return apply_transfer_info;
    }

    public void setApply_transfer_info(ApplyInfoEntity apply_transfer_info) {
        this.apply_transfer_info = apply_transfer_info;
    }

    public ApplyInfoEntity getApply_transport_info() {
        return apply_transport_info;
    }

    public void setApply_transport_info(ApplyInfoEntity apply_transport_info) {
        this.apply_transport_info = apply_transport_info;
    }
}
