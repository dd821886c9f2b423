/*
 * Opens login-related screens through ARouter. Each method builds a route path, mostly from
 * LoginRouterConst, adds extras under that class's key names, and then navigates. The methods that
 * pass a request code (LOGIN or WEB) start the target for a result, so the answer comes back to
 * the calling Activity under that code. The object keeps no state, so its methods can be called in
 * any order.
 */
package com.dornezo.kkk.base.login.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSArkValue
import com.duowan.ark.util.KLog
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder

object LoginRouter {
    const val TAG = "LoginRouter"

    /**
     * Request codes passed to navigation. The value that comes back with the result tells which
     * screen is returning.
     */
    const val LOGIN = 5
    const val LICENSE = 22
    const val WEB = 38


    /**
     * The safe cast gives null for a non-Activity context, and that null is what reaches
     * navigation along with the LOGIN code.
     */
    fun login(context: Context, reportType: String?) {
        ARouter.getInstance().build(LoginRouterConst.Login.LOGIN_NEW_URL)
            .withString(LoginRouterConst.Login.Params.REPORT_TYPE, reportType)
            .navigation(context as? Activity, LOGIN)
    }

    /**
     * Hands the given Intent to the transfer route as a Parcelable extra. The literal path is the
     * same string as LoginRouterConst.Login.LOGIN_TRANSFER.
     */
    fun loginTransfer(context: Context?, intent: Intent?) {
        ARouter.getInstance().build("/login/transfer")
            .withParcelable(LoginRouterConst.Login.Params.KEY_POST_INTENT, intent)
            .navigation(context)
    }

    @JvmStatic
    fun findLoginPwd(context: Context) {
    }

    /**
     * JvmOverloads lets Java callers omit the trailing arguments, which then take their defaults:
     * pageNum 0 and reportType empty.
     */
    @JvmOverloads
    fun toLoginPage(activity: Activity, pageNum: Int = 0, reportType: String = "") {
        ARouter.getInstance().build(LoginRouterConst.Login.LOGIN_NEW_URL)
            .withInt(LoginRouterConst.Login.Params.PAGE_NUM, pageNum)
            .withString(LoginRouterConst.Login.Params.REPORT_TYPE, reportType)
            .navigation(activity)
    }

    /**
     * Picks the test or the production appeal page from the environment flag. Both branches hide
     * the share and refresh buttons.
     */
    fun toSmsNotReceivePage(activity: Activity) {
        var url: String
        if (DSArkValue.isTestEnvironment()) {
            url = "https://security-test.example/m/appeal/appeal.html"
            HYWebRouter.openUrl(
                activity, url, HYWebRouterParamBuilder().setShowShareButton(false)
                    .setShowRefershButton(false).bundle
            )
        } else {
            url = "https://security.example/m/appeal/appeal.html"
            HYWebRouter.openUrl(
                activity, url, HYWebRouterParamBuilder().setShowShareButton(false)
                    .setShowRefershButton(false).bundle
            )
        }
    }

    /**
     * 通用风险验证链接，用于要求用户二次验证的地方
     */
    fun verification(context: Context?, url: String?) {
        // "/login/verification" is the same path as VerificationWeb.VERIFICATION_URL, which is
        // LOGIN_HOST plus "verification".
        ARouter.getInstance().build("/login/verification")
            .withString(LoginRouterConst.WebParams.URL, url)
            .withBoolean(LoginRouterConst.WebParams.IS_ACTIVITY, false)
            .withBoolean(LoginRouterConst.WebParams.ALLOW_SHARE, false)
            .navigation(context as? Activity, WEB)
    }

    /**
     * 跳转到登录页面
     *
     * @param context Context
     */
    fun login(context: Context?) {
        // Logs and returns without navigating when no context is given.
        if (context == null) {
            KLog.error(TAG, "[login] context is null !")
            return
        }
        KLog.debug(TAG, "start form " + context.javaClass.simpleName)
        // Unlike the two-argument login, this adds no reportType extra.
        ARouter.getInstance().build(LoginRouterConst.Login.LOGIN_NEW_URL)
            .navigation(context as? Activity, LOGIN)
    }
}
