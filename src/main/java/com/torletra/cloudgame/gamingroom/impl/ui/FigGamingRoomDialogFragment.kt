package com.torletra.cloudgame.gamingroom.impl.ui

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the gaming room's dialogs: the view is inflated from getLayout(), and the back key goes
 * to onBackPressed, which closes the dialog unless a subclass does more.
 */
abstract class FigGamingRoomDialogFragment : DialogFragment() {

    abstract fun getLayout(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
                true
            } else {
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
        return dialog
    }

    open fun onBackPressed() {
        dismissAllowingStateLoss()
    }
}
