package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;

/**
 * One car of the friend or merchant car-source list as the server sends it, with its car_type.
 */
public class FriendCarResNetModel extends PersonCarNetModel {

    private String car_type;

    public String getCar_type() {
        return car_type;
    }
}
