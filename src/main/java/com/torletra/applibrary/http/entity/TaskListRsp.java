/*
 * Response that carries a list of task entities as its data.
 */
package com.torletra.applibrary.http.entity;

import com.torletra.applibrary.http.BaseRsp;

import java.util.ArrayList;

public class TaskListRsp extends BaseRsp {
    public ArrayList<MyTaskEntity> data;
}
