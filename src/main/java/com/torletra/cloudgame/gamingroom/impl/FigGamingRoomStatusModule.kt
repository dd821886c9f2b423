/*
 * Tracks the gaming room's loading state and shows a loading view inside a container while a game
 * starts, then removes it when progress reaches 100 or an error occurs. Stages arrive through
 * updateProgress(FigLoadingProgress), which records the stage's percentage and, when a later stage
 * exists, starts a countdown timer that adds one percent every 500 ms. Each percentage change goes
 * through onLoading, which moves to the main thread before adding or updating the view. create
 * must supply the container before any view can be shown, and destroy drops the container and view
 * and resets the status. All state lives in this singleton and is shared by every caller.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.ui.widget.FigLoadingView
import com.torletra.cloudgame.gamingroom.impl.utils.ToastInfo
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomBitrateVipStrategy
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import kotlin.math.min

/**
 * References to views live in static fields until destroy clears them.
 */
@SuppressLint("StaticFieldLeak")
object FigGamingRoomStatusModule {

    private const val TAG = "FigGamingStatusModule"

    private var mContainer: ViewGroup? = null
    private var mStatusView: View? = null

    /**
     * Holds one of the STATUS_ constants; initStatus compares it numerically, so the order INIT <
     * LOADING < PLAYING < ERROR matters.
     */
    private var mStatus = 0
    const val STATUS_INIT = 0
    const val STATUS_LOADING = 1
    const val STATUS_PLAYING = 2
    const val STATUS_ERROR = 3

    private var mLoadingProgress = FigLoadingProgress.FigLoadingInit
    private var mNextLoadingProgress = FigLoadingProgress.FigLoadingInit
    /**
     * Percentage from 0 to 100 shown on the loading view; updateProgress sets it to a stage key
     * and each timer tick raises it by one.
     */
    var mProgress = 0;

    fun create(viewGroup: ViewGroup) {
        mContainer = viewGroup;
        FigLogManager.info(TAG, "create")
    }

    fun destroy() {
        FigLogManager.info(TAG, "destroy")
        ToastUtil.cancelToast()
        mStatus = STATUS_INIT
        mContainer = null
        mStatusView = null
    }

    fun getStatus(): Int {
        return mStatus;
    }

    private fun hideStatusView() {
        mStatusView?.let {
            mContainer?.removeView(it)
        }
    }

    /**
     * Re-shows the loading view at the current percentage, but only while the status is INIT or
     * LOADING, so it does nothing after playing or error.
     */
    fun initStatus() {
        if (mStatus <= STATUS_LOADING) {
            onLoading(mProgress)
        }
    }

    /**
     * Maps each stage to the one after it; FigLoadingDone falls to the else branch and maps back
     * to FigLoadingInit, whose lower key makes updateProgress skip the timer.
     */
    private fun nextProgress(loadingProgress: FigLoadingProgress) : FigLoadingProgress {
        val nextProgress = when (loadingProgress) {
            FigLoadingProgress.FigLoadingInit -> FigLoadingProgress.FigLoadingMeasureStart

            FigLoadingProgress.FigLoadingMeasureStart -> FigLoadingProgress.FigLoadingMeasureEnd

            FigLoadingProgress.FigLoadingMeasureEnd -> FigLoadingProgress.FigLoadingConnecting

            FigLoadingProgress.FigLoadingConnecting -> FigLoadingProgress.FigLoadingConnected

            FigLoadingProgress.FigLoadingConnected -> FigLoadingProgress.FigLoadingSocketConnected

            FigLoadingProgress.FigLoadingSocketConnected -> FigLoadingProgress.FigLoadingUserLogin

            FigLoadingProgress.FigLoadingUserLogin -> FigLoadingProgress.FigLoadingSendCodecParams

            FigLoadingProgress.FigLoadingSendCodecParams -> FigLoadingProgress.FigLoadingPushStream

            FigLoadingProgress.FigLoadingPushStream -> FigLoadingProgress.FigLoadingStreamReady

            FigLoadingProgress.FigLoadingStreamReady -> FigLoadingProgress.FigLoadingPullStream

            FigLoadingProgress.FigLoadingPullStream -> FigLoadingProgress.FigLoadingDone

            else -> FigLoadingProgress.FigLoadingInit
        }
        return nextProgress
    }

    /**
     * key is the percentage shown for the stage; keys rise in declaration order, which
     * nextProgress and the rollback check rely on.
     */
    enum class FigLoadingProgress(val key: Int, val value: String) {
        FigLoadingInit(0, "初始化"),
        FigLoadingMeasureStart(5, "开始测速"),
        FigLoadingMeasureEnd(50, "测速完成"),
        FigLoadingConnecting(55, "启动游戏"),
        FigLoadingConnected(60, "启动成功"),
        FigLoadingSocketConnected(65, "socket连接成功"),
        FigLoadingUserLogin(70, "开始连接云端"),
        FigLoadingSendCodecParams(75, "成功连上云端，发送编码包"),
        FigLoadingPushStream(80, "开始推流"),
        FigLoadingStreamReady(90, "推流成功"),
        FigLoadingPullStream(95, "开始拉流"),
        FigLoadingDone(100, "加载成功"),
    }

    /**
     * Cancelling the timer matters because a later tick would call onLoadingInner, set the status
     * back to LOADING and show the view again.
     */
    fun onError() {
        FigLogManager.info(TAG, "onError")
        mStatus = STATUS_ERROR
        mProgressiveTimer?.cancel()
        mProgressiveTimer = null
        if (Looper.getMainLooper() == Looper.myLooper()) {
            hideStatusView()
        } else {
            FigLifecycleManager.runOnMainThread { hideStatusView() }
        }
    }

    private fun onLoading(progress: Int) {
        FigLogManager.info(TAG, "onLoading progress=%s", progress)
        if (Looper.getMainLooper() == Looper.myLooper()) {
            onLoadingInner(progress)
        } else {
            FigLifecycleManager.runOnMainThread { onLoadingInner(progress) }
        }
    }

    /**
     * A new view is built when the status is not LOADING or the view is missing or attached to a
     * different container, so this also rebuilds it after create supplies a new container.
     */
    private fun onLoadingInner(progress: Int) {
        if (mStatus != STATUS_LOADING ||
            mStatusView == null ||
            mStatusView?.parent != mContainer) {
            mStatus = STATUS_LOADING
            showStatusView()
        }
        (mStatusView as? FigLoadingView)?.updateProgress(progress)
        // Only exactly 100 switches to PLAYING; updateProgress() clamps to 100 so an overshooting
        // value still lands here.
        if (progress == 100) {
            onPlaying()
        }
    }

    private fun onPlaying() {
        FigLogManager.info(TAG, "onPlaying")
        mStatus = STATUS_PLAYING;
        hideStatusView()
    }

    fun onPause() {
        FigLogManager.info(TAG, "onPause")
        ToastUtil.cancelToast()
    }

    fun onStop() {
        FigLogManager.info(TAG, "onStop")
        ToastUtil.cancelToast()
    }

    /**
     * At 95 or above, winds progress back to the pull-stream stage's 95; below 95 nothing changes.
     */
    fun reset2PullStreamProgress() {
        if (mProgress >= FigLoadingProgress.FigLoadingPullStream.key) {
            mLoadingProgress = FigLoadingProgress.FigLoadingPullStream
            mProgress = FigLoadingProgress.FigLoadingPullStream.key;
        }
    }

    /**
     * Needed before a new load, because updateProgress ignores any stage whose key is below
     * mProgress.
     */
    fun resetLoadingProgress() {
        mProgress = 0
        mLoadingProgress = FigLoadingProgress.FigLoadingInit
        mNextLoadingProgress = mLoadingProgress
        mProgressiveTimer?.cancel()
        mProgressiveTimer = null
    }

    fun showVipBitrateToast() {
        if (FigGamingRoomVipManager.isVipUser()) {
            if(FigGamingRoomAVCodec.getBitrate() == FigGamingRoomAVCodec.BITRATE_VIP_VALUE) {
                if (FigLifecycleManager.isForeGround()) {
                    FigLogManager.info(TAG, "showVipBitrateToast");
                    val msg = FigLifecycleManager.mContext.getResources().getString(R.string.switch_bitrate_vip_success_prompt);
                    val toastInfo = ToastInfo(msg, Gravity.CENTER, 0, 0);
                    // Posted through the container one second later; with no container the toast
                    // is not posted.
                    mContainer?.postDelayed({
                        ToastUtil.postToast(FigGamingRoomBitrateVipStrategy::class.java, toastInfo)
                    }, 1000);
                }
            }
        }
    }

    /**
     * Example: FigLoadingMeasureStart sets progress to 5, its next stage is 50, so the timer
     * starts ticking 6, 7, ... every 500 ms.
     */
    fun updateProgress(progress: FigLoadingProgress) {
        // 防止进度回滚。
        if (progress.key < mProgress) {
            FigLogManager.info(TAG, "游戏加载进度:进度回滚，跳过")
            return;
        }
        FigLogManager.info(TAG, "游戏加载进度:%s, %s", progress.key, progress.value)
        mLoadingProgress = progress
        mProgress = mLoadingProgress.key
        mNextLoadingProgress = nextProgress(mLoadingProgress)
        // Only FigLoadingDone has a next stage with a lower key, so it goes straight to
        // updateProgress(), which shows 100 and switches to playing.
        if (mNextLoadingProgress.key > mLoadingProgress.key) {
            // A running timer is cancelled and restarted, which also restarts its 20-second
            // lifetime.
            FigLifecycleManager.runOnMainThread() {
                if (mProgressiveTimer == null) {
                    mProgressiveTimer = ProgressiveTimer(500)
                } else {
                    mProgressiveTimer?.cancel()
                }
                mProgressiveTimer?.start()
            }
        } else {
            updateProgress()
        }
    }

    /**
     * At most one filler timer exists; onFinish and updateProgress() set it back to null.
     */
    private var mProgressiveTimer: CountDownTimer? = null

    // Advances the progress by one on every tick until the next stage is reached.
    private class ProgressiveTimer(countDownInterval: Long):
            CountDownTimer(20000, countDownInterval) {

        /**
         * The 20-second lifetime at 500 ms intervals gives about 40 ticks, so a gap such as 5 to
         * 50 ends before reaching the next stage.
         */
        override fun onTick(millisUntilFinished: Long) {
            mProgress++
            updateProgress()
        }

        override fun onFinish() {
            mProgressiveTimer = null
        }

    }

    /**
     * Cancels the timer when progress is one below the next stage's key, so filling from 5 toward
     * 50 stops at 49 until the next stage arrives; 49 is still shown first.
     */
    internal fun updateProgress() {
        if (mProgress == mNextLoadingProgress.key - 1) {
            mProgressiveTimer?.cancel()
        }
        if (mProgress >= FigLoadingProgress.FigLoadingDone.key) {
            mProgressiveTimer?.cancel()
            mProgressiveTimer = null
        }
        mProgress = min(mProgress, FigLoadingProgress.FigLoadingDone.key)
        onLoading(mProgress)
    }

    /**
     * A view is created only while a container exists and the status is LOADING.
     */
    private fun showStatusView() {
        if (mContainer == null) {
            return
        }

        if (mStatus != STATUS_LOADING) {
            return
        }
        showStatusViewSafely(FigLoadingView(mContainer!!.context))
    }

    /**
     * Removing the previous view first keeps a single status view in the container.
     */
    private fun showStatusViewSafely(statusView: View) {
        mStatusView?.let {
            mContainer?.removeView(it)
        }
        mContainer?.addView(statusView)
        mStatusView = statusView
    }

}
