/*
 * Receives media pipeline events from ApmTrackerCore: setup and restart, start of recording and
 * encoding, capture and encode results, and errors split by audio and video stage.
 */
package com.selranor.sdk.apm;

public interface IMediaTracker {

    void initMedia();

    void initMediaEncode();

    void onAudioCaptureError();

    void onAudioCaptureResult();

    void onAudioEncodeResult();

    void onAudioOtherError();

    void onCreateVideoCodecError();

    void onStartVideoCaptureError();

    void onVideoCaptureError();

    void onVideoCaptureResult();

    void onVideoCodecError();

    void onVideoConfigError();

    void onVideoEncodeResult();

    void onVideoOtherError();

    void restartMedia();

    void startMediaEncode();

    void startMediaRecord();
}
