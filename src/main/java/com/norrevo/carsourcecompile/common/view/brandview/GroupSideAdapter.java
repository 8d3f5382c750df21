/*
 * Backs an ExpandableListView with a list of group titles and a parallel list of child lists,
 * where children.get(i) belongs to groups.get(i). Group rows show the title; child rows show
 * getChildText() of the item. The child at (selectedGroupId, selectedChildId) is coloured blue and
 * the rest dark grey. Changing the two public fields shows only on rows drawn afterwards.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * 分组列表（组标题 + 子项文字），选中的子项（selectedGroupId, selectedChildId）显示为蓝色
 */
public abstract class GroupSideAdapter<T> extends BaseExpandableListAdapter {

    /**
     * -1 matches no position, so nothing is highlighted until both fields are set.
     */
    public int selectedGroupId = -1;
    public int selectedChildId = -1;

    private final Context mContext;
    private final List<String> mGroups;
    private final List<List<T>> mChildren;

    public GroupSideAdapter(Context context, List<String> groups, List<List<T>> children) {
        mContext = context;
        mGroups = groups;
        mChildren = children;
    }

    /**
     * 子项显示的文字
     */
    protected abstract String getChildText(T child);

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs one child list per group, lined up with the group list by index.
        return mChildren.get(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; hasStableIds returning false tells the list not to rely
        // on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both row layouts need a TextView as their root, since the row itself is cast to
            // TextView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.side_group_item, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.side_child_item, parent, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(getChildText(getChild(groupPosition, childPosition)));
        // A child is selected only when both its group and its position match, so the same
        // position in another group stays grey.
        boolean selected = groupPosition == selectedGroupId && childPosition == selectedChildId;
        // The colour is set on every bind, so a recycled row that was blue turns grey again.
        textView.setTextColor(selected ? 0xff1081e0 : 0xff333333);
        return convertView;
    }
}
