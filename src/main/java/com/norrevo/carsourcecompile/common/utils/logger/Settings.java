/*
 * Holds the log level, fixed at FULL so LoggerPrinter's level check always passes, and the LogTool
 * that hands each tag and message to android.util.Log.
 */
package com.norrevo.carsourcecompile.common.utils.logger;

import android.util.Log;

/**
 * What a Printer prints and where: the level and the LogTool that writes each line.
 */
public final class Settings {

    private final LogLevel logLevel = LogLevel.FULL;

    /**
     * Each method maps one printer level onto the android.util.Log call of the same name.
     */
    private LogTool logTool = new LogTool() {
        public void e(String tag, String msg) { Log.e(tag, msg); }
        public void w(String tag, String msg) { Log.w(tag, msg); }
        public void i(String tag, String msg) { Log.i(tag, msg); }
        public void d(String tag, String msg) { Log.d(tag, msg); }
        public void v(String tag, String msg) { Log.v(tag, msg); }
        public void wtf(String tag, String msg) { Log.wtf(tag, msg); }
    };

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogTool getLogTool() {
        return logTool;
    }
}
