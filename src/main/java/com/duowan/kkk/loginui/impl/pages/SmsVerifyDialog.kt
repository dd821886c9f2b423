/*
 * Non-cancelable dialog for entering an SMS verification code and logging in with it.
 * SmsVerifyDialogManager stores the prompt text and uid before showing it, and onViewCreated reads
 * both, wiring the uid into the code-request button and the login call. Login fires from the login
 * button or automatically at six input characters, both through onLoginClick, which passes the uid
 * and typed code to the login module. A failed verification reaches onVerifyFail on the main
 * thread, which clears the input and shows the error; destroying the view posts
 * SmsVerifyDialogDismissEvent.
 */
package com.duowan.kkk.loginui.impl.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.torletra.cloudgame.kotlinext.afterTextChange
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.ui.utils.UIUtils
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.activity.LoginActivity
import com.duowan.kkk.loginui.impl.databinding.FragmentLoginSmsVerifyDialogBinding
import com.duowan.kkk.loginui.impl.widget.SmsCodeEventReceiver
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.data.ILoginModel
import com.dornezo.kkk.base.login.util.LoginRouter
import com.dornezo.kkk.ui.fagment.BaseDialogFragment
import com.dornezo.mtp.utils.FP
import com.teldevia.oak.componentkit.service.ServiceCenter

class SmsVerifyDialog : BaseDialogFragment() {

    private lateinit var binding : FragmentLoginSmsVerifyDialogBinding

    private fun configDialog() {
        // Back press and outside taps cannot dismiss it; it closes through the close button or the
        // manager.
        isCancelable = false

        //去掉标题栏
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog?.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    private fun initNormalView() {
        binding.closeButton.setOnClickListener {
            // Goes through the manager, which removes whatever fragment is under its tag instead
            // of dismissing this instance.
            SmsVerifyDialogManager.hide(activity)
            UIUtils.hideKeyboard(it)
        }
        //点击没收到
        binding.smsNotReceiveButton.setOnClickListener {
            LoginRouter.toSmsNotReceivePage(activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLoginSmsVerifyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted on every view destruction, including when the manager replaces this dialog with a
        // new one.
        ArkUtils.postEvent(SmsVerifyDialogDismissEvent())
        //关闭键盘
        UIUtils.hideKeyboard(binding.verifyCodeInput)
    }

    /**
     * 获取短信验证码验证失败的回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onVerifyFail(verifyFail: ILoginModel.LoginVerifyFail) {
        //清空原来的输入框的内容
        binding.verifyCodeInput.setText("")
        // An empty description keeps the error text's previous visibility and content.
        if (!FP.isEmptyText(verifyFail.errorDes)) {
            binding.errorInfoText.visibility = View.VISIBLE
            binding.errorInfoText.text = verifyFail.errorDes
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configDialog()
        //展示手机号
        binding.mobileNumberText.text = SmsVerifyDialogManager.mCurrentSmsDown.getmPromptContent()
        val uid = SmsVerifyDialogManager.mCurrentUid
        initNormalView()
        //设置接收验证回调
        binding.verifyButton?.setSmsCodeReceiver(object : SmsCodeEventReceiver(activity!!) {
            override fun onRequestSmsSuccess() {
                super.onRequestSmsSuccess()
                //自动弹键盘
                binding.verifyCodeInput.requestFocus()
                UIUtils.showKeyboard(binding.verifyCodeInput)
            }
        })
        binding.verifyButton?.setCurrentUid(uid)
        //设置登录按键
        binding.loginButton.setOnClickListener {
            onLoginClick(uid)
        }
        //检测验证码输入
        binding.verifyCodeInput.afterTextChange {
            //是否使能登录键
            binding.loginButton.isEnabled = binding.verifyCodeInput.text.isNotEmpty()
            // Clearing the input in onVerifyFail also lands here with length 0, disabling the
            // login button; typing the sixth character submits without a tap.
            if (it.length == 6) {
                onLoginClick(uid)
            }
        }
    }

    private fun onLoginClick(uid: Long) {
        // Offline, nothing is sent and the loading flag stays untouched.
        if (!ArkUtils.isEnabled()) {
            ToastUtil.showToast(R.string.no_network)
            return
        }

        val activity = activity
        // The loading flag exists only on LoginActivity; other hosts just send the request.
        if (activity is LoginActivity) {
            activity.mIsLoading = true
        }
        //调用登录接口，使用短信验证方式
        ServiceCenter.getService(ILoginComponent::class.java).loginModule.setUidAndToken(uid, binding.verifyCodeInput.text.toString())
    }
}
