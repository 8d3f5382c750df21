/*
 * Holds the display strings of one car-source row (picture URL, mileage, registration time, place,
 * description, publishing time and price) on top of the server car that AbsModel binds. Nothing
 * here converts or derives one field from another: every field is set from outside through its
 * setter, and each getter returns it as set, or null until set.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.model;

import com.norrevo.carsourcecompile.abs.AbsModel;

/**
 * A row of a car-source list, made from the car the server sent (the bind model).
 */
public class PersonCarResModel extends AbsModel<PersonCarNetModel> {

    /**
     * Plain strings, so any formatting such as units or date text has to be done before the setter
     * is called.
     */
    private String picUrl;
    private String mile;
    private String registrationTime;
    private String carAddress;
    private String carDec;
    private String publishTime;
    private String carPrice;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getCarDec() {
        return carDec;
    }

    public void setCarDec(String carDec) {
        this.carDec = carDec;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }
}
