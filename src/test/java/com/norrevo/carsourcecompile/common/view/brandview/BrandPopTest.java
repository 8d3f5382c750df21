/*
 * Opens BrandPop over the shipped brand data and steps through brand, series and model lists,
 * checking what reaches the callback given at construction. The callback type decides the depth.
 * With the model callback, a series click opens a third list of models grouped by year label. With
 * the series callback, the series click ends the pick. Each pick fills picked, and the pop must
 * dismiss itself afterwards.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** B3: brands by letter with the letter bar, then series, then models, from the shipped data. */
@RunWith(RobolectricTestRunner.class)
public class BrandPopTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Four slots; the series callback fills three, so the last stays null.
     */
    private final String[] picked = new String[4];

    private View show(BrandPop pop) {
        // FILL and an idle give the letter bar a real height for the touch arithmetic.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.FILL, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return pop.getContentView();
    }

    private static void clickChild(View root, int listId, int group, int child) {
        ExpandableListView list = root.findViewById(listId);
        // performItemClick takes a flat position, so the group and child are packed and converted
        // first.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private static void touch(View view, int action, float y) {
        // x = 5 keeps the touch inside the letter bar.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, y, 0));
    }

    @Test
    public void brandSeriesModelPickReachesTheCaller() {
        BrandPop pop = new BrandPop(activity, CarBrandDataBaseHelper.getBrandList(activity), new BrandPop.BrandSeriesModelIdCallBack() {
            @Override
            public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String modelName) {
                picked[0] = brandId; picked[1] = seriesId; picked[2] = modelId; picked[3] = modelName;
            }
        });
        View root = show(pop);
        ExpandableListView brands = root.findViewById(R.id.expandable_elv);
        // Six letter groups are expected, with D as the third.
        assertEquals(6, brands.getExpandableListAdapter().getGroupCount());
        assertEquals("D", brands.getExpandableListAdapter().getGroup(2));

        View sideBar = root.findViewById(R.id.side_bar);
        TextView letter = root.findViewById(R.id.letter_tv);
        // With six letters, y at 2.5/6 of the height falls in the third slice, index 2, which is
        // D.
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 2.5f / 6);
        assertEquals("D", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // Releasing hides the letter overlay.
        touch(sideBar, MotionEvent.ACTION_UP, 0);
        assertEquals(View.GONE, letter.getVisibility());

        // Picking the first brand under D opens the series panel, expected to show four series.
        clickChild(root, R.id.expandable_elv, 2, 0);
        ListView series = root.findViewById(R.id.ex_lv);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ex_side_rl).getVisibility());
        assertEquals(4, series.getAdapter().getCount());
        series.performItemClick(null, 0, 0);
        ExpandableListView models = root.findViewById(R.id.ex_third_elv);
        assertEquals("2016款", models.getExpandableListAdapter().getGroup(0));
        // Group 1, child 0 of the model list is the model expected in picked.
        clickChild(root, R.id.ex_third_elv, 1, 0);
        assertEquals(Arrays.asList("5", "501", "50102", "朗行 2014款 1.4TSI 自动豪华型"), Arrays.asList(picked));
        assertFalse(pop.isShowing());
    }

    @Test
    public void twoLevelPickReturnsOnTheSeries() {
        BrandPop pop = new BrandPop(activity, CarBrandDataBaseHelper.getBrandList(activity), new BrandPop.BrandSeriesIdCallBack() {
            @Override
            public void getBrandSeriesId(String brandId, String seriesId, String seriesName) {
                picked[0] = brandId; picked[1] = seriesId; picked[2] = seriesName;
            }
        });
        View root = show(pop);
        clickChild(root, R.id.expandable_elv, 0, 0);
        ((ListView) root.findViewById(R.id.ex_lv)).performItemClick(null, 2, 0);
        // The first brand, group 0, and series position 2 give the expected ids and name.
        assertEquals(Arrays.asList("1", "103", "奥迪Q5", null), Arrays.asList(picked));
        assertFalse(pop.isShowing());
    }
}
