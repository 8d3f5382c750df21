package com.norrevo.carsourcecompile.main.home.vehicle_purchase.model;

import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;

/**
 * A car of the purchase lists, with the number of requests it matches (my cars only).
 */
public class MatchCarEntity extends MyShopSell_Car_net_Detil_Entity {

    private String match_count;

    public String getMatch_count() {
        return match_count;
    }
}
