/*
 * Logging contract with varargs message methods, a throwable-taking overload, JSON and XML output
 * and clear, plus Settings reached through init with a tag or through getSettings.
 */
package com.norrevo.carsourcecompile.common.utils.logger;

public interface Printer {

  Settings init(String tag);

  Settings getSettings();

  Printer t(String tag, int methodCount);

  void d(String message, Object... args);

  void e(String message, Object... args);

  void e(Throwable throwable, String message, Object... args);

  void w(String message, Object... args);

  void i(String message, Object... args);

  void v(String message, Object... args);

  void wtf(String message, Object... args);

  void json(String json);

  void xml(String xml);

  void clear();
}
