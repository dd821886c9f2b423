/*
 * Receives the binding to LocalScreenSharingService and, once connected, starts
 * LocalScreenCaptureAssistantActivity from the service context. It hands the activity the engine
 * and capture parameters held in the shared ScreenShareState. Disconnection clears both from the
 * state.
 */
package screencast;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.rtc.LJRtcEngine;
import com.selranor.rtc.screen.LocalScreenCaptureAssistantActivity;

import java.lang.ref.WeakReference;

/**
 * Launches the capture assistant activity once the sharing service is bound.
 */
public final class ScreenServiceConnection implements ServiceConnection {

    public final ScreenShareState state;

    public ScreenServiceConnection(ScreenShareState state) {
        this.state = state;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the binder to be a LocalScreenBinder, which carries the service
        // instance.
        LocalScreenBinder binder = (LocalScreenBinder) service;
        Context sharingService = binder.service;

        ScreenCaptureParameters params = state.captureParams;
        LJRtcEngine engine = state.engine;

        // The activity picks up the engine and parameters from its static fields
        Intent intent = new Intent(sharingService, LocalScreenCaptureAssistantActivity.class);
        // Needed because the activity is started from a service context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Held weakly so the static field does not keep the engine alive.
        LocalScreenCaptureAssistantActivity.engineRef = new WeakReference<>(engine);
        LocalScreenCaptureAssistantActivity.captureParameters = params;
        sharingService.startActivity(intent);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        state.engine = null;
        state.captureParams = null;
    }
}
