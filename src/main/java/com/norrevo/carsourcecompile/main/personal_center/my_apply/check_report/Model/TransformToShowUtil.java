package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model;

import com.norrevo.carsourcecompile.common.model.ChackItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges a report page's answer into the page's checklist items.
 */
public class TransformToShowUtil {

    /** Types whose answer is typed text; the others answer with an option value. */
    private static final int TYPE_INPUT_8 = 8;
    private static final int TYPE_INPUT_9 = 9;

    public static List<ChackItem> transformBaseInfo(List<ChackItem> items, String result) {
        return transformInfo(items, result);
    }

    /**
     * Each item's value is the answer's field named as the item (ChackItem.getName()); an item the
     * answer leaves out keeps its value. Text answers go in as the input value, the others as the
     * selected option. Answer text that is not JSON leaves all items as they are.
     */
    public static List<ChackItem> transformInfo(List<ChackItem> items, String result) {
        try {
            JSONObject json = new JSONObject(result);
            for (ChackItem item : items) {
                if (!json.has(item.getName())) {
                    continue;
                }
                String value = json.getString(item.getName());
                if (item.getType() == TYPE_INPUT_8 || item.getType() == TYPE_INPUT_9) {
                    item.getExtend().getInput().setInputvalue(value);
                } else {
                    item.getExtend().getOption().setSelect_value(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    /** The damage points of the appearance page: "points": [{"x":..,"y":..}]; none gives an empty list. */
    public static List<PointEntity> transformWaiGuanPointList(String result) {
        List<PointEntity> points = new ArrayList<PointEntity>();
        try {
            JSONArray array = new JSONObject(result).optJSONArray("points");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject point = array.getJSONObject(i);
                points.add(new PointEntity((float) point.getDouble("x"), (float) point.getDouble("y")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return points;
    }
}
