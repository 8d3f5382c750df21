package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

/**
 * One reason offered when tagging or reporting a car: its text and the reason_type code sent.
 */
public class InformCarModel {

    private String informContent;
    private String reason_type;

    public String getInformContent() {
        return informContent;
    }

    public void setInformContent(String informContent) {
        this.informContent = informContent;
    }

    public String getReason_type() {
        return reason_type;
    }

    public void setReason_type(String reason_type) {
        this.reason_type = reason_type;
    }
}
