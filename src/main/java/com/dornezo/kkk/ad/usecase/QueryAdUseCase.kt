/*
 * Fetches slot ads through the ad module service and passes the outcome to an optional callback,
 * also telling the module how many slots were requested and how many were filled. The callback is
 * read only when the response arrives, so after cancel clears it the request still finishes and
 * onSizeChanged still runs, but the caller hears nothing.
 */
package com.dornezo.kkk.ad.usecase

import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.mtp.utils.FP
import com.dornezo.YYT.ADImp
import com.dornezo.YYT.Content
import com.dornezo.YYT.Presenter
import com.dornezo.YYT.SlotAd
import com.dornezo.biz.util.callback.CallbackError
import com.dornezo.biz.util.callback.DataCallback
import com.dornezo.kkk.ad.api.IHyAdModule

/**
 * @suppress
 *desc 查询广告的实用类
 */
class QueryAdUseCase(var mCallback: AdCallback?) {

    /**
     * @suppress
     *desc 获取有效的广告位数量
     */
    private fun getRspValidAdCount(rsp: List<SlotAd>?): Int {
        // A null response counts as zero. Otherwise it counts the slots for which
        // FP.isEmptyCollection(ads) is false; for example, three slots where one has an empty ads
        // list give 2.
        return if (rsp == null) {
            0
        } else {
            val validAds = rsp.filter { !FP.isEmptyCollection(it.ads) }
            validAds.size
        }
    }

    /**
     * @suppress
     *desc 拉取广告
     */
    fun queryAd(adImps: ArrayList<ADImp>, adQueryParams: String, content: Content, presenter: Presenter) {
        KLog.debugFormatted("QueryAdUseCase", "queryAd, game=%s, gameId=%s", content.gameName, content.gameId)
        ServiceCenter.getService(IHyAdModule::class.java).loadSlotAds(adImps,adQueryParams,content,presenter, object : DataCallback<List<SlotAd>?> {
            override fun onError(callbackError: CallbackError) {
                KLog.debug("QueryAdUseCase", "queryAd error")
                mCallback?.onError(adImps.size)
                // An error reports zero filled slots against the number requested.
                ServiceCenter.getService(IHyAdModule::class.java).onSizeChanged(adImps.size, 0)
            }

            override fun onResponse(rsp: List<SlotAd>?, extra: Any?) {
                KLog.debug("QueryAdUseCase", "queryAd success")
                val rspAdSize = getRspValidAdCount(rsp)
                // Passes the requested impression count and the count of slots that came back with
                // ads.
                mCallback?.onSuccess(rsp,adImps.size, rspAdSize)
                ServiceCenter.getService(IHyAdModule::class.java).onSizeChanged(adImps.size, rspAdSize)
            }
        })
    }

    /**
     * @suppress
     * desc 取消拉取
     */
    fun cancel() {
        mCallback = null
    }

    interface AdCallback {
        /**
         * 数据获取成功
         */
        fun onSuccess(rsp: List<SlotAd>?, requestAdSize: Int, rspAdSize: Int)

        /**
         * 出错
         */
        fun onError(requestAdSize: Int)
    }

}
