/*
 * Builds the in-game picture settings panel: bitrate quality, resolution, frame rate, display or
 * clip mode, and switches for scaling, FPS display, delay display and the privacy screen.
 * onViewCreated drives setup: initView finds the views and gives each RecyclerView a tag adapter
 * and decoration, then the init methods fill those adapters with tag items whose click lambdas
 * call the codec, player or gaming room module. Shared state lives in the activity-scoped
 * FigGamingRoomViewModel fetched in onCreate, and its LiveData, observed with viewLifecycleOwner,
 * keeps switches and the quality selection in sync. GameConnectManager.isMobile and isLocalGame
 * decide which sections show. Resolution tags are filled only when the codec params binder fires,
 * and onDestroyView unbinds it.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.api.IFigGamingRoomModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.capture.FigDisplayAspectMode
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomBitrate
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomCodecParam
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig.PCClientPrivacyScreenType
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingReportManager
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagDecoration
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.mtp.utils.ThreadUtils
import java.util.LinkedList

/**
 * Implements FigConfigPicGameListTransfer so FigConfigTransfer can push local stream game lists
 * into onGameListChanged; the fragment registers itself only for local games, in initView.
 */
class FigPictureFragment : Fragment(), FigConfigTransfer.FigConfigPicGameListTransfer {
    /**
     * Grid of bitrate quality tags, filled by initBitrate with one tag per supported bitrate.
     */
    private var mQualityLayout: RecyclerView? = null
    private var mClipTitle: View? = null
    private var mClipLayout: RecyclerView? = null
    private var mDisplayModeTitle: View? = null
    private var mDisplayModeLayout: RecyclerView? = null
    private var mResolutionLayout: RecyclerView? = null
    /**
     * Activity-scoped view model set in onCreate, so its LiveData is shared with any other user of
     * the same activity's FigGamingRoomViewModel.
     */
    private var mViewModel: FigGamingRoomViewModel? = null
    /**
     * Title of the resolution section; initBitrate shows it only for local games, together with
     * mResolutionLayout.
     */
    private var mResulutionTv: TextView? = null
    private var mFpsLayout: RecyclerView? = null

    private var mShowFpsSwitch: SwitchCompat? = null
    private var mShowDelaySwitch: SwitchCompat? = null

    private var mPrivacyParent: ViewGroup? = null
    private var mPrivacySwitch: SwitchCompat? = null
    /**
     * Grid of launchable games for local streaming, filled by onLocalStreamGameListChange.
     */
    private var mPicGameViewGroup: RecyclerView? = null
    private var mFastLaunchTv: TextView? = null
    /**
     * Row holding the scale switch; hidden on mobile, where no scale listener is attached.
     */
    private var mScaleParent: ViewGroup? = null
    private var mScaleSwitch: SwitchCompat? = null

    /**
     * Fills the quality grid from the supported bitrate list and keeps its highlighted tag in sync
     * with the view model's videoQualitySetting.
     */
    private fun initBitrate() {
        val tempBitrate = FigGamingRoomAVCodec.getSupportBitRatesList()
        val defaultBitrate = FigGamingRoomAVCodec.getBitrate()
        FigLogManager.info(TAG, "initBitrate tempBitrate:$tempBitrate defaultBitrate:$defaultBitrate")
        // For a local game the cached local stream bitrate is read; any other game uses 0 here.
        val localBiterate = if (GameConnectManager.isLocalGame()) FigGamingRoomAVCodec.getLocalStreamBiteRateFromLocalCache() else 0
        val supportQualities = LinkedList<FigGamingRoomBitrate>()
        // A null or empty supported list leaves supportQualities empty, so the grid gets no tags
        // and a span count of 1.
        if (!tempBitrate.isNullOrEmpty()) {
            supportQualities.addAll(tempBitrate)
        }
        // Index of the first bitrate whose value equals localBiterate; stays 0 when none matches.
        var selectPosition = 0
        for (position in supportQualities.indices) {
            val bitrate = supportQualities[position]
            if (bitrate.value == localBiterate) {
                selectPosition = position
                break
            }
        }
        mQualityLayout?.let {
            val adapter = it.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>
            val bitrates = ArrayList<FigSettingTagAdapter.SingleTextItemBean>(supportQualities.size)
            for (bitrate in supportQualities) {
                // Each tag is labelled with the bitrate key and, on click, hands that same bitrate
                // object to onBitrateClick.
                bitrates.add(FigSettingTagAdapter.SingleTextItemBean(bitrate.key) {
                    //画质切换
                    onBitrateClick(bitrate)
                })
            }
            // Columns follow the item count, capped at 4: three bitrates give three columns, six
            // give four columns over two rows.
            setRecyclerLayoutManager(it, bitrates.size)
            adapter?.setTags(bitrates)
        }
        // Observed with viewLifecycleOwner, so this observer is removed when the view is destroyed.
        mViewModel?.videoQualitySetting?.observe(viewLifecycleOwner) {
            // -1 is logged and leaves the current highlight unchanged.
            if (it == -1) {
                KLog.info(TAG,"getVideoQualitySetting -1")
                return@observe
            }
            var vq = ""
            // Finds the VideoQuality whose ordinal equals the observed value, then searches the
            // supported bitrates for the matching key.
            loop@for (quality in FigGamingRoomAVCodec.VideoQuality.values()) {
                if (it != quality.ordinal) {
                    continue
                }

                // VIDEO_QUALITY_HIGHT is shown using VIDEO_QUALITY_MIDDLE's key, so an observed
                // HIGHT ordinal highlights the MIDDLE tag.
                val key = when(quality){
                    FigGamingRoomAVCodec.VideoQuality.VIDEO_QUALITY_HIGHT -> FigGamingRoomAVCodec.VideoQuality.VIDEO_QUALITY_MIDDLE.key
                    else -> quality.key
                }

                KLog.info(TAG, "videoQualityKey: $key")

                // vq is set only when a supported bitrate carries that key; break@loop then leaves
                // both loops at once.
                for (bitrate in supportQualities) {
                    if (bitrate.key != key) {
                        continue
                    }
                    val bitRate = bitrate.value
                    vq = bitrate.key
                    KLog.info(TAG, "searchBitRate: $bitRate")
                    break@loop
                }
            }

            val adapter = mQualityLayout?.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>
            // Highlights the tag whose name equals the matched key.
            adapter?.setSelectPosition(adapter.getPosition { it.name == vq })
        }
        // The resolution section is visible only for local games and hidden otherwise.
        if (GameConnectManager.isLocalGame()) {
            mResulutionTv?.visibility = View.VISIBLE
            mResolutionLayout?.visibility = View.VISIBLE
        } else {
            mResulutionTv?.visibility = View.GONE
            mResolutionLayout?.visibility = View.GONE
        }
    }

    /**
     * Called only from the codec params binder registered in onViewCreated, so it reruns each time
     * the bound params change.
     */
    private fun initResolution() {
        // Returns when the fragment has no context, for example after detaching.
        if (context == null) {
            return
        }
        val resolutions = FigGamingRoomAVCodec.getCodecParams()
        FigLogManager.info(TAG, "initResolution resolutions:$resolutions")
        if (resolutions == null) {
            return
        }
        mResolutionLayout?.let {
            val adapter = it.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>
            // When the adapter is not a FigSettingTagAdapter the grid is left untouched; no tag is
            // marked selected here.
            if (adapter != null) {
                val list = ArrayList<FigSettingTagAdapter.SingleTextItemBean>(resolutions.size)
                for (resolution in resolutions) {
                    // Label is width*height, for example 1920*1080; a click switches the module to
                    // that size and reports the same string.
                    list.add(FigSettingTagAdapter.SingleTextItemBean("${resolution.width}*${resolution.height}") {
                        //分辨率切换
                        val width = resolution.width
                        val height = resolution.height
                        FigGamingRoomComponent.getGamingRoomModule()?.switchResolution(width, height)
                        reportResolutionEvent("$width*$height")
                    })
                }
                setRecyclerLayoutManager(it, list.size)
                adapter.setTags(list)
            }
        }
    }

    /**
     * Only for non-mobile devices; initClipMode covers mobile, and initView shows exactly one of
     * the two sections.
     */
    private fun initDisplayMode() {
        if(GameConnectManager.isMobile()){
            return
        }
        val adapter = mDisplayModeLayout?.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean> ?: return
        // Tag positions 0, 1 and 2 pass the same numbers as the mode to onDisplayAspectModeChange,
        // so position and mode always match.
        val modes = listOf(
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_display_auto)) {
                onDisplayAspectModeChange(0)
            },
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_display_fullscreen)) {
                onDisplayAspectModeChange(1)
            },
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_display_stretch)) {
                onDisplayAspectModeChange(2)
            }
        )
        adapter.setTags(modes)
        val current = FigDisplayAspectMode.current()
        // Current mode 1 or 2 selects that position; any other value falls back to the first tag
        // at position 0.
        adapter.setSelectPosition(
            when(current){
                1 -> 1
                2 -> 2
                else -> 0
            }
        )
        setRecyclerLayoutManager(mDisplayModeLayout, modes.size)
    }
    /**
     * Only for mobile devices; each of its two tags sets a player render mode value directly.
     */
    private fun initClipMode() {
        if(!GameConnectManager.isMobile()){
            return
        }
        val adapter = mClipLayout?.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean> ?: return
        val modes = listOf(
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_clip_auto)) {
               DSPlayerManager.setVideoRenderMode(2)
            },
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_clip_fill)) {
                DSPlayerManager.setVideoRenderMode(4)
            },
        )
        adapter.setTags(modes)
        // The second tag is selected only when the player reports render mode 4; every other value
        // selects the first tag.
        adapter.setSelectPosition(
            if (DSPlayerManager.getVideoRenderMode() == 4) 1 else 0
        )
        setRecyclerLayoutManager(mClipLayout, modes.size)
    }

    /**
     * Builds four frame rate tabs and selects the one matching the persisted FPS.
     */
    private fun initFps() {
        val adapter = mFpsLayout?.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean> ?: return
        val fps = FigGamingRoomAVCodec.getPersistedFpsForUi()
        val fpsTabs = listOf(
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_quality_30fps)) {
                onFpsChange(30)
            },
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_quality_60fps)) {
                onFpsChange(60)
            },
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_quality_90fps)) {
                onFpsChange(90)
            },
            FigSettingTagAdapter.SingleTextItemBean(getString(R.string.ds_pic_quality_120fps)) {
                onFpsChange(120)
            },
        )
        adapter.setTags(fpsTabs)
        setRecyclerLayoutManager(mFpsLayout, fpsTabs.size)
        // An unlisted persisted value, for example 45, selects index 1, the 60 fps tab.
        val index = when (fps) {
            30 -> 0
            60 -> 1
            90 -> 2
            120 -> 3
            else -> 1
        }
        adapter.setSelectPosition(index)
    }

    /**
     * Stores the chosen FPS, tells the player manager the change was manual, then re-sends the
     * current bitrate through the module.
     */
    private fun onFpsChange(fps: Int) {
        // Only 90 and 120 exceed 60 among the tabs, so only those show the latency warning toast.
        if (fps > 60) {
            ToastUtil.showLong("如果延迟增加，请降低帧率再试！")
        }
        FigGamingRoomAVCodec.setFps(fps)
        DSPlayerManager.onUserManualFpsChanged()
        // The bitrate is read after setFps and sent with false as the second argument, as
        // onBitrateClick also does.
        val bitrate = FigGamingRoomAVCodec.getBitrate()
        FigGamingRoomComponent.getGamingRoomModule()?.switchBitrate(bitrate, false)
    }

    /**
     * Binds every view and attaches listeners and observers; it must run before the init methods,
     * which read the adapters set here.
     */
    private fun initView(root: View) {
        mQualityLayout = root.findViewById(R.id.fig_picture_quality_config_ll)
        // Each tag list gets its own adapter using the single text item layout plus a spacing
        // decoration.
        mQualityLayout?.adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
        mQualityLayout?.addItemDecoration(FigSettingTagDecoration(mQualityLayout!!.context))

        mClipTitle = root.findViewById(R.id.fig_picture_clip_config_des)
        mClipLayout = root.findViewById(R.id.fig_picture_clip_config_ll)
        mClipLayout?.adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
        mClipLayout?.addItemDecoration(FigSettingTagDecoration(mClipLayout!!.context))

        mDisplayModeTitle = root.findViewById(R.id.fig_picture_display_mode_des)
        mDisplayModeLayout = root.findViewById(R.id.fig_picture_display_mode_ll)
        mDisplayModeLayout?.adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
        mDisplayModeLayout?.addItemDecoration(FigSettingTagDecoration(mDisplayModeLayout!!.context))

        mResolutionLayout = root.findViewById(R.id.fig_pic_quality_resolution_ll)
        mResolutionLayout?.adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
        mResolutionLayout?.addItemDecoration(FigSettingTagDecoration(mResolutionLayout!!.context))

        mFpsLayout = root.findViewById(R.id.fig_picture_quality_fps_rl)
        mFpsLayout?.adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
        mFpsLayout?.addItemDecoration(FigSettingTagDecoration(mFpsLayout!!.context))

        mResulutionTv = root.findViewById(R.id.fig_menu_panel_resolution_tv)

        mScaleParent = root.findViewById(R.id.fig_picture_op_scale_ll)
        mScaleSwitch = root.findViewById(R.id.fig_picture_op_scale_switch)

        mShowFpsSwitch = root.findViewById(R.id.fig_picture_op_fps_switch)
        mShowDelaySwitch = root.findViewById(R.id.fig_picture_op_delay_switch)

        mPrivacyParent = root.findViewById(R.id.fig_picture_quality_privacy_rl)
        mPrivacySwitch = root.findViewById(R.id.fig_pic_quality_privacy_config)
        mPicGameViewGroup = root.findViewById(R.id.pic_quality_game_list_layout)
        mPicGameViewGroup?.adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
        mPicGameViewGroup?.addItemDecoration(FigSettingTagDecoration(mPicGameViewGroup!!.context))
        mFastLaunchTv = root.findViewById(R.id.pic_quality_launch_game_tv)
        // Mobile hides the privacy, scale and display mode sections and shows clip mode; other
        // devices show display mode and hide clip mode.
        if(GameConnectManager.isMobile()){
            mPrivacyParent?.visibility = View.GONE
            mScaleParent?.visibility = View.GONE
            mDisplayModeTitle?.visibility = View.GONE
            mDisplayModeLayout?.visibility = View.GONE

            mClipTitle?.visibility = View.VISIBLE
            mClipLayout?.visibility = View.VISIBLE
        }else{
            mDisplayModeTitle?.visibility = View.VISIBLE
            mDisplayModeLayout?.visibility = View.VISIBLE

            mClipTitle?.visibility = View.GONE
            mClipLayout?.visibility = View.GONE
        }
        // Runs after the platform block, so for a local game the privacy row is made visible again
        // even on mobile.
        if (GameConnectManager.isLocalGame()) {
            mPrivacyParent?.visibility = View.VISIBLE
            mPicGameViewGroup?.visibility = View.VISIBLE
            mFastLaunchTv?.visibility = View.VISIBLE
            // The initial checked state is set before the listener is attached, so it does not
            // trigger setPrivacyScreen.
            mPrivacySwitch?.isChecked = FigGamingRoomConfig.isPrivacyScreen()
            // Only the SUPPORT type forwards the new state to setPrivacyScreen; the other two
            // types only show a toast.
            mPrivacySwitch?.setOnCheckedChangeListener { _, isChecked ->
                when (FigGamingRoomConfig.getPCClientPrivacyScreenType()) {
                    PCClientPrivacyScreenType.NEED_UPDATE_PC_CLIENT -> {
                        ToastUtil.showLong("请更新PC客户端到最新版本")
                    }

                    PCClientPrivacyScreenType.NOT_SUPPORT -> {
                        ToastUtil.showLong("不支持隐私屏功能")
                    }

                    PCClientPrivacyScreenType.SUPPORT -> {
                        setPrivacyScreen(isChecked)
                    }
                }
            }
            // Seeds the game list from the message listener, then registers for later pushes;
            // onDestroyView clears the registration.
            onLocalStreamGameListChange(FigGamingRoomComponent.mMessageListener?.getGameList())
            FigConfigTransfer.registerFigConfigPicGameListTransfer(this)
        }

        if(!GameConnectManager.isMobile()) {
            // Writes the scale state to the view model and reports the on or off choice; the
            // observer below applies the stored value back to the switch.
            val scaleCheckListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    mViewModel?.setVideoScale(1, true)
                    ToastUtil.showLong("已启用缩放功能")
                    FigSettingReportManager.reportSettingPanelOptionEvent(
                        "screen",
                        "screen_quality",
                        "finger_amplify",
                        "on"
                    )
                } else {
                    mViewModel?.setVideoScale(0, true)
                    ToastUtil.showLong("已关闭缩放功能")
                    FigSettingReportManager.reportSettingPanelOptionEvent(
                        "screen",
                        "screen_quality",
                        "finger_amplify",
                        "off"
                    )
                }
            }

            mScaleSwitch?.setOnCheckedChangeListener(scaleCheckListener)
            // Updates go through setSwitchCheckedQuietly so applying the observed value does not
            // call scaleCheckListener again and repeat the write, toast and report.
            mViewModel?.videoScale?.observe(viewLifecycleOwner) {
                val enabled = it == 1
                setSwitchCheckedQuietly(mScaleSwitch, enabled, scaleCheckListener)
                FigGamingRoomConfig.enableScale(enabled)
            }
        }
        // FPS display is read and written through FigGamingRoomAVCodec, and each change is also
        // passed to the view model.
        mShowFpsSwitch?.isChecked = FigGamingRoomAVCodec.getShowFps()
        mShowFpsSwitch?.setOnCheckedChangeListener { _, isChecked ->
            FigGamingRoomAVCodec.setShowFps(isChecked)
            mViewModel?.setDisplayFps(isChecked)
        }

        // Same pattern as the scale switch: the listener writes to the view model and the observer
        // applies the value quietly, then mirrors it into the buffer config and visibility.
        val toggleDelay = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewModel?.setDisplayDelay(1, true)
                ToastUtil.showLong("已开启延时显示")
            } else {
                mViewModel?.setDisplayDelay(0, true)
                ToastUtil.showLong("已关闭延时显示")
            }
        }
        mShowDelaySwitch?.setOnCheckedChangeListener(toggleDelay)
        mViewModel?.displayDelay?.observe(viewLifecycleOwner) {
            val checked = it == 1
            setSwitchCheckedQuietly(mShowDelaySwitch, checked, toggleDelay)
            FigGamingRoomConfig.openBuffer(checked)
            FigConfigTransfer.toggleBufferVisible(checked)
        }
    }

    /**
     * Picking the mode already in effect does nothing; any other mode is applied and a toast says
     * it takes effect after restart.
     */
    private fun onDisplayAspectModeChange(mode: Int) {
        if (FigDisplayAspectMode.current() == mode) return
        FigDisplayAspectMode.apply(mode)
        ToastUtil.showLong("已切换，下次重启生效")
    }

    // Updates the switch state without triggering its listener
    private fun setSwitchCheckedQuietly(
        switchCompat: SwitchCompat?,
        checked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        // A null switch, or one already in the wanted state, is left alone together with its
        // listener.
        if (switchCompat == null) {
            return
        }
        if (switchCompat.isChecked == checked) {
            return
        }
        // Clearing the listener first keeps the isChecked change silent; callers must pass the
        // listener they installed, since it replaces whatever was set.
        switchCompat.setOnCheckedChangeListener(null)
        switchCompat.isChecked = checked
        switchCompat.setOnCheckedChangeListener(listener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity scopes the view model to the host activity, so it survives this
        // fragment's view being recreated.
        mViewModel = ViewModelProvider(requireActivity())[FigGamingRoomViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Returns the already existing view when the fragment has one; otherwise it inflates the
        // layout without attaching it.
        return view ?: inflater.inflate(R.layout.fig_picture_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the codec params binder registered in onViewCreated, so initResolution no
        // longer runs against a destroyed view.
        FigGamingRoomAVCodec.unbindCodecParams(this)
        // Clearing with null also runs for non-local games, where no registration was made.
        FigConfigTransfer.registerFigConfigPicGameListTransfer(null)
        KLog.info(TAG, "onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        // Unbinds again on detach, for the case where the fragment detaches without its view being
        // destroyed first.
        FigGamingRoomAVCodec.unbindCodecParams(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On mobile the per-game setting is requested from the view model before the views are set
        // up.
        if (GameConnectManager.isMobile()) {
            GameConnectManager.getGameId()?.let { mViewModel?.getGameSetting(it) }
        }
        // initView must come first because the init methods read the adapters and views it
        // assigns.
        initView(view)
        initBitrate()
        initFps()
        initDisplayMode()
        initClipMode()
        // The binder is registered each time the view is created and released in onDestroyView.
        FigGamingRoomAVCodec.bindCodecParams(this, object : ViewBinder<FigPictureFragment, List<FigGamingRoomCodecParam>?>() {
            override fun bindView(
                view: FigPictureFragment,
                vo: List<FigGamingRoomCodecParam>?
            ): Boolean {
                // The delivered list vo is not used; initResolution fetches the codec params again
                // itself.
                initResolution()
                return true
            }
        })
    }

    /**
     * Handles a bitrate tag click: saves it for local games, checks access, switches the stream,
     * then records the quality in the view model.
     */
    private fun onBitrateClick(figGamingRoomBitrate: FigGamingRoomBitrate) {
        FigLogManager.info(
            TAG,
            "PC码率： ${figGamingRoomBitrate.value}  画质： ${figGamingRoomBitrate.key}  level: ${figGamingRoomBitrate.bitrateLevel}"
        )
        // The local bitrate is saved before the access check, so it is stored even when the VIP
        // panel is shown instead.
        if (GameConnectManager.isLocalGame()) {
            FigGamingRoomAVCodec.saveLocalStreamBitRate(figGamingRoomBitrate.value)
        }
        // An unusable bitrate opens the VIP panel and returns without switching or updating the
        // view model.
        if (!FigGamingRoomAVCodec.canUseBitrate(figGamingRoomBitrate.key)) {
            FigConfigTransfer.showOpenVipPanel()
            return
        }

        FigGamingRoomComponent.getGamingRoomModule()?.switchBitrate(figGamingRoomBitrate.value, false)

        // Stores the ordinal of the VideoQuality whose key matches; that update reaches the
        // observer in initBitrate, which re-highlights the tag.
        loop@for (quality in FigGamingRoomAVCodec.VideoQuality.values()) {
            if (figGamingRoomBitrate.key != quality.key) {
                continue
            }
            mViewModel?.setVideoQualitySetting(quality.ordinal, true)
            KLog.info(TAG, "videoValue: ${quality.ordinal} quality: ${figGamingRoomBitrate.key}")
            break@loop
        }

    }

    /**
     * Receives game list pushes from FigConfigTransfer while this fragment is registered.
     */
    override fun onGameListChanged(list: List<GameStartArgs>) {
        onLocalStreamGameListChange(list)
    }

    /**
     * Replaces the game tags; a null or empty list clears them without changing the layout
     * manager.
     */
    private fun onLocalStreamGameListChange(gameLists: List<GameStartArgs>?) {
        val adapter = mPicGameViewGroup?.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean> ?: return
        if (gameLists.isNullOrEmpty()) {
            adapter.setTags(emptyList())
            return
        }
        val list = ArrayList<FigSettingTagAdapter.SingleTextItemBean>(gameLists.size)
        for (gameStartArgs in gameLists) {
            list.add(FigSettingTagAdapter.SingleTextItemBean(gameStartArgs.mGameName) {
                // Each game tag launches its game through the message listener with the game's id
                // and source.
                FigGamingRoomComponent.mMessageListener?.launchGame(gameStartArgs.mGameId, gameStartArgs.mSource)
            })
        }
        setRecyclerLayoutManager(mPicGameViewGroup, list.size)
        adapter.setTags(list)
    }

    /**
     * Reports the on or off choice, then asks the gaming room module to change common switch 1 to
     * 1 or 0.
     */
    private fun setPrivacyScreen(set: Boolean) {
        KLog.info(TAG, "onSetPrivacyScreen set: $set")
        if (set) {
            FigSettingReportManager.reportSettingPanelOptionEvent(
                "screen",
                "screen_quality",
                "privacy_setting",
                "on"
            )
        } else {
            FigSettingReportManager.reportSettingPanelOptionEvent(
                "screen",
                "screen_quality",
                "privacy_setting",
                "off"
            )
        }
        FigGamingRoomComponent.getGamingRoomModule()?.setCommonSwitch(
                1,
                if (set) 1 else 0,
                object : IFigGamingRoomModule.ICommonSwitchCallback {
                    override fun onResult(
                            isSucc: Boolean,
                            currentSwitchType: Int,
                            currentSwitchValue: Int,
                            message: String?
                    ) {
                        // The result callback is handed to ThreadUtils.runOnMainThread before showing toasts,
                        // because the callback thread is not known here.
                        ThreadUtils.runOnMainThread {
                            // On failure the callback's message is shown, with a fixed fallback
                            // text when it is null; on success the text depends on set.
                            if (!isSucc) {
                                ToastUtil.showLong(message ?: "发生错误异常")
                            } else {
                                ToastUtil.showLong(if (set) "被控端已开启隐私保护" else "被控端已关闭黑屏保护")
                            }
                        }
                    }
                }
        )
    }

    private fun reportQualityEvent(buttonName: String) {

    }

    /**
     * Logs a bitrate action, then sends GAME_SETTING_CLICK with the resolution category and the
     * clicked label, for example 1920*1080.
     */
    private fun reportResolutionEvent(buttonName: String) {
        FigGamingRoomReport.actionBitrate()
        val eventMap = HashMap<String, String>()
        eventMap["category"] = "分辨率"
        eventMap["button_name"] = buttonName
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_SETTING_CLICK, eventMap)
    }

    /**
     * Gives a list a fresh vertical grid, replacing any earlier manager; a null view is ignored.
     */
    private fun setRecyclerLayoutManager(recyclerView: RecyclerView?, itemSize: Int) {
        if (recyclerView == null) {
            return
        }
        // Span count is the item count clamped to 1..4: 2 items give 2 columns, 7 give 4 columns
        // over two rows, 0 gives 1.
        val spanCount = when {
            itemSize > 4 -> 4
            itemSize <= 0 -> 1
            else -> itemSize
        }
        val manager = GridLayoutManager(context, spanCount).also {
            it.orientation = RecyclerView.VERTICAL
            it.reverseLayout = false
        }
        recyclerView.layoutManager = manager
    }

    companion object {
        /**
         * Log tag used by both FigLogManager and KLog calls in this fragment.
         */
        private const val TAG = "FigPictureFragment"
    }
}
