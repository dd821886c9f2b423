/*
 * Process-wide registry that maps int ids to NewDownloadCallback listeners. The single instance is
 * created when the holder class is first used, and entries are kept in a ConcurrentHashMap so
 * lookups and removals can come from different threads.
 */
package com.duowan.kkk.download.callback;

import com.raldavex.collections.MapEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class NewDownloadCallbackManager {

    public static class InstanceHolder {
        public static NewDownloadCallbackManager instance = new NewDownloadCallbackManager();

        public static NewDownloadCallbackManager getInstance() {
            return instance;
        }
    }

    public static NewDownloadCallbackManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public AtomicInteger idCounter;

    /**
     * Raw map keyed by autoboxed Integer ids; getCallback yields null for an id with no entry.
     */
    public Map callbacks;

    public NewDownloadCallbackManager() {
        idCounter = new AtomicInteger();
        callbacks = new ConcurrentHashMap<>();
    }

    public NewDownloadCallback getCallback(int id) {
        return (NewDownloadCallback) MapEx.getOrDefault(callbacks, id, null);
    }

    public void removeCallback(int id) {
        MapEx.remove(callbacks, id);
    }
}
