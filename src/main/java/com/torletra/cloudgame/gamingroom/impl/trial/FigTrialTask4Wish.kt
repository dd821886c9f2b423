/*
 * Holds the trial's draw packages as process-wide state: type 1 is the wish package and type 2 is
 * the gift package. It also keeps a lottery count, stored in DependencyProperty holders that views
 * bind to through DependencyUtil. Packages arrive either as a full list in parseTrialTasks or one
 * at a time in parseNoticeTask. makeWish and openGiftPackage act on whichever package is current,
 * using the game id from GameConnectManager. clear resets every holder to its initial value.
 */
package com.torletra.cloudgame.gamingroom.impl.trial

import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGameDrawInfo
import com.dornezo.YYT.CloudGameDrawNotice

object FigTrialTask4Wish {
    private const val TAG = "FigTrialTask4Wish"

    private var mTasks: List<CloudGameDrawInfo>? = null

    private var mWishPackage = DependencyProperty<CloudGameDrawInfo>(null)
    private var mGiftPackage = DependencyProperty<CloudGameDrawInfo>(null)
    private var mGiftPackageLottery = DependencyProperty<Int>(0)

    /**
     * The trial classes read this to decide whether wish texts and start-up args apply.
     */
    val wish: CloudGameDrawInfo? get() = mWishPackage.get()

    fun <V> bindGiftPackage(v: V, viewBinder: ViewBinder<V, CloudGameDrawInfo>) {
        DependencyUtil.bind(v, mGiftPackage, viewBinder)
    }

    fun <V> unbindGiftPackage(v: V) {
        DependencyUtil.unbind(v, mGiftPackage)
    }

    fun <V> bindGiftPackageLottery(v: V, viewBinder: ViewBinder<V, Int>) {
        DependencyUtil.bind(v, mGiftPackageLottery, viewBinder)
    }

    fun <V> unbindGiftPackageLottery(v: V) {
        DependencyUtil.unbind(v, mGiftPackageLottery)
    }

    fun clear() {
        mTasks = null
        mGiftPackageLottery.reset()
        mGiftPackage.reset()
        mWishPackage.reset()
    }

    /**
     * Entries with the same type overwrite earlier ones, so the last type-1 and last type-2
     * entries win. Other types are ignored. A type missing from the list keeps its previous value.
     */
    fun parseTrialTasks(tasks: List<CloudGameDrawInfo>) {
        mTasks = tasks
        if (mTasks != null) {
            for (task in mTasks!!) {
                FigLogManager.info(TAG, "礼包列表： $task")
                when (task.iDrawType) {
                    1 -> {
                        mWishPackage.set(task)
                    }
                    2 -> {
                        mGiftPackage.set(task)
                    }
                }
            }
        }
    }

    fun parseNoticeTask(task: CloudGameDrawNotice) {
        FigLogManager.info(TAG, "礼包下发列表： $task")
        when (task.iDrawType) {
            1 -> {
                // Only the type and id from the notice are carried into the stored package.
                mWishPackage.set(CloudGameDrawInfo(task.iDrawType, task.sDrawId))
            }
            2 -> {
                mGiftPackage.set(CloudGameDrawInfo(task.iDrawType, task.sDrawId))
                // A gift notice triggers opening at once, so the gift path runs without any user
                // click.
                openGiftPackage()
            }
        }
    }

    fun makeWish() {
        // This does nothing when no wish is held, or when GameConnectManager has no game id.
        mWishPackage.get()?.apply {
            val gameId = GameConnectManager.getGameId()
            if (gameId != null) {
                FigLogManager.info(TAG, "开始许愿 id=$sDrawId")
                doTask(gameId, iDrawType, sDrawId)
                FigGamingRoomReport.onEvent("usr/click/Makewish/people")
            }
        }
    }

    fun openGiftPackage() {
        var isOpened = false
        mGiftPackage.get()?.apply {
            val gameId = GameConnectManager.getGameId()
            if (gameId != null) {
                FigLogManager.info(TAG, "开始拆礼包 id=$sDrawId")
                doTask(gameId, iDrawType, sDrawId)
                isOpened = true
            }
        }
        // When no gift could be opened, a positive lottery count is shown once in the task-wish
        // dialog and then reset to 0. For example, a count of 3 opens the dialog with trialTime 3
        // and leaves 0.
        if (!isOpened) {
            if (mGiftPackageLottery.get() > 0) {
                // 打开拆礼包弹窗
                GameConnectManager.mStartUpArgs?.apply {
                    FigGamingRoomTrial.showTrialTaskWishFragment(mGiftPackageLottery.get(), this.mGameName)
                    // The reset sits inside the start-args block, so when mStartUpArgs is null the
                    // count is kept for a later call.
                    mGiftPackageLottery.reset()
                }
            }
        }
    }

    private fun doTask(gameId: String, type: Int, wishId: String) {
    }

    /**
     * For type 1, the time is shown in the task-wish dialog and reported only when it is positive.
     * For type 2, the time is stored as the lottery count that openGiftPackage later shows and
     * clears.
     */
    private fun onDoTaskResult(type: Int, time: Int) {
        when (type) {
            1 -> {
                GameConnectManager.mStartUpArgs?.apply {
                    FigGamingRoomTrial.showTrialTaskWishFragment(time, this.mGameName)
                }
                if(time > 0){
                    FigGamingRoomReport.onEvent("usr/click/Madewish/people")
                }
            }
            2 -> {
                mGiftPackageLottery.set(time)
            }
        }
    }
}
