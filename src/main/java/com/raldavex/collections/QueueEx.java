package com.raldavex.collections;

import com.duowan.ark.ArkUtils;

import java.util.Queue;

/**
 * Queue calls that swallow failures, such as a null queue or a full bounded one.
 */
public class QueueEx {

    public static boolean add(Queue queue, Object o) {
        try {
            return queue.add(o);
        }catch (Exception e) {
            ArkUtils.logDebug("QueueEx",e);
        }

        return false;
    }

    public static void clear(Queue queue) {
        try {
            queue.clear();
        }catch (Exception e) {
            ArkUtils.logDebug("QueueEx",e);
        }
    }
}
