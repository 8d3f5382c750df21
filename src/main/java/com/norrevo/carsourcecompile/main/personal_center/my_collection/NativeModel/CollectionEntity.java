/*
 * Holds one collection entry in the form the list screen shows it: display strings that
 * CollectionTransferModel.transfer fills in, plus two boolean flags. The type parameter T goes to
 * AbsModel; transfer creates this class raw and attaches the source CollectionNetEntity through
 * setBindModel. Every field is a plain getter and setter pair with no checks, so null or empty
 * strings pass through unchanged.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_collection.NativeModel;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * 收藏界面的实体类
 */
public class CollectionEntity<T> extends AbsModel<T> {
	//收藏类型
	private String leixing;
	//收藏的车源名称
	private String car_describe;
	//收藏的车源描述
	private String detile;
	//收藏车源价格
	private String money;
	//车源所属商户名称
	private String carSource;
	//朋友圈描述
	private String friendSource;
	//车源图片路径
	private String ImageUrl;
	//编辑状态下是否勾选 
	private boolean check = false;
	/**
	 * A second flag kept apart from check; both start false, and nothing in this class sets one
	 * from the other.
	 */
	private boolean isSelectedToSend;

	public boolean isSelectedToSend() {
		return isSelectedToSend;
	}

	public void setIsSelectedToSend(boolean isSelectedToSend) {
		this.isSelectedToSend = isSelectedToSend;
	}

	public String getFriendSource() {
		return friendSource;
	}

	public void setFriendSource(String friendSource) {
		this.friendSource = friendSource;
	}

	public String getCarSource() {
		return carSource;
	}

	public void setCarSource(String carSource) {
		this.carSource = carSource;
	}

	public String getLeixing() {
		return leixing;
	}

	public void setLeixing(String leixing) {
		this.leixing = leixing;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	/**
	 * The field is ImageUrl with a capital letter, so the differently named parameter is assigned
	 * without this.
	 */
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	
	public String getCar_describe() {
		return car_describe;
	}
	
	public void setCar_describe(String car_describe) {
		this.car_describe = car_describe;
	}
	
	public String getDetile() {
		return detile;
	}
	
	public void setDetile(String detile) {
		this.detile = detile;
	}
	
	public String getMoney() {
		return money;
	}
	
	public void setMoney(String money) {
		this.money = money;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
	
}
