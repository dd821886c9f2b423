package com.selranor.capture.api.screen;

/**
 * What a screen share captures: the screen's picture, its playing audio, or both.
 */
public class ScreenCaptureParameters {
    public boolean captureVideo = true;
    /** Needs API 29 or later. */
    public boolean captureAudio = false;
}
