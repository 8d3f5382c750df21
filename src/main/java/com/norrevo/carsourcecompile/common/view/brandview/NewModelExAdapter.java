/*
 * Shows models in the grouped side list: GroupSideAdapter supplies the group headers and the blue
 * highlight, and each child row's text is the model's getModel_name().
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;

import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;

import java.util.List;

/**
 * 按年款分组的车款列表
 */
public class NewModelExAdapter extends GroupSideAdapter<NetModelEntity> {

    public NewModelExAdapter(Context context, List<String> groupList, List<List<NetModelEntity>> childList) {
        super(context, groupList, childList);
    }

    @Override
    protected String getChildText(NetModelEntity child) {
        return child.getModel_name();
    }
}
