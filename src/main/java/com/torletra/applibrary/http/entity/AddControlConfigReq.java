package com.torletra.applibrary.http.entity;

/*
 * 添加编辑控制布局
 */
public class AddControlConfigReq {
}
