/*
 * Draws one row per ContactEntity, each with a checkbox icon, an avatar and a name. The adapter
 * keeps the caller's list reference rather than a copy. The activity therefore edits that list and
 * the entities' checked flags directly, then calls notifyDataSetChanged to redraw.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.List;

public class DeleteMemberAdapter extends BaseAdapter {
    public List<ContactEntity> mList;
    public Context mContext;

    public DeleteMemberAdapter(Context context, List<ContactEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an entry's id changes whenever the list order or size
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // View-holder pattern: the view lookups run only when a row is first inflated, and
        // recycled rows reuse the stored views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A throwaway ListView is passed as the parent so the row's layout parameters are
            // read; attachToRoot is false, so nothing is added to it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shanrenitem, new ListView(mContext), false);
            viewHolder.selectImg = (ImageView) convertView.findViewById(R.id.select_box);
            viewHolder.headImg = (NetworkImageView) convertView.findViewById(R.id.head_img);
            viewHolder.nameTex = (FontTextView) convertView.findViewById(R.id.name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ContactEntity entity = mList.get(position);
        viewHolder.nameTex.setText(entity.getName());
        String headImg = entity.getPicUrl();
        // The default avatar id is set on every bind, and a network load is requested only when
        // the URL is non-empty.
        viewHolder.headImg.setDefaultImageResId(R.drawable.morentouxiang);
        if (!TextUtils.isEmpty(headImg)) {
            NetWorking.getInstance(mContext).img(headImg, viewHolder.headImg);
        }

        // The icon is chosen from the entity on every bind, because both branches set it, so a
        // recycled row never keeps another entry's checked state.
        boolean isSelect=entity.isChecked();
        if (isSelect){
            viewHolder.selectImg.setImageResource(R.drawable.yixuan);
        }else{
            viewHolder.selectImg.setImageResource(R.drawable.weixuan);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView selectImg;
        NetworkImageView headImg;
        FontTextView nameTex;
    }
}
