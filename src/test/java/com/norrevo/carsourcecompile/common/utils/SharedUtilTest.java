package com.norrevo.carsourcecompile.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

/** Sharing: the title, text, picture and link reach the share dialog; a pick is told and its end shown. */
@RunWith(RobolectricTestRunner.class)
public class SharedUtilTest {

    @Test
    public void sharesReachTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SharedUtil.showShare(activity, "一辆好车", "宝马3系", "http://img/car.jpg", "http://share/car");
        assertEquals("宝马3系", OnekeyShare.LAST.params.get("title"));
        assertEquals("一辆好车", OnekeyShare.LAST.params.get("text"));
        assertEquals("http://img/car.jpg", OnekeyShare.LAST.params.get("imageUrl"));
        assertEquals("http://share/car", OnekeyShare.LAST.params.get("url"));

        final List<Object> picked = new ArrayList<Object>();
        SharedUtil.showShareNativePicWithCallBack(activity, "推荐", "您的朋友推荐", "/sdcard/logo.png", "http://app",
                new PlatformListFakeActivity.OnShareButtonClickListener() {
                    @Override
                    public void onClick(View view, List<Object> platforms) {
                        picked.addAll(platforms);
                    }
                });
        assertEquals("推荐", OnekeyShare.LAST.params.get("title"));
        assertEquals("您的朋友推荐", OnekeyShare.LAST.params.get("text"));
        assertEquals("/sdcard/logo.png", OnekeyShare.LAST.params.get("imagePath"));
        assertEquals("http://app", OnekeyShare.LAST.params.get("url"));

        // Picking WeChat tells the listener; with no WeChat client the user is told to install it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, picked.size());
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
