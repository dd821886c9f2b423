package com.torletra.cloudgame.home.cloudgame

/**
 * desc : 云游页面选中事件
 */
data class FigCloudGamePageSelectedEvent(val pageTitle: String)
