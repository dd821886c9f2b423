package com.torletra.cloudgame.userinfo.impl

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.VipStatusRsp
import com.torletra.cloudgame.userinfo.IFigVipUserInfoModule
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.kkk.BindUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FigVipUserInfoModule : IFigVipUserInfoModule {

    private val TAG: String = "FigVipUserInfoModule"

    // 是否为会员
    private val mIsVip: DependencyProperty<Boolean> = DependencyProperty(false)

    /**
     * Logged out there is no member; a failed request is tried once more when tryAgain is set.
     */
    override fun fetchVipUserInfo(tryAgain: Boolean) {
        KLog.info(TAG, "请求会员信息")
        val loginModule = ServiceCenter.getService(ILoginComponent::class.java).loginModule
        if (!loginModule.isLogin) {
            mIsVip.set(false)
            return
        }
        ServiceCenter.getService(IHttpRequest::class.java).getVipStatus(loginModule.uid.toString(), object : Callback<VipStatusRsp> {
            override fun onResponse(call: Call<VipStatusRsp>, response: Response<VipStatusRsp>) {
                val rsp = response.body()
                KLog.info(TAG, "getVipStatus errcode:" + rsp?.errcode + " is_vip:" + rsp?.is_vip)
                if (rsp == null || rsp.errcode != 0) {
                    return
                }
                mIsVip.set(rsp.is_vip == true)
            }

            override fun onFailure(call: Call<VipStatusRsp>, t: Throwable) {
                KLog.error(TAG, "getVipStatus onFailure")
                if (tryAgain) {
                    fetchVipUserInfo(false)
                }
            }
        })
    }

    override val isVipUser: Boolean
        get() = mIsVip.get()

    override fun <V> bindIsVip(view: V, viewBinder: ViewBinder<V, Boolean>) {
        BindUtil.bind(view, mIsVip, viewBinder)
    }

    override fun <V> unbindIsVip(view: V) {
        BindUtil.unbind(view, mIsVip)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(loginSuccess: EventLogin.LoginSuccess) {
        fetchVipUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLogOut(loginOut: EventLogin.LoginOut) {
        fetchVipUserInfo()
    }
}
