package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.brandview.GroupSideAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;

import java.util.List;

/**
 * Provinces grouped by first letter for the area pickers. Group i of groupList holds the
 * provinces of childList.get(i). A group's header is the first_letter of its first province
 * ("全部地区" for the "#" group of the whole country), or the group name when that is empty.
 */
public class AreaAdapter extends GroupSideAdapter<ProvinceEntity> {

    public AreaAdapter(Context context, List<String> groupList, List<List<ProvinceEntity>> childList) {
        super(context, groupList, childList);
    }

    @Override
    protected String getChildText(ProvinceEntity child) {
        return child.getProvinceName();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView header = (TextView) super.getGroupView(groupPosition, isExpanded, convertView, parent);
        if (getChildrenCount(groupPosition) > 0 && !TextUtils.isEmpty(getChild(groupPosition, 0).getFirst_letter())) {
            header.setText(getChild(groupPosition, 0).getFirst_letter());
        }
        return header;
    }
}
