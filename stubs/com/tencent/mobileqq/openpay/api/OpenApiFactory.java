package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

/**
 * Stand-in for the QQ wallet open SDK (not served here). The api it hands out sees no mobile QQ, so a pay request
 * is refused and no payment is made. A callback intent (as mobile QQ would send back) carries the response in the
 * extras "openpay_apiName", "openpay_retCode", "openpay_retMsg" and "openpay_serialNumber".
 */
public final class OpenApiFactory {
    public static final String EXTRA_API_NAME = "openpay_apiName";
    public static final String EXTRA_RET_CODE = "openpay_retCode";
    public static final String EXTRA_RET_MSG = "openpay_retMsg";
    public static final String EXTRA_SERIAL_NUMBER = "openpay_serialNumber";

    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean execApi(BaseApi api) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || !intent.hasExtra(EXTRA_API_NAME)) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.apiName = intent.getStringExtra(EXTRA_API_NAME);
                response.retCode = intent.getIntExtra(EXTRA_RET_CODE, -1);
                response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
                response.serialNumber = intent.getStringExtra(EXTRA_SERIAL_NUMBER);
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
