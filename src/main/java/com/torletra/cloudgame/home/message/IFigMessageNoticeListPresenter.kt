/*
 * Loads the message notice list whenever the fragment requests a refresh.
 */
package com.torletra.cloudgame.home.message

interface IFigMessageNoticeListPresenter {
    fun fetchMessageNoticeList()
}
