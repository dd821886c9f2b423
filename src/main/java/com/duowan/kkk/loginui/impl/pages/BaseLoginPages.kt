/*
 * Shared base for the login fragments. Each fragment records its LoginActivity host in onCreate.
 * It registers itself with that host as a privacy-status listener once its view exists, and
 * unregisters in onDestroy. Subclasses must handle login failures. They may override the
 * verification, success, key and privacy callbacks, whose defaults do nothing.
 */
package com.duowan.kkk.loginui.impl.pages

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.duowan.ark.ui.BaseFragment
import com.duowan.kkk.loginui.impl.activity.LoginActivity
import com.duowan.kkk.loginui.impl.activity.UserPrivacyStatus
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.api.ILoginModule
import com.dornezo.kkk.base.login.data.ILoginModel
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter

abstract class BaseLoginPages : BaseFragment(), UserPrivacyStatus {

    /**
     * Fetched from ServiceCenter when the fragment object is constructed, which happens before
     * onCreate runs.
     */
    val mLoginModule: ILoginModule = ServiceCenter.getService(ILoginComponent::class.java).loginModule

    /**
     * Stays null unless the hosting activity is a LoginActivity, so the host calls made in this
     * class are skipped in that case.
     */
    var mHostActivity: LoginActivity? = null

    /**
     * By default the key is reported as unhandled by returning false.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val host = activity
        if (host is LoginActivity) {
            mHostActivity = host
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped if the fragment was created outside a LoginActivity, since registration only
        // happened when the host was one.
        mHostActivity?.unRegisterUserSecretStatus(this)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister call in onDestroy; both are skipped without a LoginActivity
        // host.
        mHostActivity?.registerUserSecretStatus(this)
    }

    // 登录验证
    open fun onLoginVerify(loginVerify: ILoginModel.LoginVerify) {

    }

    // 登录成功
    open fun onLoginSuccess() {

    }

    // 登录失败
    abstract fun onLoginFail(fail: EventLogin.LoginFail)

    override fun onPrivacyStatusChange(select: Boolean) {

    }
}
