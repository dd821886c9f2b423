package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

/**
 * Stand-in for the Meiqia customer-service chat SDK (not served here): builds the intent of the
 * chat screen, carrying the customer id and client info the app sets.
 */
public class MQIntentBuilder {
    public static final String CUSTOMIZED_ID = "customizedId";
    public static final String CLIENT_INFO = "clientInfo";

    private final Intent mIntent;

    public MQIntentBuilder(Context context) {
        mIntent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        mIntent.putExtra(CUSTOMIZED_ID, customizedId);
        return this;
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        mIntent.putExtra(CLIENT_INFO, clientInfo);
        return this;
    }

    public Intent build() {
        return mIntent;
    }
}
