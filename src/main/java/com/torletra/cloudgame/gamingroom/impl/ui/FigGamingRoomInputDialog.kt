/*
 * Shows a full-screen, transparent text-input dialog over the gaming room in a plain form or a
 * password form. It hands the confirmed text either to a caller's listener or to the gaming room
 * module. Callers use the companion's show and dismiss, which move work onto the main thread and
 * keep at most one cached dialog per form. A cached dialog is reused while its host context stays
 * the same and is replaced otherwise. Each show stores the listener, default text and button
 * label, then either shows the dialog, whose onStart applies window settings and calls
 * refreshContent, or refreshes a dialog that is already showing.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.text.Html
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.torletra.cloudgame.gamingroom.autologin.FigRememberPwdActivity
import com.torletra.cloudgame.gamingroom.autologin.FigRememberPwdService
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler
import com.torletra.cloudgame.gamingroom.impl.ui.widget.GamingRoomInputView
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigGamingRoomInputDialog(context: Context, isPwdType: Boolean) :
    Dialog(context),
    GamingRoomInputView.InputViewListener {
    private lateinit var mInputView: GamingRoomInputView

    private var mListener: GamingRoomInputView.InputViewListener? = null
    private var mDefaultText: String? = null
    private var mButtonText: String? = null
    private val mHostContext: Context = context

    /**
     * With no caller listener, the text goes to the gaming room module if one is returned. In both
     * cases the dialog then closes.
     */
    override fun onTextConfirm(text: String) {
        if (mListener == null) {
            FigGamingRoomComponent.getGamingRoomModule()?.sendTextParams(text)
        } else {
            mListener?.onTextConfirm(text)
        }
        this.dismiss()
    }

    override fun filterDelKey(): Boolean {
        return true
    }

    companion object {
        const val CONFIRM_BUTTON_TYPE = 0
        const val INPUT_BUTTON_TYPE = 1
        /**
         * Cached instances, one per form. Both are set in showInner and cleared by dismissInner or
         * by the dismiss listener.
         */
        private var mDialog: FigGamingRoomInputDialog? = null
        private var mPwdDialog: FigGamingRoomInputDialog? = null
        fun dismiss() {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                dismissInner()
            } else {
                FigLifecycleManager.runOnMainThread { dismissInner() }
            }
        }

        fun show(
            context: Context,
            defaultText: String?,
            listener: GamingRoomInputView.InputViewListener?,
            isPwdType: Boolean,
            buttonType: Int = CONFIRM_BUTTON_TYPE
        ) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showInner(context, defaultText, listener, isPwdType, buttonType)
            } else {
                FigLifecycleManager.runOnMainThread {
                    showInner(context, defaultText, listener, isPwdType, buttonType)
                }
            }
        }

        /**
         * Closes whichever cached dialogs are showing and drops both references. Any exception is
         * logged instead of thrown.
         */
        private fun dismissInner() {
            try {
                if (mDialog != null && mDialog!!.isShowing) {
                    mDialog!!.dismiss()
                }
                if (mPwdDialog != null && mPwdDialog!!.isShowing) {
                    mPwdDialog!!.dismiss()
                }
                mDialog = null
                mPwdDialog = null
            } catch (e: Exception) {
                FigLogManager.error("FigGamingRoomInputDialog", "dismissInner error ", e)
            }
        }

        private fun showInner(
            context: Context,
            defaultText: String?,
            listener: GamingRoomInputView.InputViewListener?,
            isPwdType: Boolean,
            buttonType: Int
        ) {
            // A finishing or destroyed Activity cannot host a new window, so the call is dropped.
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    return
                }
            }
            if (isPwdType) {
                // The host is compared by identity: a show for a different Activity dismisses and
                // replaces the cached dialog, while the same Activity reuses it.
                if (mPwdDialog != null && mPwdDialog!!.mHostContext !== context) {
                    mPwdDialog!!.dismiss()
                    mPwdDialog = null
                }
                if (mPwdDialog == null) mPwdDialog = FigGamingRoomInputDialog(context, true)
            } else {
                if (mDialog != null && mDialog!!.mHostContext !== context) {
                    mDialog!!.dismiss()
                    mDialog = null
                }
                if (mDialog == null) mDialog = FigGamingRoomInputDialog(context, false)
            }
            val dialog = if (isPwdType) mPwdDialog else mDialog
            dialog!!.prepareForShow(listener, defaultText, buttonType)
            // A second show while the dialog is visible, for example a new default text for the
            // same Activity, only updates the text and button label through refreshContent instead
            // of showing again.
            if (!dialog.isShowing) {
                dialog.show()
            } else {
                dialog.refreshContent()
            }
        }
    }

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // When no account password is saved, the password form covers its input with a tip.
        // Tapping the tip closes all input dialogs and opens the auto-login setting.
        if (isPwdType) {
            setContentView(R.layout.fig_gaming_room_input_dialog_pwd_type)
            val accountPwd = FigRememberPwdService.getAccountPwd()
            val mask = findViewById<View>(R.id.fig_autologin_shield_layout)
            val maskTip = findViewById<TextView>(R.id.fig_autologin_shield_tv)
            if (accountPwd != null) {
                mask.visibility = View.GONE
            } else {
                mask.visibility = View.VISIBLE
                maskTip.text = Html.fromHtml(context.getString(R.string.fig_auto_login_tips))
                maskTip.setOnClickListener(
                    View.OnClickListener {
                        dismissInner()
                        if (context is Activity) {
                            FigGamingRoomComponent.getGamingRoomUI().autoLoginSetting(context)
                        } else {
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK.
                            val intent = Intent(context, FigRememberPwdActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                )
            }
        } else {
            setContentView(R.layout.fig_gaming_room_input_dialog)
            val dismissArea = findViewById<View>(R.id.input_dismiss_area)
            dismissArea?.setOnClickListener { dismiss() }
        }
        mInputView = findViewById(R.id.input_view)
        mInputView.setInputDialogListener(this)
        this.setCancelable(true)
        this.setCanceledOnTouchOutside(true)
        this.setOnKeyListener(
            DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    return@OnKeyListener true
                }
                false
            }
        )
        this.setOnDismissListener {
            FigLogManager.info("FigGamingRoomInputDialog", "onDismissListener")
            FigGamingRoomPlayerScaler.resetKeyboardOffset()
            // The identity check keeps a late dismiss of a replaced dialog from clearing the
            // reference to its replacement.
            if (mDialog === this && !isShowing) mDialog = null
            if (mPwdDialog === this && !isShowing) mPwdDialog = null
        }
    }

    private fun prepareForShow(
        listener: GamingRoomInputView.InputViewListener?,
        defaultText: String?,
        buttonType: Int
    ) {
        setListener(listener)
        setDefaultText(defaultText)
        setButtonType(buttonType)
        // Registered again on every show so the input view reports back to this dialog.
        mInputView.setInputDialogListener(this)
    }

    private fun setButtonType(buttonType: Int) {
        // CONFIRM_BUTTON_TYPE gets the first label. Any other value, not only INPUT_BUTTON_TYPE,
        // gets the second.
        mButtonText = if (buttonType == CONFIRM_BUTTON_TYPE) {
            "确认"
        } else {
            "输入"
        }
    }

    private fun setDefaultText(defaultText: String?) {
        mDefaultText = defaultText
    }

    private fun setListener(listener: GamingRoomInputView.InputViewListener?) {
        mListener = listener
    }

    override fun dismiss() {
        // The soft keyboard is hidden before the window goes, on every dismiss path: Back, outside
        // taps and the companion's dismissInner.
        mInputView.hideKeyboard()
        super.dismiss()
    }

    override val maxLength: Int
        get() = mListener?.maxLength ?: Integer.MAX_VALUE

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Key presses from a hardware keyboard move focus into the input view so that typing
        // reaches it.
        if (event.isFromSource(InputDevice.SOURCE_KEYBOARD)) {
            mInputView.keyboardRequestFocus()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // ADJUST_RESIZE lets the layout shrink above the soft keyboard, and STATE_VISIBLE asks for
        // the keyboard to open with the window.
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // No dim, a transparent background, zero padding and MATCH_PARENT size make the dialog
        // cover the whole screen without darkening the game behind it.
        window?.setDimAmount(0f)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Runs on each start so that a freshly shown dialog picks up the values stored by
        // prepareForShow.
        refreshContent()
    }

    fun refreshContent() {
        mInputView.initText(mDefaultText)
        mInputView.setButtonText(mButtonText)
        // Posting waits until the view has been laid out. The isShowing check skips the keyboard
        // if the dialog was dismissed before the post ran.
        mInputView.post {
            if (this.isShowing) {
                mInputView.showKeyboard()
            }
        }
    }
}
