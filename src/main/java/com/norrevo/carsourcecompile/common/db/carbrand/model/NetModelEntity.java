package com.norrevo.carsourcecompile.common.db.carbrand.model;

/**
 * 车款：一行 model 表。model_year 是年款（如 "2014"），按它分组显示为 "2014款"
 */
public class NetModelEntity {

    private String model_id;
    private String model_name;
    private String model_year;
    private String series_id;

    public NetModelEntity(String model_id, String model_name, String model_year, String series_id) {
        this.model_id = model_id;
        this.model_name = model_name;
        this.model_year = model_year;
        this.series_id = series_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public String getModel_name() {
        return model_name;
    }

    public String getModel_year() {
        return model_year;
    }

    public String getSeries_id() {
        return series_id;
    }
}
