package com.norrevo.carsourcecompile.main.home.myshop.NativeModel;

/**
 * 已下架车列表的一行，与在卖车的一行相同
 */
public class MyShopList2Entity extends MyShopList1Entity {
}
