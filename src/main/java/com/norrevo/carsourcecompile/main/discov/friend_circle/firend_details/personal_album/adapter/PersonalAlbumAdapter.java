/*
 * Binds AlbuModel rows to item_personal_album_layout with the ViewHolder pattern. A row view is
 * inflated only when the list has none to reuse. Its child views are looked up once and kept in
 * the view's tag.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbuModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.view.ImgsViewContainer;

import java.util.List;

/**
 * Album rows: the day, up to four thumbnails in two columns, the text and the picture count.
 */
public class PersonalAlbumAdapter<T extends AlbuModel> extends ArrayAdapter<T> {

    public PersonalAlbumAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_album_layout, parent, false);
            holder = new ViewHolder();
            holder.mTime_tv = (TextView) convertView.findViewById(R.id.mTime_tv);
            holder.mImgs_container = (ImgsViewContainer) convertView.findViewById(R.id.mImgs_container);
            holder.mContent_tv = (TextView) convertView.findViewById(R.id.mContent_tv);
            holder.mImg_num_tv = (TextView) convertView.findViewById(R.id.mImg_num_tv);
            // The column count is set only when the view is first inflated, because reused views
            // keep it.
            holder.mImgs_container.setColums(2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T model = getItem(position);
        holder.mTime_tv.setText(model.getTime());
        holder.mContent_tv.setText(model.getContent());
        holder.mImgs_container.setImaList(model.getSmallImgs());
        // Every field is set on each call, including the empty count text and the GONE state, so a
        // reused row never keeps an earlier item's pictures or count. Example: three pictures give
        // 共3张 and a visible grid; none gives empty text and a hidden grid.
        holder.mImgs_container.setVisibility(model.getImg_num() > 0 ? View.VISIBLE : View.GONE);
        holder.mImg_num_tv.setText(model.getImg_num() > 0 ? "共" + model.getImg_num() + "张" : "");
        return convertView;
    }

    /**
     * Holds the child views of one row, found once and stored as that row view's tag.
     */
    class ViewHolder {
        TextView mTime_tv;
        ImgsViewContainer mImgs_container;
        TextView mContent_tv;
        TextView mImg_num_tv;
    }
}
