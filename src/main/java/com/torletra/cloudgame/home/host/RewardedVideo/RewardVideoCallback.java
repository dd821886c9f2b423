/*
 * Lets the host show reward outcomes instead of the provider's default toasts.
 */
package com.torletra.cloudgame.home.host.RewardedVideo;

public interface RewardVideoCallback {
    void onRewardGranted(int seconds);
    void onRewardBlockedNeedClick();
}
