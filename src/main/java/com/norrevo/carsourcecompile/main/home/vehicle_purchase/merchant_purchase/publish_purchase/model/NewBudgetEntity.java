package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.model;

import java.io.Serializable;

/**
 * A price range in 万 picked in BudgetActivity: its bounds ("" for none) and its label, e.g.
 * "8", "10", "8-10万".
 */
public class NewBudgetEntity implements Serializable {

    private String min;
    private String max;
    private String label;

    public NewBudgetEntity(String min, String max, String label) {
        this.min = min;
        this.max = max;
        this.label = label;
    }

    public String getMax() {
        return max;
    }
}
