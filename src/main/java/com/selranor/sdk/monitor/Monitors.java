/*
 * One static MonitorCore serves as the global tracker registry.
 */
package com.selranor.sdk.monitor;

public abstract class Monitors {
    // 全局的Tracker管理实例
    public static final MonitorCore core = new MonitorCore();
}
