package com.norrevo.carsourcecompile.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an answer's data into entities with Gson.
 */
public class ParseJsonUtil {

    public static <T> T parseResultJson(String json, Class<T> cls, Gson gson) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> parseResultJsonArray(String json, Class<T> cls) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
