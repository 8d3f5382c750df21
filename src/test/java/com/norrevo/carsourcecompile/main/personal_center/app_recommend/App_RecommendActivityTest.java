/*
 * Checks that the recommend screen loads the page URL returned by share_app into its WebView. It
 * then checks that the share button fetches the link from share_app_url and hands it to
 * OnekeyShare. Choosing the first share target reports share_app_succeed and ends in the
 * install-WeChat toast. Both URLs are built from the current BASE_URL.
 */
package com.norrevo.carsourcecompile.main.personal_center.app_recommend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.support.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** I5: the recommend page, and sharing its link (no WeChat client here). */
@RunWith(RobolectricTestRunner.class)
public class App_RecommendActivityTest {

    @Test
    public void showsPageAndSharesLink() throws Exception {
        // try-with-resources closes the server even when an assertion fails.
        try (TestServer server = new TestServer()) {
            String page = Urls.BASE_URL + "/h5/recommend";
            String link = Urls.BASE_URL + "/h5/download";
            server.answer("/feature/v1/share_app", TestServer.ok("{\"url\":\"" + page + "\"}"));
            server.answer("/feature/v1/share_app_url", TestServer.ok("{\"url\":\"" + link + "\"}"));
            App_RecommendActivity screen = Robolectric.buildActivity(App_RecommendActivity.class).setup().get();
            // The WebView load follows an asynchronous request, so the last loaded URL is awaited.
            assertTrue(TestServer.await(() -> page.equals(shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl())));

            screen.findViewById(R.id.right_img).performClick();
            // OnekeyShare.LAST holds the most recent share; the link in its url param must be the
            // one from share_app_url, not the page URL.
            assertTrue(TestServer.await(() -> OnekeyShare.LAST != null && link.equals(OnekeyShare.LAST.params.get("url"))));
            // Picks the first share target in the chooser dialog.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            // The success report is awaited before the toast.
            assertTrue(TestServer.await(() -> server.last("/feature/v1/share_app_succeed") != null));
            assertTrue(TestServer.await(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        }
    }
}
