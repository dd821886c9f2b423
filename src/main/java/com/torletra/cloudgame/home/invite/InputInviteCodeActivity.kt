/*
 * Lets the user type and submit a friend's invite code, and can also pre-fill and auto-submit a
 * code passed in the launching intent. onCreate reads the intent extras into pendingBindCode and
 * autoBindPending, then calls loadBaseReward to fetch the invite home data. Every outcome of that
 * request either marks the screen as already bound or passes control to tryAutoBindPending, which
 * submits the pending code at most once. After a successful bind, the onBindSuccess hook runs
 * loadBaseReward again so the screen shows the bound state.
 */
package com.torletra.cloudgame.home.invite

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.InviteV2HomeRsp
import com.torletra.cloudgame.home.R
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Route(path = "/dsinvite/input_code")
class InputInviteCodeActivity : BaseInviteActivity() {

    private lateinit var inputCodeEv: EditText
    /**
     * Code from the intent, trimmed; null when the extra is missing or blank. It is cleared once
     * it has been used or no longer applies.
     */
    private var pendingBindCode: String? = null
    /**
     * Whether the pending code should be submitted without a tap. It is always reset together with
     * pendingBindCode, so a later reload cannot submit the code again.
     */
    private var autoBindPending = false

    private fun initView() {
        findViewById<View>(R.id.invite_code_back_iv).setOnClickListener { finish() }

        inputCodeEv = findViewById(R.id.invite_code_input_et)
        findViewById<TextView>(R.id.invite_code_start_tv).setOnClickListener {
            // Submits the text exactly as typed, without trimming; only the auto-bind path trims.
            submitInviteCode(inputCodeEv.text.toString())
        }

        val titleV = findViewById<TextView>(R.id.invite_reward_title_tv)
        rewardTimeStr.observe(this) { titleV.text = it }

        // Deferred until after layout so titleV.height has been measured; with a height of 0 the
        // vertical gradient would have no span.
        titleV.post {
            val start = Color.parseColor("#FFFFFF")
            val end = Color.parseColor("#FFDFA4")
            titleV.paint.shader = LinearGradient(
                0f, 0f, 0f, titleV.height.toFloat(),
                intArrayOf(start, end), null, Shader.TileMode.CLAMP
            )
        }
    }

    private fun loadBaseReward() {
        ServiceCenter.getService(IHttpRequest::class.java).getInviteV2Home(1, 1,
            object : Callback<InviteV2HomeRsp> {
                override fun onFailure(call: Call<InviteV2HomeRsp>, t: Throwable) {
                    KLog.errorThrowable(TAG, "loadBaseReward error", t)
                    tryAutoBindPending()
                }

                override fun onResponse(
                    call: Call<InviteV2HomeRsp>,
                    response: Response<InviteV2HomeRsp>?
                ) {
                    // A null response or body is treated as "not bound", so the pending auto-bind
                    // still gets its chance.
                    val rsp = response?.body() ?: run {
                        tryAutoBindPending()
                        return
                    }
                    if (rsp.errcode == 0) {
                        rewardTimeStr.postValue(
                            SecondTimeHelper.formatReward(rsp.base_reward_type, rsp.base_reward_value)
                        )
                        myInviteCode.value = rsp.invite_code ?: ""

                        val myBind = rsp.my_bind
                        // Already bound to a non-empty code: the pending code is dropped and both
                        // the input and the button are locked, so no second bind is attempted.
                        if (myBind != null && myBind.bound && !myBind.invite_code.isNullOrEmpty()) {
                            pendingBindCode = null
                            autoBindPending = false
                            inputCodeEv.setText(rsp.my_bind!!.invite_code)
                            inputCodeEv.isEnabled = false

                            val st = findViewById<TextView>(R.id.invite_code_start_tv)
                            st.isEnabled = false
                            st.text = getString(R.string.ds_invite_bound)
                            return
                        }
                    }

                    // Reached when errcode is nonzero or when the user is not yet bound.
                    tryAutoBindPending()
                }
            })
    }

    private fun tryAutoBindPending() {
        val code = pendingBindCode?.trim().orEmpty()
        // Returns without doing anything unless auto-bind was requested and a non-blank code
        // remains; for example, a code of " " trims to empty and returns here.
        if (!autoBindPending || code.isEmpty()) return

        // A code equal to the user's own invite code is discarded instead of submitted.
        if (code == myInviteCode.value) {
            pendingBindCode = null
            autoBindPending = false
            return
        }

        inputCodeEv.setText(code)
        // Cleared before submitting, so the reload triggered through onBindSuccess finds nothing
        // pending.
        pendingBindCode = null
        autoBindPending = false
        submitInviteCode(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_invite_code)
        setTranslucentStatus(false, false, true)
        // initView must run first because the lines below write to inputCodeEv, which initView
        // assigns.
        initView()

        pendingBindCode = intent.getStringExtra(EXTRA_INVITE_CODE)?.trim()?.takeIf { it.isNotEmpty() }
        autoBindPending = intent.getBooleanExtra(EXTRA_AUTO_BIND, false)
        pendingBindCode?.let { inputCodeEv.setText(it) }

        // Set before the first load, so a bind made through either the button or the auto path
        // refreshes the screen.
        onBindSuccess = { loadBaseReward() }
        loadBaseReward()
    }

    companion object {
        val TAG = "InputInviteCodeActivity"

        const val EXTRA_INVITE_CODE = "extra_invite_code"
        const val EXTRA_AUTO_BIND   = "extra_auto_bind"
    }
}
