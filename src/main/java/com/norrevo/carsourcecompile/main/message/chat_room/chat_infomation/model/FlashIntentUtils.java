/*
 * Passes one object from one screen to the next through a single shared instance that is created
 * lazily. A caller stores a value with putExtra, and the next getExtra returns it and empties the
 * slot. A second getExtra then returns null until something is put again.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model;

/**
 * 前向传值
 */
public class FlashIntentUtils implements Cloneable {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a reference to
     * a half-built instance.
     */
    private static volatile FlashIntentUtils instance = null;
    private Object object;

    public static FlashIntentUtils getInstance() {
        if (instance == null) {
            synchronized (FlashIntentUtils.class) {
                if (instance == null) {
                    instance = new FlashIntentUtils();
                }
            }
        }
        return instance;
    }

    public void putExtra(Object obj) {
        object = obj;
    }

    public Object getExtra() {
        // The value is kept in a local before the field is nulled, so the caller gets it while the
        // shared slot is cleared for the next handoff.
        Object cache = object;
        object = null;
        return cache;
    }

    @Override
    public FlashIntentUtils clone() {
        FlashIntentUtils util = null;
        try {
            util = (FlashIntentUtils) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return util;
    }
}
