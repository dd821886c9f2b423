/*
 * Shows a waiting dialog while the business module requests ads for one slot, then acts when the
 * dialog closes. onStart reads the slot from the arguments and binds a ViewBinder to the module's
 * map of ads by slot. It then requests ads for that slot and schedules a 5-second timeout. The
 * dialog closes when a non-empty list arrives for the slot, when the timeout fires while it is
 * showing, or on back press. Each dismissal runs onDismissed, which opens the business activity
 * with a random ad for the slot, or shows a toast when there is none. onStop removes the binding.
 */
package com.torletra.cloudgame.figbusiness.impl.inner.fragment

import android.content.DialogInterface
import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent
import com.torletra.cloudgame.figbusiness.impl.R
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.ViewBinder
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx
import com.dornezo.YYT.AdInfo
import com.dornezo.biz.util.ToastUtil
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

class FigAdRequestDialogFragment : FigGamingRoomDialogFragment() {

    /**
     * Set in onStart from the "ad_slot_code" argument; when it is null no ad is requested and
     * onDismissed always ends in the toast.
     */
    var slotCode: String? = null

    private fun onDismissed() {
        var adInfo: AdInfo? = null
        slotCode?.let {
            adInfo = ServiceCenter.getService(IFigBusinessComponent::class.java).module
                .getRandomAdInfo(it)
        }
        // A null result from getRandomAdInfo, such as when no ads arrived before the timeout,
        // leads to the toast below.
        adInfo?.let {
            slotCode?.let { slotCode1 ->
                ServiceCenter.getService(IFigBusinessComponent::class.java).ui
                    .gotoBusinessActivity(it, slotCode1)
            }
        } ?: run {
            ToastUtil.showToast("目前暂无视频内容，请稍晚再来！")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Closing here on back press runs onDismissed like any other dismissal, so the user still
        // gets either the ad or the toast.
        dismissAllowingStateLoss()
    }

    override fun getLayout(): Int = R.layout.fig_ad_loading

    /**
     * The dialog listener set in onStart forwards here, so one dismissal calls onDismissed once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }

    override fun onStart() {
        super.onStart()

        dialog?.setOnDismissListener {
            onDismiss(it)
        }
        slotCode = arguments?.getString("ad_slot_code")
        ServiceCenter.getService(IFigBusinessComponent::class.java).module.bindAdUrls(this, object :
            ViewBinder<FigAdRequestDialogFragment, HashMap<String, CopyOnWriteArrayList<AdInfo>>>() {
            override fun bindView(
                param: FigAdRequestDialogFragment?,
                data: HashMap<String, CopyOnWriteArrayList<AdInfo>>
            ): Boolean {
                // A null or empty list for this slot leaves the dialog open to wait for a later
                // update or the timeout; a non-empty list closes it.
                if (!ListEx.isNullOrEmpty(
                        data[slotCode]
                    )
                ) {
                    dialog?.let {
                        if (it.isShowing) {
                            dismissAllowingStateLoss()
                        }
                    }
                }
                return true
            }
        })

        slotCode?.let {
            ServiceCenter.getService(IFigBusinessComponent::class.java).module
                .requestBusinessAd(it)
        }

        // Close the waiting dialog after 5 seconds if it is still showing
        FigLifecycleManager.runOnMainThread(
            {
                // The timeout can fire after the dialog has already closed; checking isShowing
                // keeps it from dismissing a second time.
                dialog?.let {
                    if (it.isShowing) {
                        FigLogManager.info("FigAdRequestDialogFragment", "dismiss dialog")
                        dismissAllowingStateLoss()
                    }
                }
            },
            5000L
        )
    }

    override fun onStop() {
        super.onStop()
        // Removes the binder added in onStart, so updates to the ad map no longer reach this
        // fragment after it stops.
        ServiceCenter.getService(IFigBusinessComponent::class.java).module.unBindAdUrls(this)
    }


}
