/*
 * Notification that the renderer's window surface is null.
 */
package com.selranor.rtc.player.custom;

public interface ICustomRenderSurfaceCallback {
    void onWindowsSurfaceIsNull();
}
