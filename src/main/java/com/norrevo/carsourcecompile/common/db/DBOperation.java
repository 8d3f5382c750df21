package com.norrevo.carsourcecompile.common.db;

import android.content.Context;

import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库的地区和检测项目查询
 */
public class DBOperation {

    private static final String PROVINCE_SQL = "SELECT province_id, province, first_letter FROM province"
            + " ORDER BY first_letter, province_id";

    /**
     * 省份的首字母，和 getProvinceList 的分组一一对应
     *
     * @param allCity 与 getProvinceList 相同；字母不受它影响
     */
    public static List<String> getFirstList(Context context, boolean allCity) {
        List<String> letters = new ArrayList<String>();
        for (String[] row : CarBrandDataBaseHelper.query(context, PROVINCE_SQL)) {
            if (!letters.contains(row[2])) {
                letters.add(row[2]);
            }
        }
        return letters;
    }

    /**
     * 按首字母分组的省份，每个省份带它的城市（直辖市没有城市）
     *
     * @param allCity 为 true 时有城市的省份在城市列表前加一项 "全部城市"（城市 id 为空，即整个省）
     */
    public static List<List<ProvinceEntity>> getProvinceList(Context context, boolean allCity) {
        Map<String, List<CityEntity>> cities = new HashMap<String, List<CityEntity>>();
        for (String[] row : CarBrandDataBaseHelper.query(context, "SELECT province_id, city_id, city FROM city")) {
            if (!cities.containsKey(row[0])) {
                cities.put(row[0], new ArrayList<CityEntity>());
                if (allCity) {
                    cities.get(row[0]).add(newCity("", "全部城市"));
                }
            }
            cities.get(row[0]).add(newCity(row[1], row[2]));
        }
        List<List<ProvinceEntity>> groups = new ArrayList<List<ProvinceEntity>>();
        String letter = null;
        for (String[] row : CarBrandDataBaseHelper.query(context, PROVINCE_SQL)) {
            if (!row[2].equals(letter)) {
                letter = row[2];
                groups.add(new ArrayList<ProvinceEntity>());
            }
            ProvinceEntity province = new ProvinceEntity();
            province.setProvinceId(row[0]);
            province.setProvinceName(row[1]);
            province.setFirst_letter(row[2]);
            province.setCityEntities(cities.containsKey(row[0]) ? cities.get(row[0]) : new ArrayList<CityEntity>());
            groups.get(groups.size() - 1).add(province);
        }
        return groups;
    }

    private static CityEntity newCity(String id, String name) {
        CityEntity city = new CityEntity();
        city.setCityId(id);
        city.setCityName(name);
        return city;
    }

    /**
     * 检测报告某一页（项目编号 "1" 到 "9"）的检测项目，按数据文件中的顺序
     */
    public static List<ChackItem> getProjectContent(Context context, String project) {
        List<ChackItem> items = new ArrayList<ChackItem>();
        for (String[] row : CarBrandDataBaseHelper.query(context, "SELECT name, type, title, select_value"
                + " FROM check_item WHERE project = ? ORDER BY rowid", project)) {
            items.add(new ChackItem(row[0], Integer.parseInt(row[1]), row[2], row[3]));
        }
        return items;
    }
}
