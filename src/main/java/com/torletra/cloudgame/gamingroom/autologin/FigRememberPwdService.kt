/*
 * Remembers one account and password per user. The pair lives in memory in the observable
 * mAccountPwd, and on disk in the auto_login Config, under keys built from PLATFORM, the field
 * name and the uid from UserIdGenerator. setAccountPwd and clearAccountPwd change both copies,
 * onLoginStateChanged refills memory from disk for the current uid, and views follow changes
 * through bindAccountPwd.
 */
package com.torletra.cloudgame.gamingroom.autologin

import com.torletra.cloudgame.gamingroom.autologin.utils.AESUtil
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.mtp.utils.Config
import com.dornezo.mtp.utils.FP

object FigRememberPwdService {

    private const val TAG = "FigRememberPwdService"

    private const val autoLogin = "auto_login"
    private const val ACCOUNT = "account"
    private const val PWD = "pwd"
    private const val PLATFORM = "steam"

    private const val SPLIT = "_"

    /**
     * Starts as null. Every AccountPwd set here is built from the plain account and password, and
     * observers bound through DependencyUtil see each change.
     */
    private val mAccountPwd = DependencyProperty<AccountPwd>(null)

    private fun getUid(): Long {
        return UserIdGenerator.getUid()
    }


    fun setAccountPwd(account: String, pwd: String) {
        FigLogManager.info(TAG, account)
        // If either value is empty, a toast is shown and the method returns before memory, storage
        // or the listener is touched.
        if (FP.isEmptyText(account) || FP.isEmptyText(pwd)) {
            ToastUtil.showShort("账号密码为空")
            return
        }
        mAccountPwd.set(AccountPwd(getUid(), account, pwd))

        val uid = getUid()
        // Key parts are joined with underscores; for example, uid 1001 gives
        // <PLATFORM>_account_1001 and <PLATFORM>_pwd_1001. The values are AESUtil output keyed by
        // the same uid.
        Config.getInstance(FigLifecycleManager.mContext, autoLogin).setString("$PLATFORM$SPLIT$ACCOUNT$SPLIT$uid", AESUtil.encrypt(account, uid))
        Config.getInstance(FigLifecycleManager.mContext, autoLogin).setString("$PLATFORM$SPLIT$PWD$SPLIT$uid", AESUtil.encrypt(pwd, uid))

        // Called only after both entries are written, and skipped when no listener is registered.
        FigGamingRoomComponent.mControlConfigListener?.onBindStreamAccount()
    }

    fun clearAccountPwd() {
        mAccountPwd.set(null)
        val uid = getUid()
        // Removes only the current uid's entries; pairs saved for other uids stay in place.
        Config.getInstance(FigLifecycleManager.mContext, autoLogin).remove("$PLATFORM$SPLIT$ACCOUNT$SPLIT$uid")
        Config.getInstance(FigLifecycleManager.mContext, autoLogin).remove("$PLATFORM$SPLIT$PWD$SPLIT$uid")
    }

    fun getAccountPwd(): AccountPwd? {
        return mAccountPwd.get()
    }

    fun getEncryptedAccountKey(): String? {
        return mAccountPwd.get()?.encryptedAccount
    }

    fun getEncryptedPwdKey(): String? {
        return mAccountPwd.get()?.encryptedPwd
    }

    fun onLoginStateChanged(isLogin: Boolean) {
        if (isLogin) {
            val pwd = Config.getInstance(FigLifecycleManager.mContext, autoLogin).getString("$PLATFORM$SPLIT$PWD$SPLIT${getUid()}", "")
            val account = Config.getInstance(FigLifecycleManager.mContext, autoLogin).getString("$PLATFORM$SPLIT$ACCOUNT$SPLIT${getUid()}", "")
            // If either entry is missing or empty, memory is cleared rather than keeping half a
            // pair; otherwise both values are decrypted with the current uid.
            if (FP.isEmptyText(pwd) || FP.isEmptyText(account)) {
                mAccountPwd.set(null)
            } else {
                mAccountPwd.set(AccountPwd(getUid(), AESUtil.decrypt(account, getUid()), AESUtil.decrypt(pwd, getUid())))
            }
        } else {
            mAccountPwd.set(null)
        }
    }

    fun <V> bindAccountPwd(target: V, viewBinder: ViewBinder<V, AccountPwd>?) {
        DependencyUtil.bind(target, mAccountPwd, viewBinder)
    }

    fun <V> unBindAccountPwd(target: V) {
        DependencyUtil.unbind(target, mAccountPwd)
    }

}
