/*
 * Binds each MyBidEntity in the activity's shared list to a row showing the shop image, the shop
 * name and a follow icon. Rows are recycled through a ViewHolder stored as the view tag, so the
 * views are looked up only when a row is first inflated. A tap on the icon does no work here and
 * hands the row position and mobile to ShopGuanZhuCallBack, which My_bid_Acty implements to send
 * the request and update the list.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_bid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.personal_center.my_bid.native_model.MyBidEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class My_bid_listAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyBidEntity> mMyBidEntityList;
    private ShopGuanZhuCallBack mShopGuanZhuCallBack;

    public My_bid_listAdapter(Context mContext, List<MyBidEntity> mMyBidEntityList,
                              ShopGuanZhuCallBack shopGuanZhuCallBack) {
        this.mContext = mContext;
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear after notifyDataSetChanged.
        this.mMyBidEntityList = mMyBidEntityList;
        mShopGuanZhuCallBack = shopGuanZhuCallBack;
    }

    @Override
    public int getCount() {
        return mMyBidEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMyBidEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The image and title ids come from the library's R class while the follow icon uses
            // the app's R, so the myfocuseitem layout must define both sets of ids.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myfocuseitem, parent, false);
            viewHolder.image = (NetworkImageView) convertView
                    .findViewById(com.norrevo.library.view.R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(com.norrevo.library.view.R.id.title);
            viewHolder.guanzhu = (ImageView) convertView.findViewById(R.id.guanzhu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MyBidEntity myBidEntity = mMyBidEntityList.get(position);
        // 设置头像
        viewHolder.image.setDefaultImageResId(R.drawable.default_contact_bg);
        try {
            NetWorking.getInstance(mContext).img(myBidEntity.getShop_image(), viewHolder.image);
        } catch (Exception e) {
            viewHolder.image.setDefaultImageResId(R.drawable.default_contact_bg);
        }
        viewHolder.title.setText(myBidEntity.getShop_name());

        // The icon must be set on both branches, because a recycled row may still show the other
        // state from an earlier binding.
        if (TextUtils.equals(myBidEntity.getIsGuanZhu(), "1")){
            viewHolder.guanzhu.setBackgroundResource(R.drawable.yiguanzhu);
        }else {
            viewHolder.guanzhu.setBackgroundResource(R.drawable.yiquxiao);
        }
        // A new listener is attached on every bind so that it captures this binding's position and
        // entity; reusing the old one would report the row's previous position.
        viewHolder.guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the instrumentation library before handling it.
                NBSEventTrace.onClickEvent(v);
                mShopGuanZhuCallBack.doGuanZhu(position, myBidEntity.getMobile());
            }
        });


        return convertView;
    }

    class ViewHolder {
        NetworkImageView image;
        TextView title;
        ImageView guanzhu;
    }

    /**
     * Package-private, so only classes in this package such as My_bid_Acty can implement it; the
     * position passed is the adapter index, not the list view's header-shifted index.
     */
    interface ShopGuanZhuCallBack{
        void doGuanZhu(int position, String mobile);
    }

}
