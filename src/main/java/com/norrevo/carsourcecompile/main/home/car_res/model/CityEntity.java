package com.norrevo.carsourcecompile.main.home.car_res.model;

/**
 * A city of the area pickers. flag is the grid state AreaPop gives it: 0 normal, 1 the fixed
 * "all" entry, 2 selected.
 */
public class CityEntity {

    private String cityId;
    private String cityName;
    private int flag;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
