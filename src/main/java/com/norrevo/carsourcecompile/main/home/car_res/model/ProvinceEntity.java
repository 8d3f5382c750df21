package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.util.List;

/**
 * A province of the area pickers: its geo code, name, the letter group it is listed under and its
 * cities (none for a province picked as a whole).
 */
public class ProvinceEntity {

    private String provinceId;
    private String provinceName;
    private String first_letter;
    private List<CityEntity> cityEntities;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getFirst_letter() {
        return first_letter;
    }

    public void setFirst_letter(String first_letter) {
        this.first_letter = first_letter;
    }

    public List<CityEntity> getCityEntities() {
        return cityEntities;
    }

    public void setCityEntities(List<CityEntity> cityEntities) {
        this.cityEntities = cityEntities;
    }
}
