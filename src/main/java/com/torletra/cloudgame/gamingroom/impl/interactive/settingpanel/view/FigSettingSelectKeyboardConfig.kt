/*
 * Lists the user's control configs so one can be picked, and offers a button to create a new one.
 * FigControlConfigManager pushes the config list through a ViewBinder registered in onAttach and
 * removed in onDetach. Each push marks the user's current config in the activity-scoped
 * FigGamingRoomViewModel and refills configAdapter. Picking a row or pressing back returns the
 * surrounding settings pager to its PAGE_SETTING page.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingFragmentType
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigConfigAdapter
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.adapter.FigGameSettingAdapter
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGClientControlsConfig

class FigSettingSelectKeyboardConfig : Fragment()  {

    private var mViewModel: FigGamingRoomViewModel? = null

    /**
     * Created with the fragment rather than with its view, so config pushes can fill it before the
     * RecyclerView exists.
     */
    private val configAdapter = FigConfigAdapter()

    /**
     * Reaches the pager through the activity by id, so it needs this fragment attached and that
     * pager in the activity's layout; a negative index leaves the page unchanged.
     */
    private fun back() {
        requireActivity().findViewById<ViewPager>(R.id.fig_setting_panel_viewpage)?.let {
            (it.adapter as? FigGameSettingAdapter)?.let { adapter ->
                val index =
                    adapter.getFragmentIndex(FigSettingFragmentType.PAGE_SETTING)
                if (index >= 0) {
                    it.setCurrentItem(index, false)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        FigControlConfigManager.bindControlConfigs(this, object : ViewBinder<FigSettingSelectKeyboardConfig, ArrayList<CGClientControlsConfig>>() {
            override fun bindView(
                view: FigSettingSelectKeyboardConfig?,
                configs: ArrayList<CGClientControlsConfig>?
            ): Boolean {

                if (configs == null) {
                    return true
                }

                // Looks for the row whose lConfigId matches the stored choice; with no match the
                // view model's selection is left as it was. mViewModel is only assigned in
                // onCreate, which runs after onAttach, so a push arriving before then skips that
                // update.
                val configId = FigControlConfigManager.userSelectedConfigId

                val index = configs.indexOfFirst { figControlConfig ->
                    figControlConfig.lConfigId == configId
                }
                if (index >= 0) {
                    mViewModel?.setSelectedIndex(index)
                }
                configAdapter.setData(configs)
                return true
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel =  ViewModelProvider(requireActivity()).get(FigGamingRoomViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fig_setting_select_keyboard, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        FigControlConfigManager.unbindControlConfigs(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.fig_setting_select_back)?.setOnClickListener {
            back()
        }

        view.findViewById<RecyclerView>(R.id.fig_setting_keyboard_rl)?.let {recyclerView ->
            recyclerView.adapter = configAdapter
            // Order on selection: view model index first, then the manager's stored config id,
            // then back to the settings page.
            configAdapter.setOnSelectListener { position, data ->
                mViewModel?.setSelectedIndex(position)
                FigControlConfigManager.updateSelectControlConfig(data.lConfigId)
                back()
            }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        }

        // When isEnableAddConfig is false only a toast appears; otherwise gamepad-capable sessions
        // get FigCreateConfigDialogFragment, and others call createConfig(1) directly.
        view.findViewById<View>(R.id.fig_setting_select_create)?.setOnClickListener {
            if (!FigControlConfigManager.isEnableAddConfig()) {
                ToastUtil.showToast(R.string.fig_max_config_tip)
                return@setOnClickListener
            }
            if (GameConnectManager.isSupportGamePadMode()) {
                FigCreateConfigDialogFragment.show(requireActivity())
            } else {
                FigConfigTransfer.createConfig(1)
            }
        }
    }

}
