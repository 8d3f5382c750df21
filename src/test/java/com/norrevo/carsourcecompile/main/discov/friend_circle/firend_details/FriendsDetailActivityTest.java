/*
 * Opens the detail screen of contact 7 while signed in as user 42, and walks each action the
 * screen offers. The detail answer has relationship 0 and an empty car_kind, and the screen shows
 * an add-friend button and a hidden car description. Adding the friend sets the addFrid
 * preference. Editing the remark runs the note screen for a result and feeds that result back by
 * hand. The album, shop, chat and call buttons are each checked through the intent they start.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLDecoder;

/** G10: a contact's details; remark, add friend, album, shop, chat and call from there. */
@RunWith(RobolectricTestRunner.class)
public class FriendsDetailActivityTest {

    /**
     * Clicks the view with this id and returns the next intent the screen started. Each call
     * consumes one entry from the shadow's started-activity queue, so the calls must follow the
     * click order.
     */
    private static Intent next(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheContactAndEachActionOpensItsScreen() throws Exception {
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", "42").commit();
        try (TestServer server = new TestServer()) {
            server.answer("/friend/v1/detail", TestServer.ok("{\"user_info\":{\"user_id\":\"7\",\"user_name\":\"王五\",\"remark\":\"老王\","
                    + "\"user_phone\":\"13900000000\",\"car_place\":\"德国\",\"car_level\":\"SUV\",\"car_kind\":\"\",\"relationship\":0}}"));
            FriendsDetailActivity detail = Robolectric.buildActivity(FriendsDetailActivity.class,
                    new Intent().putExtra("user_id", "7")).setup().get();
            assertTrue(TestServer.await(() -> text(detail, R.id.friend_name).equals("王五")));
            // The screen sends the contact's id as friend_id, not as user_id.
            assertEquals("7", server.last("/friend/v1/detail").params.get("friend_id"));
            assertEquals("老王", text(detail, R.id.nick_name));
            assertEquals("SUV", text(detail, R.id.cars));
            // car_kind is empty in the answer, and the car description frame is gone.
            assertEquals(View.GONE, detail.findViewById(R.id.car_des_fram).getVisibility());
            assertEquals("加好友", text(detail, R.id.right));

            detail.findViewById(R.id.right).performClick();
            // addFrid set to 1 is the flag the contacts tab checks on resume to reload its lists.
            // It is awaited because it is written after the add request is answered.
            assertTrue(TestServer.await(() -> "1".equals(CarSourceApplication.getApplication().getShare().getString("addFrid", ""))));
            assertEquals("13900000000", server.last("/friend/v1/add").params.get("friend_mobile"));

            detail.findViewById(R.id.bei_zhu).performClick();
            ShadowActivity.IntentForResult note = shadowOf(detail).getNextStartedActivityForResult();
            FriendSetNoteActivity setNote = Robolectric.buildActivity(FriendSetNoteActivity.class, note.intent).setup().get();
            assertEquals("老王", text(setNote, R.id.write_beizhu));
            ((TextView) setNote.findViewById(R.id.write_beizhu)).setText("王总");
            setNote.findViewById(R.id.right).performClick();
            assertTrue(TestServer.await(() -> setNote.isFinishing()));
            // The remark parameter arrives URL-encoded, so it is decoded as UTF-8 before the
            // comparison.
            assertEquals("王总", URLDecoder.decode(server.last("/user/v1/remark").params.get("remark"), "UTF-8"));
            // The note screen's result code and intent are handed to the detail screen through
            // receiveResult. Only after that does nick_name show the new remark.
            shadowOf(detail).receiveResult(note.intent, shadowOf(setNote).getResultCode(), shadowOf(setNote).getResultIntent());
            assertEquals("王总", text(detail, R.id.nick_name));

            Intent album = next(detail, R.id.xiang_ce);
            assertEquals(PersonAlbumActivity.class.getName(), album.getComponent().getClassName());
            assertEquals("王五", album.getStringExtra("user_name"));
            Intent shop = next(detail, R.id.wei_dian);
            assertEquals(HeShopActivity.class.getName(), shop.getComponent().getClassName());
            assertEquals("13900000000", shop.getStringExtra("mobile"));
            // The chat action carries the contact id inside a bundle extra named chat, under the
            // key userId.
            assertEquals("7", next(detail, R.id.send_msg).getBundleExtra("chat").getString("userId"));
            assertEquals("tel:13900000000", next(detail, R.id.make_call).getDataString());
        }
    }
}
