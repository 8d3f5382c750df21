package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import java.util.List;

/**
 * A car's model among its similar models (/car_models/v1/diff, /car_models/v1/similar): the
 * settings they share, the models in turn, and the same model still on sale.
 */
public class SimilarPriceEntity {

    private String title;
    private String geo_code;
    private List<String> same_configs;
    private List<SimilarsEntity> similar_models;
    private SimilarsEntity new_similar_model;

    public String getTitle() {
        return title;
    }

    public String getGeo_code() {
        return geo_code;
    }

    public List<String> getSame_configs() {
        return same_configs;
    }

    public List<SimilarsEntity> getSimilar_models() {
        return similar_models;
    }

    public SimilarsEntity getNew_similar_model() {
        return new_similar_model;
    }
}
