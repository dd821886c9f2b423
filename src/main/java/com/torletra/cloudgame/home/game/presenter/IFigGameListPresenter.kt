/*
 * Declares the loading calls a game-list presenter offers: lists by category, tab, module, ranking
 * or special subject, the saved list, history, notices and banners. Calls that can page take a
 * loadMore flag.
 */
package com.torletra.cloudgame.home.game.presenter

interface IFigGameListPresenter {

    fun fetchGameList(category: Int, loadMore: Boolean)

    fun fetchGameListByType(tab: Int, loadMore: Boolean)

    fun fetchGameListByPersistence()

    fun fetchGameHistoryList()

    fun fetchGameModuleDetail(moduleId: Int, loadMore: Boolean)

    fun fetchTopGameList(moduleId: Int, loadMore: Boolean, action: OnListItemAction?)

    fun fetchTopGameNewList(gameTYpe: Int, action: OnListItemAction?)

    fun fetchSpecialSubjectGameList(subjectId: Int, loadMore: Boolean, action: OnListItemAction?)

    fun getCloudGameNoticeInfo()

    fun getCloudGameBannerByLocation(location: Int)


    /**
     * Optional callback passed with ranking and subject lists; card click handlers call it after
     * starting a game or opening its detail page, with isMobile true when iGameType is 2.
     */
    interface OnListItemAction {
        fun reportStartGame(gameId: String, gameName: String, isMobile: Boolean)
        fun reportGotoDetail(gameId: String, gameName: String, isMobile: Boolean)
    }
}
