/*
 * Callback contract for an encoded video frame, returning a boolean.
 */
package com.selranor.rtc.media.callback;

import com.selranor.sdk.api.video.VideoEncodedFrame;

public interface IVideoEncodedFrameObserver {
    boolean onVideoEncodedFrame(VideoEncodedFrame rawFrame);
}
