package com.norrevo.carsourcecompile.main.personal_center.my_order;

public class test {
}
