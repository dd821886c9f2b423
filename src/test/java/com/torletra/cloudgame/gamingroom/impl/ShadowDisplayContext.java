package com.torletra.cloudgame.gamingroom.impl;

import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

/**
 * The device's contexts sit on its one display: under Robolectric an activity's context is not tied
 * to a display and getDisplay() throws, while the room reads the display's refresh rate. The rest
 * (receivers, broadcasts, services) stays Robolectric's own.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowDisplayContext extends ShadowContextImpl {
    @Implementation
    protected Display getDisplay() {
        return ShadowDisplay.getDefaultDisplay();
    }
}
