package com.norrevo.carsourcecompile.main.home.friend_car_res.model;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarDetailEntity;

/**
 * A friend's car as /car/v1/detail answers it (car_type 2): the same fields as a personal car.
 */
public class FriendCarDetailEntity extends PersonCarDetailEntity {
}
