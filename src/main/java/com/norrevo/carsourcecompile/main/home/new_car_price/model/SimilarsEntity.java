package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;

import java.util.List;

/**
 * One model beside the car's own (/car_models/v1/diff, /car_models/v1/similar). is_current "1" is
 * the car's own model; producing_flag "0" is no longer made, and then has no new-car price;
 * diff_type "1" no main difference, "2" no settings known, else delta_diff lists the differences.
 * Its new-car price is given as a NewPriceModel's.
 */
public class SimilarsEntity extends NewPriceModel {

    private String model_id;
    private String model;
    private String is_current;
    private String producing_flag;
    private String diff_type;
    private List<String> delta_diff;

    public String getModel_id() {
        return model_id;
    }

    public String getModel() {
        return model;
    }

    public String getIs_current() {
        return is_current;
    }

    public String getProducing_flag() {
        return producing_flag;
    }

    public String getDiff_type() {
        return diff_type;
    }

    public List<String> getDelta_diff() {
        return delta_diff;
    }
}
