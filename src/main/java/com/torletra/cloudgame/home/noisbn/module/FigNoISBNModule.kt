package com.torletra.cloudgame.home.noisbn.module

import com.torletra.cloudgame.callback.FigGameListCallback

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
    }

    fun getSelectShareCloudGameUrl(
        nickName: String,
        vGamePackage: ArrayList<String>,
        callback: FigGetShareGameUrlCallback?,
    ) {
    }

    fun getShareCloudGameListFromUrl(shareUrl: String, callback: FigGameListCallback?) {
    }

    /**
     * sShareCode comes from the share link data and identifies whose share is being saved.
     */
    fun setupShareCloudGame(
        vGamePackage: ArrayList<String>,
        sShareCode: String?,
        callback: FigSetupShareGameCallback?,
    ) {
    }
}
