/*
 * Shows the queue-speed dialog and tells TaskChain that FigQueueSpeedTask has reached SHOW_UI_DONE
 * once the user taps it. Static helpers show or hide the single instance, keyed by TAG in the
 * current activity's supportFragmentManager. A tap on the root view reports at once. A tap on the
 * confirm icon waits for a 300 ms press animation before reporting. The fragment never dismisses
 * itself; hideQueueSpeedFragment does that.
 */
package com.torletra.cloudgame.signtask.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.signtask.R
import com.torletra.cloudgame.signtask.abstask.IAbsTask
import com.torletra.cloudgame.signtask.abstask.TaskChain
import com.torletra.cloudgame.signtask.abstask.impl.FigQueueSpeedTask
import com.duowan.ark.ArkUtils

class FigQueueSpeedFragment: FigGamingRoomDialogFragment(), View.OnClickListener {

    override fun getLayout(): Int = R.layout.fig_queue_speed_layout

    companion object{
        const val TAG = "FigQueueSpeedFragment"

        /**
         * The Bundle is empty, so the fragment has no arguments.
         */
        private fun newInstance(): DialogFragment {
            val args = Bundle()
            val fragment = FigQueueSpeedFragment()
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Uses the top activity from DSBaseApp.activityStack and silently does nothing when it is
         * not a FragmentActivity or is finishing. Allowing state loss lets the dismiss run even
         * after the state has been saved.
         */
        fun hideQueueSpeedFragment() {
            val activity = DSBaseApp.activityStack.currentActivity()
            if (activity is FragmentActivity) {
                if (activity.isFinishing) {
                    return
                }
                val fm = activity.supportFragmentManager
                val f = fm.findFragmentByTag(TAG)
                if (f is FigQueueSpeedFragment) {
                    f.dismissAllowingStateLoss()
                }
            }
        }

        /**
         * A fragment found under TAG is reused, and showNow runs only when it is not yet added, so
         * repeated calls never stack two dialogs. A null, non-FragmentActivity or finishing
         * context goes to the error report.
         */
        public fun showQueueSpeedFragment(context: Context?) {
            if (context is FragmentActivity && !context.isFinishing) {
                val fm = context.supportFragmentManager
                var fragment = fm.findFragmentByTag(TAG)
                if (fragment == null) {
                    fragment = newInstance()
                }
                if (fragment is FigQueueSpeedFragment) {
                    if (!fragment.isAdded) {
                        fragment.showNow(fm, TAG)
                    }
                }
            } else {
                ArkUtils.reportError("showPresentationFragment activity not match")
            }
        }
    }

    /**
     * Set in onViewCreated and read by onClick.
     */
    lateinit var mView: View;

    override fun onClick(v: View?) {
        if(v != null && v.id == R.id.fig_presentation_sure_icon){
            // Disabling clicks on both views before reporting keeps a second tap from reporting
            // again.
            mView.isClickable = false
            v.isClickable = false

            // The icon scales to 0.85 for 150 ms and back to 1 for 150 ms. TaskChain.done runs
            // only if the second animation ends without being cancelled.
            v.animate().scaleX(0.85f).scaleY(0.85f).setDuration(150).withEndAction(session@{
                v.animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(session@{
                    TaskChain.done(FigQueueSpeedTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
                })
            }).start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window animation is applied only when the fragment is hosted in a dialog with a
        // window.
        val dialog = dialog;
        if(dialog != null && dialog.window != null){
            val window = dialog.window!!;
            window.setWindowAnimations(R.style.AnimAlpha);
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view;
        // A root tap reports immediately, with no animation.
        mView.setOnClickListener {
            mView.isClickable = false
            mView.findViewById<View>(R.id.fig_presentation_sure_icon).isClickable = false
            TaskChain.done(FigQueueSpeedTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
        }
        mView.findViewById<View>(R.id.fig_presentation_sure_icon).setOnClickListener(this)
    }
}
