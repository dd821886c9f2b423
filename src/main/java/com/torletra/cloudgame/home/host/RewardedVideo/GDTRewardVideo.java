/*
 * Runs rewarded video ads through the GDTAdSdk library and grants play time only when the user has
 * both clicked the ad and received the SDK's reward callback. init registers this instance in
 * PlayStrategyFactory under the app id and starts the SDK. load needs a context left by an earlier
 * newAD; it then calls newAD again, which resets the per-ad flags and builds a fresh ad, attaches
 * server-side verification data and starts loading, and onADLoad shows the ad on the main thread.
 * Click and reward callbacks each call tryConfirmReward, which sends one click confirmation to the
 * server and then dispatches the reward on the main thread whatever the reply.
 */
package com.torletra.cloudgame.home.host.RewardedVideo;

import android.content.Context;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.http.BaseRsp;
import com.torletra.applibrary.http.IHttpRequest;
import com.duowan.ark.util.KLog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  广告SDK
 */
public class GDTRewardVideo  implements IRewardVideo {
    /**
     * Replaced on every newAD; the show step reads it later, so it always refers to the most
     * recently built ad.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * Set only by newAD; while it is null, load shows a toast and returns.
     */
    public Context context;
    /**
     * Seconds from the last load call; it may be null, which tryConfirmReward treats as 0.
     */
    public Integer rewardSeconds;
    public RewardVideoCallback callback;
    /**
     * These three flags and transId describe one ad and are cleared together by resetState.
     */
    public boolean adClicked;
    public boolean rewardArrived;
    public boolean rewardConfirmSent;
    public String transId;

    /**
     * A null or empty appId is not registered by the factory, but the SDK is still started.
     */
    public void init(String appId, InitSDKCallback initSDKCallback) {
        PlayStrategyFactory.registerStrategy(appId,this);
        startSdk(initSDKCallback);
    }

    /**
     * 配置广点通全局设置
     */
    public static void applyGlobalSettings() {
        Map<String, Boolean> m1 = new HashMap<String, Boolean>();
        m1.put("mac_address", false);
        m1.put("android_id", false);
        m1.put("device_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(m1);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        Map<String, Boolean> m2 = new HashMap<String, Boolean>();
        m2.put("hieib", false);
        GlobalSetting.setConvOptimizeInfo(m2);
    }
    /*
     * 初始化广点通SDK
     */
    public final void startSdk(final InitSDKCallback callback) {
        // Privacy and collection settings are applied before initWithoutStart, so the SDK starts
        // with them already set.
        applyGlobalSettings();

        GDTAdSdk.initWithoutStart(DSArkValue.application, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartFailed(Exception e) {
                KLog.info("GDTRewardVideo", "initGDT onStartFailed e:" + e.toString());
                // Start failures reach the caller as code 100 with the exception text as the
                // message.
                callback.onFail(100, e.toString());
            }
            @Override
            public void onStartSuccess() {
                KLog.info("GDTRewardVideo", "initGDT onStartSuccess");
                callback.onSuccess();
            }
        });
    }

    /**
     * 加载激励视频广告
     * @param rewardSeconds 奖励时长（秒）
     */
    @Override
    public void load(Integer rewardSeconds) {
        // Stored before the context check, so the value is kept even when this load aborts.
        this.rewardSeconds = rewardSeconds;
        if (context == null) {
            KLog.error("GDTRewardVideo", "load failed: context is null");
            ToastUtil.showToast("广告未就绪，请稍后重试");
            return;
        }
        // Rebuilds the ad on the stored context, which also clears the click and reward flags from
        // any earlier ad.
        newAD(context);
        ILoginComponent component = ServiceCenter.getService(ILoginComponent.class);
        Long userId = component.getLoginModule().getUid();
        // 服务端校验参数：用户id与要求点击
        ServerSideVerificationOptions options =
                new ServerSideVerificationOptions.Builder().setUserId(String.valueOf(userId))
                        .setCustomData("require_click=1")
                        .build();
        // Verification options must be set before loadAD so the reward the ad reports carries this
        // user id and the click requirement.
        rewardVideoAd.setServerSideVerificationOptions(options);
        rewardVideoAd.loadAD();
    }

    /**
     * With no callback the reward is shown as whole minutes by integer division, e.g. 90 seconds
     * shows 1 and 30 seconds shows 0.
     */
    public final void dispatchReward(int rewardSeconds) {
        if(callback != null) {
            callback.onRewardGranted(rewardSeconds);
        } else {
            ToastUtil.showToast("奖励您" + rewardSeconds/60 + "分钟时长");
        }
    }

    public final void resetState() {
        adClicked = false;
        rewardArrived = false;
        rewardConfirmSent = false;
        transId = null;
    }

    /**
     * 初始化广告
     * @param context 当前上下文
     */
    @Override
    public void newAD(Context context) {
        this.context = context;
        resetState();
        // The listener writes this instance's shared flags, so callbacks from an ad always update
        // whatever ad state is current.
        rewardVideoAd = new RewardVideoAD(context, "YOUR_GDT_POS_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                KLog.info("GDTRewardVideo", "onADLoad 腾讯广点通");
                // showAD is posted to the main thread, and the null check covers the field being
                // cleared before the post runs.
                DSBaseApp.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardVideoAd != null) {
                            rewardVideoAd.showAD();
                        }
                    }
                });
            }
            @Override
            public void onVideoCached() {
                KLog.info("GDTRewardVideo", "onVideoCached 腾讯广点通");
            }
            @Override
            public void onADShow() {
                KLog.info("GDTRewardVideo", "onADShow 腾讯广点通");
            }
            @Override
            public void onADExpose() {
                KLog.info("GDTRewardVideo", "onADExpose 腾讯广点通");
            }
            @Override
            public void onADClick()  {
                KLog.info("GDTRewardVideo", "onADClick 腾讯广点通（点击下载）");
                // Click and reward can come in either order; each sets its flag and calls
                // tryConfirmReward, which goes on only once both are set.
                adClicked = true;
                tryConfirmReward();
            }
            @Override
            public void onReward(Map map) {
                KLog.info("GDTRewardVideo", "onReward 腾讯广点通 var1：" + map);
                rewardArrived = true;
                // The transaction id is optional; when the map or its "transId" entry is missing,
                // an empty id is sent later.
                if (map != null) {
                    Object adTranId = map.get("transId");
                    if (adTranId != null) {
                        transId = String.valueOf(adTranId);
                    }
                }
                tryConfirmReward();
            }
            @Override
            public void onADClose() {
                KLog.info("GDTRewardVideo", "onADClose 腾讯广点通"
                        + " clicked:" + adClicked
                        + " rewardArrived:" + rewardArrived);
                // 已获奖励但未点击广告时，提示需要点击
                DSBaseApp.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (rewardArrived && !adClicked) {
                            if (callback != null) {
                                callback.onRewardBlockedNeedClick();
                            } else {
                                ToastUtil.showToast("请点击广告下载后才能获得奖励");
                            }
                        }
                    }
                });
            }
            @Override
            public void onVideoComplete() {
                KLog.info("GDTRewardVideo", "onVideoComplete 腾讯广点通");
            }
            @Override
            public void onError(final AdError e) {
                KLog.info("GDTRewardVideo", "onError 腾讯广点通 msg:" + (e != null ? e.getErrorMsg() : ""));
                // Errors are shown as the SDK's message, or a generic load-failed text when no
                // error object is given.
                ToastUtil.showToast(e != null ? e.getErrorMsg() : "广告加载失败");
            }
        });
    }

    /**
     * 点击与 onReward 回调都到达后，向服务端确认点击，再给用户发送奖励时长。
     */
    public final void tryConfirmReward() {
        // Example: click arrives first, so rewardArrived is false and this returns; onReward then
        // finds both flags set and proceeds; a later repeat click returns because
        // rewardConfirmSent is true.
        if (!adClicked || !rewardArrived || rewardConfirmSent) {
            return;
        }
        // The flag is set before the request, so callbacks arriving while it is in flight cannot
        // send a second confirmation.
        rewardConfirmSent = true;
        // Values are copied into finals now, so a newAD or load that happens before the reply
        // cannot change the reward granted.
        final int sec = rewardSeconds != null ? rewardSeconds.intValue() : 0;
        final String tid = transId != null ? transId : "";
        KLog.info("GDTRewardVideo", "tryConfirmReward transId:" + tid + " rewardSeconds:" + sec);

        IHttpRequest http = ServiceCenter.getService(IHttpRequest.class);
        http.confirmAdClick(tid, "gdt", new Callback<BaseRsp>() {
            @Override
            public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
                BaseRsp body = response != null ? response.body() : null;
                // Success means errcode is exactly 0; the result is only logged and does not
                // decide the reward.
                boolean ok = body != null && body.errcode != null && body.errcode == 0;
                KLog.info("GDTRewardVideo", "confirmAdClick ok:" + ok
                        + " errcode:" + (body != null && body.errcode != null ? body.errcode : -1)
                        + " errmsg:" + (body != null ? body.errmsg : ""));
                // 无论确认请求成败都发放奖励
                DSBaseApp.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        dispatchReward(sec);
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseRsp> call, Throwable t) {
                // A network or parse failure leads to the same reward dispatch as a response.
                KLog.errorThrowable("GDTRewardVideo", "confirmAdClick error", t);
                // 请求失败时同样发放奖励
                DSBaseApp.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        dispatchReward(sec);
                    }
                });
            }
        });
    }

    @Override
    public void setRewardCallback(RewardVideoCallback callback) {
        // Passing null makes rewards and the click notice fall back to toasts.
        this.callback = callback;
    }
}
