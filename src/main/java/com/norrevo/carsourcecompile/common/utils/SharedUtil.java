package com.norrevo.carsourcecompile.common.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

/**
 * Shares a title, a text, a picture and a link through the one-key share dialog (WeChat friends
 * or moments), and tells the user how the share ended.
 */
public class SharedUtil {

    /** Shares with a picture from the net. */
    public static void showShare(Context context, String text, String title, String imageUrl, String url) {
        OnekeyShare oks = create(context, title, text, url);
        oks.setImageUrl(imageUrl);
        oks.show(context);
    }

    /** Shares with a picture file on the device. */
    public static void showShareNativePic(Context context, String text, String title, String imagePath, String url) {
        showShareNativePicWithCallBack(context, title, text, imagePath, url, null);
    }

    /** Shares with a picture file on the device; the listener hears which platform was picked. */
    public static void showShareNativePicWithCallBack(Context context, String title, String text, String imagePath,
                                                      String url, PlatformListFakeActivity.OnShareButtonClickListener listener) {
        OnekeyShare oks = create(context, title, text, url);
        oks.setImagePath(imagePath);
        oks.setOnShareButtonClickListener(listener);
        oks.show(context);
    }

    private static OnekeyShare create(final Context context, String title, String text, String url) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                boolean noClient = "WechatClientNotExistException".equals(t.getClass().getSimpleName());
                Toast.makeText(context, noClient ? "请安装微信客户端" : "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        return oks;
    }
}
