/*
 * First login screen, offering WeChat login and a switch to the phone-number input page. The
 * privacy flag is seeded from the host activity when the view is built, then kept current through
 * onPrivacyStatusChange. A WeChat tap with the flag unset shows the privacy dialog, and its
 * callback runs the same handler again. With the flag set, network and app-install checks run
 * before the WeChat login starts.
 */
package com.duowan.kkk.loginui.impl.pages

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.activity.LoginActivity
import com.duowan.kkk.loginui.impl.activity.LoginPageEnum
import com.duowan.kkk.loginui.impl.util.UserPrivacyHelper
import com.brisaria.social.base.SocialTool
import com.brisaria.social.base.WXSocialStrategy
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.event.EventLogin

// 在这儿 的 行为有
// 1. 微信 登录
// 2. 切换到 手机号登录
class MainLoginPage : BaseLoginPages() {
    companion object {
        private const val TAG = "MainLoginPage"
    }

    private var mBtnWxLogin: TextView? = null
    private var mBtnToPhoneLogin: TextView? = null


    // 当前 隐私 的状态
    private var privacySelected: Boolean = false;

    /**
     * Checks run in order: privacy acceptance, then network, then whether the WeChat package is
     * installed. The WeChat login is launched only when all three pass.
     */
    private fun processLoginWeChatClick() {
        if (privacySelected) {
            if (!ArkUtils.isEnabled()) {
                ToastUtil.showToast(getString(R.string.no_network))
            } else if (SocialTool.isPackageInstalled(mHostActivity, "com.tencent.mm")) {
                WXSocialStrategy().login(mHostActivity)
            } else {
                ToastUtil.showToastRes(R.string.no_install_weixin)
            }
        } else {
            // The callback calls this method again, so the privacy check is repeated against
            // privacySelected as it stands at that moment.
            UserPrivacyHelper.showPrivacyDialog(mHostActivity, mHostActivity, "微信登录", "phone") {
                processLoginWeChatClick()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }


    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater?.inflate(R.layout.fragment_main_login, container, false)

        // 微信登录 按钮
        mBtnWxLogin = view?.findViewById(R.id.wxBtnLogin)
        // 切换到 手机号登录
        mBtnToPhoneLogin = view?.findViewById(R.id.btnToPhoneLogin)

        // Picks up the host's current privacy state so a choice made before this view existed is
        // kept. Without a LoginActivity host it counts as not accepted.
        privacySelected = mHostActivity?.mCurrentUserPrivacyStatus ?: false

        // Falls back to the base fragment's view when inflation produced none, for example with a
        // null inflater.
        return view ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onLoginFail(fail: EventLogin.LoginFail) {
        KLog.info(TAG, "onLoginFail")
        // Shows the failure description carried by the event directly to the user.
        ToastUtil.showToast(fail.description)
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
    }

    override fun onPrivacyStatusChange(select: Boolean) {
        KLog.info(TAG, "onPrivacyStatusChange $select")
        privacySelected = select
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached here, after onCreateView has looked up the buttons; a button that
        // was not found is skipped silently.
        mBtnWxLogin?.setOnClickListener {
            processLoginWeChatClick()
        }
        mBtnToPhoneLogin?.setOnClickListener {
            KLog.info(TAG, "mBtnToPhoneLogin")
            // Asks the host activity to switch to the mobile-number input page. Nothing happens
            // without a LoginActivity host.
            mHostActivity?.showFragment(LoginPageEnum.MOBILE_INPUT)
        }
    }


}
