/*
 * Robolectric tests drive CheckReportActivity against a local TestServer. setUp registers the
 * detect-info answer before building the activity, then waits for the car title, so each test
 * starts from a loaded report. The tests cover three areas. First, how the summary fields are
 * worded. Second, that the photo pager's index reaches BrowsePicActivity and the rating-rule page.
 * Third, that a section button opens ShowCheckReportActivity, which merges its checklist rows with
 * the answers of a later request, and that the friends picked in AddressListSelectActivity end up
 * in the share request. Answers that later requests need are registered before the click that
 * sends them.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.address_list_select.AddressListSelectActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** E9: the inspection report: summary, photos, rating rule, the report pages, and sharing it to friends. */
@RunWith(RobolectricTestRunner.class)
public class CheckReportActivityTest {

    /**
     * Per-section problem and total counts, spliced into the detect-info JSON as quoted strings.
     * The summary test reads two of them: the profile pair 1 and 6 shows as "1项/6项", and the
     * accident problem count of 0 shows as "正常".
     */
    private static final String COUNTS = "\"accident_problem_count\":\"0\",\"accident_count\":\"7\",\"profile_problem_count\":\"1\","
            + "\"profile_count\":\"6\",\"engine_problem_count\":\"0\",\"engine_count\":\"5\",\"cockpit_problem_count\":\"0\","
            + "\"cockpit_count\":\"5\",\"launch_problem_count\":\"0\",\"launch_count\":\"4\",\"road_test_problem_count\":\"0\","
            + "\"road_test_count\":\"5\",\"chassis_problem_count\":\"0\",\"chassis_count\":\"4\",\"component_problem_count\":\"0\","
            + "\"component_count\":\"5\"";

    private TestServer server;
    private CheckReportActivity report;

    @Before
    public void setUp() throws Exception {
        // Created before the activity is built, so the activity's first request already reaches
        // it; tearDown closes it after every test.
        server = new TestServer();
        server.answer("/detect/v1/get_detect_info", TestServer.ok("{\"images\":[\"" + Urls.BASE_URL + "/1.jpg\",\"" + Urls.BASE_URL + "/2.jpg\"],"
                + "\"title_name\":\"大众朗行 2014款\",\"car_city\":\"北京\",\"gear_box\":\"自动\",\"licence_date\":\"2015-03\","
                + "\"emission_standard\":\"国5\",\"mileage\":\"3万公里\",\"displacement\":\"1.4T\",\"rate_no\":\"B\",\"detect_id\":\"D1\","
                + "\"head_image\":\"\",\"user_name\":\"张检测\",\"detect_level\":\"高级检测师\",\"comment\":\"车况良好\"," + COUNTS + "}"));
        // The "vin" extra is what the activity sends back as the "vin" parameter, as the first
        // assertion of summaryPhotosAndRatingRule checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckReportActivity.class).putExtra("vin", "LVS123");
        report = Robolectric.buildActivity(CheckReportActivity.class, intent).setup().get();
        // The title appears only after the response is handled, so waiting here keeps the tests
        // from reading empty views.
        assertTrue(TestServer.await(() -> "大众朗行 2014款".equals(text(report, R.id.mCar_photo_title_tv))));
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls read successive
     * starts; the class name is checked before the intent is handed back.
     */
    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void summaryPhotosAndRatingRule() {
        assertEquals("LVS123", server.last("/detect/v1/get_detect_info").params.get("vin"));
        assertEquals("变速箱：自动", text(report, R.id.mBian_su_xiang_tv));
        assertEquals("综合评级：B", text(report, R.id.jibie));
        assertEquals("正常", text(report, R.id.shigupaicha));
        assertEquals("1项/6项", text(report, R.id.waiguanjiance));

        // mCar_pic_vp is a container whose first child is the ViewPager itself.
        ViewPager pager = (ViewPager) ((ViewGroup) report.findViewById(R.id.mCar_pic_vp)).getChildAt(0);
        pager.setCurrentItem(1);
        // With two images and the pager on item 1, the counter reads "2/2": a one-based position
        // over the image count.
        assertEquals("2/2", text(report, R.id.mPhoto_num_tv));
        pager.getChildAt(0).performClick();
        Intent photos = next(BrowsePicActivity.class);
        // The page index itself, 1, is zero-based and is passed on as "pos"; the next line checks
        // that BrowsePicActivity opens on that same page.
        assertEquals(1, photos.getIntExtra("pos", -1));
        assertEquals(1, ((ViewPager) Robolectric.buildActivity(BrowsePicActivity.class, photos).setup().get()
                .findViewById(R.id.mPicture_vp)).getCurrentItem());

        report.findViewById(R.id.pingjiguize).performClick();
        Rate_Rule_Activity rule = Robolectric.buildActivity(Rate_Rule_Activity.class, next(Rate_Rule_Activity.class)).setup().get();
        // Since rate_no is "B", the rule page gives view B a ColorDrawable background.
        assertTrue(rule.findViewById(R.id.B).getBackground() instanceof ColorDrawable);
    }

    /** The rows of the page shown: the report's views and its checklist rows, in order. */
    private static ViewGroup page(ShowCheckReportActivity show) {
        // The page is the ScrollView's only child, and its rows are read by position.
        return (ViewGroup) ((ScrollView) show.findViewById(R.id.scrollView)).getChildAt(0);
    }

    /**
     * Joins row i's question title and answer with ":" so that one string holds both.
     */
    private static String answer(ViewGroup page, int i) {
        View row = page.getChildAt(i);
        return ((TextView) row.findViewById(R.id.mQuestion_title_tv)).getText() + ":"
                + ((TextView) row.findViewById(R.id.mAnswer_content_tv)).getText();
    }

    @Test
    public void sectionsOfTheReportMergeTheChecklistWithTheAnswers() {
        // front_bumper "1" should read "异常" and hood "0" should read "正常"; the points array is
        // also served.
        server.answer("/detect/v1/get_profile_info", TestServer.ok("{\"front_bumper\":\"1\",\"hood\":\"0\",\"points\":[{\"x\":0.5,\"y\":0.2}]}"));
        report.findViewById(R.id.check2).performClick();
        Intent section = next(ShowCheckReportActivity.class);
        // check2 opens the section page with step 2.
        assertEquals(2, section.getIntExtra("step", -1));
        ShowCheckReportActivity show = Robolectric.buildActivity(ShowCheckReportActivity.class, section).setup().get();
        // The rows appear only after the profile request returns, and page may be null until then,
        // so both conditions are polled.
        assertTrue(TestServer.await(() -> page(show) != null && page(show).getChildCount() == 7));
        // detect_id is D1, taken from the first response rather than from the intent's vin.
        assertEquals("D1", server.last("/detect/v1/get_profile_info").params.get("detect_id"));
        assertEquals("前保险杠:异常", answer(page(show), 1));
        assertEquals("发动机盖:正常", answer(page(show), 2));

        // use_nature "2" should show "营运" and key_count "2" should show "2套"; plate_no is served
        // but, as the following check says, not shown.
        server.answer("/detect/v1/get_base_info", TestServer.ok("{\"images\":[\"" + Urls.BASE_URL + "/1.jpg\"],\"title_name\":\"大众朗行\","
                + "\"plate_no\":\"京A12345\",\"vin\":\"LVS123\",\"brand_model\":\"朗行\",\"register_date\":\"2015-03\",\"mileage\":\"3万\","
                + "\"use_nature\":\"2\",\"key_count\":\"2\",\"certificates\":\"5\",\"car_color\":\"白色\"}"));
        ((ViewGroup) show.findViewById(R.id.navigation_lin)).getChildAt(0).performClick();
        // The photos, the 基本信息 title, then 8 items: the plate number is not shown.
        assertTrue(TestServer.await(() -> page(show).getChildCount() == 10));
        // Row 0 holds the photos and row 1 the title, so items start at row 2.
        assertEquals("车架号:LVS123", answer(page(show), 2));
        assertEquals("使用性质:营运", answer(page(show), 6));
        assertEquals("钥匙:2套", answer(page(show), 7));
        assertEquals("车身颜色:白色", answer(page(show), 9));

        // The accident page has no request: its checklist items alone.
        ((ViewGroup) show.findViewById(R.id.navigation_lin)).getChildAt(1).performClick();
        // No request is sent, so the count is checked at once without waiting.
        assertEquals(7, page(show).getChildCount());
    }

    @Test
    public void shareTheReportToPickedFriends() {
        server.answer("/friend/v1/list", TestServer.ok("{\"friend_list\":[{\"user_id\":\"u1\",\"friend_name\":\"李四\"},"
                + "{\"user_id\":\"u2\",\"friend_name\":\"王五\"},{\"user_id\":\"u3\",\"friend_name\":\"赵六\"}]}"));
        report.findViewById(R.id.right_img).performClick();
        // The share icon starts the friend picker for a result, using the activity's REQUEST_CODE.
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(CheckReportActivity.REQUEST_CODE, pick.requestCode);
        AddressListSelectActivity select = Robolectric.buildActivity(AddressListSelectActivity.class, pick.intent).setup().get();
        ListView friends = select.findViewById(R.id.mFriend_lv);
        assertTrue(TestServer.await(() -> friends.getAdapter().getCount() == 3));
        // Confirming before any friend is picked only shows a toast, and the picker stays open.
        select.findViewById(R.id.right).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        // Positions 0 and 2 pick u1 and u3; the middle friend is left out.
        friends.performItemClick(null, 0, 0);
        friends.performItemClick(null, 2, 0);
        select.findViewById(R.id.right).performClick();
        assertTrue(select.isFinishing());

        // The picker's result is handed back by hand because the two activities are not linked in
        // the test.
        shadowOf(report).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(TestServer.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
        // Picked ids are joined with commas, with no trailing comma.
        assertEquals("u1,u3", server.last("/detect/v1/share").params.get("share_to"));
        assertEquals("LVS123", server.last("/detect/v1/share").params.get("vin"));
    }
}
