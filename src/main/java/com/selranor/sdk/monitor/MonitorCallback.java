package com.selranor.sdk.monitor;

/**
 * 监控回调接口
 */
public interface MonitorCallback {
}
