package com.norrevo.carsourcecompile.common.db.carbrand.model;

/**
 * 车系：一行 series 表及其品牌。state 是访问过的车系格子的状态（0 普通，1 首项，2 选中）
 */
public class SeriesEntity {

    private String series;
    private String series_id;
    private String brand_id;
    private String brand;
    private int state;

    public SeriesEntity() {
    }

    public SeriesEntity(String series, String series_id, String brand_id, String brand) {
        this.series = series;
        this.series_id = series_id;
        this.brand_id = brand_id;
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
