/*
 * Keeps an in-memory map from slot id to the first ad of each slot returned by a QueryAdUseCase
 * request, and relays click, exposure and close events to the IHyAdModule service found through
 * ServiceCenter. requestHuyaAd starts a query, and its callback feeds onGetAdSuccess, which either
 * rebuilds or merges mAdInfoSparse. requestPostedHuyaAd reruns a stored PostRequestAdBean through
 * the same path. When debug output is allowed, attachToUI must run first to create an overlay
 * TextView, since printDebugInfo only appends to that view.
 */
package com.dornezo.kkk.ad

import android.graphics.Color
import android.graphics.Point
import android.text.method.ScrollingMovementMethod
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import com.torletra.applibrary.DSArkValue
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.mtp.utils.FP
import com.dornezo.YYT.ADImp
import com.dornezo.YYT.AdInfo
import com.dornezo.YYT.Content
import com.dornezo.YYT.Presenter
import com.dornezo.YYT.SlotAd
import com.dornezo.biz.util.ColorUtils
import com.torletra.cloudgame.config.DebugConfig
import com.dornezo.kkk.ad.api.IHyAdHelper
import com.dornezo.kkk.ad.api.IHyAdModule
import com.dornezo.kkk.ad.impl.R
import com.dornezo.kkk.ad.usecase.QueryAdUseCase

class HyAdHelper : IHyAdHelper {

    companion object {
        const val TAG = "HyAdHelper"
    }

    /**
     * Keyed by SlotAd.id; a later response with the same id overwrites the earlier entry.
     */
    private val mAdInfoSparse = SparseArray<AdInfo>()
    private var mDebugText: TextView? = null
    /**
     * Pending request for requestPostedHuyaAd; cleared whenever a non-null response reaches
     * onGetAdSuccess.
     */
    private var mPostRequestAdBean: PostRequestAdBean? = null
    /**
     * Latest query started; requestHuyaAd cancels it before starting another.
     */
    private var mQueryAdUseCase: QueryAdUseCase? = null

    override fun getAdInfo(origAd: Any): AdInfo? {
        return null
    }

    override fun onAdClick(origAd: Any, view: View, downPoint: Point, upPoint: Point) {
        // A null result from getAdInfo drops the click without logging or forwarding.
        val adInfo = getAdInfo(origAd)
        if (adInfo != null) {
            KLog.debug(TAG, "onAdClick, adInfo=$adInfo")
            ServiceCenter.getService(IHyAdModule::class.java).onAdClick(view, downPoint, upPoint, adInfo.sdkConf, origAd, adInfo)
        }
    }

    override fun onAdExpose(origAd: Any?) {
        if (origAd == null) {
            KLog.debug(TAG, "onAdExpose, param is null")
            return
        }
        val adInfo = getAdInfo(origAd)
        if (adInfo != null) {
            onAdExposeWithAdConfig(adInfo.sdkConf)
        }
    }

    /**
     * Forwards the config string to the module's showAd with the other two arguments null, then
     * logs it; a null adConf is passed on as is.
     */
    override fun onAdExposeWithAdConfig(adConf: String?) {
        ServiceCenter.getService(IHyAdModule::class.java).showAd(adConf, null, null)
        KLog.debugFormatted(TAG, "onAdExposeWithAdConfig, adConf=%s", adConf)
    }

    override fun onAdClose(origAd: String) {
        ServiceCenter.getService(IHyAdModule::class.java).reportEvent(origAd, null)
    }

    private fun canOutputDebug(): Boolean {
        // Both conditions must hold: a debug build or test environment, and the DebugConfig switch
        // for the application.
        return (DSArkValue.isDebugMode() || DSArkValue.isTestEnvironment()) && DebugConfig.isDebugModeEnabled(DSArkValue.application)
    }

    /**
     * With isReplaceAll the map is cleared before filtering, so a response whose slots all lack
     * ads still empties it; otherwise new entries merge into the old ones. Example: slot id 5 with
     * ads [a, b] and slot id 7 with no ads store only 5 mapped to a.
     */
    private fun onGetAdSuccess(rsp: List<SlotAd>, isReplaceAll: Boolean) {
        mPostRequestAdBean = null
        if (isReplaceAll) {
            KLog.debug(TAG, "onGetAdSuccess, clear mAdInfoSparse")
            mAdInfoSparse.clear()
        }

        val validAds = mutableListOf<SlotAd>()
        for (ad in rsp) {
            if (!FP.isEmptyCollection(ad.ads)) {
                validAds.add(ad)
            }
        }
        if (validAds.isEmpty()) {
            KLog.info(TAG, "onGetAdSuccess, validAds is empty")
            return
        }
        KLog.info(TAG, "onGetAdSuccess, validAds.size=${validAds.size}")
        for (ad in validAds) {
            // Only the first ad of each slot is kept; the filter above guarantees ads is non-empty
            // here.
            mAdInfoSparse.put(ad.id, ad.ads[0])
            KLog.debug(TAG, "onGetAdSuccess, mAdInfoSparse.put(${ad.id}, ${ad.ads[0]})")
        }
    }

    /**
     * Does nothing when debug output is off or attachToUI has not created the TextView.
     */
    private fun printDebugInfo(msg: String) {
        if (canOutputDebug()) {
            mDebugText?.append("\n$msg")
        }
    }

    /**
     * Does nothing when no request is stored.
     */
    override fun requestPostedHuyaAd() {
        mPostRequestAdBean?.also {
            KLog.debugFormatted(TAG, "requestPostedHuyaAd, gameName=%s", it.mContent.gameName)
            requestHuyaAd(it.mAdImpl, it.mIsReplaceAll, it.mScreenDirection, it.mContent, it.mPresenter)
        }
    }

    /**
     * Adds nothing when debug output is off, leaving mDebugText null. The text view is added
     * before the button, so the button draws on top of it at the top-right corner.
     */
    override fun attachToUI(parent: FrameLayout) {
        if (canOutputDebug()) {
            mDebugText = TextView(parent.context)
            mDebugText?.apply {
                setBackgroundColor(Color.parseColor("#4d000000"))
                setTextColor(ColorUtils.getColor2(R.color.kiwi_tip_text_red_color))
                setTextSize(10f)
                isSingleLine = false
                movementMethod = ScrollingMovementMethod.getInstance()
                gravity = Gravity.TOP

                // long press clears the debug output
                setOnLongClickListener {
                    mDebugText?.text = ""
                    true
                }
            }
            // The height is a third of the screen, e.g. 2400 px gives 800.
            parent.addView(mDebugText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DSArkValue.screenHeight / 3))

            val ibClose = ImageButton(parent.context)
            ibClose.setImageResource(R.drawable.close_icon_selector)
            ibClose.setOnClickListener {
                if (mDebugText?.visibility == View.VISIBLE) {
                    mDebugText?.visibility = View.GONE
                } else {
                    mDebugText?.visibility = View.VISIBLE
                }
            }
            val lpCloseIcon = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lpCloseIcon.gravity = Gravity.TOP or Gravity.RIGHT
            parent.addView(ibClose, lpCloseIcon)
        }
    }

    private fun requestHuyaAd(adImps: ArrayList<ADImp>, isReplaceAll: Boolean, screenDirection: Int, content: Content, presneter: Presenter) {
        // An empty list returns here without cancelling the current query, so mQueryAdUseCase
        // keeps its previous value.
        if (adImps.isEmpty()) {
            printDebugInfo("没有需要请求的程序化广告")
            return
        }
        KLog.debug(TAG, "开始请求虎牙程序化广告数据")
        printDebugInfo("开始请求虎牙程序化广告数据")
        // Captured by the callback so both outcomes report elapsed milliseconds to the debug
        // overlay.
        val startTime = System.currentTimeMillis()
        val callback = object : QueryAdUseCase.AdCallback {

            // Failure only writes to the debug overlay; the stored ads stay as they were.
            override fun onError(requestAdSize: Int) {
                printDebugInfo("请求广告失败，耗时 ${System.currentTimeMillis() - startTime} ms")
            }

            override fun onSuccess(rsp: List<SlotAd>?, requestAdSize: Int, rspAdSize: Int) {
                // A null list is logged and reported but leaves both the map and
                // mPostRequestAdBean untouched.
                if (rsp == null) {
                    KLog.warn(TAG, "onGetAdSuccess, rsp is null")
                    printDebugInfo("请求广告成功，数据异常，耗时 ${System.currentTimeMillis() - startTime} ms")
                    return
                }
                // The reported valid count comes from the use case's rspAdSize, not from the
                // filtering that onGetAdSuccess does.
                printDebugInfo("请求广告成功，耗时 ${System.currentTimeMillis() - startTime} ms, " +
                        "请求广告数: ${adImps.size}, 返回有效广告数: $rspAdSize")
                onGetAdSuccess(rsp, isReplaceAll)
            }
        }
        // Cancelling before assignment leaves only the newest QueryAdUseCase referenced by
        // mQueryAdUseCase.
        mQueryAdUseCase?.cancel()
        mQueryAdUseCase = QueryAdUseCase(callback).also {
            // Query params are fetched fresh for each request, using the given screenDirection.
            val queryParams = ServiceCenter.getService(IHyAdModule::class.java).getQueryParams(screenDirection)
            it.queryAd(adImps, queryParams, content, presneter)
        }
    }
}
