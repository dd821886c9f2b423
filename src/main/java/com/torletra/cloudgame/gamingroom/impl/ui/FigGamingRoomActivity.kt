/*
 * Runs the cloud-game room screen. onCreate sets the orientation from the "fullscreen" extra,
 * hides the system bars, installs the remote player in the player holder and the floating-view
 * fragment in the container, then creates the status module. On a restore it either recovers the
 * session or finishes. Key and generic motion events go to the fragment once it is set, and each
 * touch-down resets the idle timer. Lifecycle callbacks pass on to the gyro, status and player
 * singletons, but onDestroy tears these down only if this instance is still the registered
 * gaming-room activity. A decode error first tries a render recovery; if that fails, the game is
 * stopped and resumed and the player is rebuilt.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.floating.permission.RomManager
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomStatusModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomUI
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamePadKeyMapper
import com.torletra.cloudgame.gamingroom.impl.input.gyro.FigGyroMoveManager
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomAbnormalRecovery
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.mtp.utils.Config

/**
 * 游戏房间页
 */
class FigGamingRoomActivity : FigGamingRoomBaseActivity(),
    DSPlayerManager.StreamDecodeErrorCallback {

    private val TAG = "FigGamingRoomActivity"
    /**
     * Set to true after hideSystemUI succeeds and to false after showSystemUI succeeds.
     */
    private var mHideSystemUI = false
    /**
     * While non-null, key and generic motion events go to this fragment and the activity's own
     * handlers are skipped.
     */
    private var mGameFloatViewFragment: FigGameFloatViewFragment? = null
    /**
     * Holds the last orientation passed to requestRememberOrientation, so it can be applied again
     * after any activity result.
     */
    private var mRememberOrientation = 0

    /**
     * Passes this activity as the decode-error callback, so player failures arrive at
     * onStreamDecodeError. That method calls addPlayer again to rebuild the player in the same
     * holder.
     */
    private fun addPlayer() {
        FigLogManager.debug("GamingRoomActivity", "addPlayer")
        val holder = findViewById<FrameLayout>(R.id.fig_player_holder)
        DSPlayerManager.setupRemoteUi(this, holder, this)
        FigGamingRoomPlayerScaler.setPlayerView(findViewById(R.id.fig_player_holder))
    }

    private fun showFragment() {
        // The lookup tag must match the tag used in add below, or each recreation would stack a
        // second fragment.
        var fragment =
            supportFragmentManager.findFragmentByTag("FigGamingRoomFragment")
        // After recreation the fragment comes from the fragment manager and is reused, so input is
        // forwarded to it as well.
        if (fragment == null) {
            fragment = FigGameFloatViewFragment.getInstance(true)
        }
        // as? gives null if the tagged fragment is some other type; in that case input falls back
        // to the activity's default handling.
        mGameFloatViewFragment = fragment as? FigGameFloatViewFragment
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fig_gaming_room_container, fragment, "FigGamingRoomFragment")
        }
        // Commits synchronously so the fragment is attached before onCreate goes on, and does not
        // throw if state was already saved.
        transaction.commitNowAllowingStateLoss()
    }

    private fun showSystemUI() {
        try {
            FigLogManager.info(
                "FigBaseActivity",
                "showSystemUI"
            )
            setTranslucentStatus()
            mHideSystemUI = false
        } catch (e: Exception) {
            FigLogManager.error(
                "FigBaseActivity",
                "showSystemUI error ",
                e
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN resets the timer, so each gesture counts once. The event is still
        // dispatched normally.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            FigGamingRoomProcessor.resetIdleTime()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 使用 FULLSCREEN + IMMERSIVE 组合隐藏系统栏
     */
    @Suppress("DEPRECATION")
    fun hideSystemUI() {
        try {
            FigLogManager.info(
                "FigBaseActivity",
                "hideSystemUI"
            )
            // This assigns the whole flag set rather than OR-ing into it. Flags set earlier by
            // setTranslucentStatus are dropped unless restated, which is why the layout flags
            // appear again here.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 全屏，让view的大小不会被系统栏的隐藏、显示而发生变化。
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            // layoutInDisplayCutoutMode exists only from API 28, so older devices keep the default
            // cutout handling.
            if (Build.VERSION.SDK_INT >= 28) {
                val lp = window.attributes
                lp.layoutInDisplayCutoutMode = 1
                window.attributes = lp
            }
            mHideSystemUI = true
        } catch (e: Exception) {
            FigLogManager.error(
                "FigBaseActivity",
                "hideSystemUI error ",
                e
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // autoLogin runs only for this request code with RESULT_OK. The orientation is restored
        // below for every result.
        if (requestCode == 1888 && resultCode == Activity.RESULT_OK) {
            FigLogManager.info(TAG, "onActivityResult 设置账号密码成功")
            FigGamingRoomComponent.getGamingRoomModule()?.autoLogin()
        }
        //恢复记录的游戏方向
        requestRememberOrientation(mRememberOrientation)
    }

    override fun onBackPressed() {
        // Checks run in priority order: close the combo panel, then cancel config editing, then
        // the in-game panel action, else back2Game. super is never called, so Back never finishes
        // the activity directly.
        val configTransfer = FigConfigTransfer
        if (configTransfer.isComboPanelVisible()) {
            configTransfer.onComboPanelBackAction()
        } else if (configTransfer.isConfigInEdit()) {
            configTransfer.onConfigEditCancel()
        } else if (FigGamingRoomProcessor.isGameInForeground()) {
            configTransfer.backPressedPanelAction()
        } else {
            FigGamingRoomComponent.getGamingRoomModule()?.back2Game()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FigLogManager.info("GamingRoomActivity", "onConfigurationChanged getNotchParams")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        //设置刘海屏
        NotchAdapter.adapterLayoutInDisplayCutoutMode(this, true)

        //强制设置游戏方向，取自定义的fullscreen字段
        val orientation =
            if (intent.getBooleanExtra("fullscreen", true))
                // The "fullscreen" extra defaults to true, so a missing extra gives sensor
                // landscape; only an explicit false gives portrait.
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestRememberOrientation(orientation)
        setContentView(R.layout.fig_gaming_room_activity)
        // paddingTop=false leaves clipToPadding untouched; only the window and status-bar flags
        // are applied.
        setTranslucentStatus(false)
        hideSystemUI()

        //注册外设permission回调
        FigGamePadKeyMapper.setPermissionRequestLauncher(this)

        //注册gaming room UI 上下文
        FigGamingRoomUI.registerGamingRoomContext(this)

        addPlayer()
        showFragment()

        // The status module is attached to the same container that holds the fragment, so it is
        // created after showFragment.
        FigGamingRoomStatusModule.create(findViewById<View>(R.id.fig_gaming_room_container) as ViewGroup)
        // A non-null bundle means the system recreated the activity. With startup args still
        // present the session is recovered; without them the screen finishes.
        if (savedInstanceState != null) {
            if (GameConnectManager.mStartUpArgs != null) {
                FigGamingRoomAbnormalRecovery.recovery(true, false)
            } else {
                finish()
            }
        }
        RomManager.getInstance().recordRomInfo()
        //Wegame 提示
        val shouldShow = Config.getInstance(DSBaseApp.application).getBoolean("DS_NEED_SHOW_WEGAME_TIP", true)
        DSBaseApp.postToMainDelayed({
            // After the one-second delay the activity may already be finishing or destroyed, so no
            // dialog is shown then.
            if (!isFinishing && !isDestroyed) {
                if (GameConnectManager.isWegame() && shouldShow) {
                    DSWegameTipDialogFragment.showFragment(this)
                }
                //双人手机协同语音业务提示
                FigTogetherVoiceTipDialog.showIfNeeded()
            }
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 只有真正持有当前实例句柄的 Activity 才允许执行退出清理，避免 stale onDestroy 误伤新会话
        // Only the Activity that currently owns the UI handle may clean up; ignore stale instances
        if (!FigGamingRoomUI.unRegisterGamingRoomActivity(this)) {
            FigLogManager.info(TAG, "onDestroy stale instance, keep current gaming room session")
            return
        }
        FigGyroMoveManager.onDestroy()
        //取消注册外设permission回调
        FigGamePadKeyMapper.setPermissionRequestLauncher(null)
        FigGamingRoomStatusModule.destroy()
        val unregisterStreamDecodeErrorCallback = DSPlayerManager
        // The decode callback is removed before the pull stream is stopped.
        unregisterStreamDecodeErrorCallback.unregisterStreamDecodeErrorCallback()
        unregisterStreamDecodeErrorCallback.stopPullStream()
    }

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (mGameFloatViewFragment != null) {
            // When the fragment is set, its result is returned as is and a null result becomes
            // false. The activity's super handler is not called.
            return mGameFloatViewFragment?.onGenericMotionEvent(event) ?: false
        }
        return super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mGameFloatViewFragment != null) {
            return mGameFloatViewFragment?.onKeyDown(keyCode, event) ?: false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (mGameFloatViewFragment != null) {
            return mGameFloatViewFragment?.onKeyUp(keyCode, event) ?: false
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        FigGyroMoveManager.onPause()
        FigGamingRoomStatusModule.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        FigLogManager.info(TAG, "onRequestPermissionsResult requestCode=$requestCode")
        // Request code 200 is the in-game voice recording request. Empty grantResults, as on a
        // cancelled dialog, counts as denied, and super is skipped.
        if (requestCode == 200) {
            // 游戏内语音录音权限弹窗回调，转发到语音管理器
            val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            FigGamingVoiceManager.onRecordAudioPermissionResult(granted)
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        FigGamingRoomStatusModule.initStatus()
        FigControlConfigManager.ensureVirtualGamePadWhenResume()
        FigGamingRoomComponent.getGamingRoomModule()?.queryCloudCursorState()
        FigGyroMoveManager.onResume()
    }

    override fun onStop() {
        super.onStop()
        FigGamingRoomStatusModule.onStop()
    }

    override fun onStreamDecodeError() {
        FigLogManager.error("GamingRoomActivity", "onStreamDecodeError")
        // If handleRenderRecover reports that it handled the error, the session is kept and
        // nothing is restarted.
        if (DSPlayerManager.handleRenderRecover("activity.onStreamDecodeError")) {
            return
        }

        FigGamingRoomComponent.getGamingRoomModule()?.stopCloudGame(true, false)
        // addPlayer touches views, so the resume and the player rebuild are posted to the UI
        // thread after the stop call.
        runOnUiThread {
            FigGamingRoomComponent.getGamingRoomModule()?.resumeGame()
            addPlayer()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        FigLogManager.info("GamingRoomActivity", "onWindowFocusChanged hasFocus=%s", hasFocus)
        // Each time the window regains focus, the bars are hidden again and the cursor state is
        // queried again.
        if (hasFocus) {
            hideSystemUI()
            FigGamingRoomComponent.getGamingRoomModule()?.queryCloudCursorState()
        }
    }

    /**
     * Stores the value before applying it, so onActivityResult can restore the last requested
     * orientation.
     */
    fun requestRememberOrientation(orientation: Int) {
        mRememberOrientation = orientation
        requestedOrientation = orientation
    }
}
