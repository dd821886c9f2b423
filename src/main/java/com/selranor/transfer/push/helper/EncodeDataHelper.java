/*
 * Packs a frame's timestamp, size and sequence into a map under keys 1, 2 and 3, matching the
 * Map<Long, Long> timing fields of the push messages.
 */
package com.selranor.transfer.push.helper;

import java.util.HashMap;
import java.util.Map;

import perf.FrameStats;

public class EncodeDataHelper {

    /**
     * One map is shared by every call: each call clears it, refills it and returns the same
     * instance, so a map returned earlier changes on the next call and must be read or serialized
     * first.
     */
    private static Map<Long, Long> mCacheMap = new HashMap<>(3);

    public static synchronized Map<Long, Long> convertVideoTime(FrameStats frameStats) {
        mCacheMap.clear();
        // A null FrameStats yields the just-cleared, empty map rather than null.
        if (frameStats == null) {
            return mCacheMap;
        }
        mCacheMap.put(1L, frameStats.timestamp);
        mCacheMap.put(2L, frameStats.size);
        mCacheMap.put(3L, frameStats.sequence);
        return mCacheMap;
    }
}
