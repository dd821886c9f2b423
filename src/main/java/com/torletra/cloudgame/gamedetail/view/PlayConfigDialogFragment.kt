/*
 * Shows a dialog that asks the player to pick a normal or a high play configuration, with a time
 * cost rate placed in its title. showPlayConfigDialog finds the top activity and reuses the
 * fragment under TAG or creates one. It passes the rate as a string argument, which onViewCreated
 * reads back. Each button dismisses the dialog, saves the checkbox state and the chosen config
 * through Config, then calls the listener.
 */
package com.torletra.cloudgame.gamedetail.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.impl.R
import com.dornezo.mtp.utils.Config

class PlayConfigDialogFragment : DialogFragment() {

    interface PlayConfigListener {
        fun normalConfigPlay()

        fun highConfigPlay()
    }

    companion object {
        const val TAG = "PlayConfigDialogFragment"

        const val TIMECOSTRATE = "timeCostRate"

        const val TIP_REMEMBER = 1

        fun showPlayConfigDialog(dTimeCostRate: Double, listener: PlayConfigListener) {
            val topActivity = DSBaseApp.activityStack.currentActivity()
            // Only a FragmentActivity has a support fragment manager, so any other top activity
            // gets no dialog and the call returns quietly.
            if (topActivity !is FragmentActivity) {
                return
            }

            val fm = topActivity.supportFragmentManager
            var dialog = fm.findFragmentByTag(TAG)
            if (dialog == null) {
                // The listener is set only on a newly created fragment, not on one found by TAG.
                dialog = PlayConfigDialogFragment().apply {
                    this.mListener = listener
                }
            }

            // A dialog that is already added is left alone, so a second call does not show it
            // twice.
            if (topActivity.isFinishing || dialog.isAdded) {
                return
            }
            val bundle = Bundle()
            // The rate is stored through toString, so 1.5 becomes "1.5" and goes into the title
            // text as is.
            bundle.putString(TIMECOSTRATE, dTimeCostRate.toString())
            dialog.arguments = bundle
            (dialog as? PlayConfigDialogFragment)?.show(fm, TAG)
        }
    }

    /**
     * Kept only in memory, not in the arguments; when it is null, the buttons still save settings
     * but call nothing.
     */
    private var mListener: PlayConfigListener? = null

    private fun setGameConfig(playConfig: Int = 0) {
        // With no attached context, nothing is saved.
        val context = context ?: return
        Config.getInstance(context).setInt("play_game_config", playConfig)
    }

    private fun setTipConfig(tipConfig: Int = 0) {
        val context = context ?: return
        Config.getInstance(context).setInt("play_game_config_tip", tipConfig)
    }

    fun onBackPressed() {
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.fig_play_config_dialog, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to "0.0" when no rate was passed.
        val playTimeCost = arguments?.getString(TIMECOSTRATE) ?: "0.0"
        val tvTitle = view.findViewById<TextView>(R.id.high_play_title)
        val tvContent = getString(R.string.fig_play_config_content, playTimeCost)
        tvTitle.text = tvContent

        val cbNoNotify = view.findViewById<CheckBox>(R.id.fig_no_notify_cb)

        view.findViewById<TextView>(R.id.high_config_tv).setOnClickListener {
            dismissAllowingStateLoss()
            // A checked box stores TIP_REMEMBER (1) and an unchecked one stores 0; both buttons
            // use the same rule.
            if (cbNoNotify.isChecked) {
                setTipConfig(TIP_REMEMBER)
            } else {
                setTipConfig(0)
            }
            // The high button saves 2, while the normal button saves 1.
            setGameConfig(2)
            mListener?.highConfigPlay()
        }

        view.findViewById<TextView>(R.id.normal_config_tv).setOnClickListener {
            dismissAllowingStateLoss()
            if (cbNoNotify.isChecked) {
                setTipConfig(TIP_REMEMBER)
            } else {
                setTipConfig(0)
            }
            setGameConfig(1)
            mListener?.normalConfigPlay()
        }
    }

}
