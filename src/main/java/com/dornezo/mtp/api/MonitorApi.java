package com.dornezo.mtp.api;

/**
 * 监控接口
 */

public interface MonitorApi {
}
