/*
 * Binds each DynamicModel in a list to one row of item_dynamic_layout. HolderAdapter drives three
 * steps: buildLayoutView names the row layout, buindViewHolder looks up the row's child views once
 * into a ViewHolder, and buildViewData fills that holder from the model at a position. The model's
 * dynamic type decides which one of three middle widgets is shown: the content text, the like icon
 * or the deleted-comment notice. The avatar, name and time are filled for every row.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model.DynamicModel;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class DynamicAdapter extends HolderAdapter<DynamicModel> {

    public DynamicAdapter(Context mContext, List<DynamicModel> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_dynamic_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mFriend_touxiang_iv = (RoundAngleImageView) converView.findViewById(R.id.mFriend_touxiang_iv);
        viewHolder.mName_tv = (TextView) converView.findViewById(R.id.mName_tv);
        viewHolder.mDynamic_content_tv = (TextView) converView.findViewById(R.id.mDynamic_content_tv);
        viewHolder.mcomment_deleted_tv = (TextView) converView.findViewById(R.id.mcomment_deleted_tv);
        viewHolder.mDynamic_time_tv = (TextView) converView.findViewById(R.id.mDynamic_time_tv);
        viewHolder.mDian_zan_iv = (ImageView) converView.findViewById(R.id.mDian_zan_iv);

        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object holder, DynamicModel modle, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The view's default image is set before any avatar load is requested.
        viewHolder.mFriend_touxiang_iv.setDefaultImageResId(R.drawable.fc_touxiang);
        try {
            // A null or empty head URL loads a fixed drawable URI instead. Any exception thrown
            // while choosing or starting the load also ends in the catch, which requests that same
            // drawable URI.
            if (TextUtils.isEmpty(modle.getHeadUrl())) {
                NetWorking.getInstance(context).img("drawable://2130837936", viewHolder.mFriend_touxiang_iv);
            } else {
                NetWorking.getInstance(context).img(modle.getHeadUrl(), viewHolder.mFriend_touxiang_iv);
            }

        } catch (Exception e) {
            NetWorking.getInstance(context).img("drawable://2130837936", viewHolder.mFriend_touxiang_iv);
        }

        viewHolder.mName_tv.setText(modle.getName());

        // Only "0" shows the content text, "1" shows only the like icon and "2" shows only the
        // deleted-comment notice. getDynamicType must not be null, because a switch on a null
        // String throws. Any other value leaves the three widgets' visibility as an earlier bind
        // of this holder set it.
        switch (modle.getDynamicType()) {
            case "0":
                viewHolder.mDynamic_content_tv.setVisibility(View.VISIBLE);
                viewHolder.mDian_zan_iv.setVisibility(View.GONE);
                viewHolder.mcomment_deleted_tv.setVisibility(View.GONE);
                viewHolder.mDynamic_content_tv.setText(modle.getDynamicContent());
                break;
            case "1":
                viewHolder.mDynamic_content_tv.setVisibility(View.GONE);
                viewHolder.mDian_zan_iv.setVisibility(View.VISIBLE);
                viewHolder.mcomment_deleted_tv.setVisibility(View.GONE);
                break;
            case "2":
                viewHolder.mDynamic_content_tv.setVisibility(View.GONE);
                viewHolder.mDian_zan_iv.setVisibility(View.GONE);
                viewHolder.mcomment_deleted_tv.setVisibility(View.VISIBLE);
                break;
        }

        viewHolder.mDynamic_time_tv.setText(modle.getDynamicTime());
    }

    /**
     * Fields are assigned only in buindViewHolder and read only in buildViewData.
     */
    class ViewHolder {
        RoundAngleImageView mFriend_touxiang_iv;
        TextView mName_tv;
        TextView mDynamic_content_tv;
        TextView mcomment_deleted_tv;
        TextView mDynamic_time_tv;
        ImageView mDian_zan_iv;
    }
}
