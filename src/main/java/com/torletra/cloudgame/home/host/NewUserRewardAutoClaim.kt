/*
 * Sends the new-user reward request at most once at a time per uid, and routes its result to
 * UserInfo, privilege refresh, a dialog or a toast. tryAfterDailyCheckIn adds the uid to
 * attemptedUid before the request goes out, so repeat calls return early while the request is in
 * flight. Every branch of the response handling runs on the main thread through
 * DSBaseApp.postToMain. A success or errcode 2 triggers syncIsNewFromDailyCheckIn, which requests
 * the check-in endpoint again only to refresh the is_new flag.
 */
package com.torletra.cloudgame.home.host

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.DailyCheckInRsp
import com.torletra.applibrary.http.entity.NewUserRewardRsp
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.gametime.FigGameTimeModule
import com.torletra.cloudgame.home.host.view.NewUserBenefitDialogFragment
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 签到接口 [DailyCheckInRsp.is_new] 为 true 时自动请求福利接口；成功则展示权益弹窗。
 * 同一 uid 仅在请求失败或 errcode 非 0、2 时允许重试。签到接口返回后用 [DailyCheckInRsp.is_new] 更新 [IFigUserInfoComponent]。
 */
object NewUserRewardAutoClaim {

    /**
     * Every read and write of attemptedUid happens under this lock, because callers and posted
     * callbacks can run on different threads.
     */
    private val lock = Any()
    /**
     * Holds uids whose claim is pending or ended with errcode 0 or 2.
     */
    private val attemptedUid = mutableSetOf<Long>()

    /**
     * After this, any uid may request the reward again.
     */
    fun clearAll() {
        synchronized(lock) {
            attemptedUid.clear()
        }
    }

    /**
     * 通过 [IHttpRequest.dailyCheckIn] 拉取 [DailyCheckInRsp.is_new] 并更新 UserInfo。
     */
    fun syncIsNewFromDailyCheckIn() {
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).dailyCheckIn(object : Callback<DailyCheckInRsp> {
            // The body is read on the callback thread. A null response or body, or a non-zero
            // errcode, leaves is_new unchanged.
            override fun onResponse(call: Call<DailyCheckInRsp>?, response: Response<DailyCheckInRsp>?) {
                val rsp = response?.body()
                DSBaseApp.postToMain {
                    if (rsp != null && rsp.errcode != null && rsp.errcode == 0) {
                        (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent)
                            .module
                            .setIsNew(rsp.is_new)
                    }
                }
            }

            // On failure nothing happens, so UserInfo keeps its previous is_new.
            override fun onFailure(call: Call<DailyCheckInRsp>?, t: Throwable?) {
            }
        })
    }

    fun tryAfterDailyCheckIn(activity: Activity?, rsp: DailyCheckInRsp) {
        if (rsp.errcode == null || rsp.errcode != 0) return
        if (!rsp.is_new) return

        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent
        val uid = loginComponent.loginModule.uid
        // A uid of 0 stops the call before it is recorded or any request is sent.
        if (uid == 0L) return

        // Checking and adding inside one block means that when two calls race with the same uid,
        // only the first goes on to the request.
        synchronized(lock) {
            if (attemptedUid.contains(uid)) return
            attemptedUid.add(uid)
        }

        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.newUserReward(object : Callback<NewUserRewardRsp> {
            override fun onResponse(call: Call<NewUserRewardRsp>, response: Response<NewUserRewardRsp>) {
                val rsp = response.body()
                DSBaseApp.postToMain {
                    // A null body maps to -1 and falls into the else branch.
                    when (rsp?.errcode ?: -1) {
                        0 -> {
                            syncIsNewFromDailyCheckIn()
                            FigGameTimeModule.getCloudGameUserGamePrivilege()
                            // If no activity was passed, this falls back to the current top
                            // activity. The as? cast gives the dialog null when that activity is
                            // not a FragmentActivity.
                            var act: Context? = activity
                            if (act == null) {
                                act = DSBaseApp.activityStack.currentActivity()
                            }
                            NewUserBenefitDialogFragment.showDialog(
                                act as? FragmentActivity,
                                rsp?.expire_time ?: 0L,
                                rsp?.msg
                            )
                        }
                        // Errcode 1 frees the uid for a retry and refreshes is_new without showing
                        // any message.
                        1 -> {
                            synchronized(lock) {
                                attemptedUid.remove(uid)
                            }
                            syncIsNewFromDailyCheckIn()
                        }
                        // The uid stays recorded here, so this uid is not claimed again until
                        // clearAll.
                        2 -> {
                            syncIsNewFromDailyCheckIn()
                            // Refresh CloudGame privilege; no toast / dialog.
                            FigGameTimeModule.getCloudGameUserGamePrivilege()
                        }
                        else -> {
                            synchronized(lock) {
                                attemptedUid.remove(uid)
                            }
                            // A null or empty errmsg is replaced by the localized failure text.
                            val msg = rsp?.errmsg.takeUnless { it.isNullOrEmpty() }
                                ?: DSBaseApp.application.getString(R.string.fig_new_user_reward_fail)
                            ToastUtil.showShort(msg)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<NewUserRewardRsp>, t: Throwable) {
                DSBaseApp.postToMain {
                    // The removal runs in the posted block, so a retry is possible only after the
                    // main thread has handled this failure.
                    synchronized(lock) {
                        attemptedUid.remove(uid)
                    }
                    ToastUtil.showShort(DSBaseApp.application.getString(R.string.fig_request_network_error))
                }
            }
        })
    }

}
