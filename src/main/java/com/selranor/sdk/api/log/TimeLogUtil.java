/*
 * Rate-limits log lines per key. An LruCache of up to 10000 keys holds each key's last log time
 * and the count of calls suppressed since then, and that count goes out with the next logged line.
 */
package com.selranor.sdk.api.log;

import android.util.LruCache;

public class TimeLogUtil {
  private static LruCache<String, Value> mTimeKeyMap = new LruCache<>(10000);
  
  // Logs at most once per interval for a given key; suppressed calls are counted.
  public static void info(String timeKey, long intervalMs, String tag, String format, Object... args) {
    long now = System.currentTimeMillis();
    Value cached = mTimeKeyMap.get(timeKey);
    if (cached != null && now < cached.time + intervalMs) {
      cached.count++;
      return;
    } 
    Value value = cached;
    if (cached == null) {
      value = new Value();
      mTimeKeyMap.put(timeKey, value);
    } 
    // The count includes this call, so after 3 suppressed calls the line shows count=4, and then
    // it resets to 0.
    value.count++;
    JLog.info(tag, String.format(format, args) + ", timeKey=" + timeKey + ", count=" + value.count);
    value.time = System.currentTimeMillis();
    value.count = 0L;
  }
  
  public static class Value {
    public long count;
    
    private Value() {}
    
    public long time;
  }
}
