/*
 * Shows and changes how the signed-in account is linked to a phone number and to WeChat. onCreate
 * sets the layout, the back button and a fragment-result listener, then calls queryAccountStatus.
 * That query's response wires the views and fills currentPhoneNumber and wechatOpenId, which the
 * two buttons read later. Unbinding WeChat, binding it through onAuthWXSuccess, and a reported
 * phone change each end by calling queryAccountStatus again, so the screen always shows server
 * state rather than being patched locally.
 */
package com.torletra.cloudgame.figsetting.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.AccountSimpleRsp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figsetting.R
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.kkk.loginui.impl.pages.SmsVerifyDialogManager
import com.brisaria.social.SocialSdkHelper
import com.brisaria.social.base.SocialTool
import com.brisaria.social.base.WXSocialStrategy
import com.brisaria.social.login.listener.OnLoginListener
import com.dornezo.biz.util.ToastUtil
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.base.login.data.VerifyStrategy
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Route(path = "/figsetting/account")
class AccountSettingActivity : FigGamingBaseActivity(), OnLoginListener {

    private var btnBindPhone: View? = null
    private var btnBindWx: View? = null

    private var txtPhoneNumber: TextView? = null
    private var txtWX: TextView? = null

    /**
     * Set from wx_openid on each successful account query. A null or empty value counts as
     * unbound, so the WeChat button starts binding instead of asking to unbind.
     */
    private var wechatOpenId: String? = null

    /**
     * Trimmed real_phone_number from the last successful query, or "" before any query succeeds or
     * when the server sends none. It is handed to ChangePhoneFragment.
     */
    private var currentPhoneNumber: String = ""

    private var TAG ="AccountSettingActivity"

    private fun changeView(mShow: Boolean) {
        if (mShow) {
            val content = VerifyStrategy.SmsDown("selectTitle", "promptTitle", "promptContent")
            SmsVerifyDialogManager.show(this, content,0)
        } else {
            SmsVerifyDialogManager.hide(this)
        }
    }

    private  fun initReBindPhoneView() {
    }


    /**
     * Called from queryAccountStatus's response whenever a body arrives, so the buttons get no
     * listeners until the first response, and each refresh replaces them.
     */
    private fun initView() {

        btnBindPhone = findViewById<View>(R.id.btn_bind_phone)
        btnBindWx = findViewById<View>(R.id.btn_wx_bind)

        txtPhoneNumber = findViewById<TextView>(R.id.txt_phone_num)
        txtWX = findViewById<TextView>(R.id.txt_wx_bind_status)



        btnBindWx?.setOnClickListener {
            // The choice depends on the last queried state: an open id means the button unbinds,
            // no open id means it binds.
            if(!this.wechatOpenId.isNullOrEmpty())
            {
                CustomAlertView.Builder(this)
                    .setMessage2("确定要解除微信绑定吗？")
                    .setCancelable(false)
                    .setPositive3("确认")
                    .setNegative3("取消")
                    .setOnClickListener2 { dialog, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            unbindWx()
                        }
                    }.buildAndShow()
            }
            else {
                // Checks that the WeChat package is installed before login is attempted, and shows
                // a toast instead when it is missing.
                if (!SocialTool.isPackageInstalled(this, "com.tencent.mm")) {
                    ToastUtil.showToast(R.string.no_install_weixin)
                } else {
                    // The bind completes in onAuthWXSuccess, which sends the returned code to
                    // BindWx and then re-queries the account.
                    // The social SDK is set up on first use, as the share path does.
                    SocialSdkHelper.ensureInitialized(this)
                    WXSocialStrategy().login(this)
                }
            }
        }

        btnBindPhone?.setOnClickListener {
            // Because of addToBackStack, pressing back removes the fragment and shows this screen
            // again. The fragment gets currentPhoneNumber, which may be "" if no query has
            // succeeded yet.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fig_setting_content, ChangePhoneFragment.newInstance(this.currentPhoneNumber))
                .addToBackStack(null)
                .commit()
        }

    }

    /**
     * Looks up the HTTP service, asks for the account by the current user id, and on success
     * refreshes both labels and the stored state. A network failure shows a retry toast and leaves
     * the old values in place.
     */
    private fun queryAccountStatus() {
        val api = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
       api.getSimpleAccount(
            WupHelper.getUserId().lUid.toString(),
            object : Callback<AccountSimpleRsp> {
            override fun onFailure(call: Call<AccountSimpleRsp>, t: Throwable) {
                ToastUtil.showToast(R.string.network_error_retry_later)
            }

            override fun onResponse(
                call: Call<AccountSimpleRsp>,
                response: Response<AccountSimpleRsp>?
            ) {
                // Retrofit gives a null body for unsuccessful HTTP responses, so those are ignored
                // without any message.
                val rspBody = response?.body()
                if (rspBody != null) {
                    FigLogManager.info(TAG, " ad visible status is $rspBody")
                    initView()
                    // A null errcode is treated as failure, the same as any nonzero code, and the
                    // server's errmsg is shown.
                    if (rspBody.errcode != null && rspBody.errcode==0)
                    {
                        // For example, " 123 " is stored as "123", and null is stored as "".
                        currentPhoneNumber = rspBody.data.real_phone_number?.trim() ?: ""
                        // The label shows phone_number, which is a different field from the
                        // real_phone_number stored above for the change flow.
                        this@AccountSettingActivity.txtPhoneNumber?.text = rspBody.data.phone_number
                        // The bound or unbound label follows the same null-or-empty test as the
                        // button branch, so the label and the button's behavior stay in step.
                        this@AccountSettingActivity.txtWX?.text = if(rspBody.data.wx_openid.isNullOrEmpty()) "未绑定" else "已绑定"

                        this@AccountSettingActivity.wechatOpenId = rspBody.data.wx_openid
                    }
                    else
                    {
                        ToastUtil.showText(rspBody.errmsg)
                    }

                }
            }
        })
    }

    private fun rebindPhone(phone_number:String, sms_code:String) {
        val api = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest

        api.changePhone(phone_number, sms_code, object : retrofit2.Callback<BaseRsp> {
            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                ToastUtil.showToast(R.string.network_error_retry_later)
            }

            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
                val rspBody = response?.body()
                if (rspBody != null) {
                    FigLogManager.info(TAG, " ad visible status is $rspBody")
                    if (rspBody.errcode != null && rspBody.errcode==0)
                    {
                        queryAccountStatus()
                    }
                    else
                    {
                        ToastUtil.showText(rspBody.errmsg)
                    }

                }
            }
        })
    }

    private fun showBindPhoneDialog() {
        changeView(false)
    }

    /**
     * Sends no arguments and unbinds the account on the server. On success it re-queries, and an
     * empty wx_openid in the reply turns the button back into a bind action.
     */
    private fun unbindWx () {
        val api = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest

        api.unBindWx(object : retrofit2.Callback<BaseRsp> {
            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                ToastUtil.showToast(R.string.network_error_retry_later)
            }

            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
                val rspBody = response?.body()
                if (rspBody != null) {
                    FigLogManager.info(TAG, " ad visible status is $rspBody")
                    if (rspBody.errcode != null && rspBody.errcode==0)
                    {
                        queryAccountStatus()
                    }
                    else
                    {
                        ToastUtil.showText(rspBody.errmsg)
                    }

                }
            }
        })
    }

    /**
     * This callback does nothing here; the WeChat bind flow finishes in onAuthWXSuccess.
     */
    override fun onAuthSuccess(
        accessToken: String?,
        openId: String?,
        unionId: String?,
        refreshToken: String?,
        expiration: String?
    ) {
        return
    }

    /**
     * Every failure type and detail produces the same toast.
     */
    override fun onAuthFail(errorType: OnLoginListener.LoginErrorType?, errorDetail: String?) {
        ToastUtil.showText("微信登录失败")
    }

    /**
     * Passes the authorization code to BindWx unchanged, even when it is null. On success,
     * re-querying stores the new open id and updates the label.
     */
    override fun onAuthWXSuccess(code: String?) {
        val api = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest

        api.BindWx(code, object : retrofit2.Callback<BaseRsp> {
            override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                ToastUtil.showToast(R.string.network_error_retry_later)
            }

            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
                val rspBody = response?.body()
                if (rspBody != null) {
                    FigLogManager.info(TAG, " ad visible status is $rspBody")
                    if (rspBody.errcode != null && rspBody.errcode == 0) {
                        queryAccountStatus()
                    } else {
                        ToastUtil.showText(rspBody.errmsg)
                    }

                }
            }
        })
    }



    /**
     * The listener is registered before the first query, so a result from a fragment restored
     * after recreation is still delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_account_setting_layout)
        initReBindPhoneView()

        findViewById<View>(R.id.fig_setting_back).setOnClickListener {
            finish()
        }

        // Refresh the account info once the phone-change fragment reports a change
        supportFragmentManager.setFragmentResultListener(
            "change_phone_request",
            this
        ) { _, bundle ->

            val newPhoneNumber = bundle.getBoolean("phone_changed")

            if(newPhoneNumber) {
                queryAccountStatus()
            }
        }

        // The first query fills the labels and attaches the button listeners; until it returns a
        // body, the buttons do nothing.
        queryAccountStatus()
    }
}
