/*
 * Turns the network collection list into CollectionEntity rows, one per input item and in the same
 * order. Most fields copy straight across; the detail line is built from location, licence year
 * and mileage.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel;

import android.text.TextUtils;

import com.norrevo.carsourcecompile.main.personal_center.my_collection.NativeModel.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络收藏列表转换类
 */
public class CollectionTransferModel {
	/**
	 * 静态方法进行转化
	 */
	public static List<CollectionEntity> transfer(List<CollectionNetEntity> NetList){
		// An empty input gives an empty list, while a null NetList throws NullPointerException in
		// the loop.
		List<CollectionEntity> list = new ArrayList<CollectionEntity>();
		for(CollectionNetEntity item: NetList){
			CollectionEntity entity = new CollectionEntity();
			entity.setLeixing(item.getCar_type());
			entity.setMoney(item.getTotal_price());
			entity.setImageUrl(item.getImage());
			entity.setCar_describe(item.getTitle());
			entity.setCarSource(item.getMerchant_name());
			entity.setFriendSource(item.getFriend_desc());
			//城市字符串
			String city = "";
			//车牌年代
			String licence = "";
			// Example: province A, city B, licence 2015 and mileage 3 give "A/B   2015/3". With no
			// province the result is "B 2015/3", and with licence "0" it is "A/B   3".
			if(!TextUtils.isEmpty(item.getFrom_province())){
				city = item.getFrom_province()+"/"+item.getFrom_city()+"   ";	
			}else{
				if(!TextUtils.isEmpty(item.getFrom_city()))
					city = item.getFrom_city()+" ";
			}
			if(!TextUtils.isEmpty(item.getLicence_year()) && !TextUtils.equals(item.getLicence_year(), "0"))
				licence = item.getLicence_year()+"/";
			entity.setDetile(city+licence+item.getMileage());
			entity.setBindModel(item);
			list.add(entity);
		}
		return list;
	}
}
