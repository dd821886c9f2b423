/*
 * Shows a dismissible user-info dialog over the current activity, filled from the arguments Bundle
 * that showFigUserInfoDialog builds from a uid, nickname, avatar URL and source code. The
 * companion method finds or creates the fragment under TAG, sets the arguments and shows it.
 * onViewCreated then calls initView, which finds the widgets, loads the avatar and nickname from
 * the arguments, and wires the close, outside-tap and go-to-homepage clicks. Tearing down the view
 * releases this dialog's user-info binding with the component module.
 */
package com.torletra.cloudgame.userinfo.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.duowan.kkk.ui.widget.CircleImageView
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.util.image.ImageLoader
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 用户信息弹窗
 */
class FigUserInfoDialog : FigGamingRoomDialogFragment() {

    /**
     * Widget references are filled only in initView; the nullable ones stay null until then, and
     * the lateinit ones throw if read earlier.
     */
    private var mVipImageView: android.widget.ImageView? = null
    private lateinit var mAvatar: CircleImageView
    private var mGender: ImageView? = null
    private lateinit var mNick: TextView
    private var mIDTextView: TextView? = null
    private lateinit var mCloseImageView: android.widget.ImageView
    private var mUserinfoBottomLayout: LinearLayout? = null
    private var mAddressTextView: TextView? = null
    private var mStatusTextView: TextView? = null
    private var mStatusIconView: TextView? = null
    private var mLeftDivisionView: View? = null
    private var mConstellationTextView: TextView? = null
    private var mRightDivisionView: View? = null
    private var mSign: TextView? = null
    private var mSexImageView: ImageView? = null

    /**
     * Never reassigned in this class, so its uid only serves as the fallback for the homepage
     * route when the dialog has no arguments.
     */
    private var userInfo: FigUserInfo = FigUserInfo()

    override fun getLayout(): Int = R.layout.fig_userinfo_detail_dialog

    fun initView(view: View) {
        // A tap on the root view dismisses the dialog; child views with their own click listeners
        // take their clicks instead.
        view.setOnClickListener { dismissAllowingStateLoss() }
        mAvatar = view.findViewById(R.id.fig_userinfo_dialog_avatar)
        mGender = view.findViewById(R.id.fig_userinfo_dialog_pop_sex)
        mNick = view.findViewById(R.id.fig_userinfo_dialog_pop_nickname)
        mSign = view.findViewById(R.id.fig_userinfo_dialog_pop_sign)
        mIDTextView = view.findViewById(R.id.fig_userinfo_dialog_pop_id)
        mVipImageView = view.findViewById(R.id.fig_userinfo_dialog_pop_vip)
        mSexImageView = view.findViewById(R.id.fig_userinfo_dialog_pop_sex)
        mCloseImageView = view.findViewById(R.id.iv_fig_game_userinfo_personal_pop_close)
        mUserinfoBottomLayout = view.findViewById(R.id.layout_fig_game_userinfo_pop_bottom)
        mAddressTextView = view.findViewById(R.id.tv_fig_userinfo_pop_address)
        mStatusTextView = view.findViewById(R.id.tv_fig_userinfo_pop_online_status_text)
        mStatusIconView = view.findViewById(R.id.tv_fig_userinfo_pop_online_status)
        mLeftDivisionView = view.findViewById(R.id.tv_fig_userinfo_pop_left_division)
        mConstellationTextView = view.findViewById(R.id.tv_fig_userinfo_pop_constellation)
        mRightDivisionView = view.findViewById(R.id.tv_fig_userinfo_pop_right_division)

        // Opens the personal homepage route with the uid from the arguments; Bundle.getLong
        // returns 0 when the key is absent, so userInfo.uid is used only when arguments itself is
        // null.
        view.findViewById<View>(R.id.layout_fig_userinfo_pop_goto_user_page).setOnClickListener { v ->
            ARouter.getInstance().build("/figuserinfo/personalhomepage")
                .withLong("uid", arguments?.getLong(USERINFO_DIALOG_UID) ?: userInfo.uid)
                .navigation(DSBaseApp.activityStack.currentContext())
            arguments?.getInt(USERINFO_DIALOG_SOURCE)
        }
        val imageLoader = ImageLoader.getInstance()
        // Avatar and nickname come straight from the arguments set by showFigUserInfoDialog; with
        // no arguments both are null.
        val avatar = arguments?.getString(USERINFO_DIALOG_AVATAR)
        imageLoader.displayImage(avatar, mAvatar)
        mNick.text = arguments?.getString(USERINFO_DIALOG_NAME)
        mCloseImageView.setOnClickListener { dismissAllowingStateLoss() }
    }


    /**
     * Dismisses after the base handling, allowing state loss so the call does not throw after the
     * host has saved its state.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        dismissAllowingStateLoss()
    }

    /**
     * Unbinds this dialog from the user-info component module once its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (ServiceCenter.getService(IFigUserInfoComponent::class.java))
            .module.unbindUserInfo(this@FigUserInfoDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run here, after the view exists, because it looks up its widgets on that
        // view.
        initView(view)
        initData()
    }

    private fun initData() {

    }


    companion object {
        val TAG: String = "FigUserInfoDialog"
        val USERINFO_DIALOG_UID: String = "userinfo_dialog_uid"
        val USERINFO_DIALOG_NAME: String = "userinfo_dialog_name"
        val USERINFO_DIALOG_AVATAR: String = "userinfo_dialog_avatar"
        val USERINFO_DIALOG_SOURCE: String = "userinfo_dialog_source"
        val FIG_GAME_DETAIL_POP: Int = 1
        val FIG_GAME_COMMENT_DETAIL_POP: Int = 2

        /**
         * Returns without showing anything when the current context is not a FragmentActivity; for
         * example showFigUserInfoDialog(42, "nick", null, FIG_GAME_DETAIL_POP) stores uid 42, the
         * name, a null avatar and source 1 in a new Bundle.
         */
        fun showFigUserInfoDialog(uid: Long, originalName: String?, originalAvatar: String?, source: Int) {
            val context = DSBaseApp.activityStack.currentContext()
            if (context !is FragmentActivity) {
                return
            }
            val activity: FragmentActivity = context
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            // Reuses a fragment already registered under TAG, otherwise creates a new dialog.
            var fragment: Fragment? = fragmentManager.findFragmentByTag(TAG)
            if (fragment == null) {
                fragment = FigUserInfoDialog()
            }
            // When the activity is finishing or the fragment is already added, nothing changes, so
            // a dialog that is already open keeps its earlier arguments.
            if (!activity.isFinishing && !fragment.isAdded) {
                val bundle = Bundle()
                bundle.putLong(USERINFO_DIALOG_UID, uid)
                bundle.putString(USERINFO_DIALOG_NAME, originalName)
                bundle.putString(USERINFO_DIALOG_AVATAR, originalAvatar)
                bundle.putInt(USERINFO_DIALOG_SOURCE, source)
                fragment.setArguments(bundle)
                // A fragment of another type found under TAG gets the new arguments but is not
                // shown.
                if (fragment is FigUserInfoDialog && !fragment.isAdded) {
                    fragment.show(fragmentManager, TAG)
                }
            }
        }
    }
}
