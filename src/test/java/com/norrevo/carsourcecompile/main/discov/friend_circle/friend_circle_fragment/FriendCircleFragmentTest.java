/*
 * Before each test, builds HomeActivity for user 42, named 李, opens the circle tab and waits for
 * the MOMENTS answer to fill the feed. The helpers work together: row skips the list's header row
 * and scrolls to a moment that is off screen. line reads one text inside a like or comment block,
 * tap fires a clickable span in such a text, and popup opens a row's action popup and picks one
 * entry. The tests cover the feed's content and navigation, paging and refresh, toggling likes,
 * replies and comments, deletion, forwarding and the four publish choices.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.discov.friend_circle.Moments;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.FcMyCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_collect_car.FcMyCollectCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.templet_publish.FcTempletPublishActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.DisCoverFcAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.FcWordAndPicPublishActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.BrowsePicNoDeleteActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.Arrays;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** G1-G6: the feed in Home's circle tab; likes, comments, delete, forward and the photo viewer. G11: 发朋友圈 from the tab. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleFragmentTest {

    /** A friend's moment with two pictures, liked by a friend and the user (both 李), with a comment; then the user's own. */
    static final String MOMENTS = "{\"moments\":[{\"moment_id\":\"m1\",\"trhd\":\"t\",\"ex_id\":\"1\",\"t1\":\"20150102030405\",\"content\":\"车况很好\","
            + "\"imgs\":[{\"small_img\":\"s1\",\"big_img\":\"b1\"},{\"small_img\":\"s2\",\"big_img\":\"b2\"}],"
            + "\"user_info\":{\"user_id\":\"7\",\"remark\":\"老王\",\"friend_desc\":\"我的好友\"},"
            + "\"likes_info\":{\"like_flag\":\"1\",\"total_likes\":\"2\",\"likes_users\":[{\"user_id\":\"8\",\"remark\":\"李\"},{\"user_id\":\"42\",\"remark\":\"李\"}]},"
            + "\"comments_info\":{\"comments_count\":\"1\",\"comments\":[{\"user_info\":{\"user_id\":\"7\",\"remark\":\"老王\"},\"content\":\"多少钱\"}]}},"
            + "{\"moment_id\":\"m2\",\"trhd\":\"t\",\"ex_id\":\"2\",\"t1\":\"20150102030405\",\"content\":\"我的车\",\"user_info\":{\"user_id\":\"42\",\"remark\":\"李\"},"
            + "\"likes_info\":{\"like_flag\":\"0\",\"total_likes\":\"0\"},\"comments_info\":{\"comments_count\":\"0\"}}]}";

    /**
     * Shared by every test: setUp creates all three, and tearDown closes the server.
     */
    private TestServer server;
    private HomeActivity home;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // answer returns the server itself, so it can be chained here. The list endpoint can be
        // answered again later, as the publish test does.
        server = new TestServer().answer("/moments/v1/list", TestServer.ok(MOMENTS));
        // user_id 42 matches the second liker of m1 and the author of m2. That is why m2 shows a
        // delete button and why unliking m1 removes only one of the two 李.
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", "42").putString("user_name", "李").commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_tab_host)).getChildAt(2).performClick();
        list = ((PullToRefreshListView) home.findViewById(R.id.mFriend_circle_plv)).getRefreshableView();
        // Three children: the header row plus the two moments of MOMENTS.
        assertTrue(TestServer.await(() -> list.getChildCount() == 3));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** The shown row of the moment at index (the list has one header row), scrolled to as a user does. */
    private View row(int index) {
        // Moment index i sits at list position i + 1 because of the header. If that position is
        // past the last visible one, the list selects it and the main looper is idled so layout
        // runs before the child is read. For example, index 1 with positions 0 and 1 visible
        // selects position 2.
        if (index + 1 > list.getLastVisiblePosition()) {
            list.setSelection(index + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child indexes count from the first visible position. For example, if position 1 is first
        // visible, moment 1 (position 2) is child 2 - 1 = 1.
        return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
    }

    /**
     * Returns the child-th text view inside the given block of the moment's row. In the like
     * block, child 1 holds the joined names; in the comment block, each child is one comment line.
     */
    private TextView line(int index, int blockId, int child) {
        return (TextView) ((ViewGroup) row(index).findViewById(blockId)).getChildAt(child);
    }

    /**
     * Calls onClick of the span-th ClickableSpan in the text directly, as a tap on that span
     * would. In the tests, span 0 of a like line is the first liker, and span 1 of a comment line
     * starts a reply to that comment's author.
     */
    private static void tap(TextView view, int span) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[span].onClick(view);
    }

    /**
     * Clicks the row's action button, then takes the application shadow's latest popup and clicks
     * the entry with this id inside it. The popup must be read right after the click.
     */
    private void popup(int index, int id) {
        row(index).findViewById(R.id.mPing_lun_dian_zan_iv).performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void feedShowsMomentsOpensAlbumAndPicturesPagesAndReloads() {
        assertEquals("老王", text(row(0), R.id.mFriend_name_tv));
        assertEquals("我的好友", text(row(0), R.id.is_friends));
        assertEquals("车况很好", text(row(0), R.id.mDynamic_content_tv));
        assertEquals("2015-01-02", text(row(0), R.id.mDynamic_time_tv));
        // Both likers are shown, joined by a full-width comma, even though they share the remark
        // 李.
        assertEquals("李，李", line(0, R.id.mDian_zan_ll, 1).getText().toString());
        assertEquals("老王: 多少钱", line(0, R.id.mPing_lun_ll, 0).getText().toString());
        // Delete is hidden on the friend's moment m1 and shown on the user's own moment m2.
        assertEquals(View.GONE, row(0).findViewById(R.id.mFc_delete_tv).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.mFc_delete_tv).getVisibility());

        row(0).findViewById(R.id.mDynamic_content_tv).performClick();
        assertEquals("7", shadowOf(home).getNextStartedActivity().getStringExtra("user_id"));
        ((ViewGroup) row(0).findViewById(R.id.mPic_container_ic)).getChildAt(1).performClick();
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(Arrays.asList("b1", "b2"), browse.getStringArrayListExtra("photoList"));
        BrowsePicNoDeleteActivity viewer = Robolectric.buildActivity(BrowsePicNoDeleteActivity.class, browse).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.mPicture_vp)).getCurrentItem());

        ((FriendCircleFragment) home.getSupportFragmentManager().findFragmentByTag("circle")).onPullUpToRefresh(null);
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 5));
        // The next-page request carries the moments' trhd and the comma-joined ex_ids of the
        // moments shown, 1 then 2.
        assertEquals("t", server.last("/moments/v1/list").params.get("trhd"));
        assertEquals("1,2", server.last("/moments/v1/list").params.get("ex_ids"));
        ShareContentEntity published = new ShareContentEntity();
        published.setExtenal_url("u9");
        // A REFRESH broadcast with a share entity and share_to reloads the feed from the first
        // page, bringing the count back to 3. It also hands the entity's external URL to
        // OnekeyShare, read back from its LAST params.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(Moments.REFRESH).putExtra("share", published).putExtra("share_to", "1"));
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 3));
        assertEquals("u9", OnekeyShare.LAST.params.get("url"));
    }

    @Test
    public void unlikeTakesOutOnlyTheUserAndLikePutsThemBack() {
        // m1 starts liked by the user (like_flag 1), so this first tap unlikes it. Only the user's
        // 李 goes, and the other liker's 李 stays.
        popup(0, R.id.dian_zan_tv);
        assertTrue(TestServer.await(() -> line(0, R.id.mDian_zan_ll, 1).getText().toString().equals("李")));
        assertEquals("m1", server.last("/moments/v1/like").params.get("moment_id"));
        // The only name left belongs to user 8, and tapping it opens that user's detail screen.
        tap(line(0, R.id.mDian_zan_ll, 1), 0);
        assertEquals("8", shadowOf(home).getNextStartedActivity().getStringExtra("user_id"));
        popup(0, R.id.dian_zan_tv);
        // A second tap likes m1 again, and the user's name comes back after the other liker's.
        assertTrue(TestServer.await(() -> line(0, R.id.mDian_zan_ll, 1).getText().toString().equals("李，李")));
    }

    @Test
    public void replyCommentAndDeleteFollowTheRowAndShareOpensForward() throws Exception {
        // Span 1 of m1's only comment opens the comment box as a reply to its author, shown in the
        // hint.
        tap(line(0, R.id.mPing_lun_ll, 0), 1);
        TextView box = (TextView) home.findViewById(R.id.mComment_et);
        assertEquals("回复老王:", box.getHint().toString());
        box.setText("十万");
        home.findViewById(R.id.mSubmit_tv).performClick();
        assertTrue(TestServer.await(() -> ((ViewGroup) row(0).findViewById(R.id.mPing_lun_ll)).getChildCount() == 2));
        // A reply sends the comment author's user id 7 as reply_to, and the content URL-encoded.
        assertEquals("7", server.last("/moments/v1/comment").params.get("reply_to"));
        assertEquals("十万", URLDecoder.decode(server.last("/moments/v1/comment").params.get("content"), "UTF-8"));
        // The new line names the replier, the user 李, before the person replied to.
        assertEquals("李回复老王: 十万", line(0, R.id.mPing_lun_ll, 1).getText().toString());

        // A comment started from the popup instead of from a comment line is a plain comment, so
        // its reply_to is sent empty.
        popup(1, R.id.ping_lun_tv);
        box.setText("好车");
        home.findViewById(R.id.mSubmit_tv).performClick();
        assertTrue(TestServer.await(() -> ((ViewGroup) row(1).findViewById(R.id.mPing_lun_ll)).getChildCount() == 1));
        assertEquals("", server.last("/moments/v1/comment").params.get("reply_to"));

        row(1).findViewById(R.id.mFc_delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm_tv).performClick();
        // Deleting m2 after confirming leaves the header plus m1, so the count drops from 3 to 2.
        assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 2));
        assertEquals("m2", server.last("/moments/v1/delete").params.get("moment_id"));

        // The popup's share entry starts the word-and-picture publish screen with m1's id.
        popup(0, R.id.fen_xiang_tv);
        Intent forward = shadowOf(home).getNextStartedActivity();
        assertEquals(DisCoverFcAndPicPublishActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("m1", forward.getStringExtra("moment_id"));
    }

    @Test
    public void sendOffersFourChoicesAndAPublishedMomentShowsInTheFeed() {
        // choices and screens are parallel arrays: the choice at each index must open the screen
        // at the same index.
        int[] choices = {R.id.send_word_pic_fl, R.id.send_car_templet_fl, R.id.send_my_car_fl, R.id.send_collect_car_fl};
        Class<?>[] screens = {FcWordAndPicPublishActivity.class, FcTempletPublishActivity.class, FcMyCarActivity.class, FcMyCollectCarActivity.class};
        Intent wordAndPic = null;
        for (int i = 0; i < choices.length; i++) {
            home.findViewById(R.id.mSend_fc_tv).performClick();
            PopupWindow pop = shadowOf(home.getApplication()).getLatestPopupWindow();
            pop.getContentView().findViewById(choices[i]).performClick();
            // Each choice closes the publish popup, so the next turn of the loop opens a fresh
            // one.
            assertFalse(pop.isShowing());
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Keeps only the intent of choice 0, the word-and-picture screen, so it can be run
            // afterwards.
            wordAndPic = i == 0 ? started : wordAndPic;
        }
        FcWordAndPicPublishActivity publish = Robolectric.buildActivity(FcWordAndPicPublishActivity.class, wordAndPic).setup().get();
        ((TextView) publish.findViewById(R.id.mWord_content_et)).setText("收车");
        // The list is answered again before publishing, so the feed reload after the publish gets
        // the single moment m3, giving the header plus one row.
        server.answer("/moments/v1/list", TestServer.ok("{\"moments\":[{\"moment_id\":\"m3\",\"trhd\":\"t\",\"ex_id\":\"3\",\"t1\":\"20150102030405\","
                + "\"content\":\"收车\",\"user_info\":{\"user_id\":\"42\",\"remark\":\"李\"},"
                + "\"likes_info\":{\"like_flag\":\"0\",\"total_likes\":\"0\"},\"comments_info\":{\"comments_count\":\"0\"}}]}"));
        publish.findViewById(R.id.right).performClick();
        // The three conditions are awaited together because the publish finishes its screen and
        // the feed reload arrives afterwards.
        assertTrue(TestServer.await(() -> publish.isFinishing() && list.getChildCount() == 2
                && text(row(0), R.id.mDynamic_content_tv).equals("收车")));
    }
}
