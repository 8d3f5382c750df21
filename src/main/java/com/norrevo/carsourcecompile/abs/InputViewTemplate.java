package com.norrevo.carsourcecompile.abs;

import android.view.View;

import com.norrevo.carsourcecompile.common.model.ChackItem;

import java.util.Map;

/**
 * One row of a checklist page: its view, shown from a checklist item.
 */
public interface InputViewTemplate {

    View getItem();

    void show(ChackItem item);

    void setCallBack(HeightCallBack heightCallBack, KeyBoardCallBack keyBoardCallBack);

    /** The row's answer; null for read-only rows. */
    Map<String, String> save();

    /** The row's request parameters; null for read-only rows. */
    Map<String, String> getParams();
}
