package com.privilin.hmcp.beans;

/** Stand-in for the HMCP SDK's latency bean: the video's delay in milliseconds. */
public class VideoDelayInfo {
    public final long delayTime;

    public VideoDelayInfo(long delayTime) {
        this.delayTime = delayTime;
    }
}
