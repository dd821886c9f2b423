/*
 * Gives the gaming-room activities a shared setTranslucentStatus. It makes the status bar
 * transparent, lets the layout extend under it and adjusts the content root's first child. Any
 * failure is logged, not thrown.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.torletra.cloudgame.gamingroom.log.FigLogManager

/**
 * Page Info: some common activity function set in the GAMINGROOM activity page
 */
open class FigGamingRoomBaseActivity : AppCompatActivity() {

    /**
     * 设置沉浸式
     */
    fun setTranslucentStatus(paddingTop: Boolean = true, setFitsSystemWindows: Boolean = false) {
        try {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            //清除浅色状态栏标志，布局延伸到状态栏区域
            val option = window.decorView.systemUiVisibility
            // Kotlin's infix and/or apply left to right. The light-status-bar bit is cleared,
            // other existing bits are kept, and layout-fullscreen and layout-stable are added.
            window.decorView.systemUiVisibility =
                option and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv() or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val mContentView = findViewById<View>(android.R.id.content) as ViewGroup
            // This needs setContentView to have run first. Otherwise getChildAt(0) is null and the
            // cast throws; the catch logs it, the window flags above stay applied, and the
            // settings below are skipped.
            val mChildView = mContentView.getChildAt(0) as ViewGroup
            // Despite its name, paddingTop only turns on clipToPadding; no padding is set here.
            if (paddingTop) {
                mChildView.clipToPadding = true
            }
            // fitsSystemWindows defaults to false, so the child is changed only when a caller asks
            // for it.
            if (setFitsSystemWindows) {
                mChildView.fitsSystemWindows = true
            }
        } catch (e: Exception) {
            FigLogManager.error("FigGamingRoomBaseActivity", "setTranslucentStatus failed, ", e)
        }
    }
}
