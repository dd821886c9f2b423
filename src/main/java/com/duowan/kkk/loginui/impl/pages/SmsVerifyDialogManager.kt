/*
 * Singleton that shows and hides SmsVerifyDialog and holds the SMS parameters and uid the dialog
 * reads. show must store them before the dialog's view is created; only one set is kept, so each
 * show overwrites the last. The dialog is found by TAG in the activity's fragment manager.
 */
package com.duowan.kkk.loginui.impl.pages

import android.app.Activity
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dornezo.kkk.base.login.data.VerifyStrategy
import com.dornezo.kkk.ui.fagment.BaseDialogFragment

object SmsVerifyDialogManager {

    private const val TAG = "SmsVerifyDialogManager"

    //当前登录流程使用的verifyStrategy的短信部分参数
    var mCurrentSmsDown: VerifyStrategy.SmsDown = VerifyStrategy.SmsDown("", "", "")
    var mCurrentUid = 0L

    fun show(activity: Activity, params: VerifyStrategy.SmsDown, uid: Long) {
        //保存短信参数和uid，目前单例模式只支持保存一条，并且只支持一个框
        KLog.info(TAG, "show,$params")
        if (!BaseDialogFragment.shouldExecuteFragmentActions(activity)) {
            return
        }
        val fm = activity.fragmentManager
        if (fm == null) {
            ArkUtils.logDebug("params invalid")
            return
        }

        val transaction = fm.beginTransaction()
        val keyFragment = fm.findFragmentByTag(TAG)
        // Removed in the same transaction, so at most one dialog sits under the tag.
        if (keyFragment is SmsVerifyDialog) {
            transaction.remove(keyFragment)
        }
        // Stored only after the checks pass, so a rejected call keeps the previous values.
        this.mCurrentSmsDown = params
        this.mCurrentUid = uid
        val fragment = SmsVerifyDialog()
        fragment.show(transaction, TAG)
    }

    fun hide(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            KLog.info(TAG, "[show] activity state error")
            return
        }

        val fm = activity.fragmentManager
        val keyFragment = fm.findFragmentByTag(TAG)
        if (keyFragment != null) {
            fm.beginTransaction().remove(keyFragment).commitAllowingStateLoss()
        }
    }
}
