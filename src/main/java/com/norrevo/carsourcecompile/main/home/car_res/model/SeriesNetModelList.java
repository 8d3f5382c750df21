package com.norrevo.carsourcecompile.main.home.car_res.model;

import java.util.List;

/**
 * Answer of /recommend/series: the car series the user has browsed, by id and name.
 */
public class SeriesNetModelList {

    private List<SeriesNetModel> series;

    public List<SeriesNetModel> getSeries() {
        return series;
    }

    public static class SeriesNetModel {
        private String series_id;
        private String series;

        public String getSeries_id() {
            return series_id;
        }

        public String getSeries() {
            return series;
        }
    }
}
