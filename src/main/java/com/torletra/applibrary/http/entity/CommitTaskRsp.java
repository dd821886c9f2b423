/*
 * Response to a task submission, returning the id of the submitted task.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

public class CommitTaskRsp extends BaseRsp {
    public long my_task_id;
}
