/*
 * Generic response envelope that adds a typed data payload to BaseRsp.
 */
package com.torletra.applibrary.http;

public class BaseDataRsp<T> extends BaseRsp {
    public T data;
}
