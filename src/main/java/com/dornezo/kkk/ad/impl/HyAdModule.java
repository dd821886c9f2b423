package com.dornezo.kkk.ad.impl;

import android.app.Application;
import android.graphics.Point;
import android.view.View;

import com.dornezo.YYT.ADImp;
import com.dornezo.YYT.AdInfo;
import com.dornezo.YYT.Content;
import com.dornezo.YYT.GetAdReq;
import com.dornezo.YYT.GetAdRsp;
import com.dornezo.YYT.Presenter;
import com.dornezo.YYT.SlotAd;
import com.dornezo.biz.util.callback.CallbackError;
import com.dornezo.biz.util.callback.DataCallback;
import com.dornezo.kkk.ad.api.IHyAdModule;
import com.dornezo.mtp.data.exception.DataException;
import com.duowan.ark.http.v2.wup.WupFunction;
import com.teldevia.oak.componentkit.service.AbsXService;
import com.torletra.applibrary.http.HttpRequestImpl;
import com.torletra.cloudgame.utils.ViewClickProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's ad module: slot ads come from the backend (mobileui.queryAd); the ad SDK's shows,
 * clicks and event reports (no ad network here) are kept in the order they came.
 */
public class HyAdModule extends AbsXService implements IHyAdModule {

    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public Application application;
    public String qimei;
    public int requestedAds;
    public int receivedAds;

    @Override
    public void init(Application application, String qimei) {
        this.application = application;
        this.qimei = qimei;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        requestedAds = width;
        receivedAds = height;
    }

    @Override
    public void loadSlotAds(ArrayList<ADImp> imps, String source, Content content, Presenter presenter, DataCallback<List<SlotAd>> callback) {
        GetAdReq req = new GetAdReq();
        req.imps = imps;
        req.xreqid = source;
        new WupFunction<GetAdReq, GetAdRsp>(req) {
            @Override
            public String getUrl() {
                return HttpRequestImpl.getBaseUrl();
            }

            @Override
            public String getServantName() {
                return "mobileui";
            }

            @Override
            public String getFunctionName() {
                return "queryAd";
            }

            @Override
            public GetAdRsp createResponse() {
                return new GetAdRsp();
            }

            @Override
            public void onResult(Object result, boolean fromCache) {
                callback.onResponse(result == null ? null : ((GetAdRsp) result).slotAds, null);
            }

            @Override
            public void onError(DataException error) {
                callback.onError(new CallbackError(-1, String.valueOf(error), false));
            }
        }.execute();
    }

    @Override
    public boolean bindAdView(AdInfo adInfo, View pointView, View bindView, ViewClickProxy.OnClickListener onClickListener, String key) {
        if (adInfo == null || bindView == null) {
            return false;
        }
        bindView.setOnClickListener(v -> {
            onAdClick(v, new Point(), new Point(), key, null, adInfo);
            if (onClickListener != null) {
                onClickListener.onClick(v, new Point(), new Point());
            }
        });
        return true;
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        if (adInfo != null) {
            events.add("click " + adInfo.id);
        }
    }

    @Override
    public void onAdClick(View view, Point point, Point point2, String key, Object extra, AdInfo adInfo) {
        onAdClick(adInfo);
    }

    @Override
    public void showAd(String slotId, View view, Map<String, String> extra) {
        events.add("show " + slotId);
    }

    @Override
    public void reportEvent(String event, Map<String, String> checkMap) {
        events.add(checkMap == null ? event : event + " " + checkMap);
    }

    /** No slot has an ad URL of its own here. */
    @Override
    public String getAdUrl(int slotId) {
        return null;
    }

    @Override
    public String getQueryParams(int screenDirection) {
        return "screen_direction=" + screenDirection;
    }
}
