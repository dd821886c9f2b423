/*
 * Shows a dialog with the result of a wish for trial time. newInstance puts the trial time and
 * game name into the arguments. onViewCreated reads them and fills the views through onSuccess
 * when the time is positive, or through onFail otherwise, recording the outcome in mIsSuccess.
 * Every click dismisses the dialog; a confirm after success, while the gaming-room activity is not
 * on top, offers the stored start-up arguments to FigGamingRoomQueue. onStart sizes the window to
 * its content and makes it fullscreen over the gaming room.
 */
package com.torletra.cloudgame.gamingroom.impl.trial

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomActivity
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigTrialTaskWishFragment : FigGamingRoomDialogFragment() ,View.OnClickListener{
    override fun getLayout(): Int {
        return R.layout.fig_trial_task_wish_fragment
    }

    /**
     * Set by onSuccess or onFail during onViewCreated and read by onClick, so it must be set
     * before any click is handled.
     */
    private var mIsSuccess = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gameName = arguments?.getString(KEY_GAME_NAME, "")
        // A missing bundle or key falls back to -1, so the fail path runs for absent, zero or
        // negative values; for example trialTime 0 goes to onFail.
        val trialTime = arguments?.getInt(KEY_AWARD_TRIAL_TIME, -1) ?: -1
        if (trialTime > 0) {
            onSuccess(view, trialTime, gameName ?: "")
        } else {
            onFail(view)
        }

        view.findViewById<TextView>(R.id.confirm).setOnClickListener(this)

        // The event is reported on every view creation, whatever the outcome.
        FigGamingRoomReport.onEvent("usr/click/Easteregg/people")
    }

    private fun onFail(view: View) {
        mIsSuccess = false
        view.findViewById<TextView>(R.id.title)
            .setText(FigLifecycleManager.mContext.getString(R.string.fig_make_a_wish_fail))
        view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.fig_make_a_wish_fail_icon)
        view.findViewById<TextView>(R.id.desc)
            .setText(FigLifecycleManager.mContext.getString(R.string.fig_make_a_wish_fail_desc))
        // INVISIBLE hides the award container but keeps its layout space, unlike GONE.
        view.findViewById<View>(R.id.award_container).setVisibility(View.INVISIBLE)
        view.findViewById<TextView>(R.id.confirm)
            .setText(FigLifecycleManager.mContext.getString(R.string.fig_make_a_wish_fail_action))

    }

    private fun onSuccess(view: View, trialTime: Int, gameName: String) {
        mIsSuccess = true
        view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.fig_make_a_wish_success_icon)
        view.findViewById<TextView>(R.id.desc).setText(gameName)
        view.findViewById<View>(R.id.award_container).setVisibility(View.VISIBLE)
        // The award text is built from FigGameTimeLimit.getRemainMinute applied to the trial time,
        // widened to Long.
        view.findViewById<TextView>(R.id.award).setText(
            FigLifecycleManager.mContext.getString(
                R.string.gaming_menu_remain_time_value,
                FigGameTimeLimit.getRemainMinute(trialTime.toLong())
            )
        )
        // The title and button wording change with whether the gaming room is on top; onClick
        // repeats the same check to decide whether confirm starts a queue entry.
        if (FigLifecycleManager.gStack.topActivity() is FigGamingRoomActivity) {
            view.findViewById<TextView>(R.id.title)
                .setText(FigLifecycleManager.mContext.getString(R.string.fig_make_a_wish_package_success))
            view.findViewById<TextView>(R.id.confirm)
                .setText(FigLifecycleManager.mContext.getString(R.string.fig_make_a_wish_package_action))
        } else {
            view.findViewById<TextView>(R.id.title)
                .setText(FigLifecycleManager.mContext.getString(R.string.fig_make_a_wish_success))
            view.findViewById<TextView>(R.id.confirm)
                .setText(FigLifecycleManager.mContext.getString(R.string.fig_make_a_wish_action))
        }
    }

    override fun onClick(v: View) {
        // Any clicked view dismisses the dialog first; only the confirm id goes on to the success
        // handling.
        dismissAllowingStateLoss()
        if (v.id == R.id.confirm) {
            if (mIsSuccess) {
                // No queuing while inside the gaming room; outside it a null mStartUpArgs means
                // nothing is offered.
                if (FigLifecycleManager.gStack.topActivity() !is FigGamingRoomActivity) {
                    val startUpArgs = GameConnectManager.mStartUpArgs
                    startUpArgs?.let {
                        FigGamingRoomQueue.offerInner(it)
                    }

                }
            }
        }
    }

    companion object {
        const val TAG = "FigTrialTaskWishFragment"

        private const val KEY_GAME_NAME = "key_game_name"
        private const val KEY_AWARD_TRIAL_TIME = "key_award_trial_time"

        /**
         * Builds the argument bundle whose keys onViewCreated reads back.
         */
        fun newInstance(trialTime: Int, gameName: String): DialogFragment {
            return FigTrialTaskWishFragment().apply {
                val bundle = Bundle().apply {
                    putInt(KEY_AWARD_TRIAL_TIME, trialTime)
                    putString(KEY_GAME_NAME, gameName)
                }
                setArguments(bundle)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The fullscreen flag is set only when the gaming-room activity is on top.
        if (FigLifecycleManager.gStack.topActivity() is FigGamingRoomActivity) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }
}
