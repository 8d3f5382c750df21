package com.norrevo.carsourcecompile.main.home.car_res.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * Provinces grouped by first letter for the area pickers. Group i of groupList holds the
 * provinces of childList.get(i). A group's header is the first_letter of its first province
 * ("全部地区" for the "#" group of the whole country), or the group name when that is empty.
 */
public class AreaAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroupList;
    private List<List<ProvinceEntity>> mChildList;

    public AreaAdapter(Context context, List<String> groupList, List<List<ProvinceEntity>> childList) {
        this.mContext = context;
        this.mGroupList = groupList;
        this.mChildList = childList;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.area_group_item, parent, false);
        }
        String title = mGroupList.get(groupPosition);
        List<ProvinceEntity> provinces = mChildList.get(groupPosition);
        if (provinces.size() > 0 && !TextUtils.isEmpty(provinces.get(0).getFirst_letter())) {
            title = provinces.get(0).getFirst_letter();
        }
        ((TextView) convertView.findViewById(R.id.area_group_tv)).setText(title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.area_child_item, parent, false);
        }
        ProvinceEntity entity = mChildList.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.area_child_tv)).setText(entity.getProvinceName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
