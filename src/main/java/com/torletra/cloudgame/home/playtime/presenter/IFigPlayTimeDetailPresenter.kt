/*
 * Loads play-time lists: false refreshes, true loads the next page.
 */
package com.torletra.cloudgame.home.playtime.presenter

interface IFigPlayTimeDetailPresenter {
    fun fetchPlayTimeList(loadMore: Boolean)
}
