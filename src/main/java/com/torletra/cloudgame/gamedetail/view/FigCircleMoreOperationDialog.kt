/*
 * A full-screen dialog offering a sheet of actions: report, delete, two praise options, top and
 * undo top. Each button has a divider view, and the two are shown or hidden together. Callers set
 * the visibility flags and the listener first, then call showDialog. onCreate finds the views and
 * applies the flags once through initViewState. A button tap calls the matching listener method
 * and then dismisses the dialog, while a tap on the container only dismisses it. showDialog and
 * dismissDialog hop onto the main thread when they are called from another thread.
 */
package com.torletra.cloudgame.gamedetail.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.impl.R

class FigCircleMoreOperationDialog(context: Context) :
    Dialog(context), View.OnClickListener {
    private val TAG = "FigCircleMoreOperationDialog"

    private var mTag //保存外部的tag
            : Any? = null


    private var mCommonVisible = true

    private var mContainerView: ConstraintLayout? = null

    private var mBtnReport: Button? = null
    private var mLineReport: View? = null
    private var mReplayVisible = true
    private var mReportVisible = true

    private var mBtnDelete: Button? = null
    private var mLineDelete: View? = null
    private var mDeleteVisible = true

    private var mBtnPraise12: Button? = null
    private var mLine12Praise: View? = null
    private var mPraise12Visible = true

    private var mBtnPraise120: Button? = null
    private var mLine120Praise: View? = null
    private var mPraise120Visible = true

    private var mBtnTop: Button? = null
    private var mLineTop: View? = null
    private var mTopVisible = true

    private var mBtnUndoTop: Button? = null
    private var mLineUndoTop: View? = null
    private var mUndoTopVisible = true


    interface FigCircleMoreOperationListener {
        /**
         * 点击举报
         */
        fun onReport()

        /**
         * 点击删除
         */
        fun onDelete()

        fun onAddPraise12()

        fun onAddPraise120()


        //置顶
        fun onTop()

        //取消置顶
        fun onUndoTop()
    }

    /**
     * Nullable: with no listener set, button taps still dismiss the dialog but notify no one.
     */
    private var mListener: FigCircleMoreOperationListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, because requesting one after
        // content is added throws; so this order is required.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fig_gamedetail_operation_dialog)


        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The status bar color is only drawn when this flag is set. Together with the transparent
        // color and the layout-fullscreen flags, the content draws behind a clear status bar.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = 0x00000000
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window?.setNavigationBarColor(
            context.resources.getColor(
                com.torletra.cloudgame.ui.R.color.page_bg_white_color
            )
        )

        // Only the key-up of BACK is handled, and returning true consumes it. Closing then goes
        // through dismissDialog instead of the default cancel, and other keys keep their default
        // handling.
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissDialog()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }


        // The container is the root behind the buttons. Its click listener fires only for taps
        // that land on it and not on a child button, and such taps close the dialog.
        mContainerView = findViewById(R.id.input_container)

        mBtnReport = findViewById(R.id.btn_report)
        mLineReport = findViewById(R.id.line_report)

        mBtnDelete = findViewById(R.id.btn_delete)
        mLineDelete = findViewById(R.id.line_delete)

        mBtnTop = findViewById(R.id.btn_top)
        mLineTop = findViewById(R.id.line_top)
        mBtnUndoTop = findViewById(R.id.btn_undo_top)
        mLineUndoTop = findViewById(R.id.line_undo_top)

        mBtnPraise12 = findViewById(R.id.btn_12_praise)
        mLine12Praise = findViewById(R.id.line_12_praise)
        mBtnPraise120 = findViewById(R.id.btn_120_praise)
        mLine120Praise = findViewById(R.id.line_120_praise)

        mContainerView?.setOnClickListener(this)

        mBtnReport?.setOnClickListener(this)
        mBtnDelete?.setOnClickListener(this)

        mBtnTop?.setOnClickListener(this)
        mBtnUndoTop?.setOnClickListener(this)

        mBtnPraise12?.setOnClickListener(this)
        mBtnPraise120?.setOnClickListener(this)

        // The flags are read only here, after every view has been found. Setter calls made after
        // onCreate has run do not change what is shown.
        initViewState()
    }

    /**
     * GONE rather than INVISIBLE removes a hidden row and its divider from the layout, so the
     * remaining rows close up. For example, with mDeleteVisible false, both btn_delete and
     * line_delete take no space.
     */
    private fun initViewState() {
        if (mReportVisible) {
            mBtnReport?.visibility = View.VISIBLE
            mLineReport?.visibility = View.VISIBLE
        } else {
            mBtnReport?.visibility = View.GONE
            mLineReport?.visibility = View.GONE
        }

        if (mDeleteVisible) {
            mBtnDelete?.visibility = View.VISIBLE
            mLineDelete?.visibility = View.VISIBLE
        } else {
            mBtnDelete?.visibility = View.GONE
            mLineDelete?.visibility = View.GONE
        }

        if (mPraise12Visible) {
            mBtnPraise12?.visibility = View.VISIBLE
            mLine12Praise?.visibility = View.VISIBLE
        } else {
            mBtnPraise12?.visibility = View.GONE
            mLine12Praise?.visibility = View.GONE
        }

        if (mPraise120Visible) {
            mBtnPraise120?.visibility = View.VISIBLE
            mLine120Praise?.visibility = View.VISIBLE
        } else {
            mBtnPraise120?.visibility = View.GONE
            mLine120Praise?.visibility = View.GONE
        }

        mBtnTop?.visibility = if (mTopVisible) View.VISIBLE else View.GONE
        mLineTop?.visibility = if (mTopVisible) View.VISIBLE else View.GONE
        mBtnUndoTop?.visibility = if (mUndoTopVisible) View.VISIBLE else View.GONE
        mLineUndoTop?.visibility = if (mUndoTopVisible) View.VISIBLE else View.GONE
    }

    /**
     * The isShowing check skips dismiss when the dialog is already closed, so repeated taps or
     * posted calls do nothing extra.
     */
    private fun dismissInner() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * When called from a background thread, the dismissal is posted to the main thread, and
     * isShowing is checked only when that runnable runs.
     */
    fun dismissDialog() {
        if (Looper.getMainLooper() === Looper.myLooper()) {
            dismissInner()
        } else {
            DSBaseApp.postToMain(Runnable { dismissInner() })
        }
    }

    /**
     * This runs on every show. The transparent background and MATCH_PARENT size make the window
     * cover the whole screen, so taps around the buttons land on the container.
     */
    override fun onStart() {
        super.onStart()
        window?.setBackgroundDrawableResource(com.torletra.cloudgame.gamedetail.impl.R.color.transparent)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    fun setCallbackListener(listener: FigCircleMoreOperationListener?) {
        mListener = listener
    }

    /**
     * This setter and the other visibility setters below only store a flag. They must be called
     * before the first showDialog, because initViewState reads the flags inside onCreate.
     */
    fun setCommentVisible(visible: Boolean) {
        mCommonVisible = visible
    }

    fun setDeleteVisible(visible: Boolean) {
        mDeleteVisible = visible
    }

    fun setPraise120Visible(visible: Boolean) {
        mPraise120Visible = visible
    }

    fun setPraise12Visible(visible: Boolean) {
        mPraise12Visible = visible
    }

    fun setReplayVisible(visible: Boolean) {
        mReplayVisible = visible
    }

    fun setReportVisible(visible: Boolean) {
        mReportVisible = visible
    }

    /**
     * The dialog keeps the tag and never reads it; getTag returns the same object.
     */
    fun setTag(tag: Any?) {
        mTag = tag
    }

    fun getTag(): Any? {
        return mTag
    }

    fun setTopVisible(visible: Boolean) {
        mTopVisible = visible
    }

    fun setUndoTopVisible(visible: Boolean) {
        mUndoTopVisible = visible
    }

    /**
     * Views are matched by identity. The listener is called before dismissDialog, so a tap on
     * mBtnDelete runs onDelete() first and then closes the dialog. A view that matches none of the
     * branches is ignored.
     */
    override fun onClick(v: View?) {
        if (v === mContainerView) {
            dismissDialog()
        } else if (v === mBtnReport) {
            mListener?.onReport()
            dismissDialog()
        } else if (v === mBtnDelete) {
            mListener?.onDelete()
            dismissDialog()
        } else if (v === mBtnPraise12) {
            mListener?.onAddPraise12()
            dismissDialog()
        } else if (v === mBtnPraise120) {
            mListener?.onAddPraise120()
            dismissDialog()
        } else if (v === mBtnTop) {
            mListener?.onTop()
            dismissDialog()
        } else if (v === mBtnUndoTop) {
            mListener?.onUndoTop()
            dismissDialog()
        }
    }

    /**
     * The isShowing check stops a second show call on an already visible dialog from calling show
     * again.
     */
    private fun showInner() {
        if (!isShowing) {
            show()
        }
    }

    /**
     * Like dismissDialog, this posts to the main thread when called off it.
     */
    fun showDialog() {
        if (Looper.getMainLooper() === Looper.myLooper()) {
            showInner()
        } else {
            DSBaseApp.postToMain(Runnable { showInner() })
        }
    }
}
