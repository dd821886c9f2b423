/*
 * A dialog that asks the user to accept the user service agreement and the privacy policy before
 * login can go on. showLoginPrivacyDialog stores the callbacks and report tags in the companion,
 * then shows one instance under TAG. The two buttons report the decision through those callbacks
 * and dismiss the dialog. Two clickable spans in the text open the agreement pages through
 * ARouter. onDestroyView clears the stored callbacks, but not when the activity is only recreating
 * for a configuration change.
 */
package com.duowan.kkk.loginui.impl.fragment

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.FigPrivacyConstants
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.util.UserPrivacyHelper
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.kkk.ui.fagment.BaseAndroidXDialogFragment

/**
 * 登录隐私弹出框
 */
class LoginPrivacyDialogFragment : BaseAndroidXDialogFragment() {

    companion object {
        const val TAG = "LoginPrivacyDialogFragment"

        /**
         * These live in the companion, not in the fragment arguments, so every instance shares one
         * set, and the click listeners read them when they fire.
         */
        var userPrivacyCallback: UserPrivacyHelper.UserPrivacyCallback? = null
        var userPrivacyDialogCallBack: UserPrivacyHelper.UserPrivacyDialogCallBack? = null
        var reportTag: String? = null
        var reportTag2: String? = null

        fun showLoginPrivacyDialog(
            activity: Activity,
            userPrivacyDialogCallBack: UserPrivacyHelper.UserPrivacyDialogCallBack?,
            reportTag: String?,reportTag2: String,
            userPrivacyCallback: UserPrivacyHelper.UserPrivacyCallback?
        ) {
            // Callbacks are stored only when the dialog is about to be shown, and persist until
            // onDestroyView clears them.
            if (activity !is FragmentActivity) return
            val fragmentManager = activity.supportFragmentManager
            // Reuses a fragment already registered under TAG, if there is one, so that a second
            // instance is not created.
            val dialog = fragmentManager.findFragmentByTag(TAG) ?: LoginPrivacyDialogFragment()
            // Returns before the fields are overwritten, so a second call cannot replace the
            // callbacks of a dialog that is already showing.
            if (activity.isFinishing || dialog.isAdded) return
            this.userPrivacyDialogCallBack = userPrivacyDialogCallBack
            this.reportTag = reportTag
            this.reportTag2 = reportTag2
            this.userPrivacyCallback = userPrivacyCallback
            // findFragmentByTag can return any Fragment type, so the dialog is shown only when the
            // tag holds this class.
            if (dialog is LoginPrivacyDialogFragment) {
                dialog.show(activity, fragmentManager, TAG)
            }
        }
    }

    fun onBackPressed() {
        dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the window background transparent so that only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_login_privacy_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // On a configuration change the dialog is recreated and still needs the stored callbacks,
        // so clearing is skipped.
        if (activity?.isChangingConfigurations == true) return
        userPrivacyDialogCallBack = null
        reportTag = null
        userPrivacyCallback = null
    }

    override fun onStart() {
        super.onStart()
        // Sets a fixed width from the dp312 dimension, while the height wraps the content.
        dialog?.window?.setLayout(resources.getDimensionPixelOffset(R.dimen.dp312), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val root = view.findViewById<TextView>(R.id.fig_title)
        val buttonClose = view.findViewById<TextView>(R.id.fig_button_negative)
        val buttonLogin = view.findViewById<TextView>(R.id.fig_button_positive)

        buttonClose.setOnClickListener {
            // Closing counts as declining.
            userPrivacyDialogCallBack?.setAcceptUserSecret(false)
            dismissAllowingStateLoss()
        }

        buttonLogin.setOnClickListener {
            userPrivacyDialogCallBack?.setAcceptUserSecret(true)
            // An exception from onAgreed is caught so that the dialog is still dismissed.
            try {
                userPrivacyCallback?.onAgreed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dismissAllowingStateLoss()
        }

        val linkColor = ContextCompat.getColor(requireContext(), R.color.login_privacy_link_color)

        val text = "阅读并同意《用户服务协议》和《隐私政策》方可继续完成登录"
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(text)
        // The first 《 is at index 5, and 《用户服务协议》 is 8 characters long, so the span covers [5,
        // 13).
        val mFigUserAgreement = text.indexOf("《", 0)
        val clickSpan = ClickSpan(reportTag, FigPrivacyConstants.getUserLicense(), linkColor)
        spannableStringBuilder.setSpan(clickSpan, mFigUserAgreement, mFigUserAgreement + 8, 0)
        // The last 《 is at index 14, and 《隐私政策》 is 6 characters long, so the span covers [14, 20).
        val lastIndexOf = text.lastIndexOf("《")
        val clickSpan2 = ClickSpan(reportTag, FigPrivacyConstants.getPrivacyPolicy(), linkColor)
        spannableStringBuilder.setSpan(clickSpan2, lastIndexOf, lastIndexOf + 6, 0)

        // A transparent highlight stops a tinted background from appearing on the link text when
        // it is tapped.
        root.highlightColor = Color.TRANSPARENT
        // 这一句必须调用，否则点击事件不响应
        root.movementMethod = LinkMovementMethod.getInstance()
        root.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    /**
     * On click, it routes to url with a web-page bundle that hides the share and refresh buttons,
     * starting navigation from the application context.
     */
    class ClickSpan(
        private val reportTag: String?,
        private val url: String,
        private val linkColor: Int
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build(url).with(HYWebRouterParamBuilder().apply {
                setShowShareButton(false)
                setShowRefershButton(false)
            }.getBundle()).navigation(DSBaseApp.getApplication())
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Draws the link in linkColor with no underline.
            ds.isUnderlineText = false
            ds.color = linkColor
        }
    }

}
