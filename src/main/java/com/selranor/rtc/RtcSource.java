package com.selranor.rtc;

/**
 * The video source an engine's media source was set up for.
 */
public interface RtcSource {
}
