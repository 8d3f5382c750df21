/*
 * Shows brands in the grouped side list: GroupSideAdapter supplies the group headers and the blue
 * highlight, and each child row's text is the brand's getBrand().
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;

import java.util.List;

/**
 * 按首字母分组的品牌列表
 */
public class ExpandableSideAdapter extends GroupSideAdapter<BrandEntity> {

    public ExpandableSideAdapter(Context context, List<String> groupList, List<List<BrandEntity>> childList) {
        super(context, groupList, childList);
    }

    @Override
    protected String getChildText(BrandEntity child) {
        return child.getBrand();
    }
}
