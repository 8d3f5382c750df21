/*
 * Static shortcuts over one shared LoggerPrinter: t() sets a tag for the next line only and
 * returns that printer, and d() logs at debug level.
 */
package com.norrevo.carsourcecompile.common.utils.logger;

/**
 * Static entry to the app's log printer.
 */
public final class Logger {

    private static final Printer printer = new LoggerPrinter();

    private Logger() {
    }

    public static Printer t(String tag) {
        return printer.t(tag, 0);
    }

    public static void d(String message, Object... args) {
        printer.d(message, args);
    }
}
