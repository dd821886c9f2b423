/*
 * Declares the callback through which collected event descriptions are delivered as strings.
 */
package com.duowan.ark.app;

/**
 * 事件收集类
 */
public class ArkReport {
    public static interface ReportCallback {
        public  void onEvent(String eventInfo);
    }
}
