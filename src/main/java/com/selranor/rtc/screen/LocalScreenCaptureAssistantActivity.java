/*
 * Hands one screen-capture consent request to an engine. The caller must set the static engineRef
 * and captureParameters before the activity starts. onCreate launches the system capture-consent
 * intent. onActivityResult turns a granted result into a MediaProjection and passes it to the
 * engine with the parameters. Every path through onActivityResult clears both statics and
 * finishes, so they must be set again before each launch.
 */
package com.selranor.rtc.screen;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.rtc.base.IRtcEngine;

import java.lang.ref.WeakReference;

public class LocalScreenCaptureAssistantActivity extends Activity {
    /**
     * Raw WeakReference whose referent is cast to IRtcEngine. If it is null or already cleared, no
     * consent is requested and no projection is delivered.
     */
    public static WeakReference engineRef;
    public static ScreenCaptureParameters captureParameters;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel the statics are cleared and the activity is finished here.
        if (Activity.RESULT_CANCELED == resultCode) {
            Log.e("submix", "User cancel");
            captureParameters = null;
            engineRef = null;
            this.finish();
            return;
        } else if (null != engineRef && null != engineRef.get()) {
            // -1 is Activity.RESULT_OK, passed in place of resultCode, so any result other than
            // cancel is handled as granted. requestCode is not checked either.
            MediaProjection mp = ((MediaProjectionManager) this.getSystemService("media_projection")).getMediaProjection(-1, data);
            ((IRtcEngine) engineRef.get()).onGetMediaProjections(mp, captureParameters);
        }

        captureParameters = null;
        engineRef = null;
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set.
        this.requestWindowFeature(1);
        // With no live engine no consent dialog is shown, so the activity finishes at once.
        if (null != engineRef && null != engineRef.get()) {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) this.getSystemService("media_projection");
            Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
            this.startActivityForResult(captureIntent, 1001);
        } else {
            this.finish();
        }
    }

}
