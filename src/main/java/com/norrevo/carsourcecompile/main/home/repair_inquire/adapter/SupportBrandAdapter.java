/*
 * Fills rows that list supported repair brands, each with an icon loaded over the network and the
 * brand name. It plugs into HolderAdapter through three overrides: the row layout id, building a
 * holder from an inflated row, and binding one SupportBrand to that holder.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.SupportBrand;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.List;

public class SupportBrandAdapter extends HolderAdapter<SupportBrand>{

    public SupportBrandAdapter(Context mContext, List<SupportBrand> mDateList) {
        super(mContext, mDateList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_support_brand_layout;
    }

    @Override
    public Object buindViewHolder(View converView) {
        ViewHolder viewHolder=new ViewHolder();
        viewHolder.support_brand_icon_iv=(NetworkImageView) converView.findViewById(R.id.support_brand_icon_iv);
        viewHolder.support_brand_tv=(TextView) converView.findViewById(R.id.support_brand_tv);
        return viewHolder;
    }

    @Override
    public void buildViewData(Context context, Object holderView, SupportBrand data, int position) {
        ViewHolder viewHolder=(ViewHolder) holderView;
        // The default image is set before any load request is made for this row's icon.
        viewHolder.support_brand_icon_iv.setDefaultImageResId(R.drawable.jiazaitupian);
        try{
            // An empty or null image URL loads the same fixed drawable URI that the catch block
            // uses. Any exception thrown while starting the brand image load ends in that same
            // fallback.
            if(TextUtils.isEmpty(data.getBrand_image())){
                NetWorking.getInstance(context).img("drawable://2130838203",viewHolder.support_brand_icon_iv);
            }else{
                NetWorking.getInstance(context).img(data.getBrand_image(),viewHolder.support_brand_icon_iv);
            }
        }catch (Exception e){
            NetWorking.getInstance(context).img("drawable://2130838203",viewHolder.support_brand_icon_iv);
        }
        // The name is set outside the try, so it is shown even when the icon load fails.
        viewHolder.support_brand_tv.setText(data.getBrand());
    }

    class ViewHolder{
        NetworkImageView support_brand_icon_iv;//支持维修品牌图标
        TextView support_brand_tv;//支持维修的品牌
    }
}
