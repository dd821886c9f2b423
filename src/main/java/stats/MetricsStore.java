/*
 * Keeps one TimestampHolder per stat key. Keys containing "Fps" store only the uptime of their
 * first record, and every other key adds each value to a running sum.
 */
package stats;

import android.os.SystemClock;

import timing.TimestampHolder;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计数据存储类
 */
public final class MetricsStore {
    public final ConcurrentHashMap<String, TimestampHolder> statsMap = new ConcurrentHashMap<>();
    public final ArrayList<Object> tempList = new ArrayList<>(150);

    /**
     * 记录或更新统计项
     *
     * @param key   统计项键名
     * @param value 统计值
     */
    public final void recordStat(String key, long value) {
        TimestampHolder timestampHolder = statsMap.get(key);
        if (timestampHolder == null) {
            timestampHolder = new TimestampHolder();
            statsMap.put(key, timestampHolder);
        }

        // For example, recording "encodeCost" with 50 and then 30 leaves 80. An "Fps" key ignores
        // value and keeps its first uptime while timestamp is nonzero.
        if (key.contains("Fps")) {
            if (timestampHolder.timestamp == 0) {
                timestampHolder.timestamp = SystemClock.uptimeMillis();
            }
        } else {
            timestampHolder.timestamp += value;
        }
    }
}
