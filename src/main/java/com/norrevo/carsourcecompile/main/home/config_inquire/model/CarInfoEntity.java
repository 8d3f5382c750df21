package com.norrevo.carsourcecompile.main.home.config_inquire.model;

import java.util.List;

/**
 * All settings of a model (/car_models/v1/open_model), grouped in tables.
 */
public class CarInfoEntity {

    private List<CarInfoTableEntity> tables;

    public List<CarInfoTableEntity> getTables() {
        return tables;
    }
}
