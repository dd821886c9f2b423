/*
 * Coordinates the network speed test that runs before a game starts. If the gaming status is
 * already started, start stores the launch arguments and runs the measure module directly.
 * Otherwise it shows the measurement dialog, which calls the callback form of start from its view
 * creation with its own callback. Results are posted to the main thread, where stop clears state
 * and hides the dialog before the callback receives the saved arguments and a success flag.
 */
package com.torletra.cloudgame.gamingroom.impl.speed

import android.os.Looper
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.IFigNetSpeedMeasureModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 *    desc   :测速控制器
 */
object FigSpeedMeasurement {

    private const val TAG = "FigSpeedMeasurement"

    /**
     * Cleared by stop, so a result that arrives after an earlier stop finds null and is not
     * delivered.
     */
    internal var mStartUpArgs: GameStartArgs? = null

    /**
     * Set only by the callback form of start and cleared by stop; the dialog reads it to decide
     * whether to begin a test.
     */
    private var mIsMeasuring = false

    fun isMeasuring(): Boolean {
        return mIsMeasuring
    }

    interface FigSpeedMeasurementCallback {
        /**
         * 测速进度更新回调
         * @param progress 测速进度
         */
        fun onProgressUpdated(progress: Int)

        /**
         * 测速完成
         * @param startup  排队信息
         * @param success  测速是否成功[fail,success]
         */
        fun onMeasureDone(startup: GameStartArgs, success: Boolean)
    }

    /**
     * 启动测速逻辑
     * @param startUpArgs   游戏启动参数
     * @param callback      测速回调
     */
    fun start(startUpArgs: GameStartArgs, callback: FigSpeedMeasurementCallback? = null) {
        FigLogManager.info(TAG, "开始测速")
        mStartUpArgs = startUpArgs

        if (FigGamingStatusManager.isStarted()) {
            start(callback)
        } else {
            // In this branch the given callback is not used; the dialog starts the test with its
            // own callback.
            FigSpeedMeasurementUI.showFragment()
        }
    }

    /**
     * 停止测速并隐藏测速加载界面
     */
    fun stop() {
        mStartUpArgs = null
        FigGamingRoomComponent.getMeasureModule().stopMeasure()
        mIsMeasuring = false
        // hideFragment works with the fragment manager, so it runs directly on the main thread and
        // is posted there otherwise.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            FigSpeedMeasurementUI.hideFragment()
        } else {
            FigLifecycleManager.runOnMainThread {
                FigSpeedMeasurementUI.hideFragment()
            }
        }
    }

    /**
     * 真正启动测速逻辑
     * @param callback  测速回调
     */
    fun start(callback: FigSpeedMeasurementCallback?) {
        mIsMeasuring = true
        FigGamingRoomComponent.getMeasureModule().startMeasure(object : IFigNetSpeedMeasureModule.OnNetSpeedMeasureListener {
            override fun onMeasureDone(success: IFigNetSpeedMeasureModule.MeasureState) {
                FigLifecycleManager.runOnMainThread {
                    // The arguments are captured before stop nulls them, so the callback still
                    // receives them.
                    val args = mStartUpArgs
                    stop()
                    if (args != null) {
                        callback?.onMeasureDone(args, success == IFigNetSpeedMeasureModule.MeasureState.success)
                    }
                }
            }

            override fun onProgress(progress: Int) {
                FigLifecycleManager.runOnMainThread {
                    FigLogManager.debug(TAG, "当前下载progress：$progress")
                    callback?.onProgressUpdated(progress)
                }
            }
        })
    }

    /**
     * Going to background cancels the test and hides the dialog; returning to foreground does
     * nothing here.
     */
    fun onAppGround(isForeGround: Boolean) {
        if (!isForeGround) {
            stop()
            FigLogManager.info(TAG, "前后台切换，放弃测速")
        }
    }
}
