/*
 * Logging contract with debug, info, warn, error and verbose calls, most taking a source object
 * plus a message with optional arguments or a Throwable. logWithThrowable takes its level as a
 * String, and isLogLevelEnabled checks an int level.
 */
package com.dornezo.mtp.api;

public interface LogApi {

  void debug(Object source, String msg);

  void debug(Object source, String msg, Object... arg);

  void debug(Object source, Throwable e);

  void error(Object source, String msg);

  void error(Object source, String format, Object... arg);

  void error(Object source, Throwable e);

  void error(String msg);

  void info(Object source, String msg);

  void info(Object source, String msg, Object... arg);

  void verbose(Object source, String msg);

  void warn(Object source, String msg);

  void warn(Object source, String msg, Object... arg);

  void log(Object source, String msg, Object... arg);

  void logWithThrowable(Object source, String level, Throwable e);

  boolean isLogLevelEnabled(int level);
}
