package com.torletra.cloudgame.home.circle.choose.module

import com.torletra.cloudgame.callback.FigGameListCallback

object FigChooseGameModule {

    private const val TAG = "FigChooseGameModule"

    /**
     * Page is the zero-based index kept by the presenter; page 0 marks a refresh.
     */
    fun getNewestCloudGameList(page: Int, callback: FigGameListCallback?) {}

    fun getSearchResultGameList(keyword: String?, callback: FigGameListCallback?) {}
}
