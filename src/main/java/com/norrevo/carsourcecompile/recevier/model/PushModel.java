/*
 * Base of the push models, holding the push type and message id that every subclass inherits;
 * Serializable, so a whole subclass can go into an Intent.
 */
package com.norrevo.carsourcecompile.recevier.model;

import java.io.Serializable;

/**
 * 推送消息：类型与消息id；各类型的数据在子类中。可序列化，以便作为 push_data 交给首页。
 */
public class PushModel implements Serializable {

    private int pushType;
    private String msg_id;

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
