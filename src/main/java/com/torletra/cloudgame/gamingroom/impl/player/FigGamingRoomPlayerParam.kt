/*
 * Holds the stream's video size, the drawing surface size and the stream delay as observable
 * properties, which views bind and unbind through DependencyUtil. Player events write these
 * values. onStreamSizeChanged also rotates the gaming-room activity when the stream's shape
 * disagrees with the start-up orientation. After such a rotation, onTouchViewSizeChanged
 * re-notifies the stream size once. onRTTChanged owns a single reconnect alert, shown on the main
 * thread.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder

import java.util.concurrent.atomic.AtomicBoolean

object FigGamingRoomPlayerParam {
    private val mStreamSize: DependencyProperty<IntArray> = DependencyProperty<IntArray>(null)
    private val mDrawSize: DependencyProperty<IntArray> = DependencyProperty<IntArray>(null)
    private val mStreamBuffer = DependencyProperty(0L)
    private var mAlert: CustomAlertView? = null

    /**
     * Raised only after a rotation request and consumed by getAndSet in onTouchViewSizeChanged, so
     * at most one re-notify follows each rotation.
     */
    private val mOrientationChanged = AtomicBoolean(false)

    fun <V> bindStreamSize(v: V, viewBinder: ViewBinder<V, IntArray>) {
        DependencyUtil.bind(v, mStreamSize, viewBinder)
    }

    fun <V> bindStreamBuffer(v: V, viewBinder: ViewBinder<V, Long>) {
        DependencyUtil.bind(v, mStreamBuffer, viewBinder)
    }

    fun <V> bindDrawSize(v: V, viewBinder: ViewBinder<V, IntArray>) {
        DependencyUtil.bind(v, mDrawSize, viewBinder)
    }

    fun <V> unbindStreamSize(v: V) {
        DependencyUtil.unbind(v, mStreamSize)
    }

    fun <V> unbindStreamBuffer(v: V) {
        DependencyUtil.unbind(v, mStreamBuffer)
    }

    fun <V> unbindDrawSize(v: V) {
        DependencyUtil.unbind(v, mDrawSize)
    }

    /**
     * Resets only the three bound properties; the orientation flag and any open alert stay as they
     * are.
     */
    fun clear() {
        mStreamSize.reset()
        mDrawSize.reset()
        mStreamBuffer.reset()
    }

    fun getStreamSize(): IntArray? {
        return mStreamSize.get()
    }

    fun onTouchViewSizeChanged() {
        if (mOrientationChanged.getAndSet(false)) {
            FigLogManager.info(TAG, "视频流的方向和游戏配置的方向不一致，重新resize")
            mStreamSize.notifyChanged()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun onStreamSizeChanged(size: IntArray, startUpArgs: GameStartArgs?) {
        val streamSize = getStreamSize()
        // A size equal to the stored one, compared by first and last element, is ignored, so
        // repeated 1280x720 reports cause no update.
        if (streamSize != null && streamSize.first() == size.first() && streamSize.last() == size.last()) {
            return
        }
        if (size.first() == 0 || size.last() == 0) {
            FigLogManager.info(TAG, "视频分辨率异常 $size")
            return
        }
        // Every branch below clears the orientation flag, so only the rotation check further down
        // can raise it for this size.
        if (!mStreamSize.isDefault()) {
            if (mStreamSize.get()!!.first() == size.first()) {
                if (mStreamSize.get()!!.last() != size.last()) {
                    mOrientationChanged.set(false)
                }
            } else {
                mOrientationChanged.set(false)
            }
        } else {
            mOrientationChanged.set(false)
        }
        mStreamSize.set(size)
        FigLogManager.info(TAG, "mStreamSize first:" + size.first() + " last:" + size.last())
        if (startUpArgs == null) {
            return
        }

        val landscape = startUpArgs.mLandscape
        // Orientation is derived from the size: 1920x1080 gives landscape, while 720x1280 or a
        // square 1080x1080 gives portrait. A rotation is requested only when this differs from the
        // previous value and the top activity is a FigGamingRoomActivity that is not finishing.
        startUpArgs.mLandscape = size[0] > size[1]
        if (startUpArgs.mLandscape != landscape) { //横竖屏不一致
            val activity: Context? = FigLifecycleManager.gStack.topActivity()
            if (activity is FigGamingRoomActivity) {
                if (!activity.isFinishing) {
                    FigLogManager.info(TAG, "视频流的方向和游戏配置的方向不一致，转屏")
                    if (startUpArgs.mLandscape) {
                        activity.requestRememberOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                    } else {
                        activity.requestRememberOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                    // Raised so that the next onTouchViewSizeChanged call re-notifies bound views
                    // of the stream size.
                    mOrientationChanged.set(true)
                }
            }
        }

    }

    fun getDrawSize(): IntArray? {
        return mDrawSize.get()
    }

    fun onDrawSizeChanged(width: Int, height: Int) {
        // Non-positive sizes and an unchanged size are ignored, so bound views are notified only
        // on a real change.
        if (width <= 0 || height <= 0) {
            return
        }
        val drawSize = mDrawSize.get()
        if (drawSize != null && drawSize.first() == width && drawSize.last() == height) {
            return
        }
        mDrawSize.set(intArrayOf(width, height))
        FigLogManager.info(TAG, "mDrawSize first:" + width + " last:" + height)
    }

    /**
     * Re-sends the current values unchanged so bound views lay out again; unset properties are
     * skipped.
     */
    fun refreshStreamLayout() {
        if (mStreamSize.get() != null) {
            mStreamSize.notifyChanged()
        }
        if (mDrawSize.get() != null) {
            mDrawSize.notifyChanged()
        }
    }

    fun updateBuffer(buffer: Long) {
        // Clamped to 0..460: 500 becomes 460, -3 becomes 0 and 120 stays 120.
        mStreamBuffer.set(Math.min(Math.max(0, buffer), 460))
    }

    fun onRTTChanged(
        isBad: Boolean,
        rtt: Int,
        lossRate: Int, listener: DialogInterface.OnClickListener
    ) {
        // A bad report shows the alert only when none is open. The dismiss listener clears mAlert,
        // so a later bad report can show it again.
        FigLifecycleManager.runOnMainThread {
            if (isBad) {
                if (mAlert == null) {
                    mAlert = CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
                        .setTitle2("您的当前网络环境不稳定")
                        .setMessage2("请重新连接游戏")
                        .setPositive3("立即重连")
                        .setNegative3("取消")
                        .setOnClickListener2(listener)
                        .setOnDismissListener2(DialogInterface.OnDismissListener { dialog -> mAlert = null }).buildAndShow()
                    FigGamingRoomReport.onEvent("sys/pageshow/detention-prompt/gaming")
                }
            } else {
                // A good report dismisses any open alert and reports the hide event; the dismiss
                // listener then clears mAlert.
                if (mAlert != null) {
                    mAlert!!.dismiss()
                    FigGamingRoomReport.onEvent("sys/pagehide/detention-prompt/gaming")
                }
            }
        }
    }

    private const val TAG = "FigGamingRoomPlayerParam"
}
