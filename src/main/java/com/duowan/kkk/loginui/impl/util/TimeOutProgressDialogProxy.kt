/*
 * Shows a progress dialog fragment on the given activity under a fixed tag, and closes it
 * automatically after a timeout. showProgressing sets a local flag, shows the fragment and posts a
 * delayed main-thread runnable. dismissProgressing clears that flag, cancels the runnable and
 * removes the fragment. The listener gets true from the fragment's show callback, and false only
 * when the timer fires while the fragment still reports that it is showing.
 */
package com.duowan.kkk.loginui.impl.util

import android.app.Activity
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.dornezo.kkk.ui.fagment.ProgressDialogFragment

class TimeOutProgressDialogProxy
@JvmOverloads constructor(
    private val activity: Activity,
    private val progressText: String = "",
    private val timeOutMills: Long = DEFAULT_TIME_OUT_MILLS,
    private val mListener: (needShow: Boolean) -> Unit = {}) {

    private val mTimeOutTimer = Runnable {
        if (isDialogShow()) {
            dismissProgressing()
            mListener(false)
        }
    }

    private var isDialogShowing = false

    private fun isDialogShow(): Boolean {
        return ProgressDialogFragment.isShowing(activity, TAG)
    }

    fun dismissProgressing() {
        KLog.debug(TAG, "dismissProgressing")
        if (!isDialogShowing) return
        isDialogShowing = false
        DSBaseApp.removeMainCallbacks(mTimeOutTimer)
        ProgressDialogFragment.dismiss(TAG, activity)
    }

    fun showProgressing() {
        KLog.debug(TAG, "showProgressing")
        if (isDialogShowing) return
        isDialogShowing = true
        ProgressDialogFragment.showProgress(TAG, activity, progressText, true, false) {
            mListener(true)
        }
        // Removing before posting keeps a single timer pending. With the default 20000 ms, the
        // dialog closes 20 s after it is shown unless it is dismissed earlier.
        DSBaseApp.removeMainCallbacks(mTimeOutTimer)
        DSBaseApp.postToMainDelayed(mTimeOutTimer, timeOutMills)
    }

    companion object {
        private const val DEFAULT_TIME_OUT_MILLS = 20000L
        private const val TAG = "TimeOutProgressDialogProxy"
    }
}
