package com.norrevo.library.view.mypullrefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A pull up, then a refresh started by code: the views move, the listener is called once each, completion hides them. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshViewTest {

    private final List<String> calls = new ArrayList<String>();
    private PullRefreshView view;

    /** Drags the view by dy as a user pulls it, then lets its animations run. */
    private void drag(int dy) {
        CarSourceActivityTest.pull(view, dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private FrameLayout.LayoutParams params(int child) {
        return (FrameLayout.LayoutParams) view.getChildAt(child).getLayoutParams();
    }

    @Test
    public void aPullUpThenARefreshByCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullRefreshView(activity);
        view.setPullRefreshListener(new PullRefreshListener() {
            @Override
            public void onPullDown() {
                calls.add("down");
            }

            @Override
            public void onPullUp() {
                calls.add("up");
            }
        });
        activity.setContentView(view);
        view.setHeaderHeight(100);
        shadowOf(Looper.getMainLooper()).idle();

        drag(-300);
        assertEquals(Arrays.asList("up"), calls);
        view.onCompleteRefresh();
        // the whole footer, as high as the header, is hidden again
        assertEquals(Arrays.asList(100, -100), Arrays.asList(params(2).height, params(2).bottomMargin));

        view.pullRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, params(0).topMargin);
        assertEquals(Arrays.asList("up", "down"), calls);
        // while it loads, a pull starts nothing
        drag(300);
        assertEquals(2, calls.size());
        view.onCompleteRefresh();
        assertEquals(-100, params(0).topMargin);
    }
}
