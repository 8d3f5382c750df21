/*
 * Push model carrying only a car id, read through getCar_id.
 */
package com.norrevo.carsourcecompile.recevier.model;

/**
 * 好友车源推送（push_type 1）：车源id
 */
public class CarFriendDetailModel extends PushModel {

    private String car_id;

    public String getCar_id() {
        return car_id;
    }
}
