/*
 * Checks ChatActivity in a one-to-one chat and in a group. setUp answers user_info with names for
 * 37 and 31 and signs in as 31. list finds the message ListView, last reads the newest stored
 * message of a conversation, and tap clicks a row's bubble and returns the activity it started.
 * The one-to-one test receives a text, checks the truncated title, sends a reply, opens the avatar
 * and chat info, then switches the app's user to 37 to see the reply as received. The group test
 * shares the user's shop, a car, a friend's shop and a photo through the extend menu and
 * broadcasts, then checks the stored messages and where each bubble leads.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.photos.camera.CustomCameraActivity;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.message.Chats;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.ChatMemMessageActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.MyCarActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model.MessageCarInfoEntity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/** H3: a one-to-one chat, delivered to the other user; H4: sharing cars, shops and a photo into a group chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // 37's remark is long enough to be truncated in the title. 31 is the name 37 later sees
        // for this chat.
        server.answer("/user/v1/user_info", TestServer.ok("{\"user_map\":[{\"user_id\":\"37\",\"remark\":\"王老板二手车行北京朝阳店\",\"head_img\":\"\"},"
                + "{\"user_id\":\"31\",\"remark\":\"小刘\",\"head_img\":\"\"}]}"));
        Chats.signIn("31");
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * message_list wraps the ListView as its first child, which is where the rows live.
     */
    private static ListView list(ChatActivity chat) {
        return (ListView) ((ViewGroup) chat.findViewById(R.id.message_list)).getChildAt(0);
    }

    /**
     * Reads the chat service's stored conversation, not the UI. With no messages, size()-1 is -1
     * and get throws.
     */
    private static EMMessage last(String chatId) {
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(chatId).getAllMessages();
        return messages.get(messages.size() - 1);
    }

    /** Taps the bubble of a message's row, as the chat list builds it. */
    private static Intent tap(ChatActivity chat, int position) {
        // getView builds a fresh row for the position, so rows that are not laid out can still be
        // tapped. The started activity is then taken from the application's shadow queue.
        list(chat).getAdapter().getView(position, null, list(chat)).findViewById(R.id.bubble).performClick();
        return shadowOf(CarSourceApplication.getApplication()).getNextStartedActivity();
    }

    @Test
    public void oneToOneChat() {
        Chats.receive("37", null, "在吗");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                Chats.chat(CarSourceApplication.getApplication(), 1, "37")).setup().get();
        TextView title = chat.findViewById(R.id.title_bar).findViewById(R.id.title);
        // The 12-character remark is cut to its first 10 characters plus "...".
        assertTrue(TestServer.await(() -> "王老板二手车行北京朝...".equals(title.getText().toString())));
        // The first request lists the other user, then the signed-in user, as friend_ids.
        assertEquals("37,31", server.calls.get(0).params.get("friend_ids"));

        ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("你好[微笑]");
        chat.findViewById(R.id.btn_send).performClick();
        // Sending stores the text in conversation "37" synchronously, and its status must already
        // be SUCCESS.
        assertEquals("你好[微笑]", ((EMTextMessageBody) last("37").getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, last("37").status());

        // Two rows: 37's received text at 0, the sent reply at 1, so the avatar tapped next
        // belongs to 37.
        assertTrue(TestServer.await(() -> list(chat).getChildCount() == 2));
        list(chat).getChildAt(0).findViewById(R.id.iv_userhead).performClick();
        Intent friend = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendsDetailActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("37", friend.getStringExtra("user_id"));
        // right_layout in the title bar opens chat info, keyed by the other user's id.
        chat.findViewById(R.id.right_layout).performClick();
        Intent info = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatMemMessageActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("37", info.getStringExtra("chatId"));

        // delivered: signed in as 37, the message tab lists 31 with the text unread; the chat shows it received
        EMClient.getInstance().logout(true);
        // Only the app's user_id is switched. signIn is not used because it would delete every
        // conversation, including the reply just sent.
        CarSourceApplication.getApplication().getShare().edit().putString("user_id", "37").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_tab_host)).getChildAt(0).performClick();
        ListView chats = home.findViewById(R.id.conversation_list);
        // The row is named from 31's remark in user_info and counts the reply as one unread
        // message.
        assertTrue(TestServer.await(() -> chats.getChildCount() == 1 && text(chats.getChildAt(0), R.id.chat_name).equals("小刘")));
        assertEquals("1", text(chats.getChildAt(0), R.id.unread_message));
        assertEquals("你好[微笑]", text(chats.getChildAt(0), R.id.chat_content));
        chats.performItemClick(chats.getChildAt(0), 0, 0);
        ChatActivity received = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View row = list(received).getAdapter().getView(0, null, list(received));
        // Received rows have no msg_status view, which tells them apart from sent ones.
        assertNull(row.findViewById(R.id.msg_status));
        assertEquals("你好[微笑]", text(row, R.id.tv_chatcontent));
    }

    @Test
    public void shareCarsShopsAndAPhotoIntoAGroup() throws Exception {
        // The saved shop_name becomes the desc of the my-shop share message.
        CarSourceApplication.getApplication().getShare().edit().putString("shop_name", "三一车行").commit();
        EMGroupOptions options = new EMGroupOptions();
        options.groupId = "g31";
        // Owner 31 plus members 32 and 33 give the expected member count of 3 in the title.
        EMClient.getInstance().groupManager().createGroup("车友群", "", new String[]{"32", "33"}, "", options);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                Chats.chat(CarSourceApplication.getApplication(), 2, "g31")).setup().get();
        TextView title = chat.findViewById(R.id.title_bar).findViewById(R.id.title);
        assertTrue(TestServer.await(() -> "车友群(3)".equals(title.getText().toString())));
        GridView menu = chat.findViewById(R.id.extend_menu);
        // Menu positions used here: 0 opens MyCarActivity, 5 shares the user's own shop and 3
        // opens the camera. No item view is passed.
        menu.performItemClick(null, 0, 0);
        assertEquals(MyCarActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // 我的微店, then a car (re-edited) and a friend's shop come back on the select_car broadcast
        menu.performItemClick(null, 5, 0);
        // The shop share is tagged with share_key 112 and carries the shop name.
        assertEquals(112, last("g31").getIntAttribute("share_key", 0));
        assertEquals("三一车行", last("g31").getStringAttribute("desc", null));
        // A car list arrives on SELECTED_ACTION with no "type" extra, encoded through modelToList.
        chat.sendBroadcast(new Intent(ChatFragment.SELECTED_ACTION).putStringArrayListExtra("cars",
                MessageCarInfoEntity.modelToList(Arrays.asList(new MessageCarInfoEntity("t9", "宝马X5", Urls.BASE_URL + "/img/t9")))));
        ContactEntity shop = new ContactEntity();
        shop.setFriend_mobile("13999");
        shop.setFriend_shop_name("九九车行");
        shop.setFriend_shop_image(Urls.BASE_URL + "/img/shop99");
        shop.setPicUrl(Urls.BASE_URL + "/img/head99");
        // Setting type to SELECTED_SHOP makes the receiver read "shops" instead of "cars".
        chat.sendBroadcast(new Intent(ChatFragment.SELECTED_ACTION).putExtra("type", ChatFragment.SELECTED_SHOP)
                .putStringArrayListExtra("shops", ContactEntity.modelToStings(Arrays.asList(shop))));
        // Idling the main looper runs the broadcast receivers before the messages are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Three messages in order: own shop, car, friend's shop. The bubble taps at positions 0, 1
        // and 2 follow this order.
        assertEquals(3, EMClient.getInstance().chatManager().getConversation("g31").getAllMessages().size());
        assertEquals(EMMessage.ChatType.GroupChat, last("g31").getChatType());
        // The friend's shop message uses the shop image as img_path, not the head picture.
        assertEquals(Urls.BASE_URL + "/img/shop99", last("g31").getStringAttribute("img_path", null));

        assertEquals(MyShopActivity.class.getName(), tap(chat, 0).getComponent().getClassName());
        Intent car = tap(chat, 1);
        assertEquals(ChatCarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("t9", car.getStringExtra("car_id"));
        // The friend's shop bubble passes the friend's mobile to HeShopActivity.
        Intent heShop = tap(chat, 2);
        assertEquals(HeShopActivity.class.getName(), heShop.getComponent().getClassName());
        assertEquals("13999", heShop.getStringExtra("mobile"));

        // 拍照: the camera writes the picture where it was asked to
        menu.performItemClick(null, 3, 0);
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera is told where to write. An empty file is created at that path so the result
        // points at an existing file.
        String path = camera.getStringExtra("outputpath");
        new FileOutputStream(path).close();
        // Handing back RESULT_OK with the path must send an image message whose local URL is that
        // path.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", path));
        assertEquals(path, ((EMImageMessageBody) last("g31").getBody()).getLocalUrl());
    }
}
