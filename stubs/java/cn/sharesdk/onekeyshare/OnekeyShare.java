// Stand-in for the ShareSDK one-key-share dialog, which can't be had here. show() lists the WeChat
// targets; picking one tells the button listener, then the share fails because no WeChat client
// is present (onError with WechatClientNotExistException). The last shown share is kept in LAST.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    /** The last share handed to show(), so what was shared can be read back. */
    public static OnekeyShare LAST;

    /** The fields set by the caller: title, text, imagePath, imageUrl, url. */
    public final HashMap<String, String> params = new HashMap<String, String>();
    private PlatformActionListener callback;
    private PlatformListFakeActivity.OnShareButtonClickListener buttonListener;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
        this.buttonListener = listener;
    }

    public void show(Context context) {
        LAST = this;
        final String[] names = {Wechat.NAME, "WechatMoments"};
        new AlertDialog.Builder(context)
                .setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = ShareSDK.getPlatform(names[which]);
                        if (buttonListener != null) {
                            List<Object> checked = new ArrayList<Object>();
                            checked.add(platform);
                            buttonListener.onClick(null, checked);
                        }
                        platform.setPlatformActionListener(callback);
                        platform.share(params);
                    }
                })
                .show();
    }
}
