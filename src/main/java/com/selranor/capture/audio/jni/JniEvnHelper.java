package com.selranor.capture.audio.jni;

import android.media.projection.MediaProjection;

/**
 * Keeps the screen projection whose playing audio the native audio engine records; the native
 * side reads it from here.
 */
public class JniEvnHelper {
    private static volatile MediaProjection sMediaProjection;

    public static void setJniMediaProjection(MediaProjection mediaProjection) {
        sMediaProjection = mediaProjection;
    }
}
