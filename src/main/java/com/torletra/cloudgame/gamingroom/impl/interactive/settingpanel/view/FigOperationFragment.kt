/*
 * A settings page that lets the user pick the touch or mouse operate mode, the click mode, mouse
 * sensitivity, control transparency and gyro movement, and switch between control layout configs.
 * onViewCreated finds the views, attaches adapters and click handlers, then runs the init steps
 * that read stored values and subscribe to the activity-scoped FigGamingRoomViewModel. The layout
 * list comes in through FigControlConfigManager binders, which onDestroyView unbinds before it
 * drops every view reference. Mode, sensitivity and transparency changes go through the view
 * model, while gyro settings are read and written directly through FigGamingRoomConfig and
 * FigGyroMoveManager. Each seek bar and switch has its listener removed before a stored value is
 * applied, so restoring a value is not written back as a user change.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.input.gyro.FigGyroMoveManager
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingFragmentType
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigConfigAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigGameSettingAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigSettingTagDecoration
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.NonScrollableLinearLayoutManager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGClientControlsConfig
import com.dornezo.mtp.utils.DensityUtil

/**
 * One page of the setting panel; the "more" button finds the PAGE_SELECT_KEYBOARD page through the
 * activity's ViewPager.
 */
class FigOperationFragment : Fragment() {
    companion object {
        const val TAG = "FigOperationFragment"
    }

    /**
     * The view fields are nullable because they are set only in onViewCreated and cleared in
     * onDestroyView, so the fragment does not keep views after its view is destroyed.
     */
    private var mOperateModeView: RecyclerView? = null
    private var mClickModeView: RecyclerView? = null
    private var mLayoutRecyclerView: RecyclerView? = null

    private var mMouseSensitivitySeekBar: SeekBar? = null
    private var mMouseSensitivityTextView: TextView? = null
    private var mControlAlphaSeekBar: SeekBar? = null
    private var mControlAlphaTextView: TextView? = null

    // 陀螺仪鼠标移动相关控件
    private var mGyroMoveSwitch: SwitchCompat? = null
    private var mGyroSensitivitySeekBar: SeekBar? = null
    private var mGyroSensitivityTextView: TextView? = null

    /**
     * Created once per fragment instance, so it is attached again to each new RecyclerView if the
     * view is recreated.
     */
    private val configAdapter = FigConfigAdapter()
    private var mViewModel: FigGamingRoomViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the host activity, so this fragment shares the same view model instance with
        // any other fragment that requests it from that activity.
        mViewModel = ViewModelProvider(requireActivity()).get(FigGamingRoomViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuses the fragment's current view when one is set; otherwise it inflates the layout
        // without attaching it, since the fragment manager adds it to the container.
        return view ?: inflater.inflate(R.layout.fig_operation_fragment, container, false)
    }

    override fun onDestroyView() {
        // Unbinding comes before the view fields are nulled, so binder callbacks stop arriving for
        // this fragment before its views go away.
        FigControlConfigManager.unbindControlConfigs(this)
        FigControlConfigManager.unbindInUseConfig(this)
        mOperateModeView = null
        mClickModeView = null
        mLayoutRecyclerView = null
        mMouseSensitivitySeekBar = null
        mMouseSensitivityTextView = null
        mControlAlphaSeekBar = null
        mControlAlphaTextView = null
        mGyroMoveSwitch = null
        mGyroSensitivitySeekBar = null
        mGyroSensitivityTextView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Two columns, matching the two operate mode tags that initOperateMode adds.
        mOperateModeView = view.findViewById<RecyclerView>(R.id.fig_setting_operate_opmode)?.apply {
            adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
            addItemDecoration(FigSettingTagDecoration(context))
            layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        }

        // Three columns, matching the three click mode tags that initClickMode adds.
        mClickModeView = view.findViewById<RecyclerView>(R.id.fig_setting_operate_click_mode)?.apply {
            adapter = FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>(R.layout.fig_setting_tag_single_text_item)
            addItemDecoration(FigSettingTagDecoration(context))
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        }

        mLayoutRecyclerView = view.findViewById<RecyclerView>(R.id.fig_setting_panel_keyboard_rl)?.apply {
            adapter = configAdapter
            // A selection updates both the view model's selected index and the manager's selected
            // config, looked up by the config's lConfigId.
            configAdapter.setOnSelectListener { index, config ->
                mViewModel?.setSelectedIndex(index)
                FigControlConfigManager.updateSelectControlConfig(config.lConfigId)
            }

            // The list does not scroll; the config binder sizes its height to fit the rows it
            // shows.
            layoutManager = NonScrollableLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }

        view.findViewById<View>(R.id.fig_setting_panel_more)?.apply {
            setOnClickListener {
                // The ViewPager is looked up in the activity, not in this fragment's view. The
                // click does nothing if the pager is missing or its adapter is not a
                // FigGameSettingAdapter.
                val viewPager =
                    requireActivity().findViewById<ViewPager>(R.id.fig_setting_panel_viewpage) ?: return@setOnClickListener
                val index = (viewPager.adapter as? FigGameSettingAdapter?)
                    ?.getFragmentIndex(FigSettingFragmentType.PAGE_SELECT_KEYBOARD) ?: return@setOnClickListener
                // A negative index means the page is not registered; otherwise the pager jumps
                // there without a scroll animation.
                if (index >= 0) {
                    viewPager.setCurrentItem(index, false)
                }
            }
        }

        view.findViewById<View>(R.id.fig_setting_panel_keyboard_create)?.apply {
            setOnClickListener {
                // When the manager allows another config, it opens the create dialog if gamepad
                // mode is supported, and otherwise calls createConfig(1) directly. When no more
                // configs are allowed, it only shows the limit toast.
                if (FigControlConfigManager.isEnableAddConfig()) {
                    if (GameConnectManager.isSupportGamePadMode()) {
                        FigCreateConfigDialogFragment.show(requireActivity())
                    } else {
                        FigConfigTransfer.createConfig(1)
                    }
                } else {
                    ToastUtil.showToast(R.string.fig_max_config_tip)
                }
            }
        }

        mMouseSensitivitySeekBar = view.findViewById(R.id.fig_mouse_sensitivity_seekbar)
        mMouseSensitivityTextView = view.findViewById(R.id.fig_mouse_sensitivity_value_tv)
        mControlAlphaSeekBar = view.findViewById(R.id.fig_transparency_seekbar)
        mControlAlphaTextView = view.findViewById(R.id.fig_transparency_value_tv)

        // 陀螺仪鼠标移动相关控件初始化
        mGyroMoveSwitch = view.findViewById(R.id.fig_gyro_move_switch)
        mGyroSensitivitySeekBar = view.findViewById(R.id.fig_gyro_sensitivity_seekbar)
        mGyroSensitivityTextView = view.findViewById(R.id.fig_gyro_sensitivity_value_tv)

        // These calls must run after the view fields above are assigned, because each one reads
        // them and skips its work when they are still null.
        initOperateMode()
        initClickMode()
        initGyroMove()
        initViewModels()
        bindControlConfigObservers()

    }

    /**
     * 陀螺仪鼠标移动方案
     */
    private fun initGyroMove() {
        // 1. 陀螺仪开关
        mGyroMoveSwitch?.setOnCheckedChangeListener(null)
        mGyroMoveSwitch?.isChecked = FigGamingRoomConfig.isEnableGyroMove()
        mGyroMoveSwitch?.setOnCheckedChangeListener { _, isChecked ->
            FigGyroMoveManager.setEnabled(isChecked)
        }
        // 2. 灵敏度 (0-100%)
        val value = FigGamingRoomConfig.getGyroMoveSensitivity()
        // The same detach, set, reattach order for the gyro seek bar, so setting progress does not
        // save the value again.
        mGyroSensitivitySeekBar?.setOnSeekBarChangeListener(null)
        mGyroSensitivitySeekBar?.progress = value
        mGyroSensitivityTextView?.text = "$value%"
        mGyroSensitivitySeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are saved; the value is clamped to 0..100, shown as a percentage
                // and stored in FigGamingRoomConfig straight away on every step.
                if (!fromUser) return
                val pct = progress.coerceIn(0, 100)
                mGyroSensitivityTextView?.text = "$pct%"
                FigGamingRoomConfig.setGyroMoveSensitivity(pct)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    private fun bindControlConfigObservers() {
        // Returns true without changes if the list is null, the fragment is detached, there is no
        // context or the RecyclerView has been released. Otherwise it finds the user's selected
        // config by id. For ids [5, 8, 9] with 8 selected, the view model gets index 1; if no id
        // matches, the index is left as it was.
        FigControlConfigManager.bindControlConfigs(this, object : ViewBinder<FigOperationFragment, ArrayList<CGClientControlsConfig>>() {
            override fun bindView(view: FigOperationFragment, v: ArrayList<CGClientControlsConfig>?): Boolean {
                v ?: return true
                if (!isAdded) {
                    return true
                }
                val context = getContext() ?: return true
                val layoutRl = mLayoutRecyclerView ?: return true
                val defaultConfigId = FigControlConfigManager.userSelectedConfigId
                val defaultIndex = v.indexOfFirst {
                    it.lConfigId == defaultConfigId
                }
                if (defaultIndex >= 0) {
                    mViewModel?.setSelectedIndex(defaultIndex)
                }
                // At most the first four configs are shown, copied into a new ArrayList. With six
                // configs, only the first four reach the adapter.
                val list = if (v.size > 4) {
                    v.subList(0, 4).toCollection(ArrayList())
                } else {
                    v
                }
                // Each row is given 42dp, converted to pixels, so three configs make the list
                // 126dp tall.
                layoutRl.layoutParams?.also { param ->
                    param.height = list.size * DensityUtil.dip2px(context, 42F)
                }
                configAdapter.setData(list)
                return true
            }
        })
        FigControlConfigManager.bindInUseConfig(this, object : ViewBinder<FigOperationFragment, CGClientControlsConfig>() {
            override fun bindView(view: FigOperationFragment, v: CGClientControlsConfig?): Boolean {
                if (!isAdded) {
                    return true
                }
                return true
            }
        })

    }

    /**
     * The tags are touch at position 0 and mouse at position 1. A tap calls setMouseModeType with
     * isRequest = true, and the observer then moves the highlight.
     */
    private fun initOperateMode() {
        (mOperateModeView?.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>?)?.also { adapter ->
            val tags = arrayOf(
                FigSettingTagAdapter.SingleTextItemBean(getString(R.string.fig_setting_panel_touch_mode), {
                    mViewModel?.setMouseModeType(0, isRequest = true)
                }),
                FigSettingTagAdapter.SingleTextItemBean(getString(R.string.fig_setting_panel_mouse_mode), {
                    mViewModel?.setMouseModeType(1, isRequest = true)
                })
            )
            adapter.setTags(listOf(*tags))
            // Any mode type other than 0 highlights the mouse tag, so an unexpected value such as
            // 3 shows as mouse mode.
            mViewModel?.mouseModeType?.observe(viewLifecycleOwner) { type ->
                adapter.setSelectPosition(
                    if (type == 0) {
                        0
                    } else {
                        1
                    }
                )
            }
        }
    }

    /**
     * The tags are left at 0, right at 1 and forbid at 2, matching the values passed to
     * setMouseClickType.
     */
    private fun initClickMode() {
        (mClickModeView?.adapter as? FigSettingTagAdapter<FigSettingTagAdapter.SingleTextItemBean>?)?.also { adapter ->
            val tags = arrayOf(
                FigSettingTagAdapter.SingleTextItemBean(getString(R.string.fig_setting_panel_click_mode_left), {
                    mViewModel?.setMouseClickType(0, isRequest = true)
                }),
                FigSettingTagAdapter.SingleTextItemBean(getString(R.string.fig_setting_panel_click_mode_right), {
                    mViewModel?.setMouseClickType(1, isRequest = true)
                }),
                FigSettingTagAdapter.SingleTextItemBean(getString(R.string.fig_setting_panel_click_mode_forbid), {
                    mViewModel?.setMouseClickType(2, isRequest = true)
                })
            )
            adapter.setTags(listOf(*tags))
            // Types 1 and 2 select their own tags; any other value, such as 5, falls back to the
            // left-click tag at position 0.
            mViewModel?.mouseClickType?.observe(viewLifecycleOwner) { type ->
                adapter.setSelectPosition(
                    if (type == 2) {
                        2
                    } else if (type == 1) {
                        1
                    } else {
                        0
                    }
                )
            }
        }
    }

    /**
     * Every emission clamps the value, so 130 shows as 100%. The listener is rebuilt after
     * progress is set, so pushing the value into the view does not echo back as a
     * setMouseSensitivity call.
     */
    private fun initViewModels() {
        mViewModel?.mouseSensitivity?.observe(viewLifecycleOwner) { sensitivity ->
            val value = sensitivity.coerceIn(0, 100)
            mMouseSensitivitySeekBar?.setOnSeekBarChangeListener(null)
            mMouseSensitivitySeekBar?.progress = value
            mMouseSensitivityTextView?.text = "$value%"
            mMouseSensitivitySeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (!fromUser) return
                    val pct = progress.coerceIn(0, 100)
                    mMouseSensitivityTextView?.text = "$pct%"
                    // User drags send the clamped percentage to the view model, with the second
                    // argument set to true.
                    mViewModel?.setMouseSensitivity(pct, true)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
        // The same clamp and listener rebind as for mouse sensitivity, applied to control
        // transparency and setControlAlpha.
        mViewModel?.controlAlpha?.observe(viewLifecycleOwner) { alpha ->
            val value = alpha.coerceIn(0, 100)
            mControlAlphaSeekBar?.setOnSeekBarChangeListener(null)
            mControlAlphaSeekBar?.progress = value
            mControlAlphaTextView?.text = "$value%"
            mControlAlphaSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (!fromUser) return
                    val pct = progress.coerceIn(0, 100)
                    mControlAlphaTextView?.text = "$pct%"
                    mViewModel?.setControlAlpha(pct, true)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }
    }

    /**
     * A null config returns true. For an admin, the result is false only when iAdminConfig is 1
     * and iDefaultConfig is 0. For other users, it is false whenever iAdminConfig is 1.
     */
    private fun isEnableDeleteConfig(config: CGClientControlsConfig?) : Boolean {
        return config?.let {
            return if (FigControlConfigManager.getIsAdmin()) {
                it.iAdminConfig != 1 || it.iDefaultConfig != 0
            } else {
                it.iAdminConfig != 1
            }
        } ?: true
    }

}
