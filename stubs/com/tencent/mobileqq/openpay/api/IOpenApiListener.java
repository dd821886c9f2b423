package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet open SDK (not served here): the listener that gets a callback's response.
 */
public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
