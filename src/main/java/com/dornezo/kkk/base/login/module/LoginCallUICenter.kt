/*
 * Turns login events into feedback for the user through LoginHelper, ToastUtil and navigation, and
 * keeps no state of its own. A failure shows its description unless the description is empty, the
 * failure is an auto-login failure, the code is 60043, or it matches one of two code and
 * description pairs that are only logged. A logout shows a dialog for kick-off or password change
 * when the app is in the foreground and a toast otherwise; other reasons show the description. A
 * bind-phone value starting with "http" is opened as a page or route, and any other value is shown
 * as a message.
 */
package com.dornezo.kkk.base.login.module

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.dornezo.biz.util.ToastUtil
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.kkk.base.login.R
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.kkk.base.login.utils.LoginHelper
import com.dornezo.mtp.utils.FP
import com.dornezo.mtp.utils.Utils
import com.teldevia.oak.componentkit.service.ServiceCenter

class LoginCallUICenter {
    /**
     * Returns true only when the event matches one of two exact error code and description pairs,
     * and the caller then shows nothing; a null event returns false.
     */
    private fun fixShowingToast(event: EventLogin.LoginFail?): Boolean {
        if (event != null && event.errorCode == 210009 && !TextUtils.isEmpty(event.description) && "验证码错误" == event.description) {
            KLog.error(TAG, "onLoginFailed with verify failed")
            return true
        }

        if (event != null && event.errorCode == 210008 && !TextUtils.isEmpty(event.description) && "请重新获取验证码" == event.description) {
            KLog.error(TAG, "onLoginFailed with verification code error")
            return true
        }

        return false
    }

    fun onLoginFail(loginFail: EventLogin.LoginFail) {
        KLog.info(TAG, "onLoginFail,des:${loginFail.description}")
        // For example, errorCode 60043 with a non-empty description shows nothing, and neither
        // does an empty description with any code.
        if (!FP.isEmptyText(loginFail.description)
            && loginFail.reason != EventLogin.LoginFail.Reason.AutoLoginFail
            && loginFail.errorCode != 60043
        ) {
            if (fixShowingToast(loginFail)) {
                return
            }

            LoginHelper.showMessage(loginFail.description)
        }
    }

    fun onLoginSuccess(des: String) {
        // Any open alert is dismissed before the success tip is shown.
        LoginHelper.dismissAlert()

        LoginHelper.showTip(des)
    }

    fun onLogout(loginOut: EventLogin.LoginOut) {
        val reason = loginOut.reason
        if (reason == EventLogin.LoginOut.Reason.KickOff) {
            // Dialogs are shown only while the app is in the foreground; in the background a toast
            // is shown, using the same string for both KickOff and PwdChange.
            if (Utils.isAppForeground(DSBaseApp.application)) {
                LoginHelper.showKickOffDialog(loginOut.loginType)
            } else {
                ToastUtil.showToast(R.string.login_in_other_equipment)
            }
        } else if (reason == EventLogin.LoginOut.Reason.PwdChange) {
            if (Utils.isAppForeground(DSBaseApp.application)) {
                LoginHelper.showPwdChangeDialog(loginOut.description)
            } else {
                ToastUtil.showToast(R.string.login_in_other_equipment)
            }
        } else if (!FP.isEmptyText(loginOut.description)) {
            LoginHelper.showMessage(loginOut.description)
        }
    }

    fun onRefreshDialogPicCode(loginPicCode: Bitmap) {
        LoginHelper.showVerificationCode(loginPicCode)
    }

    fun onThirdLoginBindPhone(des: String) {
        if (FP.isEmptyText(des)) {
            KLog.error(TAG, "onThirdLoginBindPhone with an empty uri")
            return
        }

        val activity: Context? = DSBaseApp.activityStack.currentActivity()
        // Any value starting with "http", "https" included, is treated as a URL; any other value
        // is text shown to the user.
        if (des.startsWith("http")) {
            KLog.info(TAG, "onThirdLoginBindPhone,show with web view")
            // A null or non-Activity context stops only the URL path; the text path below still
            // passes it, possibly null, to showMessageIn.
            if (activity == null || activity !is Activity) {
                KLog.warn(TAG, "onThirdLoginBindPhone top activity is null")
                return
            }
            KLog.info(TAG, "onThirdLoginBindPhone,url:$des")
            val service = ServiceCenter.getService(ILoginComponent::class.java)
            // Cloud game builds open the URL in the hybrid web view without share or refresh
            // buttons; other builds hand the string to ARouter as a route path and navigate from
            // the current activity.
            if (service.isCloudGameApp()) {
                val bundle = HYWebRouterParamBuilder()
                    .setShowShareButton(false)
                    .setShowRefershButton(false)
                    .bundle
                HYWebRouter.openUrl(DSBaseApp.activityStack.currentActivity(), des, bundle)
            } else {
                ARouter.getInstance()
                    .build(des)
                    .navigation(activity)
            }
        } else {
            KLog.info(TAG, "onThirdLoginBindPhone,show with alert or toast")
            LoginHelper.showMessageIn(des, activity)
        }
    }

    companion object {
        private const val TAG = "LoginCallUICenter"
    }
}
