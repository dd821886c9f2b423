/*
 * Displays the verified name and ID number cached in FigTeenagerVerifiedManager and offers a
 * button to change them. onStart binds whatever is cached, and if nothing is verified yet it asks
 * the manager and binds again on a positive answer. The modify button first asks the server
 * through IHttpRequest whether the real name may be changed, and only an errcode of 0 reaches the
 * listener's onModifyVerifyInfo.
 */
package com.torletra.cloudgame.gamingroom.teenager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CanRealNameRsp
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.duowan.ark.util.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FigTeenagerVerifiedResultView: ConstraintLayout {
    private val TAG: String = "FigTeenagerVerifiedResultView"

    private var mName: TextView? = null
    private var mIdNum: TextView? = null
    /**
     * Set in onStart. Until then, back clicks and an allowed modify reach no one, but the modify
     * request is still sent.
     */
    internal var mListener: FigTeenagerVerifiedResultViewListener? = null

    constructor(context: Context) : super(context) { initView() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initView() }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) { initView() }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.fig_teenager_verified_result_view, this)
        mName = view.findViewById(R.id.verify_name)
        mIdNum = view.findViewById(R.id.verify_id_num)
        view.findViewById<View>(R.id.back_btn).setOnClickListener {
            mListener?.onBackPress()
        }
        view.findViewById<Button>(R.id.modify_verify_info).setOnClickListener {
            val sc = ServiceCenter.getService(IHttpRequest::class.java)
            // A network failure only shows a retry toast and leaves the screen as it is.
            sc.queryCanModifyRealName(object: Callback<CanRealNameRsp?> {
                override fun onFailure(call: Call<CanRealNameRsp?>, t: Throwable?) {
                    KLog.info(TAG, "query can modify real name response error ${t?.message}")
                    ToastUtil.showToast(R.string.network_error_retry_later)
                }
                override fun onResponse(call: Call<CanRealNameRsp?>, response: Response<CanRealNameRsp?>?) {
                    val rsp: BaseRsp? = response?.body()
                    KLog.info(TAG, "query can modify realname response $rsp")
                    // A missing body or any non-zero errcode shows the server's errmsg and stops
                    // the change here.
                    if (rsp == null || rsp.errcode != 0) {
                        ToastUtil.showShort(rsp?.errmsg)
                        return
                    }
                    mListener?.onModifyVerifyInfo()
                }
            })
        }
    }

    fun onStart(listener: FigTeenagerVerifiedResultViewListener?) {
        mListener = listener
        bindVerifiedInfo()
        if (FigTeenagerVerifiedManager.hasVerified()) {
            return
        }
        FigTeenagerVerifiedManager.queryVerifiedResult { result: Boolean ->
            if (result && isAttachedToWindow) {
                bindVerifiedInfo()
            }
        }
    }

    /**
     * When nothing is verified the text fields are left untouched, so whatever they already show
     * stays.
     */
    private fun bindVerifiedInfo() {
        if (FigTeenagerVerifiedManager.hasVerified()) {
            mName?.text = this.resources.getString(
                    R.string.fig_teenager_verify_name,
                    FigTeenagerVerifiedManager.mName)
            mIdNum?.text = this.resources.getString(
                    R.string.fig_teenager_verify_id_num,
                    FigTeenagerVerifiedManager.mIdNum)
        }
    }

    /**
     * Implemented by the hosting activity. onBackPress comes from the back button.
     */
    interface FigTeenagerVerifiedResultViewListener {
        fun onBackPress()
        fun onModifyVerifyInfo()
    }
}
