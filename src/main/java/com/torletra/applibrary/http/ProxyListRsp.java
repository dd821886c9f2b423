/*
 * A BaseRsp whose data field holds a list of T, such as IPInfo.
 */
package com.torletra.applibrary.http;

import java.util.List;

public class ProxyListRsp<T> extends BaseRsp {
    public List<T> data;
}
