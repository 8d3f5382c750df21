/*
 * Loads one moment's detail while signed in as user 42, who is also its author, then comments on
 * it and deletes it. A local receiver for the feed's REFRESH action is registered through
 * Moments.hear right after the screen starts, so the test can count the broadcast that the delete
 * sends. The comment goes through the row's popup and the shared comment box. The delete goes
 * through the confirm dialog, after which the activity finishes.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.discov.friend_circle.Moments;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** G7: a moment's detail, commented on and deleted there; the feed hears of the delete. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {

    @Test
    public void detailShowsTheMomentTakesACommentAndDeleteRefreshesTheFeed() throws Exception {
        // Storing user_id 42, the same id as the moment's author in the answer below, makes the
        // moment count as the user's own, so its delete button can be used.
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", "42").commit();
        try (TestServer server = new TestServer()) {
            server.answer("/moments/v1/detail", TestServer.ok("{\"moments\":[{\"moment_id\":\"m3\",\"t1\":\"20150102030405\",\"content\":\"新到一台\","
                    + "\"imgs\":[{\"small_img\":\"s1\",\"big_img\":\"b1\"}],\"user_info\":{\"user_id\":\"42\",\"remark\":\"李\"}}]}"));
            DynamicDetailsActivity detail = Robolectric.buildActivity(DynamicDetailsActivity.class,
                    new Intent().putExtra("moment_id", "m3")).setup().get();
            // The receiver is registered after setup, so only broadcasts sent from here on are
            // heard. The delete must then add exactly one.
            List<Intent> heard = Moments.hear(detail, Moments.REFRESH, true);
            ListView list = (ListView) detail.findViewById(R.id.mFriend_circle_plv);
            assertTrue(TestServer.await(() -> list.getChildCount() > 0));
            assertEquals("m3", server.last("/moments/v1/detail").params.get("moment_id"));
            assertEquals("新到一台", text(list.getChildAt(0), R.id.mDynamic_content_tv));
            // On the detail screen, the single row hides its divide line.
            assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.mDivide_line).getVisibility());

            list.getChildAt(0).findViewById(R.id.mPing_lun_dian_zan_iv).performClick();
            // The popup is read from the application shadow as the latest popup shown. Its
            // ping_lun_tv entry opens the comment box that mComment_et and mSubmit_tv belong to.
            shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ping_lun_tv).performClick();
            ((TextView) detail.findViewById(R.id.mComment_et)).setText("几手车？");
            detail.findViewById(R.id.mSubmit_tv).performClick();
            // The submitted comment shows up as the first and only child of the row's comment
            // block once the comment request has been answered.
            assertTrue(TestServer.await(() -> ((ViewGroup) list.getChildAt(0).findViewById(R.id.mPing_lun_ll)).getChildCount() == 1));
            assertEquals("m3", server.last("/moments/v1/comment").params.get("moment_id"));

            list.getChildAt(0).findViewById(R.id.mFc_delete_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.mConfirm_tv).performClick();
            assertTrue(TestServer.await(() -> detail.isFinishing()));
            assertEquals(1, heard.size());
        }
    }
}
