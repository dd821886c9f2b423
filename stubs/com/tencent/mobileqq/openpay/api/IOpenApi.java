package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

/**
 * Stand-in for the QQ wallet open SDK (com.tencent.mobileqq.openpay, a billing service that is not served here): only
 * the members the app calls. The mobile QQ app is never installed here, so nothing pays.
 */
public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean execApi(BaseApi api);

    /**
     * Hands the response carried by a callback intent to the listener; an intent without one is not handled.
     */
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
