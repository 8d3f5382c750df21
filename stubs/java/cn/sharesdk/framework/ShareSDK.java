// Stand-in for the ShareSDK sharing and WeChat sign-in SDK, which can't be had here: start-up and
// event logging do nothing, and each platform reports that no WeChat client is present.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void logDemoEvent(int event, Platform platform) {
    }
}
