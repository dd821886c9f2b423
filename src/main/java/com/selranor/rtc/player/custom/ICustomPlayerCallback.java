/*
 * Receives encoded frames and a notification for each drawn texture.
 */
package com.selranor.rtc.player.custom;

import com.selranor.sdk.api.video.VideoEncodedFrame;

public interface ICustomPlayerCallback {
    void onEncodeVideoData(VideoEncodedFrame rawFrame);
    void onDrawFrameCallback(int textureId, int width, int height);
}
