/*
 * For one event type, turns each raw byte payload into a new event object of a configured class
 * and passes it to every registered watcher. The watcher set is guarded by the instance lock,
 * which every mutating method takes. Any exception from creating, unmarshalling or delivering an
 * event is caught and logged. A failure partway through a payload therefore skips the remaining
 * watchers for that payload, but does not reach the caller.
 */
package com.selranor.transfer.session.event;

import android.util.Log;

import com.selranor.sdk.api.log.JLog;

import java.util.HashSet;

public class SessionHandler {

    private int mEvtType;
    private Class mClass;
    /**
     * A set, so adding the same watcher twice keeps one entry and a single remove drops it.
     */
    private HashSet<IMsgWatcher> msgWatchers = new HashSet<>();

    //与底层的会话管理，一对多
    public SessionHandler(int evtId, Class clzss) {
        mEvtType = evtId;
        mClass = clzss;
    }

    public interface IMsgWatcher {
        void onMessageCallback(int what, MediaBaseEvent event);
    }

    public void handleEvent(byte[] data) {
        try {
            // The class needs an accessible no-argument constructor and must be a MediaBaseEvent
            // type; otherwise the reflection or the cast throws and the catch below logs it.
            MediaBaseEvent event = (MediaBaseEvent) mClass.newInstance();
            event.unmarshall(data);
            // Watchers are copied under the same instance lock as add, remove and clear, and
            // are called outside it on that copy.
            IMsgWatcher[] watchers;
            synchronized (this) {
                watchers = msgWatchers.toArray(new IMsgWatcher[0]);
            }
            for (IMsgWatcher watcher : watchers) {
                // Every watcher receives the same event instance, along with this handler's event
                // type.
                watcher.onMessageCallback(mEvtType, event);
            }

        } catch (Exception e) {
            e.printStackTrace();
            JLog.error(this, Log.getStackTraceString(e));
        }
    }


    public void addWatcher(IMsgWatcher observer) {
        synchronized (this) {
            msgWatchers.add(observer);
        }
    }

    public void removeWatcher(IMsgWatcher observer) {
        synchronized (this) {
            msgWatchers.remove(observer);
        }
    }

    public int watcherSize() {
        int size =0;
        synchronized (this) {
            size = msgWatchers.size();
        }
        return size;
    }

    public void release() {
        synchronized (this) {
            msgWatchers.clear();
        }
    }
}
