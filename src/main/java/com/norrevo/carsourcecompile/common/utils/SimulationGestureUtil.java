package com.norrevo.carsourcecompile.common.utils;

import android.content.Context;

import com.norrevo.library.view.pullrefresh.PullToRefreshBase;

/**
 * Starts a list's load as if the user had pulled it down: the list shows its loading header and
 * calls its refresh listener, which requests the data and ends with onRefreshComplete.
 */
public class SimulationGestureUtil {

    public static void simulationGesture(PullToRefreshBase<?> pullToRefreshView, Context context) {
        pullToRefreshView.setRefreshing();
    }
}
