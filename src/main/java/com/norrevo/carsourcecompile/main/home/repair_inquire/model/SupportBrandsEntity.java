/*
 * Wraps the supported-brand list; getBrands returns the parsed list as is, or null if none was
 * set.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.model;

import java.util.List;

/**
 * 支持查询维修记录的品牌列表（/vin/v1/supply_brands 的 data）
 */
public class SupportBrandsEntity {
    private List<SupportBrand> brands;

    public List<SupportBrand> getBrands() {
        return brands;
    }
}
