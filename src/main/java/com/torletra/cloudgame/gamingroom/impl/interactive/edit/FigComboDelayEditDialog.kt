/*
 * Shows one shared, full-window, transparent dialog that holds a ComboEditView for entering a
 * delay, and passes its text changes and its dismissal on to an InputViewListener. Callers use the
 * companion show and dismiss, which switch to the main thread before touching the dialog. The
 * companion keeps the one live instance and the last text. The dismiss listener clears that
 * instance, so the next show builds a new dialog, while the text survives and is put back in
 * onStart when it parses to a positive number.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.edit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigComboDelayEditDialog(context: Context): Dialog(context), InputViewListener {

    companion object {

        val MIN_DELAY = 0
        val MAX_DELAY = 9999

        val LONG_CLICK_GAP = 100L

        /**
         * The one instance in use. The dismiss listener resets it to null, so a dialog is reused
         * only between show calls that have no dismiss in between.
         */
        private var mDialog: FigComboDelayEditDialog? = null

        private var mDefaultText: String? = null

        fun setDefaultText(defaultText: String?) {
            mDefaultText = defaultText
        }

        fun show(context: Context, defaultText: String?, listener: InputViewListener?) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showInner(context, defaultText, listener)
            } else {
                FigLifecycleManager.runOnMainThread {
                    showInner(context, defaultText, listener)
                }
            }
        }

        fun dismiss() {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                dismissInner()
            } else {
                FigLifecycleManager.runOnMainThread {
                    dismissInner()
                }
            }
        }

        private fun dismissInner() {
            mDialog?.let {
                if(it.isShowing) {
                    it.dismiss()
                }
            }
        }

        /**
         * The listener is replaced on every call, even when the existing dialog is reused. show()
         * is skipped if the dialog is already on screen.
         */
        private fun showInner(context: Context, defaultText: String?, listener: InputViewListener?) {
            setDefaultText(defaultText)
            if (mDialog == null) {
                mDialog = FigComboDelayEditDialog(context)
            }
            mDialog!!.setListener(listener)

            mDialog?.window?.setDimAmount(0.0F)
            if (!mDialog!!.isShowing) {
                mDialog!!.show()
            }
        }
    }

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    private val mContentView: ComboEditView

    private var mListener: InputViewListener? = null

    init {
        mContentView = ComboEditView(context)
        setContentView(mContentView)
        mContentView.setInputDialogListener(this)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val view = findViewById<View>(R.id.input_container)
        view.setOnClickListener {
            dismiss()
        }

        // 拦截返回键，关闭弹窗而不执行默认返回操作
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    true
                } else {
                    false
                }
            }
        })

        // Clearing mDialog here means a later show creates a fresh dialog with the context passed
        // at that time.
        setOnDismissListener {
            FigLogManager.info("FigGamingRoomInputDialog", "onDismissListener")
            mDialog = null
            mListener?.dismiss()
        }
    }

    private fun setListener(listener: InputViewListener?) {
        this.mListener = listener
    }

    /**
     * The keyboard is hidden before the window goes away. The container click, the back key and
     * the companion dismiss all run through this override.
     */
    override fun dismiss() {
        mContentView.hideKeyboard()
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // 设置背景透明
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setLayout(-1, -1)

        // Text that is null, not numeric or not above zero leaves the view untouched. For example,
        // "250" gives 250 and initText("250") runs, while "0" or "abc" give 0 and skip it.
        val newSelect = try {
            (mDefaultText?.toInt() ?: 0)
        } catch (e: NumberFormatException) {
            0
        }

        if (newSelect > 0) {
            mContentView.initText(mDefaultText)
        }
    }

    /**
     * Keeping the typed text in the companion lets the next onStart fill the field with it again.
     */
    override fun onTextChanged(text: String?) {
        mDefaultText = text
        mListener?.onTextChanged(text)
    }
}
