package com.aspsine.multithreaddownload.speedlimit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the multithreaddownload library's speed limits (see DownloadManager): a global limit
 * and per-task limits in bytes per second; 0 is none.
 */
public class SpeedLimitManager {
    private static final SpeedLimitManager INSTANCE = new SpeedLimitManager();

    private final Map<String, Long> taskLimits = new ConcurrentHashMap<>();
    private volatile long globalLimit;

    public static SpeedLimitManager a() {
        return INSTANCE;
    }

    /** The limit that applies to the task: its own, else the global one. */
    public long c(String tag) {
        Long limit = taskLimits.get(tag);
        return limit != null ? limit : globalLimit;
    }

    /** Whether the task is limited. */
    public boolean e(String tag) {
        return c(tag) > 0;
    }

    public void setGlobal(long bytesPerSecond) {
        globalLimit = bytesPerSecond;
    }

    public void setTask(String tag, long bytesPerSecond) {
        if (bytesPerSecond > 0) {
            taskLimits.put(tag, bytesPerSecond);
        } else {
            taskLimits.remove(tag);
        }
    }
}
