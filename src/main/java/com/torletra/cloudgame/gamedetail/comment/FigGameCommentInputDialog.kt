/*
 * Shows one full-screen comment input dialog at a time and keeps the draft text between openings.
 * The companion's show and dismiss move to the main thread and then create or reuse the single
 * instance in mDialog. The dismiss listener clears mDialog, so the next show builds a fresh
 * dialog. Edits reported by the input view are saved in mDefaultText and put back by onStart. A
 * confirmed text goes to the caller's listener, after which the draft and game id are cleared.
 */
package com.torletra.cloudgame.gamedetail.comment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.comment.FigGameCommentInputView.InputViewListener
import com.torletra.cloudgame.gamedetail.impl.R
import com.duowan.ark.util.KLog

class FigGameCommentInputDialog constructor(context: Context) : Dialog(context), InputViewListener {
    private lateinit var mInputView: FigGameCommentInputView
    private var mListener: InputViewListener? = null
    /**
     * Hides the keyboard while the input view is still attached, then closes the dialog.
     */
    override fun dismiss() {
        mInputView.hideKeyboard()
        super.dismiss()
    }

    /**
     * With no caller listener the length is effectively unlimited (Int.MAX_VALUE).
     */
    override fun getMaxLength(): Int = if (mListener != null) mListener!!.getMaxLength() else Int.MAX_VALUE

    private fun setListener(listener: InputViewListener?) {
        mListener = listener
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the dialog is shown: the keyboard is forced up, the transparent full-size
        // window (-1 means MATCH_PARENT) covers the screen, and the saved draft is put back into
        // the view.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setLayout(-1, -1)
        mInputView.showKeyboard()
        mInputView.initText(mDefaultText)
    }

    init {
        val window = window
        // The no-title feature has to be requested before setContentView, or Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.fig_game_comment_input_dialog)
        mInputView = findViewById(R.id.input_view)
        mInputView.setInputDialogListener(this)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val mInputContainer = findViewById<View>(R.id.input_container)
        mInputContainer.setOnClickListener(View.OnClickListener { v: View? -> dismiss() })

        // back
        setOnKeyListener(DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Back is handled on key up only, and returning true stops the default cancel
                    // handling.
                    if ((event.action == KeyEvent.ACTION_UP)) {
                        dismiss()
                        return@OnKeyListener true
                    }
                }
            }
            false
        })
        setOnDismissListener(DialogInterface.OnDismissListener {
            KLog.info(TAG, "onDismissListener")
            // Dropping the reference makes the next show create a new dialog.
            mDialog = null
        })
    }

    override fun onTextChanged(text: String?) {
        // Each edit is kept as the draft so it survives dismissal and reopening.
        mDefaultText = text
    }

    override fun onTextConfirm(text: String) {
        // Clearing the draft and game id makes the next show start empty for any game.
        mDefaultText = null
        mGameId = null
        if (null != mListener) {
            mListener!!.onTextConfirm(text)
        }
        dismiss()
    }

    companion object {
        private const val TAG = "FigGamingRoomInputDialog"
        private var mDialog: FigGameCommentInputDialog? = null
        private var mDefaultText: String? = null
        private var mGameId: String?=null

        private fun dismissInner() {
            val dialog = mDialog
            if (null != dialog && dialog.isShowing) {
                dialog.dismiss()
            }
        }

        fun dismiss() {
            // Dialogs must be touched on the main thread; other threads hand the work to
            // DSBaseApp.runOnMainThread.
            if (Looper.getMainLooper() === Looper.myLooper()) {
                dismissInner()
            } else {
                DSBaseApp.runOnMainThread {
                    dismissInner()
                }
            }
        }

        private fun showInner(
            context: Context, gameId: String?, defaultText: String?,
            listener: InputViewListener?
        ) {
            setDefaultText(gameId, defaultText)
            if (mDialog == null) {
                mDialog = FigGameCommentInputDialog(context)
            }
            mDialog!!.setListener(listener)
            // If the dialog is already showing, onStart does not run again, so the view keeps its
            // text while the new listener takes effect.
            if (!mDialog!!.isShowing) {
                mDialog!!.show()
            }
        }

        fun setDefaultText(gameId:String?,defaultText:String?) {
            val oldGameId = mGameId
            mGameId=gameId
            // The draft is kept only when the game id is unchanged and no default text is given;
            // e.g. a draft for game "a" survives show("a", null), but show("b", null) sets it to
            // null.
            if (oldGameId == gameId){
                if (defaultText == null || defaultText.length == 0) {
                    return
                }
            }
            mDefaultText = defaultText
        }

        fun show(
            context: Context,
            gameId: String?,
            defaultText: String?,
            listener: InputViewListener?
        ) {
            if (Looper.getMainLooper() === Looper.myLooper()) {
                showInner(context, gameId, defaultText, listener)
            } else {
                DSBaseApp.runOnMainThread {
                    showInner(
                        context,
                        gameId,
                        defaultText,
                        listener
                    )
                }
            }
        }
    }
}
