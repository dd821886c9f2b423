/*
 * Limits how many times in a row an operation may be tried for the same URL, using a shared static
 * map from URL to attempt count.
 */
package com.dornezo.kkk.services.downloadservice.util;

import com.raldavex.collections.MapEx;

import java.util.HashMap;

public class DownloadErrorHelper {
    public static HashMap failureCounts = new HashMap();

    /**
     * The first call for a URL stores 1 and returns true, and each later call adds one. Calls one
     * to five return true. The sixth call finds the count at 6, removes the entry and returns
     * false, so a seventh call starts again at 1.
     */
    public static boolean tryAcquire(String url) {
        if (MapEx.containsKey(failureCounts, url, false)) {
            int count = MapEx.getOrDefault(failureCounts, url, 0).intValue() + 1;
            if (count > 5) {
                MapEx.remove(failureCounts, url);
                return false;
            }
            MapEx.put(failureCounts, url, Integer.valueOf(count));
            return true;
        } else {
            MapEx.put(failureCounts, url, Integer.valueOf(1));
            return true;
        }
    }

    /**
     * Clears the URL's count so the next tryAcquire starts again from 1.
     */
    public static void release(String url) {
        if (MapEx.containsKey(failureCounts, url, false)) {
            MapEx.remove(failureCounts, url);
        }
    }
}
