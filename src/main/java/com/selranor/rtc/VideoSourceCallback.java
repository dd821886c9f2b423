package com.selranor.rtc;

/**
 * The source LJRtcEngine sets when the app pushes its own video frames.
 */
public class VideoSourceCallback implements RtcSource {
}
