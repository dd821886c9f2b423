/*
 * Reports whether an ad SDK started, with a code and message on failure.
 */
package com.torletra.cloudgame.home.host.RewardedVideo;

public interface InitSDKCallback {

    void onSuccess();

    void onFail(int code,String msg);

}
