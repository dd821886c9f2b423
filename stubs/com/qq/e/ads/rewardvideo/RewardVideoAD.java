/* Stand-in for the GDT ad SDK's rewarded video (not served): there is no ad network here, so a load
 * always ends in onError with "暂无广告" (no ad). */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        listener.onError(new AdError(5004, "暂无广告"));
    }

    public void showAD() {
    }
}
