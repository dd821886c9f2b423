/*
 * Handles a push notification click. It turns the intent into a PushMessage, passes it to
 * MessageHandler.handleClick and then always finishes. Both a fresh launch and a reused instance,
 * through onNewIntent, go through handleIntent.
 */
package com.dornezo.kkk.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.app.ActivityStack;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.push.entity.PushMessage;
import com.dornezo.kkk.push.message.MessageHandler;

public class PushTransferActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the class of the current activity as index 0, then of each stack entry from index 1
        // onward until get returns null.
        Context context = DSBaseApp.activityStack.currentActivity();
        if (context != null) {
            int index = 0;
            ActivityStack stack;
            while (context != null) {
                KLog.error("devtag01", "index:" + index + "|AC:" + context.getClass().getCanonicalName());
                stack = DSBaseApp.activityStack;
                context = stack.get(++index);
            }
        }

        handleIntent(getIntent());

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            // If there are no extras, bundle is null and no parcel is read. A missing
            // parcel falls back to the intent data URI.
            PushMessage message = bundle != null ? (PushMessage) bundle.get("notify_data") : null;
            if (message == null) {
                message = PushMessage.fromUri(intent.getData());
            }
            // The message can still be null if the URI yields none. Any exception here is caught
            // below.
            MessageHandler.handleClick(message, 1);
        } catch (Exception e) {
            KLog.errorException("PushTransferActivity", e);
        } finally {
            // finish() runs in finally, so the activity closes even when parsing or handling
            // fails.
            finish();
        }
    }
}
