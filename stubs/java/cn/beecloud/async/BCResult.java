// Stand-in for the BeeCloud result type handed to BCCallback, which can't be had here.
package cn.beecloud.async;

public interface BCResult {
}
