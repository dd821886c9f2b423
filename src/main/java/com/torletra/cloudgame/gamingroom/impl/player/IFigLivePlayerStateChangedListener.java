/*
 * Player state callbacks, each a default method with an empty body, so an implementer overrides
 * only the events it needs. A listener that overrides nothing compiles and silently ignores every
 * event, from frame and network statistics to play begin, loading and end.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

/**
 * 播放器的状态监听器
 */
public interface IFigLivePlayerStateChangedListener {
    default void onForceIFrame() {
    }

    default void onRecvFrameStableInfo(int time, int avgRecvFrame, int stable) {
    }

    default void onVideoSizeChanged(int width, int height) {
    }

    default void onSwitchDecoder(boolean soft, boolean decodeErrorNum, boolean exit) {
    }

    default void onVideoDecodeSlowNotify(int currentRecvBitRate) {
    }

    default void onNetworkStatus(boolean quality, int rtt, int loss) {
    }

    default void onStreamDelay(int delayTime) {
    }

    default void onPlayEnd() {
    }

    default void onPlayBegin() {
    }

    default void onPlayLoading() {
    }

    default void onPrivateVideoStageTime(java.util.Map<Integer, Long> stageMap) {
    }

    default void onHevcDecodeError() {
    }
}
