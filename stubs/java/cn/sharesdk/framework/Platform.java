// Stand-in for a ShareSDK platform (WeChat here), which can't be had here. No WeChat client is
// present, so every request reports WechatClientNotExistException to the listener on the main
// thread, and the account holds no user data.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        reportNoClient(ACTION_USER_INFOR);
    }

    /** Shares the given title/text/image/url fields; without a client this fails. */
    public void share(Map<String, String> params) {
        reportNoClient(ACTION_SHARE);
    }

    public void removeAccount(boolean removeCookie) {
    }

    private void reportNoClient(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new WechatClientNotExistException());
            }
        });
    }
}
