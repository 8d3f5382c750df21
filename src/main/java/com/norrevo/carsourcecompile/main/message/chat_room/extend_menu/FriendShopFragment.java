/*
 * Turns the parent contact list into a multi-select picker with a limit of five. Each child tap
 * toggles a selection flag on the contact itself and adds the contact to a list or removes it. The
 * adapter then redraws rows from those flags, and the hosting activity reads the list when the
 * user sends.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.view.View;
import android.widget.ExpandableListView;

import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.adapter.SelectFriendShopAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendShopFragment extends ContactFragment implements ExpandableListView.OnChildClickListener{
    private static final int MAX_COUNT = 5;
    private SelectFriendShopAdapter mAdapter;
    private List<ContactEntity> mSelectedContacts;
    public FriendShopFragment() {
        super();
    }

    @Override
    public void init() {
        super.init();
        // The adapter is built over the parent's own group and child lists. Flags set on those
        // same entities in onChildClick are therefore what the rows display.
        mAdapter = new SelectFriendShopAdapter(getActivity(), mGroupList, mChildList);
        mContact_elv.setAdapter(mAdapter);
        mContact_elv.setOnChildClickListener(this);
        mSelectedContacts = new ArrayList<>();
        //模拟手势
        SimulationGestureUtil.simulationGesture(mContact_ptr_lv, getActivity());
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ContactEntity entity = mChildList.get(groupPosition).get(childPosition);
        // A selected contact is always deselected, even when the list is full, which frees a slot.
        // With five already chosen, tapping a sixth contact only shows the limit toast and changes
        // nothing.
        if (entity.isSelected()) {
            entity.setIsSelected(false);
            mSelectedContacts.remove(entity);
        } else if (mSelectedContacts.size() < MAX_COUNT) {
            entity.setIsSelected(true);
            mSelectedContacts.add(entity);
        } else {
            showToast("一次最多选择" + MAX_COUNT + "个");
        }
        // The rows are redrawn after every tap, so the selection overlay follows the flag.
        mAdapter.notifyDataSetChanged();
        // Returning false means the click is not reported as handled.
        return false;
    }

    public List<ContactEntity> getSelectedContacts() {
        return mSelectedContacts;
    }
}
