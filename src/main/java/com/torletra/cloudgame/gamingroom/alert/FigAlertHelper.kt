/*
 * Makes a dialog take its host Activity's system UI visibility while it is being shown; a
 * non-Activity or null context leaves the dialog untouched.
 */
package com.torletra.cloudgame.gamingroom.alert

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager

object FigAlertHelper {

    fun applySystemVisibility(dialog: Dialog, context: Context?) {
        if (context is Activity) {
            // context is smart-cast to Activity here, so this call resolves to the private
            // overload rather than recursing.
            applySystemVisibility(dialog, context)
        }
    }

    private fun applySystemVisibility(dialog: Dialog, activity: Activity) {
        val dialogWindow = dialog.window
        val activityWindow = activity.window
        if (dialogWindow == null || activityWindow == null) {
            return
        }

        val dialogDecorView = dialogWindow.decorView
        val activityDecorView = activityWindow.decorView

        //!important make dialog not focusable
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        // Must run before show(): the not-focusable flag set above is cleared only by the show
        // listener, which also replaces any show listener set on the dialog earlier.
        dialogDecorView.systemUiVisibility = activityDecorView.getSystemUiVisibility()
        //reset focusable
        dialog.setOnShowListener { dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) }
    }
}
