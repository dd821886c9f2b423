/*
 * Defines the ad module contract. It fetches ads per slot code, picks one at random for display,
 * and exposes the per-slot ad map and the play state as bindable properties. It also stores a
 * close listener and records whether the last ad report succeeded.
 */
package com.torletra.cloudgame.figbusiness.api

import com.duowan.ark.bind.ViewBinder
import com.dornezo.hybrid.webview.jssdk.JsCallback
import com.dornezo.YYT.AdInfo
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

interface IFigBusinessModule {
    fun getJsCallback(): JsCallback?

    fun setJsCallback(callback: JsCallback)

    var adState: AdState

    fun getSlotCode(): String?

    fun setSlotCode(slotCode: String)

    var requestSuccess: Boolean


    fun getRandomAdInfo(slotCode: String): AdInfo?

    fun requestBusinessAd(slotCode: String)

    fun <V> bindAdUrls(v: V, viewBinder: ViewBinder<V, HashMap<String, CopyOnWriteArrayList<AdInfo>>>)

    fun <V> unBindAdUrls(v: V)

    fun <V> bindAdState(v: V, viewBinder: ViewBinder<V, AdState>)

    fun <V> unBindAdState(v: V)

    fun clearAd()

    fun hasMoreAdInfo(slotCode: String): Boolean

    fun onClose(callBack: IFigAdCallback)

    fun performBackPlayingState(adInfo: AdInfo?, isWatchFinish: Boolean, slotCode: String)

    fun doneReportRate(success: Boolean)

    /**
     * Play state of the shown ad. The implementation reports and refetches on DONE_SUCCESS and
     * shows an error dialog on DONE_ERR.
     */
    enum class AdState {
        INIT, START, DONE_ERR, DONE_SUCCESS
    }

}
