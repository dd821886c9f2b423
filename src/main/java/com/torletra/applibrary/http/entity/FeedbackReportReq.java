/*
 * Request body for submitting feedback with its contact details, app version and platform.
 */
package com.torletra.applibrary.http.entity;

import androidx.annotation.NonNull;

public class FeedbackReportReq {

    public String content; // 内容
    public int type;
    public String contact; // 联系方式
    public String version; // 版本
    public String platform; // 平台
    /**
     * A single String, so several attachments must be packed into one value by the caller.
     */
    public String files; // 附件
    public int version_code; // 版本号

    @NonNull
    @Override
    public String toString() {
        // Leaves files out of the text, so attachments never appear in the output.
        return "content:" + content
                + " type:" + type
                + " contact" + contact
                + " version:" + version
                + " platform:" + platform
                + " version_code:" + version_code;
    }
}
