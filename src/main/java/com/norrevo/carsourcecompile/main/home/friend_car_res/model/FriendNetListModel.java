package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import java.util.List;

/**
 * Answer of /car/v1/friend/list: a page of cars, and their total when with_total_size is "1".
 */
public class FriendNetListModel {

    private List<FriendCarResNetModel> cars;
    private String total_size;

    public List<FriendCarResNetModel> getCars() {
        return cars;
    }

    public String getTotal_size() {
        return total_size;
    }
}
