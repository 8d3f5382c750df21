/*
 * Adds a one-day expiry on top of plain string storage. Subclasses supply realSave, realRemove and
 * realGetData. saveData and getData keep a second entry under key + "extend" that holds the expiry
 * time in milliseconds. getData checks that entry first and deletes both entries once the time has
 * passed.
 */
package com.hyphenate.easeui.cyhz;

import android.text.TextUtils;

public class CacheInterfaceImp implements CacheInterface {

	/**
	 * 24*60*60*1000 = 86,400,000 ms, which is one day.
	 */
	public static final long EXPIRETIE = (long) (24 * 60 * 60 * 1000);
	public static final String EXTEND = "extend";

	/**
	 * 真正的数据保存接口
	 * @param key
	 * @param value
	 */
	public void realSave(String key ,String value) {
	}

	/**
	 * 真正的数据删除接口
	 */
	public void realRemove(String key){
	}

	/**
	 * 真正的数据获取接口
	 * @return
	 */
	public String realGetData(String key) {
		return "";
	}

	@Override
	public void saveData(String key, String value) {

		//获取保存数据的过期时间，过期时间保存在key+extend 中
		String extend_key = key+EXTEND;
		String extend_data = realGetData(key);
		// The expiry entry is written only when realGetData(key) is empty, so saving over a
		// non-empty value keeps the earlier expiry.
		if(TextUtils.equals(extend_data,"")){  //此时还没有保存过数据，所以需要初始化key+extend
			long expiretieTime = System.currentTimeMillis() + EXPIRETIE;
			realSave(extend_key,expiretieTime + "");
		}

		//保存真正的数据
		realSave(key,value);
	}

	@Override
	public String getData(String key) {
		String value = "";
		String extend_value = realGetData(key + EXTEND);

		if(TextUtils.isEmpty(extend_value)){  //没有保存过数据，因此不做任何操作 返回空字符串
			value = "";
		} else {
			//判断保存时间是否过期
			long expiretieTime = Long.parseLong(realGetData(key + EXTEND));
			if (expiretieTime - System.currentTimeMillis() < 0) { //此时已经过期，首先删除两个数据
				removeData(key + EXTEND);
				realRemove(key);
				value = "";
			} else {  //此时还没过期，直接获取信息
				value = realGetData(key);
			}
		}
		return value;
	}

	@Override
	public void removeData(String key) {
		realRemove(key);
	}
}
