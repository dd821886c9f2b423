/*
 * Fetches ads for one slot and reports a watched ad through two WupCall requests, each answered in
 * the lambda passed to WupCall. fetchAd puts a single ADImp for the slot into a GetAdReq, along
 * with the app version, the channel and a fresh request id. It passes the ads of the first slot in
 * the reply to FigADCallback. reportAd sends a copy of the current user together with the ad id
 * and slot, and turns the reply code into onSuccess or error. The object keeps no state between
 * calls.
 */
package com.torletra.cloudgame.figbusiness.impl.inner.dao

import com.torletra.applibrary.DSArkValue
import com.dornezo.PresenterServer.UserAdTaskReq
import com.dornezo.PresenterServer.UserId
import com.dornezo.YYT.ADImp
import com.dornezo.YYT.AdAppInfo
import com.dornezo.YYT.AdInfo
import com.dornezo.YYT.CGTaskRateEventRsp
import com.dornezo.YYT.GetAdReq
import com.dornezo.YYT.GetAdRsp
import com.dornezo.biz.wup.WupCall
import com.dornezo.biz.wup.WupHelper
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object FigAdFetcher {

    const val TAG = "FigAdFetcher"

    /**
     * Builds a new PresenterServer UserId by copying six fields from WupHelper.getUserId(),
     * because the report request needs that type.
     */
    private fun cloneUserId(): UserId {
        val userId = UserId()
        val wupUserId = WupHelper.getUserId()
        userId.iTokenType = wupUserId.iTokenType
        userId.lUid = wupUserId.lUid
        userId.sCookie = wupUserId.sCookie
        userId.sGuid = wupUserId.sGuid
        userId.sHuYaUA = wupUserId.sHuYaUA
        userId.sToken = wupUserId.sToken
        return userId
    }

    /**
     * Asks mobileui.queryAd for one ad of the slot; its ads go to the callback, or an error when none come.
     */
    fun fetchAd(slotCode: String, figADCallback: FigADCallback) {
        val appInfo = AdAppInfo(WupHelper.getLocalVersion(), DSArkValue.getChannel())
        // A new random UUID is made on each call, so each fetch carries its own request id.
        val xreqid = UUID.randomUUID().toString()

        val adImp = ADImp()
        adImp.slotCode = slotCode

        // Asks for one ad in this slot; the callback still gets whatever list the server returns.
        adImp.slotCnt = 1
        val imps: ArrayList<ADImp> = ArrayList<ADImp>().apply {
            add(adImp)
        }
        val req = GetAdReq().apply {
            this.appInfo = appInfo
            this.xreqid = xreqid
            this.imps = imps
        }
        WupCall(req, "mobileui", "queryAd", GetAdRsp()) { rsp ->
            val ads = rsp?.slotAds?.firstOrNull()?.ads
            // Only the first entry of slotAds is read. A null reply, an empty slotAds or a null
            // ads list all end in error with the slot code, while an empty but non-null list goes
            // to success.
            if (ads != null) figADCallback.success(CopyOnWriteArrayList(ads)) else figADCallback.error("no ad for $slotCode")
        }.execute()
    }

    /**
     * Reports the watched ad (adui) with the current user, ad id and slot; the backend's code 0
     * is a success.
     */
    fun reportAd(slotCode: String, id: String, callback: FigADReportCallback) {
        val userAdTaskReq = UserAdTaskReq()
        userAdTaskReq.userId = cloneUserId()
        userAdTaskReq.adId = id
        userAdTaskReq.slotCode = slotCode
        // A null reply or any iCode other than 0 calls error.
        WupCall(userAdTaskReq, "adui", "reportUserAdTask", CGTaskRateEventRsp()) { rsp ->
            if (rsp != null && rsp.iCode == 0) callback.onSuccess() else callback.error()
        }.execute()
    }

    interface FigADCallback {
        fun success(result: CopyOnWriteArrayList<AdInfo>)
        fun error(msg: String)
    }

    interface FigADReportCallback {
        fun onSuccess()
        fun error()
    }
}
