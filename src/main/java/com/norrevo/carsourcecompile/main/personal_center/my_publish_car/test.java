package com.norrevo.carsourcecompile.main.personal_center.my_publish_car;

public class test {
}
