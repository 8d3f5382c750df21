/*
 * Drives LoginActivity against a local TestServer. setUp gives each test a fresh server and
 * activity, and tearDown closes the server. type and click act on views by id. Tests register
 * canned replies per path with answer(), use await to wait for asynchronous requests or UI
 * changes, and read server.last(path).params to check what was sent. The wechat_bind_flag
 * placeholder in USER decides whether a login goes straight to Home ("1") or into WeChat binding
 * ("0").
 */
package com.norrevo.carsourcecompile.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J2 and J3: SMS login, its checks, and the WeChat binding after it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A String.format template whose only %s is wechat_bind_flag. The other fields are what a
     * successful login must save: user_id, auth_code, quanzi_image taken from the nested
     * file_paths, and tags as a string set.
     */
    private static final String USER = "{\"user_id\":\"42\",\"auth_code\":\"abc\",\"user_name\":\"Li\",\"mobile\":\"13800000000\","
            + "\"wechat_bind_flag\":\"%s\",\"tags\":[\"vip\"],\"file_paths\":{\"quanzi_image\":\"img/\"}}";

    private TestServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // The server is created before the activity, so it is already answering when the activity
        // is built.
        server = new TestServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
    }

    @Test
    public void codeThenLoginSavesProfileAndOpensHome() {
        // Both replies are registered before any click, since requests run asynchronously and may
        // arrive before the next line.
        server.answer("/user/v1/send_verify", TestServer.ok("{\"freeze_second\":\"60\"}"));
        server.answer("/user/v1/login", TestServer.ok(String.format(USER, "1")));
        type(R.id.phone, "13800000000");
        click(R.id.yanzhengmaButton);
        TextView codeButton = login.findViewById(R.id.yanzhengmaButton);
        assertTrue(TestServer.await(() -> server.last("/user/v1/send_verify") != null));
        // Advancing the main looper by one second lets the countdown post its first tick. The
        // server's freeze_second of 60 is what the button text must then show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestServer.await(() -> codeButton.getText().toString().equals("60秒")));
        assertEquals("13800000000", server.last("/user/v1/send_verify").params.get("mobile"));

        type(R.id.yanzhengma, "1234");
        click(R.id.login);
        // peek leaves the intent queued, so the final assertion can still take it with
        // getNextStartedActivity.
        assertTrue(TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals("1234", server.last("/user/v1/login").params.get("verify_code"));
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        assertEquals("42", share.getString("user_id", ""));
        assertEquals("abc", share.getString("auth_code", ""));
        assertEquals("img/", share.getString("quanzi_image", ""));
        assertTrue(share.getStringSet("tags", null).contains("vip"));
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formChecksAndServerRefusal() {
        // With the phone field empty, the first check stops the request.
        click(R.id.yanzhengmaButton);
        assertEquals("请输入手机号码。", ShadowToast.getTextOfLatestToast());
        // Seven digits are rejected as a malformed number.
        type(R.id.phone, "1380000");
        click(R.id.yanzhengmaButton);
        assertEquals("输入手机号有误。", ShadowToast.getTextOfLatestToast());
        // Login with no verification code typed is refused locally.
        click(R.id.login);
        assertEquals("请输入验证码。", ShadowToast.getTextOfLatestToast());
        // None of the three refused actions may reach the server.
        assertTrue(server.calls.isEmpty());

        // fail() makes the login path return an error code and message. The message must appear as
        // a toast and no activity may start.
        server.answer("/user/v1/login", TestServer.fail("10002", "验证码错误"));
        type(R.id.phone, "13800000000");
        type(R.id.yanzhengma, "9999");
        click(R.id.login);
        assertTrue(TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unboundAccountAsksWechatWhichIsNotInstalled() {
        // Flag "0" marks the account as unbound. No WeChat client exists under Robolectric, so the
        // binding ends at the install toast.
        server.answer("/user/v1/login", TestServer.ok(String.format(USER, "0")));
        type(R.id.phone, "13800000000");
        type(R.id.yanzhengma, "1234");
        click(R.id.login);
        assertTrue(TestServer.await(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
    }
}
