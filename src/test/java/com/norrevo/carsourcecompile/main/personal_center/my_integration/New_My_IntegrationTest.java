/*
 * Tests New_My_Integration, the points screen. The screen shows the balance from
 * /user/v1/integral, and it loads the history URL into a WebView. It also builds its hint from the
 * coloured content segments. Tapping the hint opens IntegraRuleActivty, which fetches its own rule
 * URL. pay_money opens PaySelectActivity.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F5: points: balance, history page, the hint that opens the rules page, recharge. */
@RunWith(RobolectricTestRunner.class)
public class New_My_IntegrationTest {

    @Test
    public void balanceHistoryAndRules() throws Exception {
        try (TestServer server = new TestServer()) {
            // Both page URLs sit under BASE_URL, and their differing suffixes tell the loaded
            // pages apart.
            String page = Urls.BASE_URL + "/h5/";
            server.answer("/user/v1/integral", TestServer.ok("{\"integral\":\"120\"}"));
            // The hint should end with the two desc segments run together: "如何获取积分？查看规则".
            server.answer("/user/v1/integral_history_url", TestServer.ok("{\"url\":\"" + page + "history\","
                    + "\"content\":[{\"color\":\"333333\",\"desc\":\"如何获取积分？\"},{\"color\":\"1081e0\",\"desc\":\"查看规则\"}]}"));
            server.answer("/user/v1/integral_rule_url", TestServer.ok("{\"url\":\"" + page + "rule\"}"));
            New_My_Integration screen = Robolectric.buildActivity(New_My_Integration.class).setup().get();
            TextView balance = screen.findViewById(R.id.jifen);
            TextView hint = screen.findViewById(R.id.jifen_tishii);
            WebView history = screen.findViewById(R.id.web_score);
            // Balance and hint come from separate requests, so both are polled together.
            assertTrue(TestServer.await(() -> balance.getText().toString().equals("当前积分：120")
                    && hint.getText().toString().endsWith("如何获取积分？查看规则")));
            assertEquals(page + "history", shadowOf(history).getLastLoadedUrl());

            hint.performClick();
            Intent rules = shadowOf(screen).getNextStartedActivity();
            // The rule page is built from the started intent and sends its own request for the
            // rule URL.
            IntegraRuleActivty rulePage = Robolectric.buildActivity(IntegraRuleActivty.class, rules).setup().get();
            WebView ruleWeb = rulePage.findViewById(R.id.rule_webview);
            // The URL loads only after that request answers, so it is awaited.
            assertTrue(TestServer.await(() -> (page + "rule").equals(shadowOf(ruleWeb).getLastLoadedUrl())));

            screen.findViewById(R.id.pay_money).performClick();
            assertEquals(PaySelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
