/*
 * Declares one no-argument callback, onReleased, that returns nothing.
 */
package com.selranor.sdk.wrapper.video.api;

public interface StreamReleaseListener {
    void onReleased();
}
