package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for the QQ wallet open SDK (not served here): a request to mobile QQ.
 */
public abstract class BaseApi {
    public String appId;
}
