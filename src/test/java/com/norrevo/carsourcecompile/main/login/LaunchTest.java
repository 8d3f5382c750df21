/*
 * Walks the app's launch path under Robolectric, one activity at a time. afterLogo builds
 * LogoActivity, runs simulated time until it finishes, and returns the intent it started. Each
 * test then builds the next activity from that intent and checks where it leads. The first test
 * sets no preferences, so the guide shows, and its enter button stores isGuide before opening
 * login. The second presets isGuide and a user_id in the shared CarSourceApplication store, so the
 * logo leads to login and login forwards straight to Home, where tab clicks swap the visible
 * fragment by tag.
 */
package com.norrevo.carsourcecompile.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.address_list.view.NewContactFragment;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.FriendCircleFragment;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.SaveStateFragment;
import com.norrevo.carsourcecompile.main.message.NewMessageFragment;
import com.norrevo.carsourcecompile.main.personal_center.PersonCenterFragment;
import com.norrevo.carsourcecompile.main.logo.LogoActivity;
import com.norrevo.carsourcecompile.start.GuideActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J1 and the whole app from its start: logo, guide on a first launch, login after it, Home for a saved user. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Each pass draws the decor view into a 10x10 bitmap and advances the paused main looper by
     * 100 ms, so delayed work posted by the logo gets to run.
     */
    private Intent afterLogo() {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        View image = logo.get().getWindow().getDecorView();
        // 40 passes of 100 ms give the logo up to 4 seconds of simulated time.
        for (int i = 0; i < 40; i++) {
            image.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails here if the logo is still open after those 4 seconds, rather than later on a null
        // intent.
        assertTrue(logo.get().isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it again.
        return shadowOf(logo.get()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsGuideThenLogin() {
        Intent next = afterLogo();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the logo's own intent, so whatever extras it carried reach the
        // guide.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        View enter = guide.findViewById(R.id.enter);
        // The enter button stays hidden until the pager shows its last page, index 3 of 4.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // The visibility change is expected to happen at once, as part of switching to the last
        // page.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Enter stores isGuide=1, the same key the second test presets so the logo skips the
        // guide.
        assertEquals(1, CarSourceApplication.getApplication().getShare().getInt("isGuide", 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesToLoginAndSavedUserToHomeWithItsTabs() throws Exception {
        // commit writes synchronously, so the value is in place before the logo reads it.
        CarSourceApplication.getApplication().getShare().edit().putInt("isGuide", 1).commit();
        Intent next = afterLogo();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // user_id must be saved before LoginActivity is built, because the saved-user check during
        // setup is what starts Home.
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", "7").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // Home: the tiles show first; the four tabs hold the message, contacts, circle and person screens.
        try (TestServer server = new TestServer()) {
            // Home is built inside the try-with-resources, so the TestServer answers whatever the
            // tabs request and is closed afterwards.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
            SaveStateFragment tabs = activity.findViewById(R.id.home_tab_host);
            FragmentManager fragments = activity.getSupportFragmentManager();
            assertTrue(fragments.findFragmentByTag("home").isVisible());
            Class<?>[] screens = {NewMessageFragment.class, NewContactFragment.class, FriendCircleFragment.class, PersonCenterFragment.class};
            String[] tags = {"message", "contacts", "circle", "person"};
            // screens and tags are parallel arrays: tab child i must show a fragment of class
            // screens[i] under tag tags[i].
            for (int i = 0; i < screens.length; i++) {
                tabs.getChildAt(i).performClick();
                Fragment shown = fragments.findFragmentByTag(tags[i]);
                assertTrue(screens[i].isInstance(shown));
                assertTrue(shown.isVisible());
            }
            // Once another tab is shown, the "home" fragment must be hidden, not merely covered.
            assertFalse(fragments.findFragmentByTag("home").isVisible());
        }
    }
}
