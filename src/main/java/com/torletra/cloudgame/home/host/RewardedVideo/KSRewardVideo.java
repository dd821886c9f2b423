/*
 * Implements IRewardVideo with empty newAD and load methods and holds one fixed adId constant.
 */
package com.torletra.cloudgame.home.host.RewardedVideo;

import android.content.Context;

public class KSRewardVideo implements IRewardVideo {

    public static final Long adId = 17048000001L;

    @Override
    public void newAD(Context context) {

    }

    @Override
    public void load(Integer adId) {

    }
}
