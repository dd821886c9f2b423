/*
 * Contract of the ad module. It covers set-up with an application and qimei, slot ad loading,
 * binding ad data to views, click and show handling, event reporting, and building ad URLs and
 * query parameters.
 */
package com.dornezo.kkk.ad.api;

import android.app.Application;
import android.graphics.Point;
import android.view.View;

import com.torletra.cloudgame.utils.ViewClickProxy;
import com.dornezo.YYT.ADImp;
import com.dornezo.YYT.AdInfo;
import com.dornezo.YYT.Content;
import com.dornezo.YYT.Presenter;
import com.dornezo.YYT.SlotAd;
import com.dornezo.biz.util.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告模块对外提供的接口
 */
public interface IHyAdModule {
    void init(Application application, String qimei);

    void onSizeChanged(int width, int height);

    /**
     * Delivers the loaded slot ads asynchronously through the callback rather than returning them.
     */
    void loadSlotAds(ArrayList<ADImp> imps, String source, Content content, Presenter presenter, DataCallback<List<SlotAd>> callback);

    /**
     * Returns whether the binding was made. The click listener and key come with the views being
     * bound.
     */
    boolean bindAdView(AdInfo adInfo, View pointView, View bindView, ViewClickProxy.OnClickListener onClickListener, String key);

    void onAdClick(AdInfo adInfo);

    /**
     * Takes a view, two points, a key and an extra object along with the ad, unlike the overload
     * that takes only the ad.
     */
    void onAdClick(View view, Point point, Point point2, String key, Object extra, AdInfo adInfo);

    void showAd(String slotId, View view, Map<String, String> extra);

    void reportEvent(String event, Map<String, String> checkMap);

    String getAdUrl(int slotId);

    /**
     * The query parameters of an ad request for the given screen direction.
     */
    String getQueryParams(int screenDirection);
}
