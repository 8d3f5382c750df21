/*
 * Expandable-list adapter for contacts grouped under header strings: group i is titled by
 * mGroupList.get(i) and its children are mChildList.get(i). Group rows show only the title. Child
 * rows show avatar, name, car, place, a relation icon, a colored description and a selection
 * overlay. Rows are recycled through holder objects kept in the view tag. getContentView finds a
 * child row's views once, and setContentView rebinds them on every call. Both are protected, so a
 * subclass can change either step.
 */
package com.norrevo.carsourcecompile.main.address_list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.List;

public class ContactAdapter extends BaseExpandableListAdapter
{
    protected Context mContext;
    /**
     * Parallel to mChildList: every index valid here must also index a list in mChildList, or
     * getChildrenCount and getChild throw.
     */
    protected List<String> mGroupList;
    protected List<List<ContactEntity>> mChildList;

    public ContactAdapter(Context context, List<String> groupList, List<List<ContactEntity>> childList)
    {
        this.mContext = context;
        this.mGroupList = groupList;
        this.mChildList = childList;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change what the adapter
     * reports on its next query.
     */
    public List<List<ContactEntity>> getmChildList()
    {
        return mChildList;
    }

    @Override
    public int getGroupCount()
    {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return mChildList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions and hasStableIds returns false. Child ids repeat across groups:
        // the first child of group 0 and the first child of group 1 both get id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
    	GroupViewHolder groupViewHolder;
        if (convertView == null)
        {
        	groupViewHolder = new GroupViewHolder();
        	// Inflated only when there is no view to reuse. Otherwise the holder saved in the tag
        	// is fetched and only the text is reset.
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item, null);
        	groupViewHolder.group_name = (TextView) convertView.findViewById(R.id.group_name);
        	convertView.setTag(groupViewHolder);
        }
        else
        {
        	groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        
        groupViewHolder.group_name.setText(mGroupList.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent)
    {
        final ChildViewHolder childViewHolder;
        if (convertView == null)
        {
        	childViewHolder = new ChildViewHolder();
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item, null);
        	childViewHolder.view = convertView;
        	// Looks up the child views once per inflated row, and later calls reach them through
        	// the tag.
        	getContentView(convertView, childViewHolder);
           
            convertView.setTag(childViewHolder);
        }
        else
        {
        	childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        
        ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);
        setContentView(childViewHolder, contactEntity);
        return convertView;
    }

	/**
	 * Sets every shown field on each call because a recycled row may still hold another contact's
	 * values.
	 */
	protected void setContentView(ChildViewHolder childViewHolder,
			ContactEntity contactEntity) {
		 childViewHolder.contact_name_tv.setText(contactEntity.getName());
		 childViewHolder.contact_iv.setDefaultImageResId(R.drawable.default_contact_bg);
		 NetWorking.getInstance(mContext).img(contactEntity.getPicUrl(),childViewHolder.contact_iv);
		 childViewHolder.contact_car_tv.setText(contactEntity.getSell_car());
		 childViewHolder.contact_place_tv.setText(contactEntity.getPlcae());
		 // Reset to visible first because a recycled row may have been hidden by relation "0".
		 childViewHolder.relation_iv.setVisibility(View.VISIBLE);
		 // Only "1" and "2" change the description color, and "0" only hides the icon. For "0" or
		 // any unlisted value, the description keeps the color left by the layout or by the row's
		 // previous binding. A null relation makes the string switch throw NullPointerException.
		 switch (contactEntity.getRelation()) {
		   case "0":
		        childViewHolder.relation_iv.setVisibility(View.GONE);
			 break;
			case "1":
			    childViewHolder.relation_desc.setTextColor(mContext.getResources().getColor(R.color.main_bule));
				break;
			case "2":
				childViewHolder.relation_desc.setTextColor(mContext.getResources().getColor(R.color.color_3));
				break;
			}
		 childViewHolder.relation_desc.setText(contactEntity.getMutual_friend_desc());
		        // Both branches set the overlay's visibility, so a recycled row never keeps the
		        // previous contact's selection state.
		        if (contactEntity.isSelected())
		        {
		        	childViewHolder.frameLayout.setVisibility(View.VISIBLE);
		        }
		        else
		        {
		        	childViewHolder.frameLayout.setVisibility(View.GONE);
		        }

	}

	protected void getContentView(View convertView,
			ChildViewHolder childViewHolder) {
		childViewHolder.contact_iv = (NetworkImageView) convertView.findViewById(R.id.contact_iv);
		childViewHolder.relation_iv = (ImageView) convertView.findViewById(R.id.relation_iv);
		childViewHolder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
		childViewHolder.relation_desc = (TextView) convertView.findViewById(R.id.relation_desc);
		childViewHolder.frameLayout = (FrameLayout) convertView.findViewById(R.id.selected_container);
		childViewHolder.contact_place_tv = (FontTextView) convertView.findViewById(R.id.contact_place_tv);
		childViewHolder.contact_car_tv = (FontTextView) convertView.findViewById(R.id.contact_car_tv);
	}

	public class ChildViewHolder
    {
        public NetworkImageView contact_iv;
        public ImageView relation_iv;
        public TextView contact_name_tv;
        public TextView relation_desc;
        public FrameLayout frameLayout;
        public FontTextView contact_place_tv;
        public FontTextView contact_car_tv;
        public View view;
        
        public ImageView selectFlagImg;
        public FrameLayout itemFra;
        public LinearLayout itemContainerLin;
    }
	
	 class GroupViewHolder {
		 TextView group_name;
	}

}
