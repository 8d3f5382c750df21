/*
 * Feeds an ExpandableListView with a model's settings tables: each table is a group headed by its
 * name, and each of its rows is a child showing the setting name and value. Groups and children
 * are read straight from the list given to the constructor, positions serve as ids, and rows
 * cannot be selected.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.home.config_inquire.model.CarInfoTableEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * The settings tables of a model: a table a group, a setting (name and value) a child.
 */
public class AllConfigureElvAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held as given, so later changes to the list show after notifyDataSetChanged.
     */
    private List<CarInfoTableEntity> mTables;

    public AllConfigureElvAdapter(Context context, List<CarInfoTableEntity> tables) {
        mContext = context;
        mTables = tables;
    }

    @Override
    public int getGroupCount() {
        return mTables.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A table whose rows are null counts as having no children, so it shows as an empty group.
        List<CarInfoTableEntity.Row> rows = mTables.get(groupPosition).getRows();
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTables.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTables.get(groupPosition).getRows().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycles the view the list passes back and inflates a new header only when there is
        // none.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_config_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_tv)).setText(mTables.get(groupPosition).getTable_name());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.all_config_child_item, parent, false);
        }
        // The name and value go to their two text views, so a recycled view is overwritten in
        // full.
        CarInfoTableEntity.Row row = (CarInfoTableEntity.Row) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.config_name_tv)).setText(row.getName());
        ((TextView) convertView.findViewById(R.id.config_value_tv)).setText(row.getValue());
        return convertView;
    }

    /**
     * Settings are display only, so tapping a child does not select it.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
