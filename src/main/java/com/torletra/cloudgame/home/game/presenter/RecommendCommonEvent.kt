/*
 * Handles a plain recommendation tile that carries only a route. A click on the tile's key sends
 * the url to ARouter with the application as context. All other keys, long presses and binding
 * have no effect.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.component.FigRecommendCommonComponent

/**
 * 推荐位普通游戏项点击事件
 */
class RecommendCommonEvent(private val url: String) : FigRecommendCommonComponent.Event() {
    override fun clickCallback(activity: Activity?, view: View, viewKey: String?, data: Bundle, dataPosition: Int): Boolean {
        if (viewKey == "FigRecommendCommonComponent-RECOMMEND_COMMON") {
            // The url is fixed at construction, so every click on this tile opens the same route;
            // data and position are not read.
            ARouter.getInstance().build(url).navigation(DSBaseApp.application)
        }
        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }

    override fun onBindViewHolder(componentPosition: Int) {
    }
}
