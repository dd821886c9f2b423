/*
 * Shows the same real-name form as a full-screen dialog instead of an activity. A successful check
 * closes the dialog and reports true to FigTeenagerInterceptor, while a failure keeps the form
 * open and shows the message. The window is stretched to fill the screen in onStart, and the view
 * receives this fragment as its listener there.
 */
package com.torletra.cloudgame.gamingroom.teenager

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.startup.FigTeenagerInterceptor
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment

class FigTeenagerVerifiedFragment: FigGamingRoomDialogFragment(),
        FigTeenagerVerifiedManager.FigTeenagerVerifyListener,
        FigTeenagerVerifiedView.FigTeenagerVerifiedViewListener {

    private var mView: FigTeenagerVerifiedView? = null

    override fun getLayout(): Int {
        return R.layout.fig_teenager_verified_fragment
    }

    override fun onBackPressed() {
        super.onBackPressed()
        onBackPress()
    }

    override fun onBackPress() {
        mView?.hideKeyboard()
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        // Panning moves the window up instead of resizing it when the keyboard opens, and the
        // keyboard is requested visible on every resume.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mView?.onStart(this)
    }

    override fun onVerifyResult(success: Boolean, msg: String) {
        // A result is still delivered while the dialog is paused; one that arrives after the dialog
        // was removed is dropped, so no interceptor call happens on a closed dialog.
        if (isAdded) {
            if (success) {
                // Dismissal comes first, so the interceptor is told of the success only after the
                // dialog has been asked to close.
                onBackPress()
                FigTeenagerInterceptor.verifyResult(success)
            } else {
                mView?.onVerifyFail(msg)
            }
        }
    }

    override fun onSubmitVerifyInfo(name: String, id: String) {
        FigTeenagerVerifiedManager.verify(name, id, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view.findViewById(R.id.fig_verified_view)
        // INVISIBLE keeps the back button's space in the layout. The dialog offers only the close
        // button, and in the view both buttons call onBackPress.
        view.findViewById<View>(R.id.back_btn).visibility = View.INVISIBLE
        view.findViewById<View>(R.id.close_btn).visibility = View.VISIBLE
    }

    companion object {
        const val TAG = "FigTeenagerVerifiedManager"

        fun newInstance(): DialogFragment {
            val fragment = FigTeenagerVerifiedFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
