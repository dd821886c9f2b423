/*
 * Every callback in this abstract base has an empty body, so a subclass overrides only the
 * network, join, first-frame, encode-control or volume events it needs.
 */
package com.selranor.transfer.api;

import com.selranor.sdk.api.audio.AudioVolumeInfo;

public abstract class IRtcEngineEventHandler {
    public void onNetworkQuality(int tx,int rx,int delayms){}
    public void joinChannelSuccess(int mediaSessionID){}
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed){}
    public void onEncodeFrameControl(int frameCount){}
    public void onAudioVolumeIndication(AudioVolumeInfo data){}
}
