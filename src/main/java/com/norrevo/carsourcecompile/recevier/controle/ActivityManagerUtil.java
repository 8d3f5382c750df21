/*
 * Reports whether any activity is held in the application's activityContainer.
 */
package com.norrevo.carsourcecompile.recevier.controle;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;

/**
 * 应用的界面是否已打开。
 */
public class ActivityManagerUtil {

    public static boolean isOpen() {
        return !CarSourceApplication.activityContainer.isEmpty();
    }
}
