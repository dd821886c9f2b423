package com.duowan.ark.http;

import android.util.Log;

/**
 * Logging helper class.
 * <p/>
 * to see logs of this class, execute command:
 * <p/>
 * adb shell setprop log.tag.Volley VERBOSE
 */
public class VolleyLog {
  /**
   * Read once when the class loads, so later changes to the property are not seen until restart.
   */
  public static boolean verboseEnabled = Log.isLoggable("Volley", Log.VERBOSE);

  // Logging is disabled: these methods do nothing.
  public static void v(String format, Object... args) {
  }

  public static void d(String format, Object... args) {
  }

  public static void e(String format, Object... args) {
  }
}
