/*
 * Wraps four remote calls for shared games. Each method builds a request carrying the current user
 * ID from WupHelper, names the "cloudgameui" target and a method, supplies an empty response
 * object to fill, and runs the call with execute(). Results come back through the caller's
 * callback. The two list methods wrap the response, which may be null, in FigGameListData. The
 * share-URL and setup methods turn a null response into the failure callback with a null
 * exception. Otherwise they report success.
 */
package com.torletra.cloudgame.home.noisbn.module

import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.dornezo.biz.wup.WupCall
import com.dornezo.YYT.UserSelectShareCloudGameUrlReq
import com.dornezo.YYT.UserSelectShareCloudGameUrlRsp
import com.dornezo.YYT.UserSetupShareCloudGameReq
import com.dornezo.YYT.UserSetupShareCloudGameRsp
import com.dornezo.YYT.UserShareCloudGameFromUrlReq
import com.dornezo.YYT.UserShareCloudGameFromUrlRsp
import com.dornezo.YYT.UserShareCloudGameListReq
import com.dornezo.YYT.UserShareCloudGameListRsp
import com.dornezo.biz.wup.WupHelper

/**
 * 无ISBN的工具model
 */
object FigNoISBNModule {
    private const val TAG = "FigNoISBNModule"

    fun getUserShareCloudGameList(
        page: Int,
        sortType: Int,
        callback: FigGameListCallback?,
    ) {
        // The requested page is copied into FigGameListData, so the listener can tell which page
        // arrived; the URL lookup below always reports page 0.
        WupCall(UserShareCloudGameListReq(WupHelper.getUserId(), page, sortType), "cloudgameui", "getUserShareCloudGameList",
            UserShareCloudGameListRsp()) { callback?.onDataArrived(FigGameListData(it, page, null)) }.execute()
    }

    fun getSelectShareCloudGameUrl(
        nickName: String,
        vGamePackage: ArrayList<String>,
        callback: FigGetShareGameUrlCallback?,
    ) {
        WupCall(UserSelectShareCloudGameUrlReq(WupHelper.getUserId(), nickName, vGamePackage), "cloudgameui", "getSelectShareCloudGameUrl",
            UserSelectShareCloudGameUrlRsp()) {
            if (it == null) callback?.onGetUrlFailed(null) else callback?.onGetUrlFinished(it.iCode, it.sShareCode, it.sShareUrl, it.sContent)
        }.execute()
    }

    fun getShareCloudGameListFromUrl(shareUrl: String, callback: FigGameListCallback?) {
        WupCall(UserShareCloudGameFromUrlReq(WupHelper.getUserId(), shareUrl), "cloudgameui", "getShareCloudGameListFromUrl",
            UserShareCloudGameFromUrlRsp()) { callback?.onDataArrived(FigGameListData(it, 0, null)) }.execute()
    }

    fun setupShareCloudGame(
        vGamePackage: ArrayList<String>,
        sShareCode: String?,
        callback: FigSetupShareGameCallback?,
    ) {
        // Setup success is reduced to a boolean: only response code 0 reports true, and any other
        // code reports false.
        WupCall(UserSetupShareCloudGameReq(WupHelper.getUserId(), vGamePackage, sShareCode), "cloudgameui", "setupShareCloudGame",
            UserSetupShareCloudGameRsp()) { if (it == null) callback?.onSetupFailed(null) else callback?.onSetupFinished(it.iCode == 0) }.execute()
    }
}
