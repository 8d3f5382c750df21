/*
 * Tests re-editing a car before it is sent into a chat. The screen is opened directly with car_id
 * and car_type, loads the detail from DETAIL, and limits the price input. On send it posts a
 * transmit request and broadcasts the select_car action. The broadcast carries the car
 * re-described with the transmit id returned by the server.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.main.discov.friend_circle.Moments;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.FcMyCarActivityTest;
import com.norrevo.carsourcecompile.main.message.chat_room.extend_menu.model.MessageCarInfoEntity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** G12: a car edited for a chat: the price keeps its form, the transmitted car reaches the chat. */
@RunWith(RobolectricTestRunner.class)
public class ReeditActivityTest {

    @Test
    public void editedCarIsTransmittedAndSentToTheChat() throws Exception {
        try (TestServer server = new TestServer()) {
            server.answer("/car/v1/detail", TestServer.ok(FcMyCarActivityTest.DETAIL));
            server.answer("/transmit/v1/transmit", TestServer.ok("{\"transmit_id\":\"tr1\"}"));
            // The extras stand in for the caller and choose which car's detail is fetched.
            ReeditActivity reedit = Robolectric.buildActivity(ReeditActivity.class,
                    new Intent().putExtra("car_id", "c1").putExtra("car_type", "2")).setup().get();
            // The select_car broadcast is what carries the edited car back to the chat, so it is
            // captured before sending.
            List<Intent> heard = Moments.hear(reedit, "com.norrevo.action.select_car", false);
            TextView price = (TextView) reedit.findViewById(R.id.price);
            assertTrue(TestServer.await(() -> price.getText().toString().equals("45.5")));
            // The price field rejects the fifth digit, so 12345 is kept as 1234.
            price.setText("12345");
            assertEquals("1234", price.getText().toString());
            // A value with a decimal point is accepted as typed and later sent unchanged.
            price.setText("39.8");

            reedit.findViewById(R.id.right).performClick();
            // Sending is asynchronous; the test waits for exactly one broadcast.
            assertTrue(TestServer.await(() -> heard.size() == 1));
            TestServer.Call sent = server.last("/transmit/v1/transmit");
            assertEquals("c1", sent.params.get("car_id"));
            assertEquals("39.8", sent.params.get("price"));
            // The description goes out with a real newline, converted from the escaped sequence in
            // DETAIL.
            assertEquals("一手车\n无事故", sent.params.get("description"));
            // The broadcast stores the cars as strings, so they are parsed back into entities. The
            // car id becomes the server's transmit_id tr1 instead of c1, the desc comes from the
            // detail title, and the image path comes from the first image's s field.
            List<MessageCarInfoEntity> cars = MessageCarInfoEntity.stringToModelList(heard.get(0).getStringArrayListExtra("cars"));
            assertEquals("tr1", cars.get(0).getCarId());
            assertEquals("宝马X5", cars.get(0).getDesc());
            assertEquals("img_s", cars.get(0).getImagePath());
            assertTrue(reedit.isFinishing());
        }
    }
}
