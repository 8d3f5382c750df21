/*
 * Splits a list of brands, or of models, into parallel group and child lists for the grouped side
 * adapters. The group list holds each key once in first-seen order, a brand's first letter or a
 * model's year with 款 appended; the child list has one sublist per group, filled in input order.
 * The child method must get the group list built from the same input so that every key is found.
 * Input sorted by key gives groups in sorted order.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 把排好序的品牌（车款）分组：组名列表，以及与组名一一对应的子项列表
 */
public class ProduceEntityListUtil {

    /**
     * 品牌的首字母，按出现顺序，不重复
     */
    public static List<String> getGroupList(List<BrandEntity> list) {
        List<String> groups = new ArrayList<String>();
        for (BrandEntity entity : list) {
            if (!groups.contains(entity.getFirst_letter())) {
                groups.add(entity.getFirst_letter());
            }
        }
        return groups;
    }

    public static List<List<BrandEntity>> getChildList(List<String> groupList, List<BrandEntity> list) {
        // One empty sublist per group first, so each entity can be appended at its group's index.
        List<List<BrandEntity>> children = newChildList(groupList.size());
        for (BrandEntity entity : list) {
            // e.g. letters A, A, B give groups [A, B] and children [[a1, a2], [b1]]; a letter
            // missing from groupList makes indexOf return -1 and get(-1) throws.
            children.get(groupList.indexOf(entity.getFirst_letter())).add(entity);
        }
        return children;
    }

    /**
     * 车款的年款，如 "2014款"，按出现顺序，不重复
     */
    public static List<String> getModelGroupList(List<NetModelEntity> list) {
        List<String> groups = new ArrayList<String>();
        for (NetModelEntity entity : list) {
            // e.g. a model_year of 2014 gives the key "2014款".
            if (!groups.contains(entity.getModel_year() + "款")) {
                groups.add(entity.getModel_year() + "款");
            }
        }
        return groups;
    }

    public static List<List<NetModelEntity>> getModelChildList(List<String> groupList, List<NetModelEntity> list) {
        List<List<NetModelEntity>> children = newChildList(groupList.size());
        for (NetModelEntity entity : list) {
            // Builds the key the same way as getModelGroupList, so each model lands in the group
            // named by its year.
            children.get(groupList.indexOf(entity.getModel_year() + "款")).add(entity);
        }
        return children;
    }

    private static <T> List<List<T>> newChildList(int size) {
        List<List<T>> children = new ArrayList<List<T>>();
        for (int i = 0; i < size; i++) {
            children.add(new ArrayList<T>());
        }
        return children;
    }
}
