/*
 * A full-screen, title-less dialog offering reply, delete, recommend, mute and report actions on a
 * comment; each action calls a FigGameCommentOperationListener and then dismisses the dialog. The
 * constructor compares the given uid with the logged-in user's uid, and onStart uses that result
 * together with the admin flag to choose which buttons are visible. The companion keeps one shared
 * instance. show() creates that instance only when none is held and posts to the main thread when
 * called from another thread. The dismiss listener clears the reference, so the next show() builds
 * a fresh dialog.
 */
package com.torletra.cloudgame.gamedetail.comment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.impl.R
import com.duowan.ark.util.KLog
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 评论操作弹窗
 */
class FigGameCommentOperationDialog(
    context: Context,
    parentId: String,
    admin: Boolean,
    uid: Long,
    listener: FigGameCommentOperationListener?
) : Dialog(context) {
    private val mAdmin: Boolean
    private var mListener: FigGameCommentOperationListener? = null
    private var mUid: Long = 0
    /**
     * True when the comment's uid equals the logged-in uid; it is fixed at construction.
     */
    private val mIsSelf: Boolean
    private fun getCGMomentAdminOperateInfo(parentId: String, uid: Long) {
        WupHelper.getUserId()
    }

    private fun initView() {
        // Tapping input_container dismisses without calling the listener, unlike operation_cancel,
        // which also calls onCancel.
        findViewById<View>(R.id.input_container).setOnClickListener { v: View? -> this@FigGameCommentOperationDialog.dismiss() }
        findViewById<View>(R.id.operation_cancel).setOnClickListener { v: View? ->
            mListener?.onCancel()
            this@FigGameCommentOperationDialog.dismiss()
        }
        findViewById<View>(R.id.operation_reply).setOnClickListener { v: View? ->
            mListener?.onReply()
            this@FigGameCommentOperationDialog.dismiss()
        }
        findViewById<View>(R.id.operation_delete).setOnClickListener { v: View? ->
            mListener?.onDelete()
            this@FigGameCommentOperationDialog.dismiss()
        }
        // 3: recommend, 4: un-recommend
        findViewById<View>(R.id.operation_recommend).setOnClickListener { v: View ->
            mListener?.onRecommend((if (v.isSelected) 4 else 3))
            this@FigGameCommentOperationDialog.dismiss()
        }
        // 1: mute, 2: un-mute
        findViewById<View>(R.id.operation_mute).setOnClickListener { v: View ->
            mListener?.onMute((if (v.isSelected) 2 else 1))
            this@FigGameCommentOperationDialog.dismiss()
        }
        findViewById<View>(R.id.operation_report).setOnClickListener { v: View? ->
            mListener?.onReport()
            this@FigGameCommentOperationDialog.dismiss()
        }
    }

    private fun setDeleteVisibility(visibility: Int) {
        findViewById<View>(R.id.operation_delete).visibility = visibility
        findViewById<View>(R.id.line_delete).visibility = visibility
    }

    /**
     * With the default type 0 the button gets the un-mute label and is selected, so a click sends
     * 2.
     */
    private fun setMuteVisibility(visibility: Int, type: Int = 0) {
        findViewById<View>(R.id.operation_mute).visibility = visibility
        findViewById<View>(R.id.line_mute).visibility = visibility
        findViewById<Button>(R.id.operation_mute).text = DSBaseApp.application.resources.getString(
            if (type == 1) R.string.fig_game_mute_comment else R.string.fig_game_un_mute_comment
        )
        findViewById<Button>(R.id.operation_mute).isSelected = type != 1
    }

    /**
     * With the default type 0 the button gets the un-recommend label and is selected, so a click
     * sends 4.
     */
    private fun setRecommendVisibility(visibility: Int, type: Int = 0) {
        findViewById<View>(R.id.operation_recommend).visibility = visibility
        findViewById<View>(R.id.line_recommend).visibility = visibility
        findViewById<Button>(R.id.operation_recommend).text = DSBaseApp.application.resources.getString(
            if (type == 3) R.string.fig_game_recommend_comment else R.string.fig_game_un_recommend_comment
        )
        findViewById<Button>(R.id.operation_recommend).isSelected = type != 3
    }

    private fun setReportVisibility(visibility: Int) {
        findViewById<View>(R.id.operation_report).visibility = visibility
        findViewById<View>(R.id.line_report).visibility = visibility
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw under a transparent status bar, while the navigation bar takes the
        // page background color.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = Color.TRANSPARENT
        window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window?.navigationBarColor = context.resources.getColor(com.torletra.cloudgame.ui.R.color.page_bg_white_color)
    }

    public override fun onStart() {
        super.onStart()
        // Runs on every start, so button visibility is recomputed each time the dialog is shown.
        window?.setBackgroundDrawableResource(R.color.transparent)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // On the user's own comment delete is shown and report hidden; on someone else's comment
        // it is the reverse.
        if (mIsSelf) {
            setDeleteVisibility(View.VISIBLE)
            setReportVisibility(View.GONE)
        } else {
            setDeleteVisibility(View.GONE)
            setReportVisibility(View.VISIBLE)
        }
        // Non-admins lose recommend and mute. Admins always get delete, even on other users'
        // comments, and recommend and mute are left untouched here.
        if (!mAdmin) {
            setRecommendVisibility(View.GONE)
            setMuteVisibility(View.GONE)
        } else {
            setDeleteVisibility(View.VISIBLE)
        }
    }

    interface FigGameCommentOperationListener {
        fun onCancel()
        fun onDelete()
        fun onMute(type: Int)
        fun onRecommend(type: Int)
        fun onReply()
        fun onReport()
    }

    companion object {
        /**
         * The single shared instance holds a dialog, and through it that dialog's Context, until
         * the dismiss listener sets it to null.
         */
        private var mDialog: FigGameCommentOperationDialog? = null
        private fun dismissInner() {
            if (mDialog == null) {
                return
            }
            if (mDialog?.isShowing == true) {
                mDialog?.dismiss()
            }
        }

        private fun showInner(
            context: Context,
            parentId: String,
            admin: Boolean,
            uid: Long,
            listener: FigGameCommentOperationListener?
        ) {
            // An existing instance is reused as it is, so the arguments of a later show() are
            // ignored until the current dialog is dismissed.
            if (mDialog == null) {
                mDialog = FigGameCommentOperationDialog(context, parentId, admin, uid, listener)
            }
            if (!mDialog!!.isShowing) {
                mDialog!!.show()
            }
        }

        fun dismiss() {
            // Dialog calls are made on the main thread, so calls from other threads are posted
            // there.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                dismissInner()
            } else {
                DSBaseApp.postToMain { dismissInner() }
            }
        }

        fun show(
            context: Context,
            parentId: String,
            admin: Boolean,
            uid: Long,
            listener: FigGameCommentOperationListener?
        ) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showInner(context, parentId, admin, uid, listener)
            } else {
                DSBaseApp.postToMain { showInner(context, parentId, admin, uid, listener) }
            }
        }
    }

    init {
        mAdmin = admin
        mUid = uid
        // The logged-in uid is read once here, so a later change of login does not update mIsSelf.
        mIsSelf = uid == ServiceCenter.getService(ILoginComponent::class.java).loginModule.getUid()
        mListener = listener
        // requestFeature must run before setContentView, which the framework enforces by throwing.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.fig_game_comment_operation_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView()
        // Back is handled on key-up and consumed, which dismisses the dialog directly.
        setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    this@FigGameCommentOperationDialog.dismiss()
                    true
                } else {
                    false
                }
            }
        })
        // Clears the companion reference on every dismissal, whether it comes from a button, the
        // back key, an outside touch or the companion's dismiss().
        setOnDismissListener {
            KLog.info(
                "FigGamingRoomInputDialog",
                "onDismissListener"
            )
            mDialog = null
        }
        if (mAdmin) {
            getCGMomentAdminOperateInfo(parentId, uid)
        }
    }
}
