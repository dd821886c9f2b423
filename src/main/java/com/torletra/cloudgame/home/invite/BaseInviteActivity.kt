/*
 * Shared invite-code handling for activities that extend it. submitInviteCode trims the input and
 * rejects empty codes. It sends codes with a red-packet prefix to joinInvited and all others to
 * bindInviteV2. Both calls post through the IHttpRequest service and report through toasts or
 * dialogs, and both invoke onBindSuccess after a success. rewardTimeStr and myInviteCode are
 * LiveData holders with defaults that are not written here.
 */
package com.torletra.cloudgame.home.invite

import android.content.DialogInterface
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.InviteRewardRsp
import com.torletra.applibrary.http.entity.InviteV2BindRsp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.R
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseInviteActivity : FigGamingBaseActivity() {

    val rewardTimeStr = MutableLiveData("30分钟")
    val myInviteCode = MutableLiveData("")
    var onBindSuccess: (() -> Unit)? = null

    companion object {
        private const val TAG = "BaseInviteActivity"

        /**
         * A case-insensitive prefix check after trimming: " hb123 " and "dshb9" count as
         * red-packet codes, while "ABC" does not. DSHB needs its own check because it does not
         * begin with HB.
         */
        fun isRedPacketCode(code: String): Boolean {
            val c = code.trim().uppercase()
            return c.startsWith("HB") || c.startsWith("DSHB")
        }
    }

    override fun useImmersionMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun submitInviteCode(inviteCode: String) {
        val code = inviteCode.trim()
        if (code.isEmpty()) {
            ToastUtil.showToast(R.string.ds_invite_input_empty)
            return
        }
        if (isRedPacketCode(code)) {
            joinInvited(code)
        } else {
            bindInviteV2(code)
        }
    }

    fun bindInviteV2(inviteCode: String) {
        val request = ServiceCenter.getService(IHttpRequest::class.java)
        request.bindInviteV2(inviteCode, object : Callback<InviteV2BindRsp> {
            override fun onFailure(call: Call<InviteV2BindRsp>, t: Throwable) {
                KLog.errorThrowable(TAG, "bindInviteV2 error", t)
                ToastUtil.showToast(R.string.ds_join_invite_fail)
            }

            // A null response or a null body both end with the generic failure toast.
            override fun onResponse(call: Call<InviteV2BindRsp>, response: Response<InviteV2BindRsp>?) {
                val body = response?.body()
                if (body == null) {
                    ToastUtil.showToast(R.string.ds_join_invite_fail)
                    return
                }
                KLog.info(TAG, "bindInviteV2 errcode=${body.errcode} errmsg=${body.errmsg} status=${body.status}")
                // Only an errcode of exactly 0 counts as success. A null errcode falls through to
                // mapBindError, which then returns errmsg or the generic failure text.
                if (body.errcode != null && body.errcode == 0) {
                    // Uses the server tip when it is non-empty, otherwise the local success title;
                    // status 3 appends a pending-review line.
                    var successMsg: CharSequence = body.tip?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.ds_invite_bind_success_title)
                    if (body.status == 3) {
                        successMsg = "$successMsg\n（审核中）"
                    }
                    CustomAlertView.Builder(this@BaseInviteActivity)
                        .setTitle3(R.string.ds_invite_bind_success_title)
                        .setMessage2(successMsg)
                        .setPositive4(R.string.ds_invite_go_play)
                        .setOnClickListener2 { _, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The positive button opens the home page with goto_cloud_game
                                // set. onBindSuccess fires as soon as the dialog is shown, without
                                // waiting for the click.
                                ARouter.getInstance()
                                    .build("/main/homepage")
                                    .withBoolean("goto_cloud_game", true)
                                    .navigation(this@BaseInviteActivity)
                            }
                        }
                        .buildAndShow()
                    onBindSuccess?.invoke()
                } else {
                    ToastUtil.showShort(mapBindError(body.errcode, body.errmsg))
                }
            }
        })
    }

    fun joinInvited(inviteCode: String) {
        val request = ServiceCenter.getService(IHttpRequest::class.java)
        request.joinInvited(inviteCode, object : Callback<InviteRewardRsp> {
            override fun onFailure(call: Call<InviteRewardRsp>, t: Throwable) {
                KLog.error(TAG, "joinInvited error")
                ToastUtil.showToast(R.string.ds_join_invite_fail)
            }

            override fun onResponse(call: Call<InviteRewardRsp>, response: Response<InviteRewardRsp>?) {
                val body = response?.body()
                if (body == null) {
                    KLog.info(TAG, "joinInvited rsp==null")
                    ToastUtil.showToast(R.string.ds_join_invite_fail)
                    return
                }
                KLog.info(TAG, "joinInvited success errcode=${body.errcode} errmsg=${body.errmsg} ")
                if (body.errcode != null && body.errcode == 0) {
                    // Builds the reward message from reward_seconds, formatted by
                    // SecondTimeHelper, and from expire_time in days. An all_time value of 1
                    // switches to the all-period wording.
                    val timeMsg = SecondTimeHelper.convertSecToTimeString(body.reward_seconds)
                    var msg = "你已获得" + timeMsg + "免费游戏时长！\n有效期" + body.expire_time + "天"
                    if (body.all_time == 1) {
                        msg = "你已获得" + timeMsg + "全时段游戏时长！\n有效期" + body.expire_time + "天"
                    }
                    // If InvitedTipDialog.show returns false, the same text is shown as a toast
                    // instead.
                    if (!InvitedTipDialog.show(this@BaseInviteActivity, msg)) {
                        ToastUtil.showShort(msg)
                    }
                    onBindSuccess?.invoke()
                } else {
                    // Unlike bindInviteV2, a failure here shows the server errmsg as it is, with
                    // no code mapping.
                    ToastUtil.showShort(body.errmsg)
                }
            }
        })
    }

    /**
     * Known bind codes map to local strings. Any other code, including null, uses errmsg, and a
     * null or empty errmsg gives the generic failure text. For example, (4, anything) gives the
     * invalid-code text and (5, "") gives the failure text.
     */
    fun mapBindError(errcode: Int?, errmsg: String?): String {
        return when (errcode) {
            1 -> getString(R.string.ds_invite_err_already_bound)
            2 -> getString(R.string.ds_invite_err_retry)
            4 -> getString(R.string.ds_invite_err_invalid_code)
            8 -> getString(R.string.ds_invite_err_self)
            9 -> getString(R.string.ds_invite_err_timeout)
            10 -> getString(R.string.ds_invite_err_phone)
            11 -> getString(R.string.ds_invite_err_realname)
            else -> if (errmsg.isNullOrEmpty()) getString(R.string.ds_join_invite_fail) else errmsg
        }
    }
}
