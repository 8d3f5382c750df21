package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_cricle_api;

import android.view.View;

/**
 * Builds one list row from a model: setModel fills the row, getFinalView gives it, and
 * getViewHeight is the height the row was laid out to.
 */
public interface ViewEngineer<T> {

    int getViewHeight();

    View getFinalView();

    void updateViewHeightCallBack(HeightChangListerner change);

    void setModel(T model);
}
