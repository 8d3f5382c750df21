/*
 * Sends NetWorking GET and POST requests to a local TestServer and records what
 * CarSourceCompileListener delivers as short strings in events. Requests finish asynchronously, so
 * each one waits with TestServer.await until an event appears. The tests cover object and array
 * answers, and error codes that yield a message, then a failure and a toast. They also cover a
 * cached GET that skips the second request and a transport error after the server closes. Code
 * 20004 alone clears user_id, keeps isGuide and starts LoginActivity.
 */
package com.norrevo.carsourcecompile.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.carsourcecompile.main.login.LoginAgreementActivity;
import com.norrevo.carsourcecompile.support.TestServer;
import com.zentarel.NetWorking;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** J4 and J5: requests through NetWorking and CarSourceCompileListener, and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkingTest {

    /**
     * The field name matches the "name" key in the server's JSON, which is parsed into Car.
     */
    public static class Car {
        String name;
    }

    /** Records what the listener was told. */
    private final List<String> events = new ArrayList<String>();

    /**
     * A fresh server per test, closed in tearDown.
     */
    private TestServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        activity = Robolectric.buildActivity(LoginAgreementActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private CarSourceCompileListener<Car> listener() {
        return new CarSourceCompileListener<Car>(activity) {
            @Override
            public void success(Car car) {
                events.add("object " + car.name);
            }

            @Override
            public void success(List<Car> cars) {
                // Reads cars.get(1), so the list answer must hold at least two items.
                events.add("list " + cars.size() + " " + cars.get(1).name);
            }

            @Override
            public void failMessage(String msg) {
                events.add("message " + msg);
            }

            @Override
            public void failure(String code) {
                events.add("failure " + code);
            }

            @Override
            public void error(String error) {
                events.add("error");
            }
        };
    }

    private void get(String path) {
        // Urls.getUrl builds the full address from the path; the wait ends at the first recorded
        // event.
        NetWorking.getInstance(activity).get(Urls.getUrl(path, null), listener());
        assertTrue(TestServer.await(() -> !events.isEmpty()));
    }

    @Test
    public void objectArrayAndErrorAnswers() {
        server.answer("/one", TestServer.ok("{\"name\":\"A6\"}"))
                .answer("/many", TestServer.ok("[{\"name\":\"A6\"},{\"name\":\"Q5\"}]"))
                .answer("/bad", TestServer.fail("30001", "车源不存在"));
        get("/one");
        assertEquals("[object A6]", events.toString());
        // A progress dialog is expected to exist and to be dismissed by the time success arrives.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(dialog.isShowing());

        events.clear();
        HashMap<String, String> form = new HashMap<String, String>();
        form.put("car_id", "9");
        // The POST uses BASE_URL plus the path directly, and the form fields must reach the server
        // as params.
        NetWorking.getInstance(activity).post(Urls.BASE_URL + "/many", form, listener());
        assertTrue(TestServer.await(() -> !events.isEmpty()));
        assertEquals("[list 2 Q5]", events.toString());
        assertEquals("POST", server.last("/many").method);
        assertEquals("9", server.last("/many").params.get("car_id"));

        events.clear();
        get("/bad");
        // A server error reports the message first, then the code.
        assertEquals("[message 车源不存在, failure 30001]", events.toString());
        assertEquals("车源不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transportErrorAndCachedGet() {
        server.answer("/cached", TestServer.ok("{\"name\":\"first\"}"));
        String url = Urls.getUrl("/cached", null);
        // The third argument true caches the answer for this url.
        NetWorking.getInstance(activity).get(url, listener(), true);
        assertTrue(TestServer.await(() -> !events.isEmpty()));
        server.answer("/cached", TestServer.ok("{\"name\":\"second\"}"));
        events.clear();
        NetWorking.getInstance(activity).get(url, listener(), true);
        assertTrue(TestServer.await(() -> !events.isEmpty()));
        // The server now answers "second", yet the listener still gets "first" and the server saw
        // one call, so the cache answered.
        assertEquals("[object first]", events.toString());
        assertEquals(1, server.calls.size());

        // With the server closed the next GET fails in transport and reaches error with no code.
        server.close();
        events.clear();
        get("/gone");
        assertEquals("[error]", events.toString());
    }

    @Test
    public void sessionExpiryClearsUserAndOpensLogin() {
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        // commit writes synchronously, so both values are stored before the requests run.
        share.edit().putString("user_id", "42").putInt("isGuide", 1).commit();
        server.answer("/other", TestServer.fail("30001", "稍后再试"))
                .answer("/expired", TestServer.fail("20004", "登录已过期"));
        get("/other");
        assertEquals("稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("42", share.getString("user_id", ""));
        // A code other than 20004 keeps user_id and opens no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        events.clear();
        get("/expired");
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("", share.getString("user_id", ""));
        // Expiry clears user_id but keeps isGuide.
        assertEquals(1, share.getInt("isGuide", 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
