package com.galritix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册中的一张图片: its file path. toString gives it as JSON and stringTo reads that back, so a
 * pick crosses the "imgselectaction" broadcast as text.
 */
public class AlbumModel {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public static AlbumModel stringTo(String json) throws JSONException {
        AlbumModel model = new AlbumModel();
        model.setPath(new JSONObject(json).optString("path"));
        return model;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
