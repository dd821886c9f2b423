/*
 * A full-screen dialog with buttons for report, delete, two praise amounts, top and undo-top, each
 * paired with a divider view. The setters only store boolean flags. initViewState applies them
 * once, from onCreate, which Dialog runs on the first show, so flags must be set before the first
 * showDialog; later calls do not change views that already exist. A tap on an action button calls
 * the matching listener method and then closes the dialog, and a tap on the root container closes
 * it without a callback. showDialog and dismissDialog run on the main thread, posting through
 * DSBaseApp.postToMain when called from another thread, and check isShowing before acting.
 */
package com.torletra.cloudgame.home.circle

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.R

class FigCircleMoreOperationDialog(context: Context) : Dialog(context),
    View.OnClickListener {
    private val TAG = "FigCircleMoreOperationDialog"
    var tag: Any? = null
    private var mListener: FigCircleMoreOperationListener? = null

    //评论模块 业务没有用到
    private var mCommonVisible = true
    private var mReplayVisible = true
    private var mReportVisible = true
    private var mDeleteVisible = true
    private var mPraise12Visible = true
    private var mPraise120Visible = true
    private var mTopVisible = true
    private var mUndoTopVisible = true
    /**
     * Root layout of the content. Because onStart makes the window MATCH_PARENT, tapping any area
     * outside the buttons reaches this view and closes the dialog.
     */
    private var mContainerView: ConstraintLayout? = null

    //举报、删除按钮
    private var mBtnReport: Button? = null
    private var mLineReport: View? = null
    private var mBtnDelete: Button? = null
    private var mLineDelete: View? = null

    //点赞按钮 12 120
    private var mBtnPraise12: Button? = null
    private var mLine12Praise: View? = null
    private var mBtnPraise120: Button? = null
    private var mLine120Praise: View? = null

    //置顶按钮
    private var mBtnTop: Button? = null
    private var mLineTop: View? = null

    //取消置顶按钮
    private var mBtnUndoTop: Button? = null
    private var mLineUndoTop: View? = null

    /**
     * A null listener is allowed; button taps then only close the dialog.
     */
    fun setCallbackListener(listener: FigCircleMoreOperationListener?) {
        mListener = listener
    }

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

    fun setTopVisible(visible: Boolean) {
        mTopVisible = visible
    }

    fun setUndoTopVisible(visible: Boolean) {
        mUndoTopVisible = visible
    }

    private fun dismissInner() {
        // The isShowing check makes repeated or delayed dismiss calls harmless.
        if (isShowing) {
            dismiss()
        }
    }

    fun dismissDialog() {
        // Comparing the main looper with the current thread's looper tells whether we are on the
        // UI thread; off it, the dismiss is posted instead of touching the window directly.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            dismissInner()
        } else {
            DSBaseApp.postToMain {
                dismissInner()
            }
        }
    }

    /**
     * Each flag hides or shows a button together with its divider, so no separator line is left
     * behind; GONE also frees the space the button took.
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
        // Same button-and-divider rule, written as expressions.
        mBtnTop?.visibility = if (mTopVisible) View.VISIBLE else View.GONE
        mLineTop?.visibility = if (mTopVisible) View.VISIBLE else View.GONE
        mBtnUndoTop?.visibility = if (mUndoTopVisible) View.VISIBLE else View.GONE
        mLineUndoTop?.visibility = if (mUndoTopVisible) View.VISIBLE else View.GONE
    }

    /**
     * Views are matched by identity against the stored references. The listener runs before the
     * dismiss, and clicks on any other view are ignored.
     */
    override fun onClick(v: View?) {
        if (v == mContainerView) {
            dismissDialog()
        } else if (v == mBtnReport) {
            mListener?.onReport()
            dismissDialog()
        } else if (v == mBtnDelete) {
            mListener?.onDelete()
            dismissDialog()
        } else if (v == mBtnPraise12) {
            mListener?.onAddPraise12()
            dismissDialog()
        } else if (v == mBtnPraise120) {
            mListener?.onAddPraise120()
            dismissDialog()
        } else if (v == mBtnTop) {
            mListener?.onTop()
            dismissDialog()
        } else if (v == mBtnUndoTop) {
            mListener?.onUndoTop()
            dismissDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature has to be called before setContentView, or Android throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fig_circle_operation_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // This flag is needed for statusBarColor to take effect, and the layout flags below let
        // the content draw behind the transparent status bar.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = Color.TRANSPARENT
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window?.navigationBarColor =
            context.resources.getColor(com.torletra.cloudgame.ui.R.color.page_bg_white_color)
        // Back is consumed on key release and closes through dismissDialog; every other key event
        // returns false and gets default handling.
        setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissDialog()
                return@setOnKeyListener true
            }
            false
        }
        // Lookups must follow setContentView. Any id missing from the layout yields null, and the
        // safe calls below then skip that view.
        mContainerView = findViewById<ConstraintLayout>(R.id.input_container)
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
        // Runs after the lookups so the stored flags reach the views that were just found.
        initViewState()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on each show, so the transparent background and full-screen size are
        // reapplied every time the dialog appears.
        window?.setBackgroundDrawableResource(com.torletra.cloudgame.gamedetail.impl.R.color.transparent)
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    private fun showInner() {
        if (!isShowing) {
            show()
        }
    }

    fun showDialog() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showInner()
        } else {
            DSBaseApp.postToMain {
                showInner()
            }
        }
    }

    /**
     * One callback per action button, each called from onClick on the UI thread just before the
     * dialog closes.
     */
    interface FigCircleMoreOperationListener {
        fun onDelete()
        fun onAddPraise12()
        fun onAddPraise120()
        fun onReport()
        fun onTop()
        fun onUndoTop()
    }
}
