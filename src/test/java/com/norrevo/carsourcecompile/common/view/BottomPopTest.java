/*
 * Shows each wheel pop at the bottom of a bare activity, turns its wheels by scrolling and
 * releasing, confirms, and checks the text written into content and the pop's getters. The scroll
 * offset uses row heights, so show idles the main looper to lay the popup out first. spin then
 * idles 300 ms so the settling animation ends on the chosen row. In the time pops the second wheel
 * depends on the year chosen: the current year limits it to the months so far, and in the range
 * pop to the years from the start year.
 */
package com.norrevo.carsourcecompile.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.library.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

/** B4: the wheel pops write the item spun to and confirmed into the caller's view. */
@RunWith(RobolectricTestRunner.class)
public class BottomPopTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView content = new TextView(activity);
    /**
     * The year wheels are expected to start at 2000, so index thisYear - 2000 is the current year.
     */
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);

    private PopupWindow show(PopupWindow pop) {
        // Idling after showing lays out the popup so its rows have a height for spin.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return pop;
    }

    /** Scrolls the wheel to the item and lets go; the wheel settles on it. */
    private void spin(PopupWindow pop, int wheelId, int index) {
        WheelView wheel = pop.getContentView().findViewById(wheelId);
        // The offset is the index times the first row's height; with 40 px rows, index 3 scrolls
        // 120 px.
        wheel.scrollTo(0, index * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        // Releasing makes the wheel settle on the row nearest the scroll position.
        wheel.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Items the wheel shows (its rows less the two blank rows above and below). */
    private static int items(PopupWindow pop, int wheelId) {
        WheelView wheel = pop.getContentView().findViewById(wheelId);
        return ((ViewGroup) wheel.getChildAt(0)).getChildCount() - 4;
    }

    private void confirm(PopupWindow pop, int sureId) {
        pop.getContentView().findViewById(sureId).performClick();
        // Confirming must also dismiss the pop.
        assertFalse(pop.isShowing());
    }

    @Test
    public void colourEmissionAndDateReachTheCaller() {
        ColorBottomPop color = (ColorBottomPop) show(new ColorBottomPop(activity, content));
        spin(color, R.id.wheel_view, 3);
        confirm(color, R.id.sure);
        assertEquals("粉色", content.getText().toString());
        // Colour index 3 gives id "3", while emission index 1 below gives id "2", so ids are not
        // always the index.
        assertEquals("3", color.getColorId());

        EmissionBottomPop emission = (EmissionBottomPop) show(new EmissionBottomPop(activity, content));
        spin(emission, R.id.wheel_view, 1);
        confirm(emission, R.id.sure);
        assertEquals("国 2", content.getText().toString());
        assertEquals("2", emission.getEmissionId());

        TimeBottomPop time = (TimeBottomPop) show(new TimeBottomPop(activity, content));
        spin(time, R.id.year_wheel, 3);
        spin(time, R.id.month_wheel, 4);
        confirm(time, R.id.sure_view);
        // Year index 3 gives 2003, and month index 4 gives month 5 because months count from 1.
        assertEquals("2003年5月", content.getText().toString());
        assertEquals("2003", time.getYear());
    }

    @Test
    public void laterWheelsFollowTheYearPicked() {
        TimeBottomPop time = (TimeBottomPop) show(new TimeBottomPop(activity, content));
        spin(time, R.id.year_wheel, thisYear - 2000);
        // In the current year the month wheel holds the months up to now; in June, for example,
        // six items.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, items(time, R.id.month_wheel));
        spin(time, R.id.year_wheel, 0);
        assertEquals(12, items(time, R.id.month_wheel));

        ExTimeBottomPop range = (ExTimeBottomPop) show(new ExTimeBottomPop(activity, content));
        spin(range, R.id.year_wheel, 2);
        spin(range, R.id.month_wheel, 3);
        confirm(range, R.id.sure_view);
        // The start year index 2 gives 2002, and the end wheel starts at that year, so index 3
        // gives 2002 + 3 = 2005.
        assertEquals("2002年 - 2005年", content.getText().toString());
        assertEquals("2005", range.getEndYear());

        // The same pop is shown again; with the current year as start, the end wheel holds only
        // one year.
        show(range);
        spin(range, R.id.year_wheel, thisYear - 2000);
        assertEquals(1, items(range, R.id.month_wheel));
    }
}
