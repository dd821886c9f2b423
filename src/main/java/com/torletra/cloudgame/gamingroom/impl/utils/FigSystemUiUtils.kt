/*
 * Reports screen metrics and cutout areas through the application context held by
 * FigLifecycleManager. getDisplay caches the real display size once both sides are known.
 * getDisplayHeight always returns the longer side and getDisplayWidth the shorter, so rotation
 * does not change either result.
 */
package com.torletra.cloudgame.gamingroom.impl.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

object FigSystemUiUtils {
    private var sDisplayHeight: Int = 0
    private var sDisplayWidth: Int = 0

    private fun getDisplay() {
        // The cache is filled again while either side is still 0, for example when the window
        // service was unavailable on an earlier call.
        if (sDisplayWidth <= 0 || sDisplayHeight <= 0) {
            val winManager = FigLifecycleManager.mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (winManager != null && winManager.defaultDisplay != null) {
                val point = Point()
                winManager.defaultDisplay.getRealSize(point)
                sDisplayWidth = point.x
                sDisplayHeight = point.y
            }
        }
    }

    fun getDisplayHeight(): Int {
        getDisplay()
        // A real size of 1080x2400 in portrait or 2400x1080 in landscape gives 2400 here and 1080
        // from getDisplayWidth.
        return if (sDisplayWidth >= sDisplayHeight) sDisplayWidth else sDisplayHeight
    }

    fun getDisplayWidth(): Int {
        getDisplay()
        return if (sDisplayWidth >= sDisplayHeight) sDisplayHeight else sDisplayWidth
    }

    fun getStatusBarHeight(): Int {
        val res = FigLifecycleManager.mContext.resources
        val resourceId =
                res.getIdentifier("status_bar_height", "dimen", "android")
        // Returns -1 when the platform defines no status_bar_height dimen.
        return if (resourceId > 0) res.getDimensionPixelSize(resourceId) else -1
    }

    fun setWindowDisplayCutOutListener(view: View, callBack: ((MutableList<Rect>) -> Unit)?) {
        // Below API 28 the call does nothing, so it neither sets nor clears a listener.
        if (Build.VERSION.SDK_INT >= 28) {
            if (callBack == null) {
                ViewCompat.setOnApplyWindowInsetsListener(view, null)
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(view) { view, insets ->
                    val activity = view.context as? Activity ?: return@setOnApplyWindowInsetsListener insets
                    // The cutout is read from the activity's root insets rather than from the
                    // insets passed in, and those insets are returned unchanged.
                    val rootWindowInsets = activity.window.decorView.rootWindowInsets
                    val displayCutout = rootWindowInsets.displayCutout
                            ?: return@setOnApplyWindowInsetsListener insets
                    val rects = displayCutout.boundingRects
                    callBack.invoke(rects)
                    insets
                }
            }
        }
    }
}
