package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

import java.util.List;

/**
 * A page of /shop/v1/my_detect_car_list: the user's inspected cars.
 */
public class MyDetectCarEntity {

    private List<DetectCarEntity> detects;

    public List<DetectCarEntity> getDetects() {
        return detects;
    }
}
