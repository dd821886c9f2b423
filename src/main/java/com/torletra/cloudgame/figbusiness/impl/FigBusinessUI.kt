/*
 * Runs the ad-watching flow on the UI side. It picks a random ad for a slot code and routes to the
 * ad page, or shows a loading dialog when the module returns no ad. Each of the two entry points,
 * the full reward ad and the queue speed-up, first calls gotoBusinessActivity(slotCode) and then
 * registers an onClose handler on the shared business module. When the ad closes, the handler
 * reads the module's requestSuccess flag to pick a follow-up alert, and the click handlers of
 * those result alerts set the flag back to false. Alert buttons either re-enter the same entry
 * point or finish a FigAdActivity on top, then report play or quit events keyed by the ad id.
 */
package com.torletra.cloudgame.figbusiness.impl

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.figbusiness.api.IFigAdCallback
import com.torletra.cloudgame.figbusiness.api.IFigBusinessComponent
import com.torletra.cloudgame.figbusiness.api.IFigBusinessUI
import com.torletra.cloudgame.figbusiness.impl.inner.activity.FigAdActivity
import com.torletra.cloudgame.figbusiness.impl.inner.fragment.FigAdRequestDialogFragment
import com.torletra.cloudgame.figbusiness.impl.inner.report.FigAdReport
import com.torletra.cloudgame.gamingroom.alert.FigKiwiAlert
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.torletra.cloudgame.video.FigListPlayerHelper
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.draviria.krouter.KRouter
import com.dornezo.YYT.AdInfo
import com.dornezo.biz.util.ToastUtil

/**
 * Holds no fields. All state it reads or changes lives in the ServiceCenter modules and in
 * FigGamingRoomQueue.
 */
class FigBusinessUI : IFigBusinessUI {
    /**
     * 显示全局广告加载弹窗
     * @param slotCode String 调用广告接口的位置
     */
    private fun showLoading(slotCode: String) {
        //全局广告加载弹窗
        val activity = DSBaseApp.currentActivity()
        // A DialogFragment needs a FragmentActivity that is not finishing. In any other case the
        // loading dialog is simply not shown.
        if (activity is FragmentActivity && !activity.isFinishing()) {
            // The "fig_ad_loading" tag is looked up first so that repeated calls reuse one dialog
            // instead of stacking several.
            val fragmentManager = activity.supportFragmentManager
            //全局广告加载弹窗
            var fragment: FigAdRequestDialogFragment? = fragmentManager.findFragmentByTag("fig_ad_loading") as FigAdRequestDialogFragment?
            if (null == fragment) fragment = FigAdRequestDialogFragment()
            // The arguments are replaced on each call, so the dialog always carries the latest
            // slot code, even when it is reused.
            val bundle = Bundle()
            bundle.putString("ad_slot_code", slotCode)
            fragment.arguments = bundle
            // An already added dialog is not shown again; only its arguments change.
            if (!fragment.isAdded) {
                fragment.show(fragmentManager, "fig_ad_loading")
            }
        }
    }

    /**
     * Shows a single-button result alert. By default the button uses the confirm label, and any
     * click clears requestSuccess.
     */
    private fun watchFail(titleResId: Int, msgResId: Int, btnResId: Int = R.string.fig_ad_watch_confirm) {
        val builder = FigKiwiAlert.Builder(DSBaseApp.currentActivity())
        builder.setTitle2(DSBaseApp.application.getString(titleResId))
        builder.setMessage2(DSBaseApp.application.getString(msgResId))
        builder.setCancelable(false)
        builder.setPositive2(DSBaseApp.application.getString(btnResId))
        builder.setClickListener { dialog: DialogInterface, which: Int ->
            //关闭视频弹窗，请求结果置位false
            ServiceCenter.getService(IFigBusinessComponent::class.java).module.requestSuccess = false
            // Only the positive button closes the ad page. Because the alert is not cancelable,
            // that button is the normal way out.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                //关闭广告
                val activity = DSBaseApp.currentActivity()
                // The current activity is finished only when it is the ad page. Any other screen
                // is left alone.
                if (activity is FigAdActivity) {
                    activity.finish()
                }
            }
        }
        builder.show2()
    }

    /**
     * Asks the user to keep watching or give up after the ad is closed early. It pauses list
     * playback while the alert is up, and unlike the result alerts it does not clear
     * requestSuccess.
     */
    private fun watchUnFinish(adInfo: AdInfo?, slotCode: String, titleResId: Int, btnRightResId: Int = R.string.fig_ad_watch_give_up, btnLeftResId: Int = R.string.fig_ad_watch_continue) {
        FigListPlayerHelper.pausePlay()
        val builder = FigKiwiAlert.Builder(DSBaseApp.currentActivity())
        builder.setMessage2(DSBaseApp.application.getString(titleResId))
        builder.setCancelable(false)
        // The positive button carries the left label (continue by default) and the negative button
        // the right label (give up by default).
        builder.setPositive2(DSBaseApp.application.getString(btnLeftResId))
        builder.setNegative2(DSBaseApp.application.getString(btnRightResId))
        builder.setClickListener { dialog: DialogInterface, which: Int ->
            if (which != DialogInterface.BUTTON_POSITIVE) {
                // Playback is stopped before the ad page is finished.
                FigListPlayerHelper.stopPlay(false)
                //关闭广告
                val activity = DSBaseApp.currentActivity()
                if (activity is FigAdActivity) {
                    activity.finish()
                }
                // Reports go out only for the two slot codes used by this class and only when the
                // ad has an id. The flag is "0" for the queue slot and "1" for the full-ad slot,
                // and any other slot code sends nothing.
                if (slotCode == "2022yowapdjlsp") {
                    //不完整
                    if (adInfo != null && adInfo.id != null) {
                        FigAdReport.reportAdvertQuit(adInfo.id!!, "0")
                    }
                } else if (slotCode == "2021yowajlsp") {
                    //完整
                    if (adInfo != null && adInfo.id != null) {
                        FigAdReport.reportAdvertQuit(adInfo.id!!, "1")
                    }
                }
            } else {
                // The continue branch resumes playback and sends a play report with the same flag
                // scheme as the quit branch.
                FigListPlayerHelper.resumePlay()
                //继续观看
                if (slotCode == "2022yowapdjlsp") {
                    //不完整
                    if (adInfo != null && adInfo.id != null) {
                        FigAdReport.reportAdvertPlay(adInfo.id!!, "0")
                    }
                } else if (slotCode == "2021yowajlsp") {
                    //完整
                    if (adInfo != null && adInfo.id != null) {
                        FigAdReport.reportAdvertPlay(adInfo.id!!, "1")
                    }
                }
            }
        }
        builder.show2()
    }

    /**
     * 完整广告入口
     */
    override fun gotoBusinessActivity() {
        //完整
        //检查是否拥有免费广告次数 没有免费广告次数，提示不满足广告播放条件
        if (!ServiceCenter.getService(ISignTaskComponent::class.java).module.hasAdCount()) {
            // With no ad count left, the method returns after the toast, so it neither navigates
            // nor registers a close handler.
            ToastUtil.showToast(R.string.fig_ad_watch_null)
            return
        }
        // Navigation comes first and the close handler is registered after it. When no ad is
        // available, the loading dialog is shown and the handler is still registered.
        gotoBusinessActivity("2021yowajlsp")
        //监听关闭事件
        ServiceCenter.getService(IFigBusinessComponent::class.java).module.onClose(object : IFigAdCallback {
            /**
             * 监听广告关闭事件
             * @param adInfo AdInfo?
             * @param isWatchFinish Boolean 是否完播
             */
            override fun onClose(adInfo: AdInfo?, isWatchFinish: Boolean, slotCode: String) {
                // The close path splits as follows. Finished with a successful request, more ads
                // and ad count left leads to the continue dialog. More ads but no count leads to
                // "time over". No more ads leads to "no resource". A failed request leads to "try
                // again". An unfinished watch leads to the unfinished-watch alert.
                if (isWatchFinish) {
                    //完播
                    if (ServiceCenter.getService(IFigBusinessComponent::class.java).module.requestSuccess) {
                        //请求成功
                        if (ServiceCenter.getService(IFigBusinessComponent::class.java).module.hasMoreAdInfo(slotCode) &&
                            ServiceCenter.getService(ISignTaskComponent::class.java).module.hasAdCount()) {
                            //有多个广告资源 并且 后台还有广告次数
                            val builder = FigKiwiAlert.Builder(DSBaseApp.currentActivity())
                            // The message adds the award text taken from the sign-task module's
                            // adAwardDisplay.
                            builder.setTitle2(DSBaseApp.application.getString(R.string.fig_ad_watch_task_success))
                            builder.setMessage2(
                                DSBaseApp.application.getString(
                                    R.string.fig_ad_watch_task_success_get_time,
                                    ServiceCenter.getService(ISignTaskComponent::class.java).module.adAwardDisplay
                                )
                            )
                            builder.setCancelable(false)
                            builder.setPositive2(DSBaseApp.application.getString(R.string.fig_ad_watch_continue))
                            builder.setNegative2(DSBaseApp.application.getString(R.string.fig_ad_watch_late))
                            builder.setClickListener { dialog: DialogInterface, which: Int ->
                                //关闭视频弹窗，请求结果置位false
                                ServiceCenter.getService(IFigBusinessComponent::class.java).module.requestSuccess = false
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    //继续观看
                                    gotoBusinessActivity()
                                    if (adInfo != null&&adInfo.id!=null) {
                                        FigAdReport.reportAdvertPlay2(adInfo.id!!, "1")
                                    }
                                } else {
                                    //稍后再看
                                    val activity = DSBaseApp.currentActivity()
                                    // "Later" finishes the ad page if it is on top and sends a
                                    // quit report with flag "1".
                                    if (activity is FigAdActivity) {
                                        activity.finish()
                                    }
                                    if (adInfo != null&&adInfo.id!=null) {
                                        FigAdReport.reportAdvertQuit2(adInfo.id!!, "1")
                                    }
                                }
                            }
                            builder.show2()
                        } else if (ServiceCenter.getService(IFigBusinessComponent::class.java).module.hasMoreAdInfo(slotCode)) {
                            //后台没有广告次数
                            watchFail(R.string.fig_ad_watch_task_success, R.string.fig_ad_watch_time_over, R.string.fig_ad_watch_ok)
                        } else {
                            //没有广告资源
                            watchFail(R.string.fig_ad_watch_task_success, R.string.fig_ad_watch_null_resource, R.string.fig_ad_watch_ok)
                        }
                    } else {
                        // A failed request uses the default confirm label.
                        watchFail(R.string.fig_ad_watch_task_fail, R.string.fig_ad_watch_fail_try)
                    }
                } else {
                    // The unfinished-watch alert here uses the default give-up and continue
                    // labels.
                    watchUnFinish(adInfo, slotCode, R.string.fig_ad_watch_all_can_get_award)
                }
            }
        })
    }

    /**
     * 排队加速广告入口
     */
    override fun gotoQueueQuickenActivity() {
        // Unlike the full-ad entry point, this one does not check the ad count before navigating.
        gotoBusinessActivity("2022yowapdjlsp")
        //监听关闭事件
        ServiceCenter.getService(IFigBusinessComponent::class.java).module.onClose(object : IFigAdCallback {
            /**
             * 监听广告关闭事件
             * @param adInfo AdInfo?
             * @param isWatchFinish Boolean 是否完播
             */
            override fun onClose(adInfo: AdInfo?, isWatchFinish: Boolean, slotCode: String) {
                if (isWatchFinish) {
                    //完播
                    if (ServiceCenter.getService(IFigBusinessComponent::class.java).module.requestSuccess) {
                        //请求成功
                        val remainAdvTime = FigGamingRoomQueue.mRemainAdvTime.get()
                        // A remaining time of 0 or less falls to the string-based watchFail, which
                        // does not offer another ad.
                        if (remainAdvTime > 0L) {
                            //如果剩余广告时长大于0，可以继续播放广告
                            val builder = FigKiwiAlert.Builder(DSBaseApp.currentActivity())
                            builder.setTitle2(DSBaseApp.application.getString(R.string.fig_ad_watch_success_queue_rank_add, FigGamingRoomQueue.mQueueRank.get()))
                            builder.setMessage2(DSBaseApp.application.getString(R.string.fig_ad_watch_free_queue_rank_add, remainAdvTime))
                            builder.setCancelable(false)
                            builder.setPositive2(DSBaseApp.application.getString(R.string.fig_ad_watch_continue))
                            builder.setNegative2(DSBaseApp.application.getString(R.string.fig_ad_watch_close))
                            builder.setClickListener { dialog: DialogInterface, which: Int ->
                                ServiceCenter.getService(IFigBusinessComponent::class.java).module.requestSuccess = false
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    //继续观看排队加速广告
                                    gotoQueueQuickenActivity()
                                    if (adInfo != null&&adInfo.id!=null) {
                                        FigAdReport.reportAdvertPlay2(adInfo.id!!, "0")
                                    }
                                } else {
                                    //关闭广告
                                    val activity = DSBaseApp.currentActivity()
                                    if (activity is FigAdActivity) {
                                        activity.finish()
                                    }
                                    if (adInfo != null&&adInfo.id!=null) {
                                        FigAdReport.reportAdvertQuit2(adInfo.id!!, "0")
                                    }
                                }
                            }
                            builder.show2()
                        } else {
                            //剩余广告时长等于0
                            watchFail(adInfo,
                                slotCode,
                                DSBaseApp.application.getString(R.string.fig_ad_watch_success_queue_rank_add, FigGamingRoomQueue.mQueueRank.get()),
                                DSBaseApp.application.getString(R.string.fig_ad_watch_quick_queue_time_over),
                                DSBaseApp.application.getString(R.string.fig_ad_watch_know))
                        }
                    } else {
                        // A failed request shows the queue-specific failure title with the default
                        // confirm button.
                        watchFail(R.string.fig_ad_watch_queue_fail, R.string.fig_ad_watch_fail_try)
                    }
                } else {
                    // Only the give-up label is replaced here. The continue label keeps its
                    // default.
                    watchUnFinish(adInfo, slotCode, R.string.fig_ad_watch_whole_can_quick_queue, R.string.fig_ad_watch_quick_queue_give_up)
                }
            }
        })
    }

    /**
     * 取随机广告去广告页面，没有广告时显示加载弹窗
     * @param slotCode 调用广告接口的位置
     */
    override fun gotoBusinessActivity(slotCode: String) {
        //有广告,去广告页面
        val randomAdInfo = ServiceCenter.getService(IFigBusinessComponent::class.java).module.getRandomAdInfo(slotCode)
        // A null ad from the module means none is ready for this slot. The loading dialog is shown
        // with the slot code and no navigation happens.
        if (null == randomAdInfo) {
            showLoading(slotCode)
            return
        }
        gotoBusinessActivity(randomAdInfo, slotCode)
    }

    /**
     * Works like the resource-id watchFail, but takes preformatted strings and also sends a quit
     * report on the positive click.
     */
    private fun watchFail(
        adInfo: AdInfo?,
        slotCode: String,
        mTitle: String,
        mMessage: String,
        mPosiBtn: String
    ) {
        val builderFail = FigKiwiAlert.Builder(DSBaseApp.currentActivity())
        builderFail.setTitle2(mTitle)
        builderFail.setMessage2(mMessage)
        builderFail.setCancelable(false)
        builderFail.setPositive2(mPosiBtn)
        builderFail.setClickListener { dialog: DialogInterface, which: Int ->
            //关闭视频弹窗，请求结果置位false
            ServiceCenter.getService(IFigBusinessComponent::class.java).module.requestSuccess = false
            if (which == DialogInterface.BUTTON_POSITIVE) {
                //关闭广告
                val activity1 = DSBaseApp.currentActivity()
                if (activity1 is FigAdActivity) {
                    activity1.finish()
                }
                // The flag is "0" for the queue slot and "1" for the full-ad slot. Other slot
                // codes and ads without an id send no report.
                if (slotCode == "2022yowapdjlsp") {
                    //不完整
                    if (adInfo != null&&adInfo.id!=null) {
                        FigAdReport.reportAdvertQuit2(adInfo.id!!, "0")
                    }
                } else if (slotCode == "2021yowajlsp") {
                    //完整
                    if (adInfo != null&&adInfo.id!=null) {
                        FigAdReport.reportAdvertQuit2(adInfo.id!!, "1")
                    }
                }
            }
        }
        builderFail.show2()
    }

    /**
     * 跳转广告页面
     * @param adInfo 广告信息
     * @param slotCode 调用广告接口的位置
     */
    override fun gotoBusinessActivity(adInfo: AdInfo, slotCode: String) {
        // Passes the ad as a Parcelable under "ad_info" and the slot under "ad_slot_code", the
        // same key the loading dialog's arguments use. Navigation starts from whatever activity is
        // current.
        KRouter.newBuilderFromUrl("advideo/ad").let {
            it.putParcelable("ad_info", adInfo)
            it.putString("ad_slot_code", slotCode)
            it.navigate(DSBaseApp.currentActivity())
        }
    }
}
