package com.selranor.sdk.monitor;

/**
 * 带Key的监控tracker基类。
 */
public abstract class KeyedMonitorTracker extends MonitorTracker {
}
