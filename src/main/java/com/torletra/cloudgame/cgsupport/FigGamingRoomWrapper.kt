/*
 * Connects cloud-game queue and recovery events to the UI. Privilege changes are forwarded to
 * FigQueuePrivilegeManager. A queue-show event opens the in-app queuing fragment when the app is
 * in the foreground, or a floating window when it is in the background and overlay permission is
 * granted. Recovery events show or dismiss a dialog fragment, found by tag, on the top
 * FragmentActivity. init() must run first, so that this object is registered as the queue
 * privilege listener and the recovery callback. A generation counter, changed on the main thread,
 * lets a show or hide cancel delayed retries that are still pending.
 */
package com.torletra.cloudgame.cgsupport

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.floating.permission.RomManager
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomAbnormalRecovery
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.queue.IFigQueuePrivilegeListener
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.queue.FigGamingRoomQueueUI
import com.torletra.cloudgame.queue.FigQueuePrivilegeManager
import com.torletra.cloudgame.queue.FigQueuingFloatingView
import com.torletra.cloudgame.recovery.FigGamingRoomRecoveryFragment
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameQueuePushInfo
import com.dornezo.YYT.EnterCloudGameQueuePrivilegeDetail
import com.dornezo.YYT.EnterCloudGameQueueRsp

object FigGamingRoomWrapper : IFigQueuePrivilegeListener, FigGamingRoomAbnormalRecovery.IFigAbnormalRecoveryCallback {

    /**
     * With retries 0 through 10, there are up to 11 attempts in total, with 10 gaps of 300 ms, so
     * about 3 s pass before giving up.
     */
    private const val MAX_QUEUE_UI_RETRY_COUNT = 10
    private const val QUEUE_UI_RETRY_DELAY_MS = 300L
    /**
     * Token for the current show request. A retry runs only while its captured value still
     * matches.
     */
    private var mQueueUIShowGeneration = 0
    /**
     * Main-looper handler, so every delayed retry runs on the UI thread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * 显示排队界面（带重试机制）
     */
    private fun showQueueFragmentWithRetry(
        startUpArgs: GameStartArgs?,
        retryCount: Int = 0,
        generation: Int = ++mQueueUIShowGeneration
    ) {
        // A newer show or a hide has bumped the counter since this chain began, so this retry is
        // stale and stops.
        if (generation != mQueueUIShowGeneration) return
        // Stops retrying once the status manager no longer reports queuing.
        if (!FigGamingStatusManager.isQueuing()) return

        // Retries pass on the original, possibly null, argument, so the fallback to
        // GameConnectManager's args is read again on each attempt.
        val args = startUpArgs ?: GameConnectManager.mStartUpArgs

        // The fragment and the floating window are not meant to coexist, so the window is removed
        // as soon as the fragment shows.
        if (FigGamingRoomQueueUI.showQueuingFragment(args)) {
            FloatingWindowManager.getInstance().destroySafely()  // 显示成功后清除浮窗
            return
        }

        if (retryCount >= MAX_QUEUE_UI_RETRY_COUNT) {
            FigLogManager.error("FigGamingRoomWrapper", "showQueueFragment retry exhausted")
            return
        }
        // Passes the same generation rather than the default, because the default would bump the
        // counter and start a new chain.
        mMainHandler.postDelayed({ showQueueFragmentWithRetry(startUpArgs, retryCount + 1, generation) }, QUEUE_UI_RETRY_DELAY_MS)
    }

    fun init() {
        FigGamingRoomQueue.addPrivilegeListener(this)
        FigGamingRoomAbnormalRecovery.setRecoveryCallback(this)
    }

    /**
     * Does nothing when the top activity is not a FragmentActivity or is finishing.
     * dismissAllowingStateLoss avoids the exception a normal dismiss throws after state has been
     * saved.
     */
    override fun onHideRecoveryUI() {
        val topStack = FigLifecycleManager.gStack.topActivity()
        if (topStack is FragmentActivity && !topStack.isFinishing) {
            val fragmentManager = topStack.supportFragmentManager
            val existingFragment = fragmentManager.findFragmentByTag("FigGamingRoomRecoveryFragment")
            if (existingFragment is FigGamingRoomRecoveryFragment) {
                existingFragment.dismissAllowingStateLoss()
            }
        }
    }

    override fun onPrivilegeInfoChanged(
        queueInfo: CloudGameQueuePushInfo,
        exceedCount: Int,
        privilegeDetail: EnterCloudGameQueuePrivilegeDetail?
    ) {
        FigQueuePrivilegeManager.onPrivilegeInfoChanged(queueInfo, exceedCount, privilegeDetail)
    }

    override fun onPrivilegeInfoChanged(data: EnterCloudGameQueueRsp) {
        FigQueuePrivilegeManager.onPrivilegeInfoChanged(data)
    }

    /**
     * Clears both possible presentations, whichever of them was actually shown.
     */
    override fun onQueueUIHide() {
        mQueueUIShowGeneration++  // 失效所有在途的延迟重试
        FigGamingRoomQueueUI.hideQueuingFragment()
        FloatingWindowManager.getInstance().destroySafely()
    }

    override fun onQueueUIShow(startUpArgs: GameStartArgs?) {
        val liveManager = FigLifecycleManager

        // In the background without overlay permission, neither branch runs and no queue UI
        // appears.
        if (liveManager.isForeGround()) {
            // 前台：显示排队界面
            showQueueFragmentWithRetry(startUpArgs)
        } else if (RomManager.getInstance().checkPermission(liveManager.mContext)) {
            // 后台有权限：显示浮窗
            FloatingWindowManager.getInstance().destroySafely()
            // The window is built on the main thread, and only when none is already shown and the
            // start args are present.
            liveManager.runOnMainThread {
                if (!FloatingWindowManager.getInstance().isFloatingShown && startUpArgs != null) {
                    // Mobile games use mGameIcon. PC games prefer mPCIcon and fall back to
                    // mGameIcon when it is empty.
                    val pic = if (startUpArgs.mMobileGame) startUpArgs.mGameIcon else
                        if (startUpArgs.mPCIcon.isNotEmpty()) startUpArgs.mPCIcon else startUpArgs.mGameIcon
                    val floatingView = FigQueuingFloatingView(FigLifecycleManager.mContext)
                    floatingView.initBaseData(
                        startUpArgs.mGameName,
                        startUpArgs.mGameCover,
                        pic,
                        startUpArgs.mSource
                    )
                    FloatingWindowManager.getInstance().initWindow(
                        FigLifecycleManager.mContext, floatingView
                    )
                }
            }
        }
    }

    override fun onShowRecoveryUI(action: Int, gameInfo: CloudGameBaseInfo?) {
        val topStack = FigLifecycleManager.gStack.topActivity()
        if (topStack !is FragmentActivity || topStack.isFinishing) {
            FigLogManager.info("FigGamingRoomWrapper", "showRecoveryFragment activity not match")
            return
        }

        // A null gameInfo shows nothing.
        if (gameInfo != null) {
            val fragmentManager = topStack.supportFragmentManager
            val existingFragment = fragmentManager.findFragmentByTag("FigGamingRoomRecoveryFragment")
            // An already-present fragment with the tag is reused as is, so its original action and
            // game data are kept and the new action is ignored.
            val targetFragment = existingFragment ?: run {
                // A game type value of 2 is treated as PC here.
                val isPC = gameInfo.iGameType == 2
                // Non-PC games use sWebPic when it is non-empty. Otherwise, including for every PC
                // game, sMobilePic is used.
                val picUrl = if (!isPC && !gameInfo.sWebPic.isNullOrEmpty()) {
                    gameInfo.sWebPic
                } else {
                    gameInfo.sMobilePic
                }
                FigGamingRoomRecoveryFragment.newInstance(
                    gameInfo.sGamePackage,
                    gameInfo.sGameName,
                    picUrl,
                    isPC,
                    action
                )
            }
            FigLogManager.info("FigGamingRoomWrapper", "showRecoveryFragment")
            // Skips showing when the fragment is already added, or when the tag belongs to a
            // fragment of another type.
            if (targetFragment is FigGamingRoomRecoveryFragment && !targetFragment.isAdded) {
                targetFragment.show(fragmentManager, "FigGamingRoomRecoveryFragment")
            }
        }
    }
}
