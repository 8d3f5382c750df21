/*
 * Orders brands by comparing their first-letter strings, so brands sharing a letter sit together,
 * as grouping needs.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;

import java.util.Comparator;

/**
 * 品牌按首字母排序
 */
public class FirstLetterCompare implements Comparator<BrandEntity> {

    @Override
    public int compare(BrandEntity lhs, BrandEntity rhs) {
        return lhs.getFirst_letter().compareTo(rhs.getFirst_letter());
    }
}
