package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment

/**
 * Asks which kind of key layout to create: keyboard and mouse (config type 1) or gamepad (2).
 */
class FigCreateConfigDialogFragment : FigGamingRoomDialogFragment() {

    companion object {
        const val TAG = "FigCreateConfigDialogFragment"

        fun show(activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            if (fm.findFragmentByTag(TAG) == null) {
                FigCreateConfigDialogFragment().show(fm, TAG)
            }
        }
    }

    override fun getLayout(): Int = R.layout.fig_create_config_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.fig_create_config_keyboard).setOnClickListener { create(1) }
        view.findViewById<View>(R.id.fig_create_config_gamepad).setOnClickListener { create(2) }
    }

    private fun create(configType: Int) {
        dismissAllowingStateLoss()
        FigConfigTransfer.createConfig(configType)
    }
}
