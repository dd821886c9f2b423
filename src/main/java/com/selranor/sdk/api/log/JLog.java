/*
 * Forwards each logging and log-configuration call to one static IJLog delegate installed by
 * setLogger, and drops the call when none is set. Queries have fixed fallbacks when there is no
 * delegate: a null log path, and true for both enable checks. A later setLogger replaces the
 * delegate for all callers.
 */
package com.selranor.sdk.api.log;

public class JLog {
  /**
   * Shared by all the static methods; it is null until setLogger runs, and passing null turns the
   * facade back into a no-op.
   */
  private static IJLog sLogger;
  
  public static void setLogger(IJLog logger) {
    sLogger = logger;
  }
  
  /**
   * Only tells the delegate to release its resources; sLogger keeps pointing at it, so later calls
   * still reach the destroyed delegate.
   */
  public static void destroy() {
    if (sLogger != null)
      sLogger.destroy(); 
  }
  
  public static String getLogPath() {
    if (sLogger != null)
      return sLogger.getLogPath(); 
    return null;
  }
  
  public static void setSysLogEnabled(boolean enabled) {
    if (sLogger != null)
      sLogger.setSysLogEnabled(enabled); 
  }
  
  public static void setMaxFileSize(int maxFileSize) {
    if (sLogger != null)
      sLogger.setMaxFileSize(maxFileSize); 
  }
  
  public static void flushToDisk() {
    if (sLogger != null)
      sLogger.flushToDisk(); 
  }
  
  public static void setMaxFileCount(int maxFileCount) {
    if (sLogger != null)
      sLogger.setMaxFileCount(maxFileCount); 
  }
  
  public static void setLogEnable(boolean enable) {
    if (sLogger != null)
      sLogger.setLogEnable(enable); 
  }
  
  public static boolean isLogEnable() {
    if (sLogger != null)
      return sLogger.isLogEnable(); 
    // With no delegate, logging reads as enabled even though every call is dropped.
    return true;
  }
  
  public static void setLogLevel(int level) {
    if (sLogger != null)
      sLogger.setLogLevel(level); 
  }
  
  public static boolean isLogLevelEnabled(int level) {
    if (sLogger != null)
      return sLogger.isLogLevelEnabled(level); 
    // Same fallback: every level reads as enabled when no delegate is set.
    return true;
  }
  
  /**
   * Format and args reach the delegate unformatted, so formatting is left to it.
   */
  public static void error(Object tag, String format, Object... args) {
    if (sLogger != null)
      sLogger.error(tag, format, args); 
  }
  
  public static void error(Object tag, String msg) {
    if (sLogger != null)
      sLogger.error(tag, msg); 
  }
  
  public static void error(String msg, Throwable throwable) {
    if (sLogger != null)
      sLogger.error(msg, throwable); 
  }
  
  public static void error(String msg) {
    if (sLogger != null)
      sLogger.error(msg); 
  }
  
  public static void warn(Object tag, String format, Object... args) {
    if (sLogger != null)
      sLogger.warn(tag, format, args); 
  }
  
  public static void warn(Object tag, String msg) {
    if (sLogger != null)
      sLogger.warn(tag, msg); 
  }
  
  /**
   * Unlike the other single-argument overloads, this one routes to the tagged warn with the fixed
   * tag WARN.
   */
  public static void warn(String msg) {
    if (sLogger != null)
      sLogger.warn("WARN", msg); 
  }
  
  public static void info(Object tag, String format, Object... args) {
    if (sLogger != null)
      sLogger.info(tag, format, args); 
  }
  
  public static void info(Object tag, String msg) {
    if (sLogger != null)
      sLogger.info(tag, msg); 
  }
  
  public static void info(String msg) {
    if (sLogger != null)
      sLogger.info(msg); 
  }
  
  public static void debug(Object tag, String format, Object... args) {
    if (sLogger != null)
      sLogger.debug(tag, format, args); 
  }
  
  public static void debug(Object tag, String msg) {
    if (sLogger != null)
      sLogger.debug(tag, msg); 
  }
  
  public static void debug(String msg, Throwable throwable) {
    if (sLogger != null)
      sLogger.debug(msg, throwable); 
  }
  
  public static void debug(String msg) {
    if (sLogger != null)
      sLogger.debug(msg); 
  }
  
  public static void verbose(Object tag, String format, Object... args) {
    if (sLogger != null)
      sLogger.verbose(tag, format, args); 
  }
  
  public static void verbose(Object tag, String msg) {
    if (sLogger != null)
      sLogger.verbose(tag, msg); 
  }
  
  public static void verbose(String msg) {
    if (sLogger != null)
      sLogger.verbose(msg); 
  }
  
  /**
   * A call such as error("msg", t) with a String first argument binds to error(String, Throwable)
   * as the more specific overload, so this one is reached only for tags not typed as String.
   */
  public static void error(Object tag, Throwable throwable) {
    if (sLogger != null)
      sLogger.error(tag, throwable); 
  }
  
  /**
   * The same overload rule applies: a String first argument selects debug(String, Throwable).
   */
  public static void debug(Object tag, Throwable throwable) {
    if (sLogger != null)
      sLogger.debug(tag, throwable); 
  }
}
