package com.torletra.cloudgame.home.search.api

/**
 * Drives the search page. The search UI calls into it.
 */
interface IFigSearchPresenter {

    fun init(initContent: String?)

    /**
     * @param fromHistory 是否由历史标签点击触发
     * @param source 搜索来源，默认 "manual"
     */
    fun searchContentChange(content: String, fromHistory: Boolean, source: String = "manual")

    /**
     * The refresh flag tells whether to reload from the start.
     */
    fun searchContent(refresh: Boolean)
}
