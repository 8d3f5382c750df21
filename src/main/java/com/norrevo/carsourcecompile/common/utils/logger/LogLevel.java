/*
 * Two-value switch between logging output and no logging output, per its constants' comments.
 */
package com.norrevo.carsourcecompile.common.utils.logger;

public enum LogLevel {

  /**
   * 如果需要打印日志,请使用此选项
   */
  FULL,

  /**
   * 如果是在生产环境,请使用此选项
   */
  NONE
}
