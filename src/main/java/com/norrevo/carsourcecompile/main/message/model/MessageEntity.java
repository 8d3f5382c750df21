package com.norrevo.carsourcecompile.main.message.model;

/**
 * One notice of /message/v1/list's msgs, or a time header of the notice list. push_time is
 * yyyyMMddHHmmss; data is the JSON text of what the notice opens. type is not in the answer:
 * MessageAdapter.TIME_TYPE (a header, only push_time set) or MESSAGE_TYPE.
 */
public class MessageEntity {

    private String trhd;
    private String ex_id;
    private String push_time;
    private String desc;
    private String linker;
    private String msg_id;
    private String push_type;
    private String data;
    private int type;

    public String getTrhd() {
        return trhd;
    }

    public String getEx_id() {
        return ex_id;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getLinker() {
        return linker;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getPush_type() {
        return push_type;
    }

    public String getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
