package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk, not served here): only the members the app
 * calls. The chat screen is the SDK's own, which can't be had, so the intent names it by action only; nothing here
 * answers it.
 */
public class MQIntentBuilder {
    public static final String ACTION_CONVERSATION = "com.meiqia.meiqiasdk.CONVERSATION";

    private final Intent intent;

    public MQIntentBuilder(Context context) {
        intent = new Intent(ACTION_CONVERSATION).setPackage(context.getPackageName());
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        intent.putExtra("customizedId", customizedId);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        intent.putExtra("clientInfo", clientInfo);
        return this;
    }

    public Intent build() {
        return intent;
    }
}
