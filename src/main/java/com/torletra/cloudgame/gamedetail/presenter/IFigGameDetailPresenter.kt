/*
 * Declares the game detail presenter. It holds the real game id that views can bind to and unbind
 * from, and loads base info and sorted comment lists. It also starts a game, toggles archives and
 * exposes game, trial and high-config play info, each getter nullable.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameDetailPageGameInfo
import com.dornezo.YYT.CloudGameDetailPageTrialGameInfo
import com.dornezo.YYT.CloudGameHighConfigPlayInfo
import com.dornezo.kkk.listframe.RefreshListener

interface IFigGameDetailPresenter {

    val realGameId: GameIdInfo

    fun <V> bindRealGameId(v: V, viewBinder: ViewBinder<V, GameIdInfo>)

    fun unBindRealGameId(view: Any)

    fun getCloudGameCommentList(gameId: String, iSortType: Int, refreshMode: RefreshListener.RefreshMode)

    /**
     * Callers may omit the cost rate, which then defaults to 1.0, as well as the machine type and
     * the source; fromSource also accepts null.
     */
    fun startGame(activity: Activity, gameType: Int, dTimeCostRate: Double = 1.0, machineType: String = "", fromSource: String? = "")

    fun setArchiveEnable(enable: Boolean)

    /**
     * 获取游戏默认信息
     */
    fun getCloudGameBaseInfoById(gameId: String)

    fun getGameInfo(): CloudGameBaseInfo?

    fun getPageGameInfo(): CloudGameDetailPageGameInfo?

    fun getOperationType(): Int

    fun getHighConfigPlusPlayInfo(): CloudGameHighConfigPlayInfo?

    fun getHighConfigPlayInfo(): CloudGameHighConfigPlayInfo?

    fun getTrialGameInfo(): CloudGameBaseInfo?

    fun getTrialPageGameInfo(): CloudGameDetailPageTrialGameInfo?

    /**
     * 添加并且替换评论
     */
    fun addAndReplaceCloudGameComment(comment: CGMomentInfo, draft: FigPublisherDraft, status: Int)

    /**
     * Holds two id slots, both null until set; bindRealGameId hands this holder to views through a
     * ViewBinder.
     */
    class GameIdInfo {
        val ids: Array<String?> = arrayOfNulls(2)
    }

}
