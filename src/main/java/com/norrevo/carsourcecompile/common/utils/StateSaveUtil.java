package com.norrevo.carsourcecompile.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The car-source filter picks, kept in the prefs ("state_units") so the car-source screen restores
 * them. Each unit is one request parameter (key = value) with the label to show (alias), filed
 * under the filter's tag ("0" area, "1" brand, "2" price, "4" more) and the kind of pick (type
 * "16" a grid or custom pick, "8" a list pick). A tag and type hold each key once.
 */
public class StateSaveUtil {

    private static final String PREF_KEY = "state_units";

    public static List<UnitData> fetchUnits() {
        String json = CarSourceApplication.getApplication().getShare().getString(PREF_KEY, "");
        List<UnitData> units = TextUtils.isEmpty(json) ? null
                : new Gson().<List<UnitData>>fromJson(json, new TypeToken<List<UnitData>>() {}.getType());
        return units == null ? new ArrayList<UnitData>() : units;
    }

    public static List<UnitData> fetchUnitsForTagOrtype(String tag, String type) {
        return fetchUnitsForTagOrtypeOrKey(tag, type, null);
    }

    /** The units of the tag and type (and key, unless it is null), in the order they were saved. */
    public static List<UnitData> fetchUnitsForTagOrtypeOrKey(String tag, String type, String key) {
        List<UnitData> result = new ArrayList<UnitData>();
        for (UnitData unit : fetchUnits()) {
            if (unit.matches(tag, type, key)) {
                result.add(unit);
            }
        }
        return result;
    }

    /** Drops every unit of the tag and type. */
    public static void clearTag(String tag, String type) {
        List<UnitData> units = fetchUnits();
        remove(units, tag, type, null);
        store(units);
    }

    /** Saves the unit in place of the tag and type's unit of the same key. */
    public static void replaceUnit(String tag, String type, String key, String value, String alias) {
        List<UnitData> units = fetchUnits();
        remove(units, tag, type, key);
        units.add(new UnitData(tag, type, key, value, alias));
        store(units);
    }

    public static void saveUnit(String tag, String type, String key, String value, String alias) {
        replaceUnit(tag, type, key, value, alias);
    }

    private static void remove(List<UnitData> units, String tag, String type, String key) {
        for (Iterator<UnitData> it = units.iterator(); it.hasNext(); ) {
            if (it.next().matches(tag, type, key)) {
                it.remove();
            }
        }
    }

    private static void store(List<UnitData> units) {
        CarSourceApplication.getApplication().getShare().edit().putString(PREF_KEY, new Gson().toJson(units)).commit();
    }

    public static class UnitData {
        private String tag;
        private String type;
        private String key;
        private String value;
        private String alias;

        public UnitData(String tag, String type, String key, String value, String alias) {
            this.tag = tag;
            this.type = type;
            this.key = key;
            this.value = value;
            this.alias = alias;
        }

        boolean matches(String tag, String type, String key) {
            return TextUtils.equals(this.tag, tag) && TextUtils.equals(this.type, type)
                    && (key == null || TextUtils.equals(this.key, key));
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getAlias() {
            return alias;
        }

        @Override
        public String toString() {
            return tag + "/" + type + ":" + key + "=" + value + "(" + alias + ")";
        }
    }
}
