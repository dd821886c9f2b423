/*
 * Lists the operations a media engine exposes to sessions. They cover preview, camera and video
 * source control, local and remote video views, audio start and stop, profile, mixing and raw PCM
 * input, frame observers, an external player, channel joining, WebSocket messages, bitrate and
 * frame-rate hints, muting and teardown. Only signatures are declared here, so this type fixes no
 * call order or threading.
 */
package com.selranor.transfer.base;

import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.rtc.RtcSource;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.upload.api.TransferConfig;
import com.selranor.transfer.views.VideoViews;

import app.stream.video.VideoConfig;
import player.PlayerProvider;

/**
 * The media engine's operations; implementations are cast to MediaEngine by MediaSessionBase.
 */
public interface MediaEngineApi {
    void enableLocalVideo();

    int getAudioMixingCurrentPosition();

    int getAudioMixingDuration();

    void stop();

    void pauseAudioMixing();

    void resumeAudioMixing();

    void startAudio();

    void startPreview();

    void stopAudio();

    void stopAudioMixing();

    void stopPreview();

    void switchCamera();

    void releaseVideoSource();

    void setAudioProfile(int profile, int scenario);

    void stopPlayer(IPlayerReleaseListener listener);

    void setAudioFrameObserver(IAudioFrameObserver observer);

    void setVideoFrameObserver(IVideoFrameObserver observer);

    /**
     * Receives decoded band figures; the AvailableBands getters return 0 for bands the message
     * left out, so an absent band reads as zero.
     */
    void notifyBitrateChange(AvailableBands bands);

    void joinChannel(TransferConfig config);

    void setupLocalVideo(VideoViews views);

    void setVideoSource(VideoConfig videoConfig, RtcSource rtcSource);

    void startPlayer(PlayerProvider provider);

    void sendWebSocketMessage(String type, String content);

    /**
     * The parameters match the AudioMixingEvent fields: file path, loop flag, cycle count and
     * start position.
     */
    void startAudioMixing(String filePath, boolean loopback, int cycle, int startPos);

    void enableAudioPublish(boolean enable);

    /**
     * The format arguments describe the bytes in data, and the sample count is given separately
     * from the array length.
     */
    void pushPCMData(byte[] data, int sampleRate, int channels, int bitDepth, int samples);

    void setAudioMixingPosition(int startPos);

    void setupRemoteVideo(VideoViews views);

    void enableRemoteAudio(boolean enable);

    void destroy();

    void setTargetFrameRate(int targetFps);

    void muteLocalVideoStream(boolean mute);

    void muteRemoteVideoStream(boolean mute);
}
