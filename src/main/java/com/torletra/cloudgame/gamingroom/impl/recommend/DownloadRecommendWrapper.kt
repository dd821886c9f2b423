/*
 * Shows a game download recommendation banner after a delay and remembers, per game, that the user
 * closed it. showView records the current game id from GameConnectManager.mStartUpArgs, fills the
 * view and posts a delayed Runnable that slides it in. The Runnable is kept in pendingShow so
 * hideView can cancel it. closeView sets isClose, which both the Runnable and later showView calls
 * check. clear forgets the game id, so the next showView shows the banner again even after a
 * close.
 */
package com.torletra.cloudgame.gamingroom.impl.recommend

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.ui.widget.FigGamingRecommendDownloadView
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CGLiveEntranceItem
import com.dornezo.YYT.GetCGLiveEntranceItemRsp

/**
 * Desc: 流程封装类
 **/
object DownloadRecommendWrapper {
    const val TAG = "DownloadRecommendWrapper"

    //游戏id
    @JvmField
    var gameId: String? = null

    //是否关闭
    @JvmField
    var isClose: Boolean = false

    /**
     * 清除数据
     */
    fun clear() {
        FigLogManager.info(TAG, "clear")
        gameId = null
    }

    /**
     * 关闭
     */
    fun closeView() {
        FigLogManager.info(TAG, "closeView")
        isClose = true
    }

    /**
     * 隐藏
     */
    fun hideView(view: FigGamingRecommendDownloadView) {
        FigLogManager.info(TAG, "hideView")
        view.removeCallbacks(pendingShow)
        pendingShow = null
        view.visibility = View.GONE
    }

    //待执行的显示任务
    private var pendingShow: Runnable? = null

    const val DELAY_MILLIS = 2000L
    const val DURATION = 500L

    /**
     * 显示
     */
    fun showView(view: FigGamingRecommendDownloadView, model: GetCGLiveEntranceItemRsp) {
        // The banner stays hidden only when the recorded game equals the current one and was
        // closed; a null gameId (after clear) or a new game falls through and resets isClose.
        if (gameId != null && gameId == GameConnectManager.mStartUpArgs?.mGameId && isClose) {
            view.visibility = View.GONE
            return
        }
        gameId = GameConnectManager.mStartUpArgs?.mGameId
        isClose = false

        FigLogManager.info(TAG, "showView gameId=$gameId")
        // Y runs from 1.0 to 0.0 of the view's own height, so it slides up into place over 500 ms.
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        animation.duration = DURATION
        kotlin.run {
            val item: CGLiveEntranceItem = model.tItem
            view.updateView(item)
            // Kept INVISIBLE, already filled, until the delayed task runs.
            view.visibility = View.INVISIBLE
            val show = Runnable {
                pendingShow = null
                // A close during the 2000 ms wait keeps the banner hidden.
                if (isClose) return@Runnable
                view.visibility = View.VISIBLE
                view.startAnimation(animation)
            }
            pendingShow = show
            view.postDelayed(show, DELAY_MILLIS)
        }
    }
}
