/*
 * Drops repeated games from classified game library responses, keeping every game seen so far in
 * one shared set, so repeats are removed across calls until resetDuplication empties it. It also
 * holds a bindable first-game property that views bind and unbind through BindUtil and that
 * setFirstCloudGame updates.
 */
package com.torletra.cloudgame.home.game.module

import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.raldavex.collections.ListEx
import com.raldavex.collections.SetEx
import com.dornezo.YYT.CloudGameClassifiedGameLibInfo
import com.dornezo.YYT.GetCloudGameClassifiedGameLibInfoRsp
import com.dornezo.kkk.BindUtil

/**
 * 游戏库数据去重
 */
object FigGameLibraryDuplication {
    private const val TAG = "FigGameLibraryDuplication"

    /**
     * 去重数据缓存
     */
    private val mDataSet = HashSet<CloudGameClassifiedGameLibInfo>()

    /**
     * 第一个云游戏信息
     */
    private val mFirstCloudGame = DependencyProperty<CloudGameClassifiedGameLibInfo>(null)

    /**
     * 开始游戏库数据去重
     */
    fun startDuplication(data: GetCloudGameClassifiedGameLibInfoRsp?) {
        // A null response or a null vInfo list is left as it is.
        if (data?.vInfo != null) {
            val iterator = ListEx.iterator(data.vInfo)
            while (iterator.hasNext()) {
                val game = iterator.next()
                // The first occurrence wins: a game already in the set is removed from the list
                // through the iterator, and an unseen one is kept and recorded.
                if (SetEx.contains(mDataSet, game, false)) {
                    iterator.remove()
                    KLog.debug(TAG, "游戏库去重 $game")
                } else {
                    SetEx.add(mDataSet, game)
                }
            }
        }
    }

    /**
     * 清空去重数据
     */
    fun resetDuplication() {
        // Without this, games from earlier responses keep being removed from new ones.
        SetEx.clear(mDataSet)
        KLog.debug(TAG, "清空去重数据")
    }

    /**
     * 绑定第一个云游戏信息
     */
    fun <V> bindFirstCloudGame(v: V, viewBinder: ViewBinder<V, CloudGameClassifiedGameLibInfo>) {
        BindUtil.bind(v, mFirstCloudGame, viewBinder)
    }

    /**
     * 解绑定第一个云游戏信息
     */
    fun <V> unbindFirstCloudGame(v: V) {
        BindUtil.unbind(v, mFirstCloudGame)
    }

    /**
     * 设置第一个云游戏信息
     */
    fun setFirstCloudGame(game: CloudGameClassifiedGameLibInfo?) {
        mFirstCloudGame.set(game)
    }
}
