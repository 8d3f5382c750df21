package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.util.List;

/**
 * Answer of /recommend/cities: the cities the user has browsed, by geo code and name.
 */
public class CityNetModelList {

    private List<CityNetModel> cities;

    public List<CityNetModel> getCities() {
        return cities;
    }

    public static class CityNetModel {
        private String geo_code;
        private String city;

        public String getGeo_code() {
            return geo_code;
        }

        public String getCity() {
            return city;
        }
    }
}
