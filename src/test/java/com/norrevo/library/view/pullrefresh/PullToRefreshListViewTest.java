package com.norrevo.library.view.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** B5: a pull from either end calls the list's listener; onRefreshComplete ends it; the first load. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private final List<String> calls = new ArrayList<String>();
    private PullToRefreshListView list;

    /** Drags a finger from fromY to toY in steps, then lifts it. */
    private void drag(int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int height(int child) {
        return list.getChildAt(child).getLayoutParams().height;
    }

    @Test
    public void pullsCallTheListenerAndCompleteClosesThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new PullToRefreshListView(activity);
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[]{"甲", "乙"}));
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // The first load opens the header and asks for the data, as a pull down would.
        SimulationGestureUtil.simulationGesture(list, activity);
        assertEquals("[down]", calls.toString());
        assertTrue(height(0) > 0);
        // No second refresh starts while one runs.
        drag(100, 500);
        assertEquals(1, calls.size());
        list.onRefreshComplete();
        assertEquals(0, height(0));

        // A short pull springs back without a refresh; a long one refreshes from that end.
        drag(100, 160);
        assertEquals(1, calls.size());
        assertEquals(0, height(0));
        drag(100, 500);
        assertEquals("[down, down]", calls.toString());
        list.onRefreshComplete();
        drag(500, 100);
        assertEquals("[down, down, up]", calls.toString());
        assertTrue(height(2) > 0);
        list.onRefreshComplete();
        assertEquals(0, height(2));
    }
}
