// Stand-in for the BeeCloud payment callback, which can't be had here.
package cn.beecloud.async;

public interface BCCallback {

    void done(BCResult result);
}
