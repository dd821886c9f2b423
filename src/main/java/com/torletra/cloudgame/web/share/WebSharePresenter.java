/*
 * Drives page sharing for one IWebShare host, which it holds only weakly so the presenter does not
 * keep a finished screen alive. Once registerBus is called, each SetShareInfoEvent on the main
 * thread stores the event's share info in the host. shareFromHost later reads that info back,
 * builds share parameters, and fills in a missing link from the info's "url". It then shows a
 * share dialog, and the chosen platform is sent through shareWithParams to the share UI service.
 * unregisterBus must pair with registerBus so events stop reaching a destroyed host.
 */
package com.torletra.cloudgame.web.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.web.event.SetShareInfoEvent;
import com.torletra.cloudgame.web.utils.JsParamsHelper;
import com.torletra.cloudgame.web.utils.JsShareHelper;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.brisaria.social.share.ShareParams;
import com.brisaria.social.share.listener.OnShareListener;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.base.share.api2.KiwiShareParams;
import com.dornezo.kkk.base.share.api2.KiwiShareType;
import com.dornezo.kkk.base.share.api2.api.IKiwiShareUI;
import com.dornezo.kkk.base.share.api2.config.ShareConfig2;
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener;
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class WebSharePresenter {

    /**
     * Raw weak reference to the IWebShare host; every read casts it and must handle null once the
     * host has been collected.
     */
    public final WeakReference hostRef;

    public WebSharePresenter(IWebShare web) {
        hostRef = new WeakReference(web);
    }

    /**
     * Empty hook that shareFromHost calls before it reads the host's parameters.
     */
    public final void prepareShare() {
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveShareInfo(SetShareInfoEvent event) {
        // A null event or null share info is ignored, so any parameters the host already holds are
        // kept.
        if (event == null || event.shareInfo == null) {
            return;
        }
        IWebShare web = (IWebShare) hostRef.get();
        if (web != null) {
            web.setShareParams(event.shareInfo);
        }
    }

    public final void shareWithParams(final KiwiShareParams shareParams) {
        // The share is started only when the top of the app's activity stack is an Activity;
        // otherwise the call returns with nothing shared.
        Context activityContext = DSBaseApp.activityStack.currentActivity();
        if (activityContext instanceof Activity) {
            final IKiwiShareUI shareUI = ServiceCenter.getService(IKiwiShareUI.class);
            shareUI.shareToPlatform((Activity) activityContext, shareParams, new KiwiShareListener() {
                @Override
                public void onStart(KiwiShareParams kiwiShareParams) {
                }

                @Override
                public void onSuccess(KiwiShareParams kiwiShareParams) {
                }

                @Override
                public void onFailed(KiwiShareParams kiwiShareParams, OnShareListener.ShareErrorType shareErrorType) {
                }

                @Override
                public void onCancel(KiwiShareParams kiwiShareParams) {
                }
            });
        }
    }

    /**
     * Both a collected host and a host with no stored parameters show the same toast and log line,
     * then stop.
     */
    public void shareFromHost() {
        IWebShare host = (IWebShare) hostRef.get();
        if (host == null) {
            ToastUtil.showToast("获取不到分享参数");
            KLog.info("WebSharePresenter", String.format("获取不到分享参数,host=%s", host));
            return;
        }
        prepareShare();
        final Object shareInfo = host.getShareParams();
        if (shareInfo == null) {
            ToastUtil.showToast("获取不到分享参数");
            KLog.info("WebSharePresenter", String.format("获取不到分享参数,host=%s", host));
            return;
        }
        // Built from the raw info the page sent earlier through SetShareInfoEvent.
        final KiwiShareParams shareParams = JsShareHelper.buildShareParams(shareInfo);

        //分享参数里没有链接时用参数中的 url
        String windowUrl = JsParamsHelper.getString(shareInfo, "url");
        // The info's own "url" is used only when the built parameters have no link. For example,
        // an empty built url with a non-empty info url takes the info url; when both are empty,
        // the next check stops the share without a toast.
        if (TextUtils.isEmpty(shareParams.url) && !TextUtils.isEmpty(windowUrl)) {
            shareParams.url = windowUrl;
        }
        if (TextUtils.isEmpty(shareParams.url)) {
            KLog.info("WebSharePresenter", "onShareButtonClick, share url is empty");
            return;
        }

        // Parameters whose content type is MIN are switched to LINK before the dialog is shown.
        if (shareParams.contentType.equals(ShareParams.ContentType.MIN)) {
            shareParams.contentType = ShareParams.ContentType.LINK;
            KiwiShareParams shareMap = JsShareHelper.buildShareParams(shareInfo);
            shareMap.contentType = ShareParams.ContentType.MIN;
        }

        Context activityContext = DSBaseApp.activityStack.currentActivity();
        if (activityContext instanceof Activity) {
            //不直接进行分享的，进行分享面板
            List<KiwiShareType> shareTypes = Arrays.asList(
                    KiwiShareType.WeiXin, KiwiShareType.Circle,
                    KiwiShareType.QQ, KiwiShareType.SinaWeibo,
                    KiwiShareType.QZone, KiwiShareType.Copy
            );
            ShareConfig2 shareConfig = new ShareConfig2.Builder()
                    .setList(shareTypes)
                    .build();
            ServiceCenter.getService(IKiwiShareUI.class).showShareDialog(
                    ((Activity) activityContext).getFragmentManager(), shareConfig, new OnShareBoardListener2() {
                        @Override
                        public void onClick(KiwiShareType shareTo) {
                            // Each click writes its platform into the same shareParams object and
                            // shares it, so a later click overwrites the type set by an earlier
                            // one.
                            shareParams.shareType = shareTo;
                            WebSharePresenter.this.shareWithParams(shareParams);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });

        }
    }


    /**
     * Needed before SetShareInfoEvent can reach onReceiveShareInfo.
     */
    public void registerBus() {
        ArkUtils.registerEventBus(this);
    }

    public void unregisterBus() {
        ArkUtils.unregisterEventBus(this);
    }
}
