/*
 * Wraps the applies array of a list response so it can be read as a List of ApplyEntity, which
 * stays null when absent.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.native_model;

import java.util.List;

public class ApplyListEntity {
    private List<ApplyEntity> applies;

    public List<ApplyEntity> getApplies() {
        return applies;
    }

    public void setApplies(List<ApplyEntity> applies) {
        this.applies = applies;
    }
}
