/*
 * Shows the gaming room's "more" settings panel as a vertical list of toggle rows. The rows are
 * built once the activity-scoped FigGamingRoomViewModel is available, and each row's initial
 * checked state comes from the view model or from FigGamingRoomConfig. When a row is toggled, its
 * callback writes the choice back to the view model, the config, the player, the voice manager or
 * FigConfigTransfer. bindViewModel then observes three LiveData values, keeping the vibrate,
 * hide-input and hide-keyboard rows in sync and applying their side effects.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigMoreAdapter
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigVibrationUtils
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigMoreFragment : Fragment(){

    /**
     * Stays null until onViewCreated; items built before it is set would read as unchecked, and
     * their callbacks would do nothing.
     */
    private var mViewModel : FigGamingRoomViewModel? = null
    /**
     * One adapter per fragment instance; changeItem finds rows by their title string resource id,
     * not by position.
     */
    internal val adapter = FigMoreAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fig_setting_more_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every fragment of that activity shares this same view model
        // instance.
        mViewModel = ViewModelProvider(requireActivity())[FigGamingRoomViewModel::class.java]
        view.findViewById<RecyclerView>(R.id.fig_setting_more_rv).run {
            layoutManager = LinearLayoutManager(this@FigMoreFragment.context, RecyclerView.VERTICAL, false)
            // Runs after mViewModel is assigned, so the initial states read current LiveData
            // values.
            val items = createItems()
            FigLogManager.info(
                TAG,
                "[HIDE_LAYOUT] onViewCreated itemCount=${items.size} " +
                    items.mapIndexed { i, item -> "$i=${getString(item.title)}(res=${item.title})" }
            )
            this@FigMoreFragment.adapter.setItems(items)
            this.adapter = this@FigMoreFragment.adapter
        }
        // Observers are registered after the adapter holds its items, so changeItem can find the
        // rows; any value already set is delivered once the view lifecycle becomes active.
        bindViewModel()
    }

    private fun bindViewModel(){
        // Without a view model no observers are registered, and the rows keep their initial
        // states.
        val mViewModel = this.mViewModel ?: return
        mViewModel.inputKeyboard.observe(viewLifecycleOwner){
            // Value 0 means hidden: 0 checks the row and hides the keyboard entrance, while 1 or
            // any other value unchecks it and shows the entrance.
            val hideInput = it == 0
            adapter.changeItem(R.string.fig_setting_panel_more_hideinput, hideInput)
            if(hideInput){
                FigConfigTransfer.hideKeyboardEntrance()
            } else {
                FigConfigTransfer.showKeyboardEntrance()
            }
        }
        mViewModel.keyShake.observe(viewLifecycleOwner){
            // Only exactly 1 turns vibration on; 0 or any other value turns it off.
            val vibrate = it == 1
            adapter.changeItem(R.string.fig_setting_panel_more_vibrate, vibrate)
            FigVibrationUtils.setVibrationValue(vibrate)
        }
        mViewModel.isHiddenConfig.observe(viewLifecycleOwner){
            // Treats a null value as unchecked.
            adapter.changeItem(R.string.fig_setting_panel_more_hidekeyboard, it == true)
        }

    }

    private fun createItems(): List<FigMoreAdapter.ItemBean> {
        val items = mutableListOf<FigMoreAdapter.ItemBean>()
        // A null view model or an unset value leaves the row unchecked.
        items.add(FigMoreAdapter.ItemBean(R.string.fig_setting_panel_more_vibrate, mViewModel?.keyShake?.value == 1){
            if(it){
                // Checked maps to 1 and unchecked to 0; the keyShake observer then updates this
                // row and FigVibrationUtils.
                mViewModel?.setKeyShake(1, true)
            } else {
                mViewModel?.setKeyShake(0, true)
            }
        })

        // This row's state lives in FigGamingRoomConfig and has no observer, so only this callback
        // changes it; the mute flag is stored before player audio is toggled.
        items.add(FigMoreAdapter.ItemBean(R.string.fig_setting_panel_more_mute, FigGamingRoomConfig.isMute()){
            FigGamingRoomConfig.setMute(it)
            if(it){
                DSPlayerManager.disableAudio()
            } else {
                DSPlayerManager.enableAudio()
            }
        })
        items.add(FigMoreAdapter.ItemBean(R.string.fig_setting_panel_more_hideinput, mViewModel?.inputKeyboard?.value == 0){
            FigLogManager.info(TAG,
                "[HIDE_LAYOUT] hideInputKeyboard switch isCheck=$it (keyboard icon only)")
            // 语义: 开关开(it=true) → inputKeyboard=0 → 隐藏键盘入口图标
            //      开关关(it=false) → inputKeyboard=1 → 显示键盘入口图标
            // 注意: 这里只控制键盘入口按钮本身, 不调用 hideConfig,
            // 那是 "隐藏控制浮层" 开关(isHiddenConfig) 的职责.
            mViewModel?.setInputKeyboard(if(!it) 1 else 0, true)
        })
        // "隐藏控制浮层" 开关: 直接镜像 hidden 状态:
        //   开关开(it=true) → hidden=true
        //   开关关(it=false)→ hidden=false
        val hideConfigInit = mViewModel?.isHiddenConfig?.value ?: false
        // Starts from isHiddenConfig, or false when the value is unset; the isHiddenConfig
        // observer keeps the row in sync afterwards.
        items.add(FigMoreAdapter.ItemBean(R.string.fig_setting_panel_more_hidekeyboard, hideConfigInit){ isCheck ->
            FigLogManager.info(TAG,
                "[HIDE_LAYOUT] hideControlLayout switch isCheck=$isCheck " +
                    "isHideConfig=${FigConfigTransfer.isHideConfig()}")
            applyHideLayoutSwitch(isCheck, true)
        })
        // Enabling voice is reported through a callback; disabling passes no callback, so the row
        // simply stays unchecked.
        items.add(FigMoreAdapter.ItemBean(R.string.fig_setting_panel_game_voice_title, FigGamingRoomConfig.isEnableGameVoice()) { isChecked ->
            if (isChecked) {
                FigGamingVoiceManager.setVoiceUiEnabled(true, object : FigGamingVoiceManager.GameVoiceSessionStateCallback {
                    override fun onCallback(success: Boolean, micPermissionGranted: Boolean) {
                        // Only failure is handled: the row is rolled back to unchecked, and
                        // micPermissionGranted is not consulted.
                        if (!success) {
                            // Failed to enable - update UI back to unchecked
                            adapter.changeItem(R.string.fig_setting_panel_game_voice_title, false)
                        }
                    }
                })
            } else {
                FigGamingVoiceManager.setVoiceUiEnabled(false)
            }
        })
        items.add(FigMoreAdapter.ItemBean(
            R.string.fig_setting_panel_hide_game_voice_mic,
            FigGamingRoomConfig.isHideGameVoiceMicUi()
        ) { isChecked ->
            FigGamingVoiceManager.setHideGameVoiceMicUi(isChecked)
        })

        // Items only shown in a together gaming session.
        val togetherCallback = FigGamingRoomComponent.mTogetherGamingCallback
        // The list is built once per view, so these two rows appear or disappear only when the
        // view is recreated.
        if (togetherCallback != null && togetherCallback.isTogetherSession()) {
            items.add(FigMoreAdapter.ItemBean(
                R.string.fig_setting_panel_more_hide_player_list,
                FigGamingRoomConfig.isHideTogetherPlayerList()
            ) { isChecked ->
                FigGamingRoomConfig.hideTogetherPlayerList(isChecked)
                // The config flag is stored first, then the visibility change is forwarded.
                FigConfigTransfer.setTogetherPlayerListHidden(isChecked)
            })
            items.add(FigMoreAdapter.ItemBean(
                R.string.fig_setting_panel_more_hide_together_chat,
                FigGamingRoomConfig.isHideTogetherChat()
            ) { isChecked ->
                FigGamingRoomConfig.hideTogetherChat(isChecked)
                FigConfigTransfer.setTogetherChatHidden(isChecked)
            })
        }
        return items
    }

    /**
     * Apply the "hide control layout" switch.
     * Checked=true means the floating layout is hidden.
     */
    private fun applyHideLayoutSwitch(isCheck: Boolean, persist: Boolean) {
        // isCheck(开关开) = hidden=true; isCheck(开关关) = hidden=false → 展示浮层
        FigConfigTransfer.setHideConfigSwitch(isCheck, persist)
        // The switch state is recorded before the layout changes; checked calls hideConfig(false),
        // unchecked calls showConfig.
        if (isCheck) {
            FigConfigTransfer.hideConfig(false)
        } else {
            FigConfigTransfer.showConfig()
        }
    }

    companion object {
        /**
         * Tag used by every log line in this fragment.
         */
        private const val TAG = "FigMoreFragment"
    }
}
