/*
 * Dialog that shows speed-test progress as text and starts the test from its view creation. When
 * no test is running and the view is fresh, it calls FigSpeedMeasurement.start with a callback
 * that updates the text, starts queuing on success and shows the unstable dialog on failure. A
 * back press, a restored instance or an already running test stops the measurement, and stopping
 * also dismisses this dialog.
 */
package com.torletra.cloudgame.gamingroom.impl.speed

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

/**
 *    desc   :测速页展示
 */
class FigSpeedMeasurementFragment : FigGamingRoomDialogFragment() {

    private lateinit var mProgressView: TextView

    companion object {
        const val TAG = "FigSpeedMeasurementFragment"
        /**
         * The arguments bundle is empty; the launch arguments are held by FigSpeedMeasurement
         * instead.
         */
        fun newInstance() : DialogFragment {
            val args = Bundle()

            val fragment = FigSpeedMeasurementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int = R.layout.fig_speed_measurement_layout

    override fun onBackPressed() {
        super.onBackPressed()
        stopMeasure()
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to its content; done in onStart because the dialog window exists by
        // then.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mProgressView = view.findViewById(R.id.speed_measurement_progress)

        // Shows 0 before any progress arrives; mProgressView must be assigned first because it is
        // lateinit.
        updateProgress(0)

        // If a test is already running, it is stopped rather than started a second time.
        if (FigSpeedMeasurement.isMeasuring()) {
            stopMeasure()
        } else {
            // A non-null savedInstanceState marks a recreated dialog, which stops and dismisses
            // itself instead of starting a test.
            if (null != savedInstanceState) {
                stopMeasure()
                return
            }
            FigSpeedMeasurement.start(object:FigSpeedMeasurement.FigSpeedMeasurementCallback {
                override fun onProgressUpdated(progress: Int) {
                    updateProgress(progress)
                }

                override fun onMeasureDone(startup: GameStartArgs, success: Boolean) {
                    // This runs on the main thread after stop has already dismissed this dialog.
                    if (success) {
                        FigStartGameProcessor.startQueuing(startup)
                    } else {
                        onFail(startup)
                    }
                }

            })
        }

        
    }

    /**
     * 测速失败回调
     * @param startup   测速失败的startUpArgs
     */
    private fun onFail(startup: GameStartArgs) {
        FigSpeedMeasurementUI.showUnstableFragment(startup)
    }


    /**
     * 停止测速
     */
    private fun stopMeasure() {
        FigSpeedMeasurement.stop()
    }

    /**
     * 更新进度条
     * @param progress 当前测速进度
     */
    private fun updateProgress(progress: Int) {
        // Formats the progress into the speed_measurement_progress string using the context held
        // by FigLifecycleManager.
        mProgressView.text = FigLifecycleManager.mContext.resources
            .getString(R.string.speed_measurement_progress, progress)

    }
}
