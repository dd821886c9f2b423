/*
 * Maps each step of the login flow to the Fragment class that shows it, with the class name as its
 * tag and a wrap-around successor in declaration order.
 */
package com.duowan.kkk.loginui.impl.activity

import android.app.Fragment
import com.duowan.kkk.loginui.impl.pages.BindMobilePhonePage
import com.duowan.kkk.loginui.impl.pages.MainLoginPage
import com.duowan.kkk.loginui.impl.pages.MobileInputPage
import com.duowan.kkk.loginui.impl.pages.PasswordInputPage
import com.duowan.kkk.loginui.impl.pages.ResetPasswordPage

/**
 * 登录流程中的页面
 */
enum class LoginPageEnum private constructor(private val mFragmentClass: Class<out Fragment?>) {
    MOBILE_INPUT(MobileInputPage::class.java),
    MOBILE_BIND(BindMobilePhonePage::class.java),
    MAIN_LOGIN(MainLoginPage::class.java),
    PASSWORD_INPUT(PasswordInputPage::class.java),
    RESET_PASSWORD(ResetPasswordPage::class.java);

    /**
     * The fully qualified class name, which differs for each entry.
     */
    val tag: String
        get() {
            return mFragmentClass.name
        }

    /**
     * Wraps at the end of the list: RESET_PASSWORD has ordinal 4, so (4 + 1) % 5 = 0 gives
     * MOBILE_INPUT.
     */
    fun next(): LoginPageEnum {
        return entries[(this.ordinal + 1) % entries.size]
    }
}
