package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;

/**
 * A row of the friend or merchant car-source list; its bind model is a FriendCarResNetModel.
 */
public class FriendCarResModel extends PersonCarResModel {
}
