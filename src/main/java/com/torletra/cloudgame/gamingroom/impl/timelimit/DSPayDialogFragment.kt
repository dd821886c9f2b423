/*
 * Shows a dialog that loads a list of goods, lets the user pick one and choose between WeChat and
 * Alipay, then starts the payment through the chosen channel. onViewCreated binds the views and
 * makes the two channel buttons a one-of-two selection that starts on WeChat, then calls
 * getGoodList. That response keeps only goods of type 0 in goodList and builds the DSPayAdapter. A
 * buy tap takes the selected goods id to requestWechatPay or requestAliPay. The WeChat path hands
 * the serialized response data to IPaymentModule, whose result callback shows alerts and logs an
 * analytics event. The Alipay path opens AliPayActivity with the returned url and order string.
 * The companion's showFragment and hideFragment find the single dialog instance through TAG.
 */
package com.torletra.cloudgame.gamingroom.impl.timelimit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.AliPayRsp
import com.torletra.applibrary.http.entity.GoodListRsp
import com.torletra.applibrary.http.entity.GoodsEntity
import com.torletra.applibrary.http.entity.WechatPayRsp
import com.torletra.cloudgame.IPayResultCallback
import com.torletra.cloudgame.IPaymentModule
import com.torletra.cloudgame.PaymentStatus
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.ArkUtils
import com.umeng.analytics.MobclickAgent
import com.dornezo.mtp.logwrapper.KLog
import com.dornezo.mtp.utils.json.JsonUtils
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

//申请时长弹窗
class DSPayDialogFragment : FigGamingRoomDialogFragment() {

    private lateinit var listview: ListView
    private lateinit var wechatBtn: Button
    private lateinit var alipayBtn: Button
    private var models = ArrayList<String>()
    /**
     * Filled only by getGoodList's response and passed straight to the adapter, so the adapter and
     * this list hold the same entries.
     */
    private var goodList = ArrayList<GoodsEntity>()
    /**
     * Assigned only when a goods-list response body arrives, and rebuilt from goodList on every
     * such response, including ones with a nonzero errcode.
     */
    private lateinit var adapter: DSPayAdapter

    override fun getLayout(): Int = R.layout.ds_pay_dialog_fragment

    companion object {
        /**
         * Used both as the log tag and as the fragment-manager tag, which is how showFragment and
         * hideFragment find the same dialog instance.
         */
        const val TAG = "DSPayDialogFragment"
        /**
         * Private, so callers outside create the dialog only through showFragment. It attaches an
         * empty argument Bundle.
         */
        private fun newInstance(): DialogFragment {
            val fragment = DSPayDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        /**
         * Looks up the dialog in the top activity of DSBaseApp's stack rather than in a passed
         * context, so the dialog's own listeners can call it. It does nothing if that activity is
         * not a FragmentActivity, is finishing, or holds no fragment under TAG.
         */
        fun hideFragment() {
            (DSBaseApp.activityStack.currentActivity() as? FragmentActivity)?.let { activity ->
                if (!activity.isFinishing)
                    activity.supportFragmentManager.findFragmentByTag(TAG)?.let { fragment ->
                        if (fragment is DSPayDialogFragment)
                            // dismissAllowingStateLoss lets the dismissal go through even after
                            // the activity has saved its state, where a plain dismiss would throw.
                            fragment.dismissAllowingStateLoss()
                    }
            }
        }

        fun showFragment(context: Context?) {
            (context as? FragmentActivity)?.let { activity ->
                if (!activity.isFinishing) {
                    val fragmentManager = activity.supportFragmentManager
                    // Reuses an existing fragment under TAG and shows it only when it is not
                    // already added, so repeated calls do not stack a second dialog.
                    val fragment: Fragment = fragmentManager.findFragmentByTag(TAG) ?: newInstance()
                    if (fragment is DSPayDialogFragment && !fragment.isAdded)
                        // showNow commits the transaction synchronously, so the fragment is
                        // findable by TAG as soon as this returns.
                        fragment.showNow(fragmentManager, TAG)
                    // Skips the debug log. The log runs only when the context is not a
                    // FragmentActivity or the activity is finishing.
                    return
                }
            }
            ArkUtils.logDebug("DSPayDialogFragment activity not match")
        }
    }

    /**
     * 拉起微信app
     */
    private fun handleWechatPay(payStr: String) {
        val activity = DSBaseApp.activityStack.currentActivity() as Activity?
        if (activity != null) {
            // The payment module launches the WeChat app from the current activity. payStr is the
            // JSON that requestWechatPay built from the server's response data.
            ServiceCenter.getService(IPaymentModule::class.java).startPay(activity,
                10,
                "1", payStr, object : IPayResultCallback {
                    override fun onResult(status: PaymentStatus) {
                        // The uid is read when the result arrives and goes into the analytics
                        // event for both outcomes.
                        val uid = UserIdGenerator.getUid().toString()
                        // Only statuses 2 and 3 get handled. Any other status produces no toast,
                        // alert or analytics event.
                        when (status.mStatus) {
                            2 -> {
                                ToastUtil.showShort("支付成功")
                                val hashMap = HashMap<String, Any>()
                                hashMap["channel"] = "wechat"
                                hashMap["status"] = "Success"
                                hashMap["uid"] = uid
                                // Reports a "payment" event with the channel, the outcome and the
                                // uid, using the activity captured before the payment started.
                                MobclickAgent.onEventObject(activity, "payment", hashMap)
                                CustomAlertView.Builder(activity)
                                    .setTitle2("支付成功")
                                    .setMessage2("已经成功购买")
                                    .setPositive4(R.string.button_confirm)
                                    .buildAndShow()
                            }
                            3 -> {
                                ToastUtil.showShort("支付失败")
                                CustomAlertView.Builder(activity)
                                    .setTitle2("支付失败")
                                    .setMessage2("请重新发起支付流程")
                                    .setPositive4(R.string.button_confirm)
                                    .buildAndShow()
                                val hashMap = HashMap<String, Any>()
                                hashMap["channel"] = "wechat"
                                hashMap["status"] = "Fail"
                                hashMap["uid"] = uid
                                MobclickAgent.onEventObject(activity, "payment", hashMap)
                            }
                        }
                    }
                })
        }
    }

    /**
     * 跳转支付
     */
    private fun openAlipayActivity(url: String?, order: String?) {
        // If the server returns a null url or order string, nothing happens and the user gets no
        // message.
        if (url != null && order != null) {
            // The current activity is read inside the posted block, so the intent targets
            // whichever activity is on top when the block runs.
            DSBaseApp.postToMain {
                val intent = Intent(DSBaseApp.activityStack.currentActivity(), AliPayActivity::class.java)
                val bundle = Bundle()
                // The url and the order string travel as extras under the keys "url" and "order".
                bundle.putString("url", url)
                bundle.putString("order", order)
                intent.putExtras(bundle)
                DSBaseApp.activityStack.currentActivity().startActivity(intent)
            }
        }
    }

    /**
     * 获取商品
     */
    private fun getGoodList() {
        KLog.info(TAG, "request getGoodList")
        val iHttpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        iHttpRequest.getGoodsList(object : Callback<GoodListRsp> {
            override fun onFailure(call: Call<GoodListRsp>?, t: Throwable?) {
                KLog.error(TAG, "getGoodsList error")
            }

            override fun onResponse(call: Call<GoodListRsp>?, response: Response<GoodListRsp>?) {
                // A null response or body leaves the adapter unassigned, so later buy taps have no
                // effect.
                response?.body()?.let { info ->
                    KLog.info(
                        TAG,
                        "request getGoodList success, errcode:${info.errcode} errmsg:${info.errmsg} size:${info.data?.size}"
                    )
                    if (info.errcode == 0) {
                        val data = info.data
                        // Example: entries with goods_type 0, 1, null and 0 add two items, because
                        // null and nonzero types are skipped.
                        data.forEach { entity ->
                            entity.goods_type?.let { goodsType ->
                                if (goodsType == 0)
                                    goodList.add(entity)
                            }
                        }
                    } else {
                        // A nonzero errcode shows the server's errmsg as a toast. The adapter
                        // below is still built from whatever goodList already holds.
                        ToastUtil.showShort(info.errmsg)
                    }
                    adapter = DSPayAdapter(goodList, context)
                    listview.adapter = adapter
                }
            }
        })
    }

    /**
     * 支付宝
     * @param goodsId 商品id
     */
    private fun requestAliPay(goodsId: Int) {
        val iHttpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        // The selected goods id is sent with a fixed second argument of 1, the same one the WeChat
        // request uses.
        iHttpRequest.alipay(
            goodsId, 1, object : Callback<AliPayRsp> {

                override fun onFailure(call: Call<AliPayRsp>?, t: Throwable?) {
                    KLog.error(TAG, "alipay error")
                    ToastUtil.showShort("支付失败")
                }

                override fun onResponse(call: Call<AliPayRsp>?, response: Response<AliPayRsp>?) {
                    // A null body ends the flow silently. A network failure shows the failure
                    // toast in onFailure instead.
                    response?.body()?.let { info ->
                        KLog.info(
                            TAG,
                            "request alipay success, errcode:${info.errcode} errmsg:${info.errmsg} url:${info.data.url} order:${info.data.order_str}"
                        )
                        // On success the url and order string go to openAlipayActivity. Otherwise
                        // the server's errmsg is shown.
                        if (info.errcode == 0) {
                            info.data.let { it ->
                                openAlipayActivity(it.url, it.order_str)
                            }
                        } else {
                            ToastUtil.showShort(info.errmsg)
                        }
                    }
                }
            }
        )
    }

    /**
     * 微信支付
     * @param goodsId 商品id
     */
    private fun requestWechatPay(goodsId: Int) {
        val iHttpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        // Unlike the Alipay request, this one also sends the current uid as a string.
        iHttpRequest.wechatPay(goodsId, 1,
            UserIdGenerator.getUid().toString(), object : Callback<WechatPayRsp> {
                override fun onResponse(
                    call: Call<WechatPayRsp>?,
                    response: Response<WechatPayRsp>?
                ) {
                    response?.body()?.let {
                        KLog.info(
                            TAG,
                            "request wechatPay success, errcode:${it.errcode} errmsg:${it.errmsg} packageName:${it.data.packageName}"
                        )

                        // Only errcode 0 moves on to the payment app. Any other code ends here
                        // after the log line.
                        if (it.errcode == 0) {
                            // The whole data object is serialized back to JSON and used as the
                            // payment string for the payment module.
                            handleWechatPay(JsonUtils.toJson(it.data)!!)
                        }
                    }
                }

                // A network failure here is logged and shown to the user as a toast.
                override fun onFailure(call: Call<WechatPayRsp>?, t: Throwable?) {
                    KLog.error(TAG, "wechatPay error")
                    ToastUtil.showShort("支付失败")
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listview = view.findViewById(R.id.ds_pay_list_view)
        wechatBtn = view.findViewById(R.id.wechat_pay_btn)
        alipayBtn = view.findViewById(R.id.ali_pay_btn)

        // WeChat starts selected, and the two listeners keep exactly one channel selected. The buy
        // handler treats "WeChat not selected" as Alipay.
        wechatBtn.isSelected = true
        alipayBtn.isSelected = false
        wechatBtn.setOnClickListener {
            wechatBtn.isSelected = true
            alipayBtn.isSelected = false
        }
        alipayBtn.setOnClickListener {
            wechatBtn.isSelected = false
            alipayBtn.isSelected = true
        }

        view.findViewById<Button>(R.id.ds_pay_close_btn).setOnClickListener {
            // Closes the dialog by looking it up through TAG instead of calling dismiss on this
            // instance.
            hideFragment()
        }

        view.findViewById<Button>(R.id.buy_btn).setOnClickListener {
            //确认充值
            hideFragment()
            // The adapter exists only after the goods list response arrives, so a tap before that,
            // or on a list with no goods, does nothing.
            if (this::adapter.isInitialized && !adapter.isEmpty) {
                // The goods id comes from the adapter's current selection. The channel is chosen
                // by wechatBtn's selected state at tap time.
                val id = adapter.getSelectedGoodsId()
                if (wechatBtn.isSelected) {
                    requestWechatPay(id!!)
                } else {
                    requestAliPay(id!!)
                }
            }
        }

        view.findViewById<TextView>(R.id.buy_more_tv).setOnClickListener {
            //查看更多可购买时长
            hideFragment()
            // Dismisses the dialog and hands off to the gaming event callback. If no callback is
            // set, the tap only closes the dialog.
            FigGamingRoomComponent.mGamingEventCallback?.gotoPayActivity()
        }

        // The goods list is requested each time the view is created, after all listeners are in
        // place.
        getGoodList()
    }

}
