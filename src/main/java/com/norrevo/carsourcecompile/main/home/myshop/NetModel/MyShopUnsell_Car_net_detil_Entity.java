package com.norrevo.carsourcecompile.main.home.myshop.NetModel;

/**
 * One car off the shelf: the same fields as a car on sale.
 */
public class MyShopUnsell_Car_net_detil_Entity extends MyShopSell_Car_net_Detil_Entity {
}
