// Stand-in for the ShareSDK error raised when no WeChat client is installed; callers match its
// simple class name.
package cn.sharesdk.framework;

public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
