package com.torletra.cloudgame.home.noisbn.module

import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.userinfo.impl.CloudGameUIFunction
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

    /**
     * page and sortType select which slice and order of the user's shared games to load.
     */
    fun getUserShareCloudGameList(
        page: Int,
        sortType: Int,
        callback: FigGameListCallback?,
    ) {
        CloudGameUIFunction(UserShareCloudGameListReq(WupHelper.getUserId(), page, sortType), "getUserShareCloudGameList",
            UserShareCloudGameListRsp()) { callback?.onDataArrived(FigGameListData(it, page, null)) }.execute()
    }

    fun getSelectShareCloudGameUrl(
        nickName: String,
        vGamePackage: ArrayList<String>,
        callback: FigGetShareGameUrlCallback?,
    ) {
        CloudGameUIFunction(UserSelectShareCloudGameUrlReq(WupHelper.getUserId(), nickName, vGamePackage), "getSelectShareCloudGameUrl",
            UserSelectShareCloudGameUrlRsp()) {
            if (it == null) callback?.onGetUrlFailed(null) else callback?.onGetUrlFinished(it.iCode, it.sShareCode, it.sShareUrl, it.sContent)
        }.execute()
    }

    fun getShareCloudGameListFromUrl(shareUrl: String, callback: FigGameListCallback?) {
        CloudGameUIFunction(UserShareCloudGameFromUrlReq(WupHelper.getUserId(), shareUrl), "getShareCloudGameListFromUrl",
            UserShareCloudGameFromUrlRsp()) { callback?.onDataArrived(FigGameListData(it, 0, null)) }.execute()
    }

    /**
     * sShareCode comes from the share link data and identifies whose share is being saved.
     */
    fun setupShareCloudGame(
        vGamePackage: ArrayList<String>,
        sShareCode: String?,
        callback: FigSetupShareGameCallback?,
    ) {
        CloudGameUIFunction(UserSetupShareCloudGameReq(WupHelper.getUserId(), vGamePackage, sShareCode), "setupShareCloudGame",
            UserSetupShareCloudGameRsp()) { if (it == null) callback?.onSetupFailed(null) else callback?.onSetupFinished(it.iCode == 0) }.execute()
    }
}
