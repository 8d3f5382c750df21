/*
 * Formats log messages and sends them through the LogTool held by its Settings, under a tag chosen
 * per call. t() stores a tag in a ThreadLocal, and the next printing call on the same thread reads
 * and removes it, falling back to the default tag otherwise. Every printing method first checks
 * that the level is not NONE. json() and xml() both end in d(), so they also use up a pending tag.
 */
package com.norrevo.carsourcecompile.common.utils.logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints through the Settings' LogTool under the default tag, or under the tag set by t() for the
 * next call only.
 */
final class LoggerPrinter implements Printer {

    private String tag = "CarSource";
    /**
     * Per thread, so a tag set by one thread's t() is not picked up by another thread's next call.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<String>();
    private final Settings settings = new Settings();

    @Override
    public Settings init(String tag) {
        this.tag = tag;
        return settings;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public Printer t(String tag, int methodCount) {
        localTag.set(tag);
        return this;
    }

    /**
     * Reading the tag clears it, so a tag from t() covers exactly one line; e.g. t("A").d(x) then
     * d(y) logs x under "A" and y under the default tag.
     */
    private String tag() {
        String t = localTag.get();
        localTag.remove();
        return t == null ? tag : t;
    }

    /**
     * Without args the message is logged exactly as given, so a message holding a lone "%" never
     * reaches String.format.
     */
    private String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private boolean on() {
        return settings.getLogLevel() != LogLevel.NONE;
    }

    @Override
    public void d(String message, Object... args) {
        if (on()) settings.getLogTool().d(tag(), format(message, args));
    }

    @Override
    public void e(String message, Object... args) {
        if (on()) settings.getLogTool().e(tag(), format(message, args));
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        if (on()) settings.getLogTool().e(tag(), format(message, args) + " : " + throwable);
    }

    @Override
    public void w(String message, Object... args) {
        if (on()) settings.getLogTool().w(tag(), format(message, args));
    }

    @Override
    public void i(String message, Object... args) {
        if (on()) settings.getLogTool().i(tag(), format(message, args));
    }

    @Override
    public void v(String message, Object... args) {
        if (on()) settings.getLogTool().v(tag(), format(message, args));
    }

    @Override
    public void wtf(String message, Object... args) {
        if (on()) settings.getLogTool().wtf(tag(), format(message, args));
    }

    @Override
    public void json(String json) {
        if (json == null) {
            // Logged through d(), so this line takes any tag set by t().
            d("Empty/Null json content");
            return;
        }
        // Text that starts with "[" after trimming is parsed as an array and anything else as an
        // object, both re-indented by two spaces; text that fails to parse is logged unchanged.
        try {
            String s = json.trim();
            d(s.startsWith("[") ? new JSONArray(s).toString(2) : new JSONObject(s).toString(2));
        } catch (JSONException e) {
            d(json);
        }
    }

    @Override
    public void xml(String xml) {
        d(xml);
    }

    @Override
    public void clear() {
        localTag.remove();
    }
}
