/*
 * Contract a rewarded video provider fulfils: build an ad on a context, load it for a reward
 * length in seconds, and report outcomes to a callback.
 */
package com.torletra.cloudgame.home.host.RewardedVideo;

import android.content.Context;

public interface IRewardVideo {

    void load(Integer rewardSeconds);

    void newAD(Context context);

    void setRewardCallback(RewardVideoCallback callback);

}
