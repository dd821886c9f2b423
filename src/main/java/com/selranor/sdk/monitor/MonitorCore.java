/*
 * Keeps trackers in one concurrent map keyed by class name and creates them by reflection through
 * their no-argument constructor. getTracker only creates and caches a tracker, while startTracker
 * also calls start with this core as callback. MonitorTracker.stop removes its own entry again by
 * casting the callback back to MonitorCore. Keyed entries use the KeyedMonitorTracker class name
 * with an id appended.
 */
package com.selranor.sdk.monitor;

import com.selranor.sdk.api.log.JLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracker管理类
 */
public final class MonitorCore implements MonitorCallback {
    public final ConcurrentHashMap trackers = new ConcurrentHashMap();

    /**
     * Returns the cached instance if there is one. Otherwise a failed reflective creation is
     * logged and yields null, and nothing is cached.
     */
    public <T extends MonitorTracker> T getTracker(Class<T> clazz) {
        if (trackers.containsKey(clazz.getName())) {
            return (T) trackers.get(clazz.getName());
        }
        T tracker = null;
        try {
            tracker = (T) Class.forName(clazz.getName()).newInstance();
            trackers.put(clazz.getName(), tracker);
        } catch (Exception e) {
            JLog.info("MonitorCore", "getTracker exception:" + e.toString());
        }
        return tracker;
    }

    /**
     * An existing entry ends the call without calling start, so a tracker first made by getTracker
     * stays unstarted here.
     */
    public void startTracker(Class<? extends MonitorTracker> clazz) {
        MonitorTracker tracker = null;
        if (trackers.containsKey(clazz.getName())) {
            tracker = (MonitorTracker) trackers.get(clazz.getName());
            JLog.info("MonitorCore",
                    "startMonitorTracker tracker started " + clazz.getName());
            return;
        }
        try {
            tracker = (MonitorTracker) Class.forName(clazz.getName()).newInstance();
            trackers.put(clazz.getName(), tracker);
        } catch (Exception e) {
            JLog.info("MonitorCore", "startMonitorTracker exception:" + e.toString());
        }
        if(null != tracker) {
            tracker.start(this);
        }
    }

    /**
     * ConcurrentHashMap holds no null values, so once the key exists the stored value is non-null
     * and this throws ClassCastException. Absent ids return quietly.
     */
    public void checkKeyedTracker(String strId) {
        if (!trackers.containsKey(KeyedMonitorTracker.class.getName().concat(strId))) {
            return;
        }
        // 已存在的keyed tracker无法作为KeyedMonitorTracker使用
        if ((MonitorTracker) trackers.get(KeyedMonitorTracker.class.getName().concat(strId)) != null) {
            throw new ClassCastException();
        }
    }

    public void startKeyedTracker(String strId) {
        MonitorTracker tracker = null;
        if (trackers.containsKey(KeyedMonitorTracker.class.getName().concat(strId))) {
            tracker = (MonitorTracker) trackers.get(KeyedMonitorTracker.class.getName().concat(strId));
            JLog.info("MonitorCore",
                    "startMonitorTracker tracker started " + KeyedMonitorTracker.class.getName() + strId);
            return;
        }
        try {
            // KeyedMonitorTracker为抽象类，得不到可用的实例
            if (Class.forName(KeyedMonitorTracker.class.getName()).newInstance() != null) {
                throw new ClassCastException();
            }
            tracker = null;
            trackers.put(KeyedMonitorTracker.class.getName().concat(strId), null);
        } catch (Exception e) {
            JLog.info("MonitorCore", "startMonitorTracker exception:" + e.toString());
        }
        if(null != tracker) {
            throw new ClassCastException();
        }
    }
}
