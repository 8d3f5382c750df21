// Stand-in for the ShareSDK WeChat platform, which can't be had here: only its name, for
// ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
