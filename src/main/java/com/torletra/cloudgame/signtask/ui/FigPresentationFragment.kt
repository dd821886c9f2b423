/*
 * Shows the presentation dialog and tells TaskChain that FigPresentationTask has reached
 * SHOW_UI_DONE once the user taps the dialog. The companion helpers show or hide the dialog,
 * finding it by TAG in the activity's supportFragmentManager. Both tap paths only report to
 * TaskChain; closing the dialog is left to hidePresentationFragment. A tap on the root view
 * reports at once. A tap on the confirm icon first plays a press animation and then reports.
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
import com.torletra.cloudgame.signtask.abstask.impl.FigPresentationTask
import com.duowan.ark.ArkUtils

class FigPresentationFragment: FigGamingRoomDialogFragment(), View.OnClickListener {

    override fun getLayout(): Int = R.layout.fig_presentation_120_layout

    companion object{
        const val TAG = "FigPresentationFragment"

        /**
         * The Bundle is empty, so the fragment carries no arguments.
         */
        private fun newInstance(): DialogFragment {
            val args = Bundle()
            val fragment = FigPresentationFragment()
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Looks the dialog up by TAG in the activity from DSBaseApp.activityStack.currentActivity(); does nothing when that
         * is not a FragmentActivity or is finishing. Allowing state loss lets this run after
         * onSaveInstanceState.
         */
        fun hidePresentationFragment() {
            val activity = DSBaseApp.activityStack.currentActivity()
            if (activity is FragmentActivity) {
                if (activity.isFinishing) {
                    return
                }
                val fm = activity.supportFragmentManager
                val f = fm.findFragmentByTag(TAG)
                if (f is FigPresentationFragment) {
                    f.dismissAllowingStateLoss()
                }
            }
        }

        /**
         * Reuses any fragment already registered under TAG. For example, a second call while the
         * dialog is showing finds it added and does nothing. A null context, a context that is not
         * a FragmentActivity, or a finishing activity takes the error-report branch instead.
         */
        public fun showPresentationFragment(context: Context?) {
            if (context is FragmentActivity && !context.isFinishing) {
                val fm = context.supportFragmentManager
                var fragment = fm.findFragmentByTag(TAG)
                if (fragment == null) {
                    fragment = newInstance()
                }
                // If a fragment of another type holds TAG, nothing is shown.
                if (fragment is FigPresentationFragment) {
                    if (!fragment.isAdded) {
                        // showNow commits synchronously, so the next findFragmentByTag call
                        // already sees this fragment.
                        fragment.showNow(fm, TAG)
                    }
                }
            } else {
                ArkUtils.reportError("showPresentationFragment activity not match")
            }
        }
    }

    /**
     * Assigned in onViewCreated, and onClick reads it, so clicks must not arrive before the view
     * exists.
     */
    lateinit var mView: View;

    override fun onClick(v: View?) {
        if(v != null && v.id == R.id.fig_presentation_sure_icon){
            // Turning off clicks on both the root and the icon stops later taps from reporting
            // again while the animation runs.
            mView.isClickable = false
            v.isClickable = false

            // The icon shrinks to 0.85 over 150 ms and returns to 1 over another 150 ms, so the
            // report comes about 300 ms after the tap. withEndAction does not run if the animation
            // is cancelled.
            v.animate().scaleX(0.85f).scaleY(0.85f).setDuration(150).withEndAction(session@{
                v.animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(session@{
                    TaskChain.done(FigPresentationTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
                })
            }).start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog is null when the fragment is not shown as a dialog, and then no window
        // animation is set.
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
        // The root tap path skips the animation and reports right away.
        mView.setOnClickListener {
            mView.isClickable = false
            mView.findViewById<View>(R.id.fig_presentation_sure_icon).isClickable = false
            TaskChain.done(FigPresentationTask::class.java, IAbsTask.AbsTaskState.SHOW_UI_DONE)
        }
        mView.findViewById<View>(R.id.fig_presentation_sure_icon).setOnClickListener(this)
    }
}
