// Stand-in for the ShareSDK account store of a platform, which can't be had here: no sign-in can
// happen without a WeChat client, so it holds no user.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserId() {
        return null;
    }
}
