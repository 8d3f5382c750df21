/*
 * Binds a list of car detail entities to rows of a car list, following the holder adapter's
 * template: the layout id is supplied once, views are looked up once per inflated row into a
 * ViewHolder, and each bind fills that holder from one entity. A car whose selection flag is "1"
 * shows a marker overlay on its row.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class MyCarAdapter extends HolderAdapter<MyShopSell_Car_net_Detil_Entity>{
	
	public MyCarAdapter(Context mContext, List<MyShopSell_Car_net_Detil_Entity> mDateList) {
		super(mContext, mDateList);
	}
	
	@Override
	public int buildLayoutView() {
		return R.layout.item_my_car_layout;
	}

	/**
	 * The holder returned here is what buildViewData later receives as its Object argument, so the
	 * cast there relies on it being this ViewHolder type.
	 */
	@Override
	public Object buindViewHolder(View converView) {
		//这里的ViewHolder就是自己定义的类
		ViewHolder viewHolder = new ViewHolder();
		//在这里findViewById并把ViewHolder返回
		viewHolder.car_pic = (RoundAngleImageView) converView.findViewById(R.id.car_pic);
		viewHolder.car_describe = (TextView) converView.findViewById(R.id.car_describe);
		viewHolder.detile = (TextView) converView.findViewById(R.id.detile);
		viewHolder.money = (TextView) converView.findViewById(R.id.money);
		viewHolder.mSelected_fl = (FrameLayout) converView.findViewById(R.id.mSelected_fl);
		return viewHolder;
	}

	@Override
	public void buildViewData(Context context, Object holder, MyShopSell_Car_net_Detil_Entity myShopSell_car_net_entity, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		//设置默认图片
		viewHolder.car_pic.setDefaultImageResId(R.drawable.jiazaitupian);
		// An empty image address, or any exception while starting the load, falls back to the same
		// fixed drawable URI.
		try {
			if (TextUtils.isEmpty(myShopSell_car_net_entity.getImage())) {
				NetWorking.getInstance(context).img("drawable://2130838203", viewHolder.car_pic);
			} else {
				NetWorking.getInstance(context).img(myShopSell_car_net_entity.getImage(), viewHolder.car_pic);
			}
		} catch (Exception e) {
			NetWorking.getInstance(context).img("drawable://2130838203", viewHolder.car_pic);
		}
		viewHolder.car_describe.setText(myShopSell_car_net_entity.getTitle());
		// The parts are joined with no separator except before mileage, e.g. city "Wuhan", year
		// "2016" and mileage "3" give "Wuhan2016/3".
		viewHolder.detile.setText(myShopSell_car_net_entity.getFrom_city() + myShopSell_car_net_entity.getLicence_year() + "/" + myShopSell_car_net_entity.getMileage());
		viewHolder.money.setText("￥" + myShopSell_car_net_entity.getTotal_price() + "万");
		// TextUtils.equals accepts null, so a null flag hides the marker just like any value other
		// than "1".
		if (TextUtils.equals(myShopSell_car_net_entity.getIsSelectedToSend(), "1")) {
			viewHolder.mSelected_fl.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mSelected_fl.setVisibility(View.GONE);
		}
	}
	class ViewHolder {
		RoundAngleImageView car_pic;
		TextView car_describe;
		TextView detile;
		TextView money;
		FrameLayout mSelected_fl;
	}

}
