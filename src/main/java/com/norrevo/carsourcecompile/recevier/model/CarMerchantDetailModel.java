/*
 * Merchant counterpart of the friend model, exposing one car id.
 */
package com.norrevo.carsourcecompile.recevier.model;

/**
 * 商户车源推送（push_type 2）：车源id
 */
public class CarMerchantDetailModel extends PushModel {

    private String car_id;

    public String getCar_id() {
        return car_id;
    }
}
