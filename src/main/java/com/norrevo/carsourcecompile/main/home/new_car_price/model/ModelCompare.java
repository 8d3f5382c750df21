/*
 * Orders NetModelEntity items by two keys, both compared as strings.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;

import java.util.Comparator;

/**
 * 车款排序：新的年款在前，同一年款按名称
 */
public class ModelCompare implements Comparator<NetModelEntity> {

    @Override
    public int compare(NetModelEntity lhs, NetModelEntity rhs) {
        // Putting rhs first reverses the order, so "2016" sorts before "2015"; a null year throws.
        int year = rhs.getModel_year().compareTo(lhs.getModel_year());
        return year != 0 ? year : lhs.getModel_name().compareTo(rhs.getModel_name());
    }
}
