/*
 * A settings screen that loads each game preference from its config store when it is created and
 * writes the new value back whenever the user changes a control. The message-notification switch
 * is the one control backed by a server. It starts out on, is refreshed by a query in onStart when
 * the user is logged in, and each user toggle sends an enable or disable request while the switch
 * is locked. The messageSwitchApplying flag and the messageSwitchQuerySeq counter stop query
 * replies and programmatic rollbacks from overwriting a pending change or re-triggering requests.
 * Frame rate and display mode are chosen in single-choice dialogs whose list positions map onto
 * stored values.
 */
package com.torletra.cloudgame.figsetting.avplayer

import android.os.Bundle
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.http.BaseDataRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.MessageSwitchData
import com.torletra.applibrary.setting.RecommendFeatureConfig
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figsetting.R
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.capture.FigDisplayAspectMode
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

@Route(path = "/figsetting/avplayer")
class AVPlayerSettingActivity : FigGamingBaseActivity() {

    companion object {
        /**
         * The order matches the option labels in showFpsSelectDialog, so a dialog index picks the
         * frame rate directly; toSelectableFps only ever returns members of this array.
         */
        private val FPS_OPTIONS = intArrayOf(30, 60, 90, 120)
    }

    private lateinit var fpsValueView: TextView
    private lateinit var displayModeValueView: TextView
    private lateinit var messageNotifySwitch: Switch
    /**
     * True while an enable or disable request is in flight and during programmatic rollbacks; the
     * switch listener and queryMessageSwitch ignore events while it is set.
     */
    private var messageSwitchApplying = false
    /**
     * Each query and each apply increments this counter, and a query reply is used only if its
     * captured number still equals the current value, so older replies are dropped.
     */
    private var messageSwitchQuerySeq = 0

    /**
     * 绑定“游戏消息通知”开关。
     */
    private fun bindMessageNotifySwitch() {
        messageNotifySwitch = findViewById<Switch>(R.id.fig_message_notify_switch).apply {
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
            // 默认先显示开启，实际值稍后由服务端查询结果更新
            isChecked = true

            // The listener also fires for programmatic isChecked writes, which is why it is gated
            // on the pressed state and on the applying flag.
            setOnCheckedChangeListener { buttonView, isChecked ->
                // 仅处理用户手动触发，避免程序设置 checked 时触发接口
                if (buttonView?.isPressed == true && !messageSwitchApplying) {
                    // Reverting to on is done with the applying flag set because the revert fires
                    // this listener again while the button may still count as pressed; without the
                    // flag that nested call would reach applyMessageSwitch.
                    if (!isLoggedIn()) {
                        // 未登录不允许切换，回退到默认开启并引导登录
                        messageSwitchApplying = true
                        setMessageSwitchChecked(true)
                        messageSwitchApplying = false
                        ARouter.getInstance()
                            .build("/login/newLoginPage")
                            .navigation(this@AVPlayerSettingActivity)
                        return@setOnCheckedChangeListener
                    }
                    // Logged-in user taps go to the server; the switch already shows the new value
                    // at this point.
                    applyMessageSwitch(isChecked)
                }
            }
        }
    }

    /**
     * 切换游戏消息通知开关：
     * - toggleOn -> enableMessageSwitch
     * - toggleOff -> disableMessageSwitch
     */
    private fun applyMessageSwitch(enabled: Boolean) {
        // The switch has already flipped, so the state before the tap is the opposite value; for
        // example, turning it off gives enabled=false and previousChecked=true, which is restored
        // if the request fails.
        val previousChecked = !enabled
        // 使进行中的查询结果失效
        messageSwitchQuerySeq++
        messageSwitchApplying = true
        // Disabling the switch blocks a second tap, and so a second concurrent request, until one
        // of the callbacks re-enables it.
        messageNotifySwitch.isEnabled = false
        val requestService = ServiceCenter.getService(IHttpRequest::class.java)
        val callback = object : retrofit2.Callback<BaseDataRsp<MessageSwitchData>> {
            override fun onResponse(
                call: retrofit2.Call<BaseDataRsp<MessageSwitchData>>,
                response: retrofit2.Response<BaseDataRsp<MessageSwitchData>>
            ) {
                // Replies can arrive after the screen has closed; returning here leaves the flag
                // and the disabled state unchanged, but the views are no longer in use.
                if (isFinishing || isDestroyed) return
                val data = response.body()
                val isSuccess =
                    response.isSuccessful && data != null &&
                        data.errcode == 0
                if (isSuccess) {
                    // enabled=0 表示关闭，其它值都按开启处理
                    val isOn = data.data?.enabled != 0
                    // The flag is still true here, so this write does not re-enter the request
                    // path through the listener.
                    setMessageSwitchChecked(isOn)
                } else {
                    // 失败时回退，并弹窗提示
                    setMessageSwitchChecked(previousChecked)
                    // A blank or missing errmsg falls back to the generic network-error string.
                    val msg = data?.errmsg?.takeIf { it.isNotBlank() }
                        ?: getString(R.string.network_error_retry_later)
                    ToastUtil.showLong(msg)
                }
                // The switch is unlocked and the flag cleared only after the final checked state
                // is written, so that write cannot trigger a request.
                messageNotifySwitch.isEnabled = true
                messageSwitchApplying = false
            }

            override fun onFailure(
                call: retrofit2.Call<BaseDataRsp<MessageSwitchData>>,
                t: Throwable
            ) {
                if (isFinishing || isDestroyed) return
                // 网络失败回退状态并提示
                setMessageSwitchChecked(previousChecked)
                messageNotifySwitch.isEnabled = true
                messageSwitchApplying = false
                ToastUtil.showLong(getString(R.string.network_error_retry_later))
            }
        }

        // Both endpoints share one callback, which handles either result the same way.
        if (enabled) {
            requestService.enableMessageSwitch(callback)
        } else {
            requestService.disableMessageSwitch(callback)
        }
    }

    /**
     * 当前 Application 是否处于登录态。
     * 未登录时不请求开关接口，并在交互时拦截切换。
     */
    private fun isLoggedIn(): Boolean {
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        // This is checked both before querying and on every user tap, so the login state is read
        // fresh each time.
        return loginComponent.getLoginModule().isLogin()
    }

    /**
     * 页面可见时查询开关状态，确保返回页面后显示最新值。
     */
    private fun queryMessageSwitch() {
        // When logged out, nothing is queried and the switch keeps its default on state. While an
        // apply is pending, that request's reply sets the state instead.
        if (!isLoggedIn() || messageSwitchApplying) return
        // The pre-increment makes this reply current; any later query or apply increments again
        // and turns this reply stale.
        val seq = ++messageSwitchQuerySeq
        val requestService = ServiceCenter.getService(IHttpRequest::class.java)
        val callback = object : retrofit2.Callback<BaseDataRsp<MessageSwitchData>> {
            override fun onResponse(
                call: retrofit2.Call<BaseDataRsp<MessageSwitchData>>,
                response: retrofit2.Response<BaseDataRsp<MessageSwitchData>>
            ) {
                // This check repeats in the callback because an apply may have started after the
                // query was sent.
                if (isFinishing || isDestroyed || messageSwitchApplying) return
                if (seq != messageSwitchQuerySeq) return
                // Unsuccessful responses or non-zero errcode leave the UI unchanged, so no error
                // is shown.
                val data = response.body()
                if (!response.isSuccessful || data == null ||
                    data.errcode != 0
                ) {
                    return
                }
                // enabled=0 表示关闭，其它值都按开启处理
                val currentEnabled = data.data?.enabled != 0
                setMessageSwitchChecked(currentEnabled)
            }

            override fun onFailure(
                call: retrofit2.Call<BaseDataRsp<MessageSwitchData>>,
                t: Throwable
            ) {
                if (isFinishing || isDestroyed || messageSwitchApplying) return
                if (seq != messageSwitchQuerySeq) return
                // 查询失败时不打扰用户，保持当前 UI 即可
            }
        }
        // The callback never clears flags, so queries only ever read state.
        requestService.queryMessageSwitch(callback)
    }

    /**
     * 仅在状态不同时回写开关。
     */
    private fun setMessageSwitchChecked(checked: Boolean) {
        // Skipping an equal value avoids firing the checked-change listener for no change.
        if (messageNotifySwitch.isChecked != checked) {
            messageNotifySwitch.isChecked = checked
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every view lookup below depends on this layout being set first.
        setContentView(R.layout.fig_player_setting_layout)

        findViewById<View>(R.id.fig_setting_back).setOnClickListener{ finish() }

        // The notification switch is bound here, but its server value only arrives from the query
        // started in onStart.
        bindMessageNotifySwitch()

        findViewById<Switch>(R.id.fig_recommend_feature_switch).apply {
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
            // The recommend switch has no pressed check, so any change, including this initial
            // assignment if a listener were already set, is saved straight away.
            isChecked = RecommendFeatureConfig.readRecommendEnabled(this@AVPlayerSettingActivity)
            setOnCheckedChangeListener { buttonView, isChecked ->
                RecommendFeatureConfig.setRecommendEnabled(this@AVPlayerSettingActivity, isChecked)
            }
        }

        findViewById<Switch>(R.id.fig_queue_audio).apply {
            // The stored queue-voice value is applied before the listener is attached, so loading
            // it does not write back.
            isChecked = FigGamingRoomComponent.isEnableQueueVoice()
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
            setOnCheckedChangeListener { buttonView, isChecked ->
                FigGamingRoomComponent.enableQueueVoice(isChecked)

            }
        }

        findViewById<Switch>(R.id.fig_game_voice_mic).apply {
            isChecked = FigGamingRoomConfig.isEnableGameVoice()
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)

            setOnCheckedChangeListener { buttonView, isChecked ->
                // 只处理用户手动触发，避免程序回写 checked 时误触发接口
                if (buttonView?.isPressed != true) return@setOnCheckedChangeListener

                // 未开始游戏：仅保存配置
                if (!FigGamingStatusManager.isGaming()) {
                    // Outside a game session the choice is only stored for the next session.
                    FigGamingRoomConfig.enableGameVoice(isChecked)
                    return@setOnCheckedChangeListener
                }

                // During a session, the voice manager is switched live; only the enable path takes
                // a callback.
                if (isChecked) {
                    FigGamingVoiceManager.setVoiceUiEnabled(true, object :
                        FigGamingVoiceManager.GameVoiceSessionStateCallback {
                        override fun onCallback(success: Boolean, micPermissionGranted: Boolean) {
                            if (!success) {
                                // This revert is not pressed, so the listener above returns early
                                // and does not call the manager again.
                                this@apply.isChecked = false
                            }
                        }
                    })
                } else {
                    FigGamingVoiceManager.setVoiceUiEnabled(false)
                }
            }
        }

        findViewById<Switch>(R.id.fig_hide_game_voice_mic).apply {
            isChecked = FigGamingRoomConfig.isHideGameVoiceMicUi()
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)

            setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView?.isPressed != true) {
                    return@setOnCheckedChangeListener
                }

                // Like the voice switch, this only stores the setting outside a game and acts live
                // on the mic button during one.
                if (!FigGamingStatusManager.isGaming()) {
                    FigGamingRoomConfig.hideGameVoiceMicUi(isChecked)
                    return@setOnCheckedChangeListener
                }

                // 仅控制麦克风按钮显示/隐藏
                FigGamingVoiceManager.setHideGameVoiceMicUi(isChecked)
            }
        }
        
        // 自动弹起键盘开关
        findViewById<Switch>(R.id.fig_auto_show_keyboard).apply {
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
            isChecked = FigGamingRoomConfig.isAutoShowKeyboard()
            setOnCheckedChangeListener { buttonView, isChecked ->
                FigGamingRoomConfig.enableAutoShowKeyboard(isChecked)
            }
        }
        
        findViewById<Switch>(R.id.fig_h265).apply {
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
            isChecked = FigGamingRoomAVCodec.getIsH265Setting()
            setOnCheckedChangeListener { buttonView, isChecked ->
                FigGamingRoomAVCodec.setIsH265Setting(isChecked)
                // The codec choice is saved right away, but the toast says it only applies after
                // re-entering the game.
                ToastUtil.showLong("退出重进游戏生效")
            }
        }

        fpsValueView = findViewById<TextView>(R.id.fig_setting_fps_value)
        // The persisted rate may be any integer, so it is snapped to a listed option; for example,
        // 75 shows as 60.
        updateFpsValueText(toSelectableFps(FigGamingRoomAVCodec.getPersistedFpsForUi()))
        findViewById<View>(R.id.fig_setting_fps).setOnClickListener {
            showFpsSelectDialog()
        }

        displayModeValueView = findViewById<TextView>(R.id.fig_setting_display_mode_value)
        updateDisplayModeValueText(FigDisplayAspectMode.current())
        findViewById<View>(R.id.fig_setting_display_mode).setOnClickListener {
            showDisplayModeSelectDialog()
        }

        findViewById<Switch>(R.id.yyt_show_fps).apply {
            isChecked = FigGamingRoomAVCodec.getShowFps()
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
            setOnCheckedChangeListener { buttonView, isChecked ->
                FigGamingRoomAVCodec.setShowFps(isChecked)
            }
        }

        findViewById<Switch>(R.id.fig_display_720p).apply {
            isChecked = FigGamingRoomAVCodec.getDisplay720P()
            setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
            setOnCheckedChangeListener { buttonView, isChecked ->
                FigGamingRoomAVCodec.setDisplay720P(isChecked)
                if (isChecked) {
                    ToastUtil.showLong("需重进游戏生效,改功能开启后，性能会提升，可以开更高帧率,但是画面清晰度会下降！")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the screen becomes visible, so returning from the login page
        // refreshes the notification switch.
        queryMessageSwitch()
    }

    private fun showFpsSelectDialog() {
        val options = arrayOf(
            getString(R.string.ds_pic_quality_30fps),
            getString(R.string.ds_pic_quality_60fps),
            getString(R.string.ds_pic_quality_90fps),
            getString(R.string.ds_pic_quality_120fps),
        )
        val currentFps = toSelectableFps(FigGamingRoomAVCodec.getPersistedFpsForUi())
        // indexOf returns -1 for a missing value, and coercing to 0 would select 30; this cannot
        // happen here because toSelectableFps returns only listed rates.
        val checkedIndex = FPS_OPTIONS.indexOf(currentFps).coerceAtLeast(0)
        AlertDialog.Builder(this, R.style.FigSettingFpsAlertDialog)
            .setTitle(R.string.fig_setting_fps)
            .setSingleChoiceItems(options, checkedIndex) { dialog, which ->
                val selectedFps = FPS_OPTIONS[which]
                FigGamingRoomAVCodec.setFps(selectedFps)
                updateFpsValueText(selectedFps)
                // Picks of 90 or 120 show a warning about added latency after the new rate is
                // saved.
                if (selectedFps >= 90) {
                    ToastUtil.showLong("如果延迟增加，请降低帧率再试！")
                }
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showDisplayModeSelectDialog() {
        val options = arrayOf(
            getString(R.string.fig_setting_display_auto),
            getString(R.string.fig_setting_display_fullscreen),
            getString(R.string.fig_setting_display_stretch),
        )
        val currentMode = FigDisplayAspectMode.current()
        // Stored modes other than 1 and 2 are shown as the first option, auto; list positions and
        // mode values are the same numbers.
        val checkedIndex = when (currentMode) {
            1 -> 1
            2 -> 2
            else -> 0
        }
        AlertDialog.Builder(this, R.style.FigSettingFpsAlertDialog)
            .setTitle(R.string.fig_setting_display_mode)
            .setSingleChoiceItems(options, checkedIndex) { dialog, which ->
                val mode = when (which) {
                    1 -> 1
                    2 -> 2
                    else -> 0
                }
                // The mode is stored now, and the toast says it takes effect after a restart.
                FigDisplayAspectMode.apply(mode)
                updateDisplayModeValueText(mode)
                ToastUtil.showLong("已切换，下次重启生效")
                dialog.dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Rates round down to the nearest option and anything under 60 becomes 30; for example, 100
     * gives 90, 59 gives 30 and a negative value gives 30.
     */
    private fun toSelectableFps(fps: Int): Int {
        return when {
            fps >= 120 -> 120
            fps in 90..119 -> 90
            fps in 60..89 -> 60
            else -> 30
        }
    }

    private fun updateFpsValueText(fps: Int) {
        // Values that are not among the four options display the 60fps label.
        fpsValueView.text = when (fps) {
            30 -> getString(R.string.ds_pic_quality_30fps)
            60 -> getString(R.string.ds_pic_quality_60fps)
            90 -> getString(R.string.ds_pic_quality_90fps)
            120 -> getString(R.string.ds_pic_quality_120fps)
            else -> getString(R.string.ds_pic_quality_60fps)
        }
    }

    private fun updateDisplayModeValueText(mode: Int) {
        // Uses the same mapping as the dialog, so unknown modes show the auto label.
        displayModeValueView.text = when (mode) {
            1 -> getString(R.string.fig_setting_display_fullscreen)
            2 -> getString(R.string.fig_setting_display_stretch)
            else -> getString(R.string.fig_setting_display_auto)
        }
    }
}
