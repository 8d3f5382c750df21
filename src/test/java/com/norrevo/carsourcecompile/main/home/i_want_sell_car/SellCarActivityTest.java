/*
 * Drives the sell-car screen end to end under Robolectric, against a TestServer opened before each
 * test and closed after it. The single test follows the form in the order its checks fire. It
 * publishes with no photo, then picks two album photos, then paints over one and deletes it in the
 * browse screen. It then fills the brand, date, colour, emission and area pickers and the
 * description, and reads the post's params back from the server. The pop, clickChild, publish and
 * text helpers all act on the one activity that setUp builds.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.support.Photos;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.cyhzexpandlistview.CYHZ_BrandViewLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** E6: sell a car: the form's checks, photos painted over and deleted, the pickers, and the post. */
@RunWith(RobolectricTestRunner.class)
public class SellCarActivityTest {

    private TestServer server;
    private SellCarActivity sell;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before any test touches them.
        sell = Robolectric.buildActivity(SellCarActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Clicks a picker row, drains the main looper so the popup is shown, and returns the
     * application's latest popup window. Callers must use the result before opening another
     * picker, because the next call replaces it.
     */
    private PopupWindow pop(int rowId) {
        sell.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // Item clicks on an ExpandableListView go by flat position, so the group and child are
        // packed first and converted to the flat index the list currently shows, which depends on
        // which groups are expanded.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private String publish() {
        // Returns the latest toast, not one tied to this click, so a tap that shows no toast
        // yields an older text.
        sell.findViewById(R.id.mPublish_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return ((TextView) sell.findViewById(id)).getText().toString();
    }

    @Test
    public void fillPaintDeleteAndPublish() throws Exception {
        assertEquals("请添加车辆照片", publish());
        sell.findViewById(R.id.mAdd_photo_iv).performClick();
        Photos.pickFromAlbum(sell, Photos.picture(sell, "a.jpg"), Photos.picture(sell, "b.jpg"));
        ViewGroup photos = sell.findViewById(R.id.mPhoto_container_ll);
        assertEquals(2, photos.getChildCount());
        // Once photos are present, the first failing check moves on from photos to the model; the
        // test waits for that instead of asserting at once.
        assertTrue(TestServer.await(() -> "请选择品牌车型".equals(publish())));

        // Paint over the first photo: its painted copy replaces it; then delete that one.
        photos.getChildAt(0).performClick();
        Intent browse = shadowOf(sell).getNextStartedActivity();
        String original = browse.getStringArrayListExtra("photoList").get(0);
        // The browse screen is built from the very intent the photo tap started, so it works on
        // the same photoList paths as the form.
        BrowsePictureActivity browser = Robolectric.buildActivity(BrowsePictureActivity.class, browse).setup().get();
        browser.findViewById(R.id.mPaintPic_tv).performClick();
        View paint = browser.findViewById(R.id.mPaintView_pv);
        // Advances the clock 20 ms after entering paint mode so that anything it posts runs before
        // the touches arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Each event's x is 10 plus its action code. DOWN (0) gives 10, MOVE (2) gives 12 and
            // UP (1) gives 11, all at y 20, which makes one short stroke.
            paint.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10 + action, 20, 0));
        }
        browser.findViewById(R.id.mComplete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, paint.getVisibility());
        // Completing the paint deletes the source file from disk. The second tap below reports a
        // new -small.jpg path that exists and differs from it.
        assertFalse(new File(original).exists());
        photos.getChildAt(0).performClick();
        String painted = shadowOf(sell).getNextStartedActivity().getStringArrayListExtra("photoList").get(0);
        assertTrue(painted.endsWith("-small.jpg") && new File(painted).exists() && !painted.equals(original));
        // Deleting in the browser also removes the thumbnail from the sell form, leaving one photo
        // and an index of 1/1.
        browser.findViewById(R.id.mDelete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, photos.getChildCount());
        assertEquals("1/1", ((TextView) browser.findViewById(R.id.mPic_index)).getText().toString());

        PopupWindow brands = pop(R.id.mCar_model_fl);
        // The brand picker is walked by position: group 2 child 0, then the first series, then
        // group 1 child 0 of the third list. That choice is the model whose id is posted as
        // model_id.
        clickChild((ExpandableListView) brands.getContentView().findViewById(R.id.expandable_elv), 2, 0);
        ((ListView) brands.getContentView().findViewById(R.id.ex_lv)).performItemClick(null, 0, 0);
        clickChild((ExpandableListView) brands.getContentView().findViewById(R.id.ex_third_elv), 1, 0);
        assertEquals("朗行 2014款 1.4TSI 自动豪华型", text(R.id.mCar_model_tv));
        // The date, colour and emission pickers are confirmed with their defaults; the default
        // licence date posts as 2000-1.
        pop(R.id.mLicence_date_fl).getContentView().findViewById(R.id.sure_view).performClick();
        ((TextView) sell.findViewById(R.id.mMileage_et)).setText("3.5");
        ((TextView) sell.findViewById(R.id.mPrice_et)).setText("8.8");
        pop(R.id.mCar_color_fl).getContentView().findViewById(R.id.sure).performClick();
        pop(R.id.mEmission_fl).getContentView().findViewById(R.id.sure).performClick();
        PopupWindow area = pop(R.id.mCar_area_fl);
        clickChild(((CYHZ_BrandViewLayout) area.getContentView()).getExpandableListView(), 0, 0);
        assertEquals("北京", text(R.id.mCar_area_tv).trim());
        // With every picker filled, the description is the only check still failing.
        assertEquals("请填写车况描述", publish());
        ((TextView) sell.findViewById(R.id.mDescription_et)).setText("一手车，无事故");
        // The painted photo was deleted, so every photo left is uploaded.
        publish();
        assertTrue(TestServer.await(() -> server.last("/publish/v1/publish_car") != null));

        TestServer.Call post = server.last("/publish/v1/publish_car");
        assertEquals("50102", post.params.get("model_id"));
        assertEquals("2000-1", post.params.get("licence_date"));
        assertEquals("110000", post.params.get("geo_code"));
        JSONArray images = new JSONArray(post.params.get("images"));
        assertEquals(1, images.length());
        assertTrue(images.getString(0).startsWith("file://"));
        // The screen finishes only after the post is answered; the success toast is read after
        // that.
        assertTrue(TestServer.await(() -> sell.isFinishing()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
