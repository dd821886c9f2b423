package screencast;

import com.selranor.capture.api.screen.ScreenCaptureParameters;
import com.selranor.rtc.LJRtcEngine;

/**
 * Mutable fields are shared without locking, so writers and readers must agree on threads.
 */
public final class ScreenShareState {


    /** Whether screen sharing is currently running */
    public boolean running = false;

    /** Screen capture parameters used to start sharing */
    public ScreenCaptureParameters captureParams;

    /** RTC engine instance used during capture setup */
    public LJRtcEngine engine;


    /**
     * Service connection to LocalScreenSharingService.
     */
    public final ScreenServiceConnection connection = new ScreenServiceConnection(this);

}
