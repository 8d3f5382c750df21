/*
 * Mirrors one car record of the collection list as plain strings, each with a matching getter and
 * setter. Collection_Net_List_Entity holds a list of these under cars, and
 * CollectionTransferModel.transfer turns each one into a CollectionEntity for display. No field is
 * parsed or checked here: prices, years and mileage stay strings, and a field that was never set
 * stays null.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel;

/**
 * 收藏的网络实体
 */
public class CollectionNetEntity {
	/**
	 * Only ten fields feed the screen: transfer reads car_type, total_price, image, title,
	 * merchant_name, friend_desc, from_province, from_city, licence_year and mileage. The whole
	 * object is still attached to the CollectionEntity through setBindModel.
	 */
	private String favourite_id; 
	private String car_id;
	private String brand_id;
	private String brand;
	private String series_id;
	private String series;
	private String model_id;
	private String model;
	private String car_type;
	private String title;
	/**
	 * When from_province is non-empty, transfer joins the two as province/city. Otherwise
	 * from_city is used alone, and only if it is non-empty.
	 */
	private String from_city;
	private String from_province;
	private String image;
	/**
	 * transfer leaves licence_year out of the detail line when it is empty or exactly "0".
	 */
	private String licence_year;
	/**
	 * transfer appends mileage last with no check, so a null value is concatenated as the text
	 * null.
	 */
	private String mileage;
	private String t1;
	/**
	 * Copied unformatted into CollectionEntity.money.
	 */
	private String total_price;
	private String trhd;
	private String ex_ids;
	private String merchant_name;
	private String vip_merchant_id;
	private String mobile;
	private String friend_desc;
	/**
	 * None of the accessors below trims, validates or copies its value.
	 */
	public String getFavourite_id() {
		return favourite_id;
	}
	public void setFavourite_id(String favourite_id) {
		this.favourite_id = favourite_id;
	}
	public String getCar_id() {
		return car_id;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getSeries_id() {
		return series_id;
	}
	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}
	public String getSeries() {
		return series;
	}
	public void setSeries(String series) {
		this.series = series;
	}
	public String getModel_id() {
		return model_id;
	}
	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getCar_type() {
		return car_type;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFrom_city() {
		return from_city;
	}
	public void setFrom_city(String from_city) {
		this.from_city = from_city;
	}
	public String getFrom_province() {
		return from_province;
	}
	public void setFrom_province(String from_province) {
		this.from_province = from_province;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLicence_year() {
		return licence_year;
	}
	public void setLicence_year(String licence_year) {
		this.licence_year = licence_year;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getT1() {
		return t1;
	}
	public void setT1(String t1) {
		this.t1 = t1;
	}
	public String getTotal_price() {
		return total_price;
	}
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	public String getTrhd() {
		return trhd;
	}
	public void setTrhd(String trhd) {
		this.trhd = trhd;
	}
	public String getEx_ids() {
		return ex_ids;
	}
	public void setEx_ids(String ex_ids) {
		this.ex_ids = ex_ids;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getFriend_desc() {
		return friend_desc;
	}
	public void setFriend_desc(String friend_desc) {
		this.friend_desc = friend_desc;
	}
	public String getMerchant_name() {
		return merchant_name;
	}
	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}
	public String getVip_merchant_id() {
		return vip_merchant_id;
	}
	public void setVip_merchant_id(String vip_merchant_id) {
		this.vip_merchant_id = vip_merchant_id;
	}
}
