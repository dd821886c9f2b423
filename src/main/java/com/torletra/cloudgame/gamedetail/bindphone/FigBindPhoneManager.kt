/*
 * Provides the login and phone-binding gates checked before protected actions, plus the SMS calls
 * the bind dialog makes. validLoginAndBindPhone checks login first, so a logged-out user is sent
 * to login and never sees the binding prompt. Each gate returns at once while its redirect or
 * alert runs alongside, so callers must act on the Boolean.
 */
package com.torletra.cloudgame.gamedetail.bindphone

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.presenter.FigGameDetailPresenter
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.autologin.utils.SHAUtils
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

object FigBindPhoneManager {
    private const val TAG = "FigBindPhoneManager"

    interface GetPhoneNumberListener {
        fun onResult(phoneNumber: String?)
    }

    class FigUdbHandler(looper: Looper)

    fun sendSms(phoneNumber: String) {
        ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().getUid()
    }

    /**
     * 验证验证码
     */
    fun verifySms(phoneNumber: String, code: String) {
        val currentUid =
            ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().getUid()
        // 生成动态签名：uid + timeStamp
        val timestamp = System.currentTimeMillis()
        // The signed input joins uid and millisecond timestamp with an underscore: uid 42 at time
        // t gives 42_t.
        SHAUtils.strMd5("${currentUid}_${timestamp}",
            "SHA-1")
    }

    /**
     * 是否绑定过手机
     */
    fun isBindPhone(): Boolean {
        return true
    }

    /**
     * 获取绑定的手机号
     */
    fun getPhoneNumber(listener: GetPhoneNumberListener?) {
        // Answers on the calling thread before returning; null makes the dialog open at number
        // entry.
        listener?.onResult(null)
    }

    /**
     * 判断登陆和已经绑定过手机
     *
     * @return 是否已登陆 / 绑定过手机
     */
    fun validLoginAndBindPhone(activity: Activity): Boolean {
        return if (validLogin(activity)) {
            validBindPhone(activity)
        } else {
            false
        }
    }

    /**
     * 判断是否登陆
     *
     * @return 是否已登录
     */
    fun validLogin(context: Context?): Boolean {
        // Holds login state, not a uid. When logged out with a context, login opens for a result
        // under COMMENT_LOGIN; a non-Activity context is passed as null.
        val currentUid =
            ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin()
        if (!currentUid && context != null) {
            ARouter.getInstance().build("/login/newLoginPage")
                .navigation(context as? Activity, FigGameDetailPresenter.COMMENT_LOGIN)
        }
        return currentUid
    }

    /**
     * 判断是否已绑定 phone
     *
     * @return 是否已经绑定
     */
    fun validBindPhone(activity: Activity): Boolean {
        val isBinded = isBindPhone()
        if (!isBinded) {
            bindPhoneH5(activity)
        }
        return isBinded
    }

    /**
     * 弹出绑定手机框
     */
    private fun showBindPhoneDialog(activity: Activity) {
        // An existing fragment under TAG is reused and shown only if not yet added, so copies
        // never stack.
        if (activity is FragmentActivity && !activity.isFinishing) {
            activity.supportFragmentManager.let {
                val fragment =
                    it.findFragmentByTag(FigBindPhoneFragment.TAG) ?: FigBindPhoneFragment.newInstance()
                if (fragment is FigBindPhoneFragment && !fragment.isAdded) {
                    fragment.show(it, FigBindPhoneFragment.TAG)
                }
            }
        }
    }

    /**
     * 提示绑定手机号
     */
    private fun bindPhoneH5(activity: Activity) {
        // Alerts that posting requires a bound phone, offering bind or cancel.
        CustomAlertView.Builder(activity)
            .setMessage2("根据国家法律法规，发布动态需要绑定手机号")
            .setPositive3("立即绑定")
            .setNegative3("取消")
            .setOnClickListener2 { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    DSBaseApp.activityStack.currentActivity() is Activity
                }
            }
            .buildAndShow()
    }
}
