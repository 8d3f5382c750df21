/*
 * Binds each GroupEntity to a row through SingleTypeAdapter, whose child views are indexed by
 * their order in getChildViewIds: 0 avatars, 1 name, 2 count.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter;

import android.app.Activity;
import android.view.View;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.GroupEntity;
import com.norrevo.carsourcecompile.main.message.view.GroupHeadView;

/**
 * The joined groups: name, member total and the members' avatars once they are cached.
 */
public class SelectOneGroupAdapter extends SingleTypeAdapter<GroupEntity> {

    public SelectOneGroupAdapter(Activity activity, int layoutResourceId) {
        super(activity, layoutResourceId);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.group_head, R.id.group_name, R.id.group_count};
    }

    @Override
    protected void update(int position, GroupEntity item) {
        textView(1).setText(item.getGroupName());
        // groupCount is a String, so setText shows it as text; an int passed here would be read as
        // a resource id.
        textView(2).setText(item.getGroupCount());
        // Avatars come only from SaveChatUserInfo's cache, keyed by group id; nothing is fetched
        // here, so a group shows avatars only after its info is cached elsewhere.
        SaveChatUserInfo.GroupInfo info = SaveChatUserInfo.getInstance().getGroupInfo(item.getGroupId());
        if (info != null) {
            view(0).setVisibility(View.VISIBLE);
            ((GroupHeadView) view(0)).showImage(info.members);
        } else {
            // INVISIBLE keeps the avatar's space, so rows stay aligned. Since rows are recycled,
            // both branches must set the visibility.
            view(0).setVisibility(View.INVISIBLE);
        }
    }
}
