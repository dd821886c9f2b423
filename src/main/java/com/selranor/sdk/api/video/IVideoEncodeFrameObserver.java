/*
 * Observer that receives encoded frames, plus a timestamp passed before encoding.
 */
package com.selranor.sdk.api.video;

public interface IVideoEncodeFrameObserver {
    void onEncodeFrame(VideoEncodedFrame frame);

    void onPreEncode(long ts);
}
