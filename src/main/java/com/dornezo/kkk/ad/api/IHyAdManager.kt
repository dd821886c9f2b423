package com.dornezo.kkk.ad.api

import android.graphics.Point
import android.view.View
import com.dornezo.YYT.AdInfo

/**
 * Ad queries and click handling; the click overload taking only adInfo has no view or touch
 * points.
 */
interface IHyAdManager {
    /**
     * 判断当前 Url 的广告是否为半屏广告
     */
    fun isHalfScreen(url: String): Boolean

    /**
     * 设置广告点击事件
     * @param view 广告视图
     * @param downPoint 点击按下位置
     * @param upPoint 点击弹起位置
     * @param sdkConf sdkConf
     * @param origAd 原始广告数据
     * @param adInfo 广告信息
     */
    fun onAdClick(
        view: View, downPoint: Point, upPoint: Point, sdkConf: String?, origAd: Any,
        adInfo: AdInfo?
    )

    /**
     * 设置广告点击事件
     */
    fun onAdClick(adInfo: AdInfo?)
}
