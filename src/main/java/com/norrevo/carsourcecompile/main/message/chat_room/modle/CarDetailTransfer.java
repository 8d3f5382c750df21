package com.norrevo.carsourcecompile.main.message.chat_room.modle;

import com.google.gson.Gson;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarDetailEntity;

/**
 * Turns a shared car's detail into the car-detail entity the detail screen works on: the fields of
 * the same name (title, net_price, mobile, model_id, geo_code, description, image, ...) carry over.
 */
public class CarDetailTransfer {

    public static PersonCarDetailEntity transferNet(ChatCarDetailNetModel model) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(model), PersonCarDetailEntity.class);
    }
}
