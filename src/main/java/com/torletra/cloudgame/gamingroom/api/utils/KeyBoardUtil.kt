package com.torletra.cloudgame.gamingroom.api.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘的显示与隐藏
 */
object KeyBoardUtil {

    /**
     * Returns true only when a shown keyboard was hidden.
     */
    fun hideKeyboard(view: View): Boolean = hideKeyboard(view, view.context)

    fun hideKeyboard(view: View, context: Context): Boolean {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        return imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard of the view that has the focus in the activity, if any.
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        hideKeyboard(view, activity)
    }

    fun showKeyboard(view: View, context: Context) {
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showKeyboard(context: Context, view: View) = showKeyboard(view, context)
}
