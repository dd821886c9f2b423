/*
 * Defines integer codes for live source modes and one equality test per mode; NONE has no test, so
 * every test returns false for -1 or any unlisted value.
 */
package com.selranor.capture.api;

public class LiveMode {

    public static final int NONE = -1;//none
    public static final int CAMERA = 0;
    public static final int VIDEO_FILE = 1;
    public static final int PIC_LIVE = 2;
    public static final int SCREEN_CAPTURE = 3;
    public static final int Empty = 4;  //黑屏模式


    public static boolean isCamera(int mode) {
        return mode == CAMERA;
    }

    public static boolean isScreen(int mode) {
        return mode == SCREEN_CAPTURE;
    }

    public static boolean isVideoFile(int mode) {
        return mode == VIDEO_FILE;
    }

    public static boolean isEmptyMode(int mode) {
        return mode == Empty;
    }

    public static boolean isPicLive(int mode) {
        return mode == PIC_LIVE;
    }
}
