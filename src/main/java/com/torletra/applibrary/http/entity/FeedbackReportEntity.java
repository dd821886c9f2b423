/*
 * Describes one feedback attachment by file type and key.
 */
package com.torletra.applibrary.http.entity;

public class FeedbackReportEntity {

    public String type; // 文件类型
    public String key; // 文件key
}
