/*
 * Request body for submitting a task: the task id, a URL and two image keys.
 */
package com.torletra.applibrary.http.entity;

import androidx.annotation.NonNull;

public class CommitTaskReq {
    public long task_id;
    public String task_url;
    public String task_img_key1;
    public String task_img_key2;

    @NonNull
    @Override
    public String toString() {
        // Joins all four fields into one space-separated line.
        return "content:" + task_id
                + " task_url:" + task_url
                + " task_img_key1:" + task_img_key1
                + " task_img_key2:" + task_img_key2;
    }
}
