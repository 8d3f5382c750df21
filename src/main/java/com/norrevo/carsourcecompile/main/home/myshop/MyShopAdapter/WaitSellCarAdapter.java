/*
 * Fills list rows from DetectCarEntity objects using the holder pattern. buildLayoutView supplies
 * the row layout, buindViewHolder looks up the four child views once per inflated view, and
 * buildViewData writes an entity's image, title, shop address and detect date into them for each
 * position.
 */
package com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.DetectCarEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class WaitSellCarAdapter extends HolderAdapter<DetectCarEntity> {
    public WaitSellCarAdapter(Context mContext, List<DetectCarEntity> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_wait_sell_car_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        // The holder caches the findViewById results so later binds of a recycled view skip the
        // lookups.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mWait_sell_car_iv = (RoundAngleImageView) converView.findViewById(R.id.mWait_sell_car_iv);
        viewHolder.mCar_title_tv = (TextView) converView.findViewById(R.id.mCar_title_tv);
        viewHolder.mShop_name_tv = (TextView) converView.findViewById(R.id.mShop_name_tv);
        viewHolder.mDetect_time_tv = (TextView) converView.findViewById(R.id.mDetect_time_tv);
        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object holder, DetectCarEntity detectCarEntity, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The default image is set before either branch below requests an image.
        viewHolder.mWait_sell_car_iv.setDefaultImageResId(R.drawable.jiazaitupian);
        try {
            // An empty or null image string loads the fixed drawable URI instead of a network
            // address.
            if (TextUtils.isEmpty(detectCarEntity.getImage())) {
                NetWorking.getInstance(context).img("drawable://2130838203",viewHolder.mWait_sell_car_iv);
            } else {
                NetWorking.getInstance(context).img(detectCarEntity.getImage(),viewHolder.mWait_sell_car_iv);
            }
        } catch (Exception e){
            NetWorking.getInstance(context).img("drawable://2130838203",viewHolder.mWait_sell_car_iv);
        }

        viewHolder.mCar_title_tv.setText(detectCarEntity.getTitle_name());
        // The mShop_name_tv view shows the entity's shop address, not a name.
        viewHolder.mShop_name_tv.setText(detectCarEntity.getShop_address());
        viewHolder.mDetect_time_tv.setText(detectCarEntity.getDetect_date());
    }
    /**
     * Holds the four child views of one row layout. It is created only in buindViewHolder and cast
     * back in buildViewData.
     */
    class ViewHolder{
        RoundAngleImageView mWait_sell_car_iv;
        TextView mCar_title_tv;
        TextView mShop_name_tv;
        TextView mDetect_time_tv;
    }
}
