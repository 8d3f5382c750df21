package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A car to send in a chat message. The chosen cars travel to ChatFragment in the "cars" string
 * list of the select_car broadcast, one JSON object per car.
 */
public class MessageCarInfoEntity {

    private String carId;
    private String desc;
    private String imagePath;

    public MessageCarInfoEntity(String carId, String desc, String imagePath) {
        this.carId = carId;
        this.desc = desc;
        this.imagePath = imagePath;
    }

    public String getCarId() {
        return carId;
    }

    public String getDesc() {
        return desc;
    }

    public String getImagePath() {
        return imagePath;
    }

    public static ArrayList<String> modelToList(List<MessageCarInfoEntity> entities) {
        ArrayList<String> list = new ArrayList<String>();
        for (MessageCarInfoEntity entity : entities) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("carId", entity.carId);
                jsonObject.put("desc", entity.desc);
                jsonObject.put("imagePath", entity.imagePath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(jsonObject.toString());
        }
        return list;
    }

    /** Reads back what modelToList wrote; an entry that is not such an object is skipped. */
    public static List<MessageCarInfoEntity> stringToModelList(List<String> list) {
        List<MessageCarInfoEntity> entities = new ArrayList<MessageCarInfoEntity>();
        for (String str : list) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                entities.add(new MessageCarInfoEntity(jsonObject.optString("carId"),
                        jsonObject.optString("desc"), jsonObject.optString("imagePath")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entities;
    }
}
