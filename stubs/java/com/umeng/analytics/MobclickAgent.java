// Stand-in for the Umeng analytics SDK, which can't be had here: calls do nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
