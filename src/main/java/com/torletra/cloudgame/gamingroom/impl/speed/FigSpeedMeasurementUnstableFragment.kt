package com.torletra.cloudgame.gamingroom.impl.speed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment

/**
 *    desc   :测速失败页，可重新测速或继续开始游戏
 */
class FigSpeedMeasurementUnstableFragment : FigGamingRoomDialogFragment() {

    companion object {
        const val TAG = "FigSpeedMeasurementUnstableFragment"
        fun newInstance(): DialogFragment = FigSpeedMeasurementUnstableFragment()
    }

    override fun getLayout(): Int = R.layout.fig_speed_measurement_unstable_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.speed_unstable_retry).setOnClickListener {
            dismissAllowingStateLoss()
            FigSpeedMeasurementUI.mStartUpArgs?.let { FigSpeedMeasurement.start(it) }
        }
        view.findViewById<View>(R.id.speed_unstable_keep).setOnClickListener {
            dismissAllowingStateLoss()
            FigSpeedMeasurementUI.mStartUpArgs?.let { FigStartGameProcessor.startQueuing(it) }
        }
    }

    /**
     * Back gives up starting the game.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        FigSpeedMeasurementUI.mStartUpArgs = null
    }
}
