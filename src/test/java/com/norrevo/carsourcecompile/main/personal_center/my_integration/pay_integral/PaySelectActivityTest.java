/*
 * Tests buying points. PaySelectActivity lists four tiers from /user/v1/pay_list, and picking a
 * tier and paying sends /user/v1/pay and opens PayMainActivity with the ordered amount.
 * PaidBCPay.answerPaid sets whether payment succeeds. That setting is static, so tearDown resets
 * it to false after each test. checkout holds the steps both tests share, up to the point where
 * PayMainActivity is open on the 50-yuan order.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral;

import static com.norrevo.carsourcecompile.support.CarDetails.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.beecloud.PaidBCPay;

/** F6: buying points: tiers, the order, and the billing stand-in's answer. */
@RunWith(RobolectricTestRunner.class)
public class PaySelectActivityTest {

    private TestServer server;
    private PaySelectActivity select;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // Format arguments: denomination_type, money, integral, give_integral.
        String tier = "{\"denomination_type\":%d,\"money\":\"%d\",\"integral\":\"%d\",\"give_integral\":\"%d\"}";
        server.answer("/user/v1/pay_list", TestServer.ok("{\"integrals\":[" + String.format(tier, 1, 10, 100, 0) + ","
                + String.format(tier, 2, 50, 500, 20) + "," + String.format(tier, 3, 100, 1000, 80) + ","
                + String.format(tier, 4, 200, 2000, 150) + "]}"));
        server.answer("/user/v1/pay", TestServer.ok("{\"amount\":50,\"order_no\":\"P0001\"}"));
        select = Robolectric.buildActivity(PaySelectActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
        PaidBCPay.answerPaid(false);
    }

    private PayMainActivity checkout() {
        // Waits until the tiers are drawn before anything is clicked.
        assertTrue(TestServer.await(() -> text(select, R.id.jifen80).equals("80积分")));
        select.findViewById(R.id.goto_pay).performClick();
        assertEquals("请选择支付金额！", ShadowToast.getTextOfLatestToast());
        // line2 selects the 50-yuan tier, which the order request sends as denomination_type "2".
        select.findViewById(R.id.line2).performClick();
        assertEquals("已选金额：50元", text(select, R.id.pay_money));
        select.findViewById(R.id.goto_pay).performClick();
        // peekNextStartedActivity leaves the intent in place so that getNextStartedActivity below
        // can take it.
        assertTrue(TestServer.await(() -> shadowOf(select).peekNextStartedActivity() != null));
        assertEquals("2", server.last("/user/v1/pay").params.get("denomination_type"));
        Intent intent = shadowOf(select).getNextStartedActivity();
        PayMainActivity main = Robolectric.buildActivity(PayMainActivity.class, intent).setup().get();
        assertEquals("金额：50元", text(main, R.id.pay_money));
        return main;
    }

    private String payToast() {
        // The payment toast has its own view, so its text is read from pay_text rather than with
        // getTextOfLatestToast.
        return text(ShadowToast.getLatestToast().getView(), R.id.pay_text);
    }

    @Test
    public void unpaidShowsTheFailureAndBothScreensStay() {
        PayMainActivity main = checkout();
        main.findViewById(R.id.goto_pay).performClick();
        // Paying with no method chosen is refused with a toast.
        assertEquals("请选择支付方式！", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.zfb).performClick();
        main.findViewById(R.id.goto_pay).performClick();
        // Idling the main looper lets the posted payment result run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常", payToast());
        assertFalse(main.isFinishing());
        assertFalse(select.isFinishing());
    }

    @Test
    public void paidClosesBothScreens() {
        // Set before checkout, so this payment succeeds.
        PaidBCPay.answerPaid(true);
        PayMainActivity main = checkout();
        main.findViewById(R.id.zfb).performClick();
        main.findViewById(R.id.goto_pay).performClick();
        assertTrue(TestServer.await(() -> select.isFinishing()));
        assertTrue(main.isFinishing());
        assertEquals("订单支付成功", payToast());
        // The bill reads channel ALI_APP, chosen with zfb. The amount 50 from the order answer
        // appears as 5000, a hundred times larger. Last comes order number P0001.
        assertEquals("ALI_APP 5000 P0001", PaidBCPay.lastBill);
    }
}
