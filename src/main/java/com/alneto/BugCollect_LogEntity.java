/*
 * Builds a timestamped, multi-line text record from a user, a log message, an error and an extra
 * field. The chained setters fill an instance, and toString produces the text that createLogEntity
 * returns.
 */
package com.alneto;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BugCollect_LogEntity {


    public BugCollect_LogEntity() {
    }

    private String user;
    private String time;
    private String log;
    /**
     * Error text, under the field name used as it stands.
     */
    private String errer;

    public String getExtend() {
        return extend;
    }

    /**
     * Unlike the other setters this returns void, so it can only come last in a chain.
     */
    public void setExtend(String extend) {
        this.extend = extend;
    }

    private String extend;

    public String getUser() {
        return user;
    }

    public BugCollect_LogEntity setUser(String user) {
        this.user = user;
        return this;
    }

    public String getTime() {
        return time;
    }

    public BugCollect_LogEntity setTime(String time) {
        this.time = time;
        return this;
    }

    public String getLog() {
        return log;
    }

    public BugCollect_LogEntity setLog(String log) {
        this.log = log;
        return this;
    }

    public String getErrer() {
        return errer;
    }

    public BugCollect_LogEntity setErrer(String errer) {
        this.errer = errer;
        return this;
    }

    public static String createLogEntity(String user, String log, String errer, String extend) {
        BugCollect_LogEntity logEntity = new BugCollect_LogEntity();
        // A new formatter is made on each call, so concurrent callers never share one
        // SimpleDateFormat.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // setExtend comes last because it returns nothing to chain on.
        logEntity
                .setUser(user)
                .setTime(df.format(new Date()))// new Date()为获取当前系统时间
                .setLog(log)
                .setErrer(errer)
                .setExtend(extend);
        return logEntity.toString();
    }

    @Override
    public String toString() {
        // The output starts with a newline and puts each field on its own line; a null field
        // prints as "null".
        StringBuffer sb = new StringBuffer("\n");
        sb.append("user:").append(user).append("\n");
        sb.append("time:").append(time).append("\n");
        sb.append("log:").append(log).append("\n");
        sb.append("errer:").append(errer).append("\n");
        sb.append("extend:").append(extend);
        return sb.toString();
    }
}
