/*
 * Base handler for SMS verification-code events, with methods that subclasses override per screen.
 * The two methods that have bodies send a verification URL either to the in-app web view or to an
 * ARouter route. The path taken depends on whether the login component reports a cloud game app.
 * The web view opens on the activity at the top of the activity stack, while the ARouter route
 * navigates from the activity passed to the constructor.
 */
package com.duowan.kkk.loginui.impl.widget

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.dornezo.hybrid.webview.router.HYWebRouter
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.data.VerifyStrategy
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.mtp.utils.Base64
import com.teldevia.oak.componentkit.service.ServiceCenter
import javax.annotation.OverridingMethodsMustInvokeSuper

open class SmsCodeEventReceiver(
    val mActivity: Activity
) {

    /**
     * 点击短信验证
     */
    open fun onRequestClicked() {

    }

    /**
     * 短信验证，请求失败
     */
    @OverridingMethodsMustInvokeSuper
    open fun onRequestSmsFailed(evt: EventLogin.SendSmsFail) {
        // Only error code 10030 leads to navigation, and the event's message is used directly as
        // the URL or route path. Other codes do nothing here, so an override must call super to
        // keep this routing.
        if (evt.errorCode == 10030) {
            if (ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()) {
                val params = HYWebRouterParamBuilder()
                    .setShowShareButton(false)
                    .setShowRefershButton(false)
                    .bundle

                HYWebRouter.openUrl(DSBaseApp.activityStack.currentActivity(), evt.message, params)
            } else {
                ARouter.getInstance().build(evt.message)
                    .withString("krouter_title_string_key", "安全验证")
                    .navigation(mActivity)
            }
        }
    }

    /**
     * web验证完成后的回调
     */
    open fun onRequestSmsAfterWebVerify() {
    }

    /**
     * 短信验证，请求验证码成功
     */
    open fun onRequestSmsSuccess() {
    }

    /**
     * 短信验证，需要验证
     */
    open fun onRequestSmsNeedVerify(verify: EventLogin.SendSmsVerify) {
        val strategy = verify.verifyStrategy
        if (strategy is VerifyStrategy.JumpUrl) {
            // Only the JumpUrl strategy carries a URL, stored Base64-encoded in mData and decoded
            // here as UTF-8. If decodeString returns null, the !! throws.
            val url = Base64.decodeString(strategy.mData)!!.toString(charset("UTF-8"))

            if (ServiceCenter.getService(ILoginComponent::class.java).isCloudGameApp()) {
                val params = HYWebRouterParamBuilder()
                    .setShowShareButton(false)
                    .setShowRefershButton(false)
                    .bundle

                HYWebRouter.openUrl(DSBaseApp.activityStack.currentActivity(), url, params)
            } else {
                ARouter.getInstance().build(url)
                    .withString("krouter_title_string_key", "安全验证")
                    .navigation(mActivity)
            }

        }
    }

}
