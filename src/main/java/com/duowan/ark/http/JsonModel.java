package com.duowan.ark.http;

/**
 * 所有http json 解析的model基类
 */
public abstract class JsonModel {

    /**
     * 数据解析结果是否有效
     */
    public abstract boolean isValid();
}
