// Stand-in for the GrowingIO analytics SDK, which can't be had here: calls do nothing.
package com.growingio.android.sdk.collection;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setCS1(String key, String value) {
    }
}
