/*
 * Asks the user to confirm hiding the floating menu, as a dialog placed over whatever activity is
 * on top of FigLifecycleManager's stack. The companion's show() is the entry point, and it reuses
 * any fragment already registered under TAG. The click listeners set up in onViewCreated pick the
 * outcome. Confirm may store an ignore flag, then dismisses and calls
 * FigConfigTransfer.onMenuHide. Cancel dismisses and calls onMenuFloatingReset instead.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.mtp.utils.Config

class FigHideFloatingMenuDialog : FigGamingRoomDialogFragment() {

  companion object {
    const val TAG = "FigHideFloatingMenuDialog"

    fun newInstance(): DialogFragment {
      return FigHideFloatingMenuDialog()
    }

    fun show() {
      val topActivity = FigLifecycleManager.gStack.topActivity()
      // If the top activity is not a FragmentActivity, or is finishing, the call only logs and
      // nothing is shown.
      if (topActivity is FragmentActivity && !topActivity.isFinishing) {
        val fm = topActivity.supportFragmentManager
        var fragment = fm.findFragmentByTag(TAG)
        if (fragment == null) {
          fragment = newInstance()
        }
        FigLogManager.info(TAG, "showFigHideFloatingMenuDialog")
        // The isAdded check stops a second call from showing the tagged fragment again while it is
        // already attached.
        if (fragment is FigHideFloatingMenuDialog && !fragment.isAdded) {
          fragment.show(fm, TAG)
        }
      } else {
        FigLogManager.info(TAG, "showFigHideFloatingMenuDialog activity not match")
      }
    }

  }

  override fun getLayout(): Int = R.layout.fig_hide_floating_menu_dialog

  override fun onStart() {
    super.onStart()
    // Sizing happens in onStart because the dialog's window exists by then and the size must be
    // applied after the layout is attached.
    dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view.findViewById<View>(R.id.confirm).setOnClickListener {
      if (view.findViewById<CheckBox>(R.id.ignore).isChecked) {
        // The flag is only ever set to true here, so leaving the box unchecked never clears an
        // earlier choice.
        Config.getInstance(FigLifecycleManager.mContext).setBoolean("hide_floating_menu_ignore", true)
      }
      // Dismissing with state loss allowed avoids an exception when the click lands after the host
      // has saved its state.
      dismissAllowingStateLoss()
      FigConfigTransfer.onMenuHide()
    }
    view.findViewById<View>(R.id.cancel).setOnClickListener {
      dismissAllowingStateLoss()
      FigConfigTransfer.onMenuFloatingReset()
    }
    // The box starts unchecked every time the view is created, including after recreation.
    view.findViewById<CheckBox>(R.id.ignore).isChecked = false
  }
}
