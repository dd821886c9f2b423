/*
 * Works out the stream frame sizes from the current screen. initScreenSize reads the real display
 * size and removes a notch that is not adapted. initDeviceFrameSize caps the short side at a
 * per-game maximum, keeps the aspect ratio and aligns both sides down to multiples of 8.
 * initCaptureFrameSize derives the capture size from that device size. Each size is kept as a
 * portrait and landscape pair with swapped sides. The getters recompute on every call and fall
 * back to fixed defaults when nothing has been computed. Capture sizes exist only after a device
 * size has been computed.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CaptureFrameSize
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import kotlin.math.abs

object FigGamingRoomResolution {
    private const val TAG = "FigGamingRoomResolution"

    private const val PHYSICAL_RESOLUTION = 720 // 海马最高分辨率限制为720P
    private const val PHYSICAL_RESOLUTION_TENCENT = 1080 // 腾讯游戏最高分辨率为1080P
    private const val PIXEL_ALIGNMENT = 8 // 宽高按8像素对齐
    private lateinit var mCaptureFrameSize: CaptureFrameSize // 采集分辨率
    private lateinit var mDeviceFrameSize: CaptureFrameSize // 设备分辨率

    private lateinit var mLandscapeCaptureFrameSize: CaptureFrameSize // 采集横屏分辨率
    private lateinit var mLandscapeDeviceFrameSize: CaptureFrameSize // 设备横屏分辨率

    /**
     * Used only when no measured size exists: 1280x720 for Privilin games, 1920x1080 otherwise,
     * swapped for portrait.
     */
    private fun getDefaultSize(isLandscape: Boolean): CaptureFrameSize {
        var figDefaultSize: CaptureFrameSize
        if(GameConnectManager.isPrivilinGame()){
            FigLogManager.info(TAG,"getDefaultSize is Privilin Game")
            figDefaultSize = if (isLandscape) {
                CaptureFrameSize(1280, 720)
            } else {
                CaptureFrameSize(720, 1280)
            }
        }else{
            FigLogManager.info(TAG,"getDefaultSize is tencent game")
            figDefaultSize = if (isLandscape) {
                CaptureFrameSize(1920, 1080)
            } else {
                CaptureFrameSize(1080, 1920)
            }
        }

        return figDefaultSize
    }

    private fun getPhysicalResolution(): Int {

        if(GameConnectManager.isPrivilinGame()){
            FigLogManager.info(TAG,"getPhysicalResolution is privilin game")
            // The config value wins for Privilin games. A missing callback falls back to 720.
            return FigGamingRoomComponent.mCallback?.getIntConfig(
                "physical_resolution",
                PHYSICAL_RESOLUTION
            ) ?: PHYSICAL_RESOLUTION
        }else{
            FigLogManager.info(TAG,"getPhysicalResolution is tencent game")
            return PHYSICAL_RESOLUTION_TENCENT
        }

    }

    /**
     * 初始化采集帧大小, 宽和高是8的倍数
     */
    private fun initCaptureFrameSize() {
        // Reads only the device size, so getCaptureFrameSize returns defaults until
        // getDeviceFrameSize has succeeded once. Since device sides are already multiples of 8,
        // both branches normally do nothing and capture equals device.
        if (::mDeviceFrameSize.isInitialized && ::mLandscapeDeviceFrameSize.isInitialized) {
            var shortSide = mDeviceFrameSize.iWidth
            var longSide = mDeviceFrameSize.iHeight
            val dv = shortSide % PIXEL_ALIGNMENT
            if (dv > 0) {
                // 短边不是8的倍数, 做向下8倍数对齐
                val ratio = shortSide * 1f / longSide
                shortSide -= dv
                // The long side is rescaled from the trimmed short side with the original ratio
                // and rounded half up.
                longSide = (shortSide / ratio + 0.5f).toInt()
            }
            val dv2 = longSide % PIXEL_ALIGNMENT
            if (dv2 > 0) {
                // 长边不是8的倍数, 做向下8倍数对齐
                longSide -= dv2
            }
            mCaptureFrameSize = CaptureFrameSize(shortSide, longSide)
            mLandscapeCaptureFrameSize = CaptureFrameSize(longSide, shortSide)
            FigLogManager.info(TAG, "initCaptureFrameSize shortSide=%s, longSide=%s", shortSide, longSide)
        }
    }

    /**
     * 初始化设备采集帧大小, 宽和高是8的倍数
     */
    private fun initDeviceFrameSize() {
        FigLogManager.info(TAG, "initDeviceFrameSize")
        val size = initScreenSize()
        // A null screen size leaves any earlier device size in place rather than clearing it.
        if (size != null) {
            var shortSide = size.x.coerceAtMost(size.y)
            var longSide = size.x.coerceAtLeast(size.y)
            // The ratio is taken before the cap, so capping preserves the screen shape.
            val ratio = shortSide * 1f / longSide
            // 海马最高分辨率限制为720P, 腾讯游戏最高分辨率为1080P
            val phy = getPhysicalResolution()
            if (shortSide > phy) {
                shortSide = phy
            }

            // 短边不是8的倍数, 做向下8倍数对齐
            shortSide = if (shortSide % PIXEL_ALIGNMENT > 0) {
                shortSide - shortSide % PIXEL_ALIGNMENT
            } else {
                shortSide
            }
            // Example for a Tencent game on 1080x2340: the short side stays 1080 (already
            // aligned), the ratio is about 0.4615, the long side becomes 2340 and is trimmed to
            // 2336, giving 1080x2336.
            longSide = (shortSide / ratio + 0.5f).toInt()
            longSide -= longSide % PIXEL_ALIGNMENT
            mDeviceFrameSize = CaptureFrameSize(shortSide, longSide)
            mLandscapeDeviceFrameSize = CaptureFrameSize(longSide, shortSide)
            FigLogManager.info(TAG, "initDeviceFrameSize shortSide=%s, longSide=%s, ratio=%s", shortSide, longSide, ratio)
        }
    }

    /**
     * 初始化屏幕分辨率, 扣除未适配的刘海区域
     */
    private fun initScreenSize(): Point? {
        var point: Point? = null
        // Returns null unless the top of the activity stack is an Activity, since the notch lookup
        // needs its content view.
        val context = FigLifecycleManager.gStack.topActivity()
        if (context is Activity) {
            val display =
                (FigLifecycleManager.mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            if (null != display) {
                point = Point()
                // getRealSize includes system bar areas, so the result is the full panel size.
                display.getRealSize(point) // 获取屏幕分辨率
                var notchInfo: NotchAdapter.NotchParams? = null
                try {
                    // A failed notch lookup is only logged, and the unreduced screen size is used.
                    notchInfo = NotchAdapter.getNotchParamsIgnoreConfig(context.window.decorView.findViewById<View>(android.R.id.content))
                } catch (e: Exception) {
                    FigLogManager.error(TAG, "initScreenSize error ", e)
                }

                // 如果刘海屏没有Adapt开启，则使用适配前的宽
                if (notchInfo != null && !NotchAdapter.isAdapterNotchScreen()) {
                    // A notch on neither the left nor the right is treated as top or bottom, so
                    // its height comes off y. Otherwise its width comes off x.
                    if (!notchInfo.isLeft() && !notchInfo.isRight()) {
                        point.y -= abs(notchInfo.mSizeRect.top - notchInfo.mSizeRect.bottom)
                    } else {
                        point.x -= abs(notchInfo.mSizeRect.left - notchInfo.mSizeRect.right)
                    }
                }
            }
        }
        FigLogManager.info(TAG, "initScreenSize point=%s", point)
        return point
    }

    fun getCaptureFrameSize(isLandscape: Boolean): CaptureFrameSize {
        initCaptureFrameSize()
        return if (::mCaptureFrameSize.isInitialized && ::mLandscapeCaptureFrameSize.isInitialized) {
            if (isLandscape) mLandscapeCaptureFrameSize else mCaptureFrameSize
        } else {
            getDefaultSize(isLandscape)
        }
    }

    fun getDeviceFrameSize(isLandscape: Boolean): CaptureFrameSize {
        // Recomputes from the live screen on every call, so orientation or notch changes are
        // picked up.
        initDeviceFrameSize()
        return if (::mDeviceFrameSize.isInitialized && ::mLandscapeDeviceFrameSize.isInitialized) {
            if (isLandscape) mLandscapeDeviceFrameSize else mDeviceFrameSize
        } else {
            getDefaultSize(isLandscape)
        }
    }
}
