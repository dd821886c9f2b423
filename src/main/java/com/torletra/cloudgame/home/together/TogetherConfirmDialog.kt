/*
 * Builds full-screen confirmation dialogs from one shared layout, either with two buttons or with
 * an added text field. Each call inflates a fresh view and fills in the title and message. It then
 * turns the input field, the single button and the two-button row on or off, wires the buttons,
 * and shows a new Dialog. The window is made transparent and stretched over the screen, so the
 * inflated root acts as a backdrop that dismisses on tap, while the card swallows its own taps.
 * Every button handler dismisses the dialog before running the caller's callback.
 */
package com.torletra.cloudgame.home.together

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.torletra.cloudgame.home.R

object TogetherConfirmDialog {

    /**
     * onCancel is reached from the cancel button, a tap on the backdrop and a back-press cancel;
     * onConfirm is reached only from the confirm button.
     */
    fun show(
        context: Context,
        title: String,
        message: String,
        cancelText: String = "取消",
        confirmText: String = "确定",
        onCancel: (() -> Unit)? = null,
        onConfirm: () -> Unit
    ) {
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_together_confirm, null, false)
        dialog.setContentView(view)

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        view.findViewById<TextView>(R.id.tv_together_dialog_title).text = title
        // The title wraps to at most 3 lines and the message to at most 10, with no ellipsis, so
        // lines past those limits are simply not shown.
        view.findViewById<TextView>(R.id.tv_together_dialog_title).apply {
            setSingleLine(false)
            maxLines = 3
            ellipsize = null
        }
        view.findViewById<TextView>(R.id.tv_together_dialog_message).text = message
        view.findViewById<TextView>(R.id.tv_together_dialog_message).apply {
            setSingleLine(false)
            maxLines = 10
            ellipsize = null
            // A blank message hides the view entirely; a message of only spaces counts as blank,
            // so "  " gives GONE.
            visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        }
        // The layout also serves the input variant, so here the field and the single button are
        // hidden and only the two-button row is shown.
        view.findViewById<EditText>(R.id.et_together_dialog_input).visibility = View.GONE

        view.findViewById<View>(R.id.btn_together_dialog_single).visibility = View.GONE
        view.findViewById<View>(R.id.ll_together_dialog_btns).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.btn_together_dialog_cancel).apply {
            text = cancelText
            setOnClickListener {
                dialog.dismiss()
                onCancel?.invoke()
            }
        }
        view.findViewById<TextView>(R.id.btn_together_dialog_confirm).apply {
            text = confirmText
            setOnClickListener {
                dialog.dismiss()
                onConfirm()
            }
        }
        // dismiss() does not fire the cancel listener below, so this path calls onCancel itself;
        // each way of closing runs it once.
        view.setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }
        // Consume taps on the card so they don't reach the dismissing root view
        view.findViewById<View>(R.id.together_dialog_card).setOnClickListener {
        }

        // A back press or an outside touch cancels the dialog, which arrives here rather than in
        // the click handlers.
        dialog.setOnCancelListener { onCancel?.invoke() }
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.show()
    }

    /**
     * Unlike show, there is no cancel callback: the cancel button, a backdrop tap and a back press
     * only close the dialog.
     */
    fun showInput(
        context: Context,
        title: String,
        message: String = "",
        hint: String,
        cancelText: String = "取消",
        confirmText: String = "确定",
        onConfirm: (String) -> Unit
    ) {
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_together_confirm, null, false)
        dialog.setContentView(view)

        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        view.findViewById<TextView>(R.id.tv_together_dialog_title).text = title
        view.findViewById<TextView>(R.id.tv_together_dialog_title).apply {
            setSingleLine(false)
            maxLines = 3
            ellipsize = null
        }
        view.findViewById<TextView>(R.id.tv_together_dialog_message).text = message
        view.findViewById<TextView>(R.id.tv_together_dialog_message).apply {
            setSingleLine(false)
            maxLines = 10
            ellipsize = null
            visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        }
        val input = view.findViewById<EditText>(R.id.et_together_dialog_input).apply {
            visibility = View.VISIBLE
            setHint(hint)
        }
        view.findViewById<View>(R.id.btn_together_dialog_single).visibility = View.GONE
        view.findViewById<View>(R.id.ll_together_dialog_btns).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.btn_together_dialog_cancel).apply {
            text = cancelText
            setOnClickListener { dialog.dismiss() }
        }
        view.findViewById<TextView>(R.id.btn_together_dialog_confirm).apply {
            text = confirmText
            setOnClickListener {
                dialog.dismiss()
                // The text is trimmed before delivery, so "  abc " arrives as "abc"; an empty or
                // all-space field still calls onConfirm with an empty string.
                onConfirm(input.text.toString().trim())
            }
        }
        view.setOnClickListener { dialog.dismiss() }
        // Consume taps on the card so they don't reach the dismissing root view
        view.findViewById<View>(R.id.together_dialog_card).setOnClickListener {}

        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        dialog.show()
    }
}
