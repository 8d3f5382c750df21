/*
 * Works through the album of user 42 as viewed by user 42. The server gives an empty background
 * and an album page with two moments: a1 with two pictures and a2 with text only. The adapter
 * reports four entries for those two moments, six after a second page of the same answer, and five
 * after a delete, so its count is not one per moment. The test checks paging with the ex_ids
 * already shown and which screen a row click opens. It also checks the local delete broadcast, the
 * cover upload after Moments.takePicture, and the messages button.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.discov.friend_circle.Moments;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.DynamicListActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details.DynamicDetailsActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.bigpicdetails.PersonAlbumDetailActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** G8: the user's album: cover, paged moments, their details, a new cover, and the messages. */
@RunWith(RobolectricTestRunner.class)
public class PersonAlbumActivityTest {

    @Test
    public void albumPagesOpensMomentsChangesTheCoverAndDropsADeletedMoment() throws Exception {
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", "42").commit();
        try (TestServer server = new TestServer()) {
            server.answer("/moments/v1/get_background_image", TestServer.ok("{\"background\":\"\"}"));
            server.answer("/moments/v1/album", TestServer.ok("{\"moments\":[{\"moment_id\":\"a1\",\"trhd\":\"t\",\"ex_id\":\"1\",\"t1\":\"20150102030405\","
                    + "\"content\":\"新车到店\",\"imgs\":[{\"small_img\":\"s1\",\"big_img\":\"b1\"},{\"small_img\":\"s2\",\"big_img\":\"b2\"}]},"
                    + "{\"moment_id\":\"a2\",\"trhd\":\"t\",\"ex_id\":\"2\",\"t1\":\"20150102030405\",\"content\":\"只有文字\"}]}"));
            PersonAlbumActivity album = Robolectric.buildActivity(PersonAlbumActivity.class, new Intent().putExtra("user_id", "42")).setup().get();
            PullToRefreshListView pull = (PullToRefreshListView) album.findViewById(R.id.album_list);
            ListView list = pull.getRefreshableView();
            // Positions 2 and 3 hold the picture moment a1 and the text moment a2, as the clicks
            // further down show.
            assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 4));
            assertEquals("42", server.last("/moments/v1/album").params.get("other_id"));
            assertEquals("42", server.last("/moments/v1/get_background_image").params.get("other_id"));
            // The view is built straight from the adapter at position 2 rather than read from the
            // list. It shows the fixture's two images as 共2张.
            assertEquals("共2张", text(list.getAdapter().getView(2, null, list), R.id.mImg_num_tv));
            // The pull-up callback is called directly, as the gesture would call it. The server
            // returns the same two moments again, so the count grows by two, from 4 to 6.
            album.onPullUpToRefresh(pull);
            assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 6));
            // ex_ids is the comma-joined ex_id of each moment already shown, here 1 then 2.
            assertEquals("1,2", server.last("/moments/v1/album").params.get("ex_ids"));

            shadowOf(list).performItemClick(2);
            Intent pictures = shadowOf(album).getNextStartedActivity();
            // A picture moment opens the picture detail with its big images in order.
            assertEquals(Arrays.asList("b1", "b2"), pictures.getSerializableExtra("imgs"));
            PersonAlbumDetailActivity detail = Robolectric.buildActivity(PersonAlbumDetailActivity.class, pictures).setup().get();
            assertEquals("新车到店", text(detail, R.id.mContent_tv));
            assertEquals("2015-01-02", text(detail, R.id.mTime_tv));
            shadowOf(list).performItemClick(3);
            Intent text = shadowOf(album).getNextStartedActivity();
            assertEquals(DynamicDetailsActivity.class.getName(), text.getComponent().getClassName());
            assertEquals("a2", text.getStringExtra("moment_id"));
            // The delete broadcast goes through the local broadcast manager with no moment id, yet
            // one entry is dropped, taking the count from 6 to 5.
            LocalBroadcastManager.getInstance(album).sendBroadcast(new Intent(PersonAlbumActivity.LISTVIEW_DELETE_TAG));
            assertTrue(TestServer.await(() -> list.getAdapter().getCount() == 5));

            album.findViewById(R.id.album_img).performClick();
            Moments.takePicture(album);
            assertTrue(TestServer.await(() -> server.last("/moments/v1/modify_background_image") != null));
            assertTrue(server.last("/moments/v1/modify_background_image").params.get("image").startsWith("file://"));
            album.findViewById(R.id.right).performClick();
            Intent messages = shadowOf(album).getNextStartedActivity();
            assertEquals(DynamicListActivity.class.getName(), messages.getComponent().getClassName());
            // Viewing one's own album, the right button opens the messages screen with unread_flag
            // 0.
            assertEquals("0", messages.getStringExtra("unread_flag"));
        }
    }
}
