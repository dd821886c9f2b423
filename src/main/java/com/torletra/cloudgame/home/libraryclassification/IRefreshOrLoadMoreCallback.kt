/*
 * Implemented by the classification fragment to switch tags or reload categories.
 */
package com.torletra.cloudgame.home.libraryclassification

interface IRefreshOrLoadMoreCallback {
    fun onLoadNotMore()
    fun onRefresh()
}
