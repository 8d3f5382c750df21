package com.norrevo.carsourcecompile.main.personal_center.my_find_car;

/**
 * 我的找车
 */
public class test {

}
