/*
 * Finds where a display cutout sits on screen and tells the window whether to draw into it.
 * Callers pass an attached view. getNotchParams first checks a config flag read through
 * FigGamingRoomComponent.mCallback, then getNotchParamsIgnoreConfig reads the Activity's display
 * rotation and returns the NotchParams cached for that rotation, building it on first use.
 * Building reads the cutout from window insets on API 28 and up. When that is absent or the API is
 * older, vendor-specific system queries supply a width and height, which are turned into a screen
 * rectangle. Cached values live in the object for the whole process and are never cleared.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.view.Surface
import android.view.View
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.mtp.utils.DensityUtil

object NotchAdapter {

    private const val TAG = "NotchAdapter"

    /**
     * Per-rotation cache, filled lazily by getNotchParamsIgnoreConfig; a null result is not
     * stored, so detection is retried on the next call for that rotation.
     */
    private var mRotation0NotchParams: NotchParams? = null
    private var mRotation90NotchParams: NotchParams? = null
    private var mRotation180NotchParams: NotchParams? = null
    private var mRotation270NotchParams: NotchParams? = null
    /**
     * Cutout rectangle in screen pixels, plus its safe insets when the platform reported them
     * (null on the vendor fallback path). mRotation holds a Surface rotation constant, so isTop,
     * isLeft, isBottom and isRight are true for ROTATION_0, 90, 180 and 270 respectively.
     */
    class NotchParams(var mSizeRect: Rect, var mInsetRect: Rect?) {
        /**
         * Overwritten with the current rotation every time a cached instance is returned; stays 0,
         * which reads as top, until then.
         */
        var mRotation: Int = 0
        fun isTop(): Boolean {
            return mRotation == 0
        }

        fun isLeft(): Boolean {
            return mRotation == 1
        }

        fun isBottom(): Boolean {
            return mRotation == 2
        }

        fun isRight(): Boolean {
            return mRotation == 3
        }

        override fun toString(): String {
            return "NotchParams(mSizeRect=$mSizeRect, mInsetRect=$mInsetRect, mRotation=$mRotation)"
        }
    }

    /**
     * On API 28 and up, sets the window's cutout mode. When the config flag is on, edges chooses
     * between drawing into the short-edge cutout area and the default mode; when it is off,
     * content is kept out of the cutout. Below 28 the window is left untouched.
     */
    fun adapterLayoutInDisplayCutoutMode(activity: Activity, edges: Boolean) {
        if (Build.VERSION.SDK_INT >= 28) {
            val window = activity.window
            val lp = window.attributes
            if (isAdapterNotchScreen()) {
                lp.layoutInDisplayCutoutMode =
                    if (edges) LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    else LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            } else {
                lp.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            }
            // Assigning the attributes back is what makes the window apply the modified copy;
            // changing lp alone has no effect.
            window.attributes = lp
        }
    }

    /**
     * Returns a Surface.ROTATION_* value for an Activity context and -1 for any other context, a
     * value that matches none of the branches in getNotchParamsIgnoreConfig.
     */
    fun getDisplayRotation(context: Context): Int {
        val rotation = if (context is Activity) {
            context.windowManager.defaultDisplay.rotation
        } else {
            -1
        }
        FigLogManager.info(TAG, "getDisplayRotation, rotation=%s", rotation)
        return rotation
    }

    /**
     * Returns null whenever the config flag is off, without touching the view.
     */
    fun getNotchParams(view: View?): NotchParams? {
        if (isAdapterNotchScreen()) {
            return getNotchParamsIgnoreConfig(view)
        }
        return null
    }

    fun getNotchParamsIgnoreConfig(view: View?): NotchParams? {
        if (view != null) {
            // The view must be attached because root window insets come from its window; a
            // detached view or a non-Activity context yields null without logging.
            if (view.isAttachedToWindow && view.context is Activity) {
                val context = view.context
                val rotation = getDisplayRotation(context)
                if (rotation == Surface.ROTATION_0) {//屏幕直立时
                    if (mRotation0NotchParams == null) {
                        mRotation0NotchParams = initNotchParams(view, rotation)
                    }
                    // The cached instance is shared, so its rotation field is refreshed before
                    // each return.
                    mRotation0NotchParams?.mRotation = rotation
                    return mRotation0NotchParams
                } else if (rotation == Surface.ROTATION_90) {//屏幕右旋
                    if (mRotation90NotchParams == null) {
                        mRotation90NotchParams = initNotchParams(view, rotation)
                    }
                    mRotation90NotchParams?.mRotation = rotation
                    return mRotation90NotchParams
                } else if (rotation == Surface.ROTATION_180) {//屏幕逆向
                    if (mRotation180NotchParams == null) {
                        mRotation180NotchParams = initNotchParams(view, rotation)
                    }
                    mRotation180NotchParams?.mRotation = rotation
                    return mRotation180NotchParams
                } else if (rotation == Surface.ROTATION_270) {//屏幕左旋
                    if (mRotation270NotchParams == null) {
                        mRotation270NotchParams = initNotchParams(view, rotation)
                    }
                    mRotation270NotchParams?.mRotation = rotation
                    return mRotation270NotchParams
                }
            }
        } else {
            FigLogManager.error(TAG, "getNotchParams view is null")
        }
        return null
    }

    /**
     * Prefers the platform DisplayCutout and uses only the first bounding rect when several exist.
     * An empty rect list is reported as no notch (null) without trying the fallback.
     */
    private fun initNotchParams(view: View, rotation: Int): NotchParams? {
        var notchParams: NotchParams? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val insets = view.rootWindowInsets
            val displayCutout = insets.displayCutout
            if (displayCutout != null) {
                FigLogManager.info(TAG, "getNotchParams displayCutout=%s", displayCutout)
                val rects = displayCutout.boundingRects
                if (rects.isEmpty()) {
                    FigLogManager.error(TAG, "getNotchParams not notch")
                } else {
                    FigLogManager.info(TAG, "getNotchParams is notch:" + rects.size)
                    rects.first().let { r ->
                        FigLogManager.info(TAG, "getNotchParams rect:$r")
                        // Safe insets are packed into a Rect as distances from the left, top,
                        // right and bottom screen edges, not as coordinates.
                        val safeInset = Rect(
                            displayCutout.safeInsetLeft,
                            displayCutout.safeInsetTop,
                            displayCutout.safeInsetRight,
                            displayCutout.safeInsetBottom
                        )
                        notchParams = NotchParams(r, safeInset)
                    }
                }
            } else {
                FigLogManager.error(TAG, "getNotchParams displayCutout is empty")
                // A null cutout on API 28 and up still falls back to the vendor queries.
                notchParams = getNotchParamsBelowP(view.context, rotation)
            }
        } else {
            notchParams = getNotchParamsBelowP(view.context, rotation)
        }
        FigLogManager.info(TAG, "getNotchParams, notchParams=%s", notchParams)
        return notchParams
    }

    /**
     * Takes the first vendor check from FigRomUtils that matches. Each branch first asks whether
     * the device has a notch, then gets a width and height in pixels and converts them to a rect
     * for the rotation. An unmatched vendor or a negative answer gives null, and safe insets are
     * never known on this path.
     */
    private fun getNotchParamsBelowP(context: Context, rotation: Int): NotchParams? {
        var notchParams: NotchParams? = null
        if (FigRomUtils.isHuawei()) {
            if (hasNotchAtHuawei(context)) {
                val size = getNotchSizeAtHuawei(context)
                // Missing array entries default to 0, so a short or empty size array yields a
                // zero-width or zero-height rect rather than an exception.
                val w = if (size.isNotEmpty()) size[0] else 0
                val h = if (size.size > 1) size[1] else 0
                val rect = covertParam(w, h, rotation)
                notchParams = NotchParams(rect, null)
            }
        } else if (FigRomUtils.isOppo()) {
            if (hasNotchAtOPPO(context)) {
                // Fixed pixel size for this branch; it does not scale with density, unlike the dp
                // values in the next branch.
                val w = 324
                val h = 80
                val rect = covertParam(w, h, rotation)
                notchParams = NotchParams(rect, null)
            }
        } else if (FigRomUtils.isVivo()) {
            if (hasNotchAtVivo(context)) {
                // Converted from dp so the assumed size follows screen density.
                val w = DensityUtil.dip2px(context, 100f)
                val h = DensityUtil.dip2px(context, 27f)
                val rect = covertParam(w, h, rotation)
                notchParams = NotchParams(rect, null)
            }
        } else if (FigRomUtils.isMiui()) {
            if (hasNotchAtMI(context)) {
                val size = getNotchSizeAtMI(context)
                val w = if (size.isNotEmpty()) size[0] else 0
                val h = if (size.size > 1) size[1] else 0
                val rect = covertParam(w, h, rotation)
                notchParams = NotchParams(rect, null)
            }
        }
        return notchParams
    }

    /**
     * Places a w×h notch centered on the edge the rotation puts it on, using integer division.
     * Example at rotation 0 with screenWidth 1080, w 300 and h 80: l = 390, r = 690, t = 0, b =
     * 80. At rotation 180 with screenHeight 2340, the same l and r are kept and t = 2260, b =
     * 2340.
     */
    private fun covertParam(w: Int, h: Int, rotation: Int): Rect {
        val screenWidth = FigSystemUiUtils.getDisplayWidth()
        val screenHeight = FigSystemUiUtils.getDisplayHeight()
        var l = (screenWidth - w) / 2
        var t = 0
        var r = (screenWidth + w) / 2
        var b = h
        // For 90 and 270 the notch is vertical: its thickness h runs along x and the centered span
        // runs along y, at the left edge for 90 and starting at x = screenHeight - h for 270.
        if (rotation == Surface.ROTATION_90) {
            t = (screenWidth - w) / 2
            l = 0
            r = h
            b = (screenWidth + w) / 2
        } else if (rotation == Surface.ROTATION_180) {
            t = screenHeight - h
            b = screenHeight
        } else if (rotation == Surface.ROTATION_270) {
            t = (screenWidth - w) / 2
            l = screenHeight - h
            r = screenHeight
            b = (screenWidth + w) / 2
        } else if (rotation != Surface.ROTATION_0) {
            // unknown rotation: right edge measured from the left edge
            r = l + w
        }
        return Rect(l, t, r, b)
    }

    /**
     * Calls a static vendor method by reflection, passing the class as the receiver, which is
     * ignored for a static call; any failure, including errors caught as Throwable, returns false.
     */
    private fun hasNotchAtHuawei(context: Context): Boolean {
        try {
            val HwNotchSizeUtil = context.classLoader
                .loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            return get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            FigLogManager.error("Notch", "hasNotchAtHuawei ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            FigLogManager.error("Notch", "hasNotchAtHuawei NoSuchMethodException")
        } catch (e: Exception) {
            FigLogManager.error("Notch", "hasNotchAtHuawei Exception")
        } catch (e: Throwable) {
        }
        return false
    }

    private fun hasNotchAtMI(context: Context): Boolean {
        // Only a property value of exactly 1 counts as a notch; an unreadable property falls back
        // to 0.
        return getSystemPropertiesInt(context, "ro.miui.notch", 0) == 1
    }

    private fun hasNotchAtOPPO(context: Context): Boolean {
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    private fun hasNotchAtVivo(context: Context): Boolean {
        var ret = false
        try {
            val FtFeature = context.classLoader
                .loadClass("android.util.FtFeature")
            val get = FtFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType)
            // Any reflection failure is logged and reported as no notch.
            ret = (get.invoke(FtFeature, 0x00000020) as Boolean)
        } catch (e: Exception) {
            FigLogManager.error(TAG, "hasNotchAtVivo Exception ", e)
        }
        return ret
    }

    // 获取凹槽的大小
    private fun getNotchSizeAtHuawei(context: Context): IntArray {
        // Stays {0, 0} when reflection fails; on success the vendor array is returned directly,
        // and the caller guards against it being short.
        val ret = intArrayOf(0, 0)
        try {
            val HwNotchSizeUtil = context.classLoader
                .loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("getNotchSize")
            return get.invoke(HwNotchSizeUtil) as IntArray
        } catch (e: ClassNotFoundException) {
            FigLogManager.error("Notch", "getNotchSizeAtHuawei ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            FigLogManager.error("Notch", "getNotchSizeAtHuawei NoSuchMethodException")
        } catch (e: Exception) {
            FigLogManager.error("Notch", "getNotchSizeAtHuawei Exception")
        } catch (e: Throwable) {
        }
        return ret
    }

    // 获取凹槽的大小
    private fun getNotchSizeAtMI(context: Context): IntArray {
        val ret = intArrayOf(0, 0)
        // Reads framework dimension resources by name; a missing resource gives id 0, which leaves
        // that entry at 0.
        var resourceId = context.resources.getIdentifier("notch_width", "dimen", "android")
        if (resourceId > 0) {
            ret[0] = context.resources.getDimensionPixelSize(resourceId)
        }
        resourceId = context.resources.getIdentifier("notch_height", "dimen", "android")
        if (resourceId > 0) {
            ret[1] = context.resources.getDimensionPixelSize(resourceId)
        }
        return ret
    }

    @Suppress("SameParameterValue")
    @Throws(IllegalArgumentException::class)
    private fun getSystemPropertiesInt(context: Context, key: String, defaultValue: Int): Int {
        // Calls SystemProperties.getInt(String, int) by reflection; on any exception the error is
        // logged and defaultValue is returned.
        var result = defaultValue
        try {
            val SystemProperties: Class<*> = context.classLoader.loadClass("android.os.SystemProperties")
            //参数类型
            val paramTypes = arrayOfNulls<Class<*>>(2)
            paramTypes[0] = String::class.java
            paramTypes[1] = Int::class.javaPrimitiveType
            val getInt = SystemProperties.getMethod("getInt", *paramTypes)
            //参数
            val params = arrayOfNulls<Any>(2)
            params[0] = key
            params[1] = defaultValue
            result = getInt.invoke(SystemProperties, *params) as Int
        } catch (e: Exception) {
            FigLogManager.error(TAG, "getSystemPropertiesInt error ", e)
        }
        return result
    }

    /**
     * True only when the host callback exists and returns the value 1; a missing callback gives
     * null and therefore false.
     */
    fun isAdapterNotchScreen():Boolean{
        var ret = false
        val config = FigGamingRoomComponent.mCallback?.getIntConfig("fig_adapter_notch_screen", 0)
        FigLogManager.info(TAG, "adapterNotchScreen config=%s", config)
        if (config != null) {
            ret = config == 1
        }
        return ret
    }
}
