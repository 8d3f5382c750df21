package com.norrevo.carsourcecompile.main.home.car_res.model;

/**
 * A preset price range of the price filter, in 万: "" for an open bound, the label shown, and
 * whether it is picked.
 */
public class PriceEntity {

    private String minPrice;
    private String maxPrice;
    private String priceDes;
    private boolean isSelected;

    public PriceEntity(String minPrice, String maxPrice, String priceDes, boolean isSelected) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.priceDes = priceDes;
        this.isSelected = isSelected;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getPriceDes() {
        return priceDes;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
