package com.dornezo.kkk.ad.api

import android.graphics.Point
import android.view.View
import android.widget.FrameLayout
import com.dornezo.YYT.AdInfo

/**
 *
 *desc 广告的帮助类
 * 1. 负责广告数据的获取(request post)
 * 2. 广告的展示(onAdExpose) && 关闭(onAdClose)
 * 3. 广告点击统计
 */
interface IHyAdHelper {
    // 启动广告的 request / post
    fun requestPostedHuyaAd()

    /**
     *  获取原始广告对应的广告信息
     */
    fun getAdInfo(origAd: Any): AdInfo?

    /**
     * 将广告view放进父容器里面
     */
    fun attachToUI(parent: FrameLayout)

    /**
     * 广告曝光
     */
    fun onAdExpose(origAd: Any?)

    /**
     * 根据广告配置上报广告曝光
     */
    fun onAdExposeWithAdConfig(adConf: String?)

    /**
     * 广告关闭
     */
    fun onAdClose(origAd: String)

    /**
     *
     *desc 广告点击统计
     */
    fun onAdClick(origAd: Any, view: View, downPoint: Point, upPoint: Point)
}
