package com.norrevo.carsourcecompile.main.home.vehicle_purchase.model;

import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model.MerchantPurchaseEntity;

import java.util.List;

/**
 * The answer of the purchase lists: requests (the merchants' urgent ones, mine, or those matching
 * one of my cars) or cars (mine, or those matching one of my requests).
 */
public class PurchaseListEntity {

    private List<MerchantPurchaseEntity> requirements;
    private List<MatchCarEntity> cars;

    public List<MerchantPurchaseEntity> getRequirements() {
        return requirements;
    }

    public List<MatchCarEntity> getCars() {
        return cars;
    }
}
