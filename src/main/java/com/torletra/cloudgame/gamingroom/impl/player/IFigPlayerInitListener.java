/*
 * Player initialization callbacks with no default bodies, so every implementer must handle all
 * five, from media SDK readiness and login verification to server time sync and audio playback
 * data.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

/**
 * 播放器初始化监听器
 */
public interface IFigPlayerInitListener {
    void onMediaSdkReady(long openRet, long inRet, int state);

    void onLoginVerify(int ret);

    void onNoAvailableVPInfo(int serviceType, long vpIndex, long subSid, int vpType);

    void onHYStreamServerTimeSync(long localTime, long serverTime);

    void onAudioPlaybackData(int audioFormat, long sampleRateIndex, byte[] pbData);
}
