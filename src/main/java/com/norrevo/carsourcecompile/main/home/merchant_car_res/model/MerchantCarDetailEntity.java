package com.norrevo.carsourcecompile.main.home.merchant_car_res.model;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarDetailEntity;

/**
 * A merchant's car as /car/v1/detail answers it (car_type 4): the same fields as a personal car.
 */
public class MerchantCarDetailEntity extends PersonCarDetailEntity {
}
