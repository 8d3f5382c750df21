package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import java.util.List;

/**
 * Answer of /car/v1/personal/list: a page of cars, and their total when with_total_size is "1".
 */
public class NetListModel {

    private List<PersonCarNetModel> cars;
    private String total_size;

    public List<PersonCarNetModel> getCars() {
        return cars;
    }

    public String getTotal_size() {
        return total_size;
    }
}
