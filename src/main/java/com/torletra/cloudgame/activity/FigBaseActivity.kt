/*
 * Base activity that styles the system bars and tracks whether instance state has been saved.
 * onCreate hides the action bar and colours the navigation bar, and onStart applies status bar
 * styling once the superclass has started. mHasStateSaved becomes true in onSaveInstanceState and
 * false again in onResume or onRestoreInstanceState; back handling and hasStateSaved read it.
 * mHideSystemUI records a request from hideSystemUI so that focus changes can reapply it until
 * showSystemUI clears it.
 */
package com.torletra.cloudgame.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.ui.R
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.duowan.ark.util.system.StatusBarUtil
import com.dornezo.PermissionDialogFragment
import com.dornezo.kkk.ui.fagment.DialogFragmentSaveStateListener

open class FigBaseActivity : AppCompatActivity(), DialogFragmentSaveStateListener {


    /***
     * 是否使用沉浸模式
     */
    open fun useImmersionMode() = true

    private var mHideSystemUI = false
    var mHasStateSaved = false

    // 浅色适配
    private fun tryInitialImmersion() {
        val USE_IMMERSION: Int = 1
        val NO_IMMERSION: Int = 2
        // Subclasses that return false from useImmersionMode skip the status bar styling but still
        // get the white navigation bar below.
        if (useImmersionMode()) {
            // Only a result of 2 takes the translucent path; 1 and any other value both recolour
            // the status bar.
            when (StatusBarUtil.applyMiuiDarkMode(this, true)) {
                NO_IMMERSION -> {
                    StatusBarUtil.setTranslucentStatusBar(this, true)
                }

                USE_IMMERSION -> {
                    updateStatusBarColorForM()
                }

                else -> {
                    updateStatusBarColorForM()
                }
            }
        }
        window?.run {
            navigationBarColor = ContextCompat.getColor(this@FigBaseActivity, R.color.white)
        }
    }

    private fun updateStatusBarColorForM() {
        // The translucent flag is cleared and system bar backgrounds are enabled, because
        // otherwise the statusBarColor assignment has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = DSBaseApp.application.getColor(R.color.fig_page_bg_white_color_night)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and 8192.inv()
    }

    override fun hasStateSaved(): Boolean {
        return mHasStateSaved
    }

    /**
     * 隐藏系统状态栏和导航栏
     */
    fun hideSystemUI() {
        try {
            KLog.info("FigBaseActivity", "hideSystemUI")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide navigation bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Hide status bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
            // The flag is set only after the visibility flags are applied, so an exception leaves
            // its earlier value.
            mHideSystemUI = true
        } catch (e: Exception) {
            KLog.errorThrowable("FigBaseActivity", "hideSystemUI error ", e)
        }
    }


    override fun onBackPressed() {
        // Once state is saved, the activity finishes directly instead of running the default back
        // handling, which may touch fragment state.
        if (!mHasStateSaved)
            super.onBackPressed()
        else
            finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // When tryInitialImmersion runs in onStart, it replaces this colour with R.color.white.
        window.navigationBarColor = resources.getColor(R.color.page_bg_white_color)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionDialogFragment.dismissDialog()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The flag is cleared before super so that restoring state doesn't leave it set.
        mHasStateSaved = false
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        mHasStateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The flag is set before super so that anything checking hasStateSaved during the save
        // already sees true.
        mHasStateSaved = true
        super.onSaveInstanceState(outState)
    }

    /**
     * If super.onStart itself throws, it is called a second time; its own failure is only
     * logged.
     */
    override fun onStart() {
        var started = false
        try {
            super.onStart()
            // started separates a failure in super.onStart from one in tryInitialImmersion. Only a
            // failure in super.onStart triggers the retry, and in that case the immersion step is
            // skipped.
            started = true
            tryInitialImmersion()
        } catch (e: Exception) {
            KLog.errorThrowable("FigBaseActivity", "onStart failed", e)
            if (!started) try {
                super.onStart()
            } catch (e: Exception) {
                KLog.errorThrowable("FigBaseActivity", "super.onStart() also failed", e)
            }
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        KLog.infoFormatted("FigBaseActivity", "onWindowFocusChanged hasFocus=%s", hasFocus)
        // Regaining focus reapplies the hide flags while hidden mode is on, for example after a
        // dialog closes.
        if (hasFocus && mHideSystemUI) {
            hideSystemUI()
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param paddingTop             是否设置 clipToPadding
     * @param setFitsSystemWindows   是否设置 fitsSystemWindows
     * @param dark                   为 true 时清除浅色状态栏标志
     */
    fun setTranslucentStatus(paddingTop: Boolean = true, setFitsSystemWindows: Boolean = false, dark: Boolean = false) {
        try {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            var systemUI = window.decorView.systemUiVisibility
            systemUI = if (dark) {
                systemUI and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                systemUI or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // LAYOUT_STABLE and LAYOUT_FULLSCREEN let content draw under the now transparent
            // status bar.
            window.decorView.systemUiVisibility = (systemUI or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            val content = findViewById<View>(android.R.id.content) as ViewGroup
            // The first child of the content root must be a ViewGroup. If it is a plain View or
            // missing, the cast throws, the catch logs the error, and the window flags set above
            // stay applied.
            val contentView = content.getChildAt(0) as ViewGroup

            if (paddingTop) {
                // Both options only switch properties on, so passing false leaves any earlier
                // value untouched.
                contentView.clipToPadding = true
            }

            if (setFitsSystemWindows) {
                contentView.fitsSystemWindows = true
            }
        } catch (e: Exception) {
            KLog.errorThrowable("FigBaseActivity", "setTranslucentStatus failed, ", e)
            ArkUtils.logDebug("FigBaseActivity", "setTranslucentStatus")
        }
    }

    /**
     * 显示系统导航栏
     */
    fun showSystemUI() {
        try {
            KLog.info("FigBaseActivity", "showSystemUI")
            // Only the hide, fullscreen and sticky bits are cleared; the layout bits from
            // hideSystemUI stay, and setTranslucentStatus re-adds them anyway.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY).inv()
            setTranslucentStatus()
            // setTranslucentStatus catches its own errors, so this line is reached even when it
            // fails, and focus changes stop re-hiding the bars.
            mHideSystemUI = false
        } catch (e: Exception) {
            KLog.errorThrowable("FigBaseActivity", "showSystemUI error ", e)
        }
    }
}
