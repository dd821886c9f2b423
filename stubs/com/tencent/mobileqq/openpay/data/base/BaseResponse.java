package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for the QQ wallet open SDK (not served here): a response from mobile QQ; retCode 0 is success.
 */
public class BaseResponse {
    public String apiName;
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
