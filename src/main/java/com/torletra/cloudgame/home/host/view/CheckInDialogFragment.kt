/*
 * Shows the daily check-in dialog from a DailyCheckInRsp and sends the check-in request when its
 * button is tapped. showDialog drops hosts that are not a FragmentActivity, null or
 * already-checked responses, finishing activities and dialogs that are already added. It then
 * stores the response on the fragment and shows it. The response lives only in a field, so it must
 * be set before onViewCreated, where setDailyCheckIn fills seven CheckInView slots, the tip text
 * and the VIP badge. The button starts checkInReq and dismisses the dialog at once, so the user
 * learns the outcome only from a toast, while other listeners get an ArkUtils event.
 */
package com.torletra.cloudgame.home.host.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CheckInEntity
import com.torletra.applibrary.http.entity.DailyCheckInRsp
import com.torletra.applibrary.http.entity.DoCheckInRsp
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.FigHomePageFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.host.DailyCheckInHelper
import com.torletra.cloudgame.home.host.task.DSCheckInSuccess
import com.duowan.ark.ArkUtils
import com.dornezo.kkk.ui.fagment.BaseAndroidXDialogFragment
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckInDialogFragment : BaseAndroidXDialogFragment() {

    /**
     * Set by showDialog before show and read once in onViewCreated. While it is null, the slots
     * and the tip text keep whatever the inflated layout shows.
     */
    private var dailyCheckIn: DailyCheckInRsp? = null

    /**
     * The seven day slots are bound in onViewCreated, and setDailyCheckIn gives them indices 0 to
     * 6 in this order. Touching them before binding throws.
     */
    private lateinit var data1: CheckInView
    private lateinit var data2: CheckInView
    private lateinit var data3: CheckInView
    private lateinit var data4: CheckInView
    private lateinit var data5: CheckInView
    private lateinit var data6: CheckInView
    private lateinit var data7: CheckInView

    private lateinit var checkInBtn: Button
    private lateinit var checkInDetailTv: TextView

    /**
     * The VIP badge opens the mall route when clicked. It is made INVISIBLE for VIP users, so it
     * keeps its space in the layout.
     */
    private lateinit var vipIv: ImageView

    /**
     * The VIP flag is passed to every slot. Each slot then shows either its vip_list entry, or its
     * normal entry plus a VIP bonus line taken from vip_list.
     */
    private fun setDailyCheckIn(it: DailyCheckInRsp) {
        if (it.is_vip) {
            vipIv.visibility = View.INVISIBLE
        }

        checkInDetailTv.text = it.tip_msg

        data1.setModel(it.is_vip, 0, checkInEntityAt(it.list, 0), checkInEntityAt(it.vip_list, 0))
        data2.setModel(it.is_vip, 1, checkInEntityAt(it.list, 1), checkInEntityAt(it.vip_list, 1))
        data3.setModel(it.is_vip, 2, checkInEntityAt(it.list, 2), checkInEntityAt(it.vip_list, 2))
        data4.setModel(it.is_vip, 3, checkInEntityAt(it.list, 3), checkInEntityAt(it.vip_list, 3))
        data5.setModel(it.is_vip, 4, checkInEntityAt(it.list, 4), checkInEntityAt(it.vip_list, 4))
        data6.setModel(it.is_vip, 5, checkInEntityAt(it.list, 5), checkInEntityAt(it.vip_list, 5))
        data7.setModel(it.is_vip, 6, checkInEntityAt(it.list, 6), checkInEntityAt(it.vip_list, 6))
    }

    // Days missing from the list default to a future slot without reward.
    private fun checkInEntityAt(list: ArrayList<CheckInEntity>?, index: Int): CheckInEntity {
        // getOrNull handles both a null list and an index past the end. For example, a five-entry
        // list gives placeholders for indices 5 and 6 with state 2, and CheckInView draws those as
        // +0分钟.
        val result = list?.getOrNull(index)
        return result ?: CheckInEntity().also {
            it.index = index
            it.state = 2
            it.reward = 0
        }
    }

    /**
     * The service is looked up on every call, and the cast throws if ServiceCenter returns null or
     * another type.
     */
    private fun checkInReq() {
        val iHttpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        iHttpRequest.doCheckIn(object : Callback<DoCheckInRsp?> {
            override fun onResponse(call: Call<DoCheckInRsp?>, response: Response<DoCheckInRsp?>?) {
                val rsp = response?.body()
                // A null response or an empty body is dropped with no toast and no log.
                if (rsp != null) {
                    FigLogManager.info(
                        FigHomePageFragment.TAG,
                        "doCheckIn success rsp:${rsp}"
                    )

                    // On success the day is recorded and DSCheckInSuccess is posted. The toast
                    // shows the reward divided by 60 with integer division, so 1800 shows 30
                    // minutes and 90 shows 1.
                    if (rsp.errcode == 0) {
                        DailyCheckInHelper.markCheckedInToday()
                        ToastUtil.showShort("签到成功，奖励${rsp.reward / 60}分钟时长")
                        ArkUtils.postEvent(DSCheckInSuccess())
                    } else {
                        // For any other errcode, the server's errmsg is shown if present,
                        // otherwise a generic retry message.
                        if (rsp.errmsg != null) {
                            ToastUtil.showShort(rsp.errmsg)
                        } else {
                            ToastUtil.showShort("签到异常，稍后重试！")
                        }
                    }
                }
            }

            // A transport failure is only logged. With the dialog already dismissed, the user gets
            // no feedback.
            override fun onFailure(call: Call<DoCheckInRsp?>, t: Throwable) {
                FigLogManager.error(
                    FigHomePageFragment.TAG,
                    "doCheckIn error"
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background lets the inflated layout's own background and shape show
        // instead of the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = inflater.inflate(R.layout.ds_check_in_dialog_layout, container, false)
        return inflate
    }

    override fun onResume() {
        super.onResume()
        // onStart applies the same dp311 by dp370 size, so a size change must be made in both
        // places.
        dialog?.window?.setLayout(
            resources.getDimensionPixelOffset(R.dimen.dp311),
            resources.getDimensionPixelOffset(R.dimen.dp370)
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            resources.getDimensionPixelOffset(R.dimen.dp311),
            resources.getDimensionPixelOffset(R.dimen.dp370)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data1 = findViewById(R.id.check_in_data1) as CheckInView
        data2 = findViewById(R.id.check_in_data2) as CheckInView
        data3 = findViewById(R.id.check_in_data3) as CheckInView
        data4 = findViewById(R.id.check_in_data4) as CheckInView
        data5 = findViewById(R.id.check_in_data5) as CheckInView
        data6 = findViewById(R.id.check_in_data6) as CheckInView
        data7 = findViewById(R.id.check_in_data7) as CheckInView

        checkInBtn = findViewById(R.id.check_in_button) as Button
        // The request starts before the dismiss. Its callback touches none of this fragment's
        // views, so it can finish after the dialog is gone. dismissAllowingStateLoss does not
        // throw when the state has already been saved.
        checkInBtn.setOnClickListener {
            checkInReq()
            dismissAllowingStateLoss()
        }

        checkInDetailTv = findViewById(R.id.check_in_detail) as TextView

        vipIv = findViewById(R.id.check_in_vip_iv) as ImageView
        // This has to run after every view above is bound, because setDailyCheckIn writes to all
        // of them.
        dailyCheckIn?.let {
            setDailyCheckIn(it)
        }

        vipIv.setOnClickListener {
            // Navigation uses the host activity as its context.
            ARouter.getInstance().build("/dsmall/mall").navigation(activity)
        }
    }

    /**
     * Closes the dialog the same way the check-in button does, but without sending a request.
     */
    fun onBackPressed() {
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "CheckInDialogFragment"
        /**
         * Each early return leaves the screen unchanged. An already-checked response means the
         * dialog is never shown that time.
         */
        fun showDialog(activity: Activity, dailyCheckIn: DailyCheckInRsp?) {
            if (activity !is FragmentActivity) {
                return
            }
            if (dailyCheckIn == null) {
                return
            }

            if (dailyCheckIn.is_checked) {
                return
            }

            val manager = activity.supportFragmentManager
            val tag = TAG
            // A fragment already registered under TAG is reused. If it is added, the isAdded check
            // stops a second dialog. If it is some other type, the final type check skips showing
            // it.
            val fragment = manager.findFragmentByTag(tag) ?: CheckInDialogFragment()

            if (activity.isFinishing) {
                return
            }

            if (fragment.isAdded) {
                return
            }

            if (fragment is CheckInDialogFragment) {
                fragment.dailyCheckIn = dailyCheckIn
                fragment.show(activity, manager, tag)
            }
        }
    }
}
