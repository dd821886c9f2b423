/*
 * ScreenServiceConnection casts the received IBinder to this type to reach the sharing service
 * instance directly.
 */
package screencast;

import android.os.Binder;

import com.selranor.rtc.screen.LocalScreenSharingService;

public final class LocalScreenBinder extends Binder {
    public final LocalScreenSharingService service;

    public LocalScreenBinder(LocalScreenSharingService service) {
        this.service = service;
    }
}
