/*
 * Maps the server's browsed-city, browsed-series and car-source lists into the entities that the
 * grids and car lists bind, one output per input in the same order. Each method starts from a new
 * empty list and tests for null in its loop condition, so a null or empty input returns an empty
 * list. Personal and friend car rows share one field mapping, because the friend model is filled
 * through the personal model's setters.
 */
package com.norrevo.carsourcecompile.main.home.car_res.model;

import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's car-source answers into the models the lists and filters show. A null list
 * gives an empty one.
 */
public class TransformEntityUtil {

    /**
     * The geo code becomes the city id; flag is left at 0, the normal grid state.
     */
    public static List<CityEntity> transformHotCity(List<CityNetModelList.CityNetModel> list) {
        List<CityEntity> entities = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            CityEntity entity = new CityEntity();
            entity.setCityId(list.get(i).getGeo_code());
            entity.setCityName(list.get(i).getCity());
            entities.add(entity);
        }
        return entities;
    }

    public static List<SeriesEntity> transformHotSeries(List<SeriesNetModelList.SeriesNetModel> list) {
        List<SeriesEntity> entities = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            SeriesEntity entity = new SeriesEntity();
            entity.setSeries_id(list.get(i).getSeries_id());
            entity.setSeries(list.get(i).getSeries());
            entities.add(entity);
        }
        return entities;
    }

    public static List<PersonCarResModel> transformPersonEntity(List<PersonCarNetModel> list) {
        List<PersonCarResModel> models = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            models.add(fill(new PersonCarResModel(), list.get(i)));
        }
        return models;
    }

    public static List<FriendCarResModel> transformFriendEntity(List<FriendCarResNetModel> list) {
        List<FriendCarResModel> models = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            models.add(fill(new FriendCarResModel(), list.get(i)));
        }
        return models;
    }

    /**
     * Copies the display fields (image, title, source city, licence year, mileage, t1 as publish
     * time, total price) and keeps the whole server model as the bound model. It returns the same
     * object, so callers can add it inline.
     */
    private static <T extends PersonCarResModel> T fill(T model, PersonCarNetModel car) {
        model.setPicUrl(car.getImage());
        model.setCarDec(car.getTitle());
        model.setCarAddress(car.getFrom_city());
        model.setRegistrationTime(car.getLicence_year());
        model.setMile(car.getMileage());
        model.setPublishTime(car.getT1());
        model.setCarPrice(car.getTotal_price());
        model.setBindModel(car);
        return model;
    }
}
