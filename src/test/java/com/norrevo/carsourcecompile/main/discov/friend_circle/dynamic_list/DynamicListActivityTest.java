/*
 * Covers the screen that lists comments and likes on the user's moments. A single msg_list answer
 * holds a comment row (msg_type 0, with a remark and content) and a like row (msg_type 1). The
 * test checks that the unread_flag from the intent is passed on to the request and how each row
 * type is drawn. It also checks that clicking a row opens the moment with that row's moment_id,
 * and that the right button empties the list and calls clear_msg.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** G9: the comments and likes on the user's moments; a row opens its moment, 清空 clears them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    @Test
    public void messagesShowCommentsAndLikesOpenTheMomentAndClear() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/moments/v1/msg_list", TestServer.ok("[{\"user_info\":{\"remark\":\"老王\"},\"msg_type\":\"0\",\"content\":\"便宜点\","
                    + "\"t1\":\"20150102030405\",\"moment_id\":\"m1\"},{\"msg_type\":\"1\",\"t1\":\"20150102030405\",\"moment_id\":\"m2\"}]"));
            DynamicListActivity messages = Robolectric.buildActivity(DynamicListActivity.class,
                    new Intent().putExtra("unread_flag", "0")).setup().get();
            ListView list = (ListView) messages.findViewById(R.id.mDynamic_lv);
            assertTrue(TestServer.await(() -> list.getChildCount() == 2));
            assertEquals("0", server.last("/moments/v1/msg_list").params.get("unread_flag"));
            assertEquals("老王", text(list.getChildAt(0), R.id.mName_tv));
            assertEquals("便宜点", text(list.getChildAt(0), R.id.mDynamic_content_tv));
            // The like row shows the like icon and hides its content text, unlike the comment row
            // above it.
            assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.mDian_zan_iv).getVisibility());
            assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.mDynamic_content_tv).getVisibility());

            shadowOf(list).performItemClick(1);
            assertEquals("m2", shadowOf(messages).getNextStartedActivity().getStringExtra("moment_id"));
            messages.findViewById(R.id.right).performClick();
            // Waiting for the adapter count, not the child count, to reach zero checks that the
            // data itself was cleared and not only the visible rows.
            assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 0));
            assertTrue(server.last("/moments/v1/clear_msg") != null);
        }
    }
}
