package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng push SDK's notification-tap activity (see PushAgent). A tapped
 * notification starts it with the push payload as the "body" extra (JSON); it hands the parsed
 * message to onMessage.
 */
public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatch(intent);
    }

    private void dispatch(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        try {
            onMessage(body == null ? null : new UMessage(new JSONObject(body)));
        } catch (Exception e) {
            Log.e("UmengNotifyClick", "bad push payload: " + e);
            onMessage(null);
        }
    }

    public void onMessage(UMessage msg) {
    }
}
