/*
 * Abstract base that only defines a three-state status for request callbacks.
 */
package com.dornezo.biz.wup;

/**
 * Description: 抽象的Wup请求携带的数据封装
 */

public abstract class WupResponseBase {

    /**
     * 当前请求回调类状态类
     */
    public enum Status {
        SUCCESS, ERROR, EMPTY
    }
}
