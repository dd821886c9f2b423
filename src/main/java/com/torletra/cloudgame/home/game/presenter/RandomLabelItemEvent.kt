/*
 * Handles a random-recommendation card that shows two games from one shared list. itemIndex points
 * to the first game, and the second item key reads the entry after it. The chosen game's detail
 * page opens with the section title and a one-based position as the source path.
 */
package com.torletra.cloudgame.home.game.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.torletra.cloudgame.home.component.FigRandomLabelComponent
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase

/**
 * 随机推荐游戏项点击事件
 */
class RandomLabelItemEvent(
    private val game: List<CloudGameViewCardGameSubModuleDataBase>,
    private val itemIndex: Int,
    private val title: String
) : FigRandomLabelComponent.Event() {
    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        data: Bundle,
        componentPosition: Int
    ): Boolean {
        // item stays null for any viewKey other than the two item keys, so such clicks open
        // nothing.
        var item: CloudGameViewCardGameSubModuleDataBase? = null
        var position = itemIndex
        if(viewKey == "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM1") {
            item = ListEx.getAt<CloudGameViewCardGameSubModuleDataBase>(
                game,
                itemIndex,
                CloudGameViewCardGameSubModuleDataBase()
            )
        } else if(viewKey == "FigRandomLabelComponent-FIG_RANDOM_LABLE_ITEM2") {
            // position follows the chosen entry. With itemIndex 2, the second item reads entry 3
            // and reports "title/index4".
            position = itemIndex + 1
            item = ListEx.getAt<CloudGameViewCardGameSubModuleDataBase>(
                game,
                itemIndex + 1,
                CloudGameViewCardGameSubModuleDataBase()
            )
        }
        // This check only skips keys that matched no branch; whatever getAt returns is passed on.
        if(item != null) {
            FigGameListPresenter.startGameDetail(item.sGameId, item.sGameName, "${title}/index${position + 1}")
        }

        return true
    }

    override fun longClickCallback(viewKey: String?, data: Bundle, componentPosition: Int): Boolean {
        return true
    }
}
