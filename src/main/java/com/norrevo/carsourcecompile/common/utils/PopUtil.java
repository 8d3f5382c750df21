package com.norrevo.carsourcecompile.common.utils;

import android.widget.PopupWindow;

import java.lang.reflect.Method;

/**
 * PopupWindow settings that older SDKs keep hidden.
 */
public class PopUtil {

    /**
     * A touch-modal window takes every touch; one that is not lets touches outside it reach the
     * window below (e.g. the filter tabs under a filter pop).
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
