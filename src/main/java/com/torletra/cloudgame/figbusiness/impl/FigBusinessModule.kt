/*
 * Keeps a per-slot cache of fetched ads and the play state of the shown ad, both as observable
 * properties that views bind to. requestBusinessAd fills a slot, and getRandomAdInfo picks one ad
 * and pins it. When adState becomes DONE_SUCCESS, the module's own observer reports the pinned ad
 * for the slot set via setSlotCode, counts it toward the sign task and refetches the slot.
 * DONE_ERR shows an error dialog instead. bind must have run for these reactions, and any login
 * state other than LoggedIn clears the cache.
 */
package com.torletra.cloudgame.figbusiness.impl

import android.content.DialogInterface
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.figbusiness.api.IFigAdCallback
import com.torletra.cloudgame.figbusiness.api.IFigBusinessModule
import com.torletra.cloudgame.figbusiness.impl.inner.activity.FigAdActivity
import com.torletra.cloudgame.figbusiness.impl.inner.dao.FigAdFetcher
import com.torletra.cloudgame.gamingroom.alert.FigKiwiAlert
import com.torletra.cloudgame.signtask.api.ISignTaskComponent
import com.torletra.cloudgame.signtask.api.ISignTaskModule
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.hybrid.webview.jssdk.JsCallback
import com.teldevia.oak.componentkit.service.ServiceCenter
import com.raldavex.collections.ListEx
import com.dornezo.YYT.AdInfo
import com.dornezo.kkk.BindUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import java.util.HashMap
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

class FigBusinessModule : IFigBusinessModule {

    companion object {
        const val TAG = "FigBusinessModule"
    }

    /**
     * Ads per slot code. Changes are made in place on the map from get(), and each such change is
     * followed by notifyChanged to push it to bound views.
     */
    private val mUrls =
        DependencyProperty(hashMapOf<String, CopyOnWriteArrayList<AdInfo>>())
    private var mJsCallback: JsCallback? = null
    /**
     * Observable play state, written through adState and watched both by bind's own binder and by
     * any bound views.
     */
    private var mAdState = DependencyProperty(IFigBusinessModule.AdState.INIT)

    override var adState: IFigBusinessModule.AdState
        get() = mAdState.get()
        set(value) {
            mAdState.set(value)
        }

    /**
     * Ad chosen by getRandomAdInfo. It keeps being returned until the DONE_SUCCESS handler or
     * clearAd resets it.
     */
    private var mTempAdInfo: AdInfo? = null

    /**
     * Outcome of the last ad report, written by doneReportRate and exposed as requestSuccess.
     */
    private var mRequestSuccess = false
    private var mSlotCode: String? = null
    /**
     * Close listener stored by onClose. Only the latest one is kept.
     */
    var mIFigAdCallback: IFigAdCallback? = null
    override var requestSuccess: Boolean
        get() = mRequestSuccess
        set(value) {
            mRequestSuccess = value
        }

    override fun getJsCallback(): JsCallback? {
        return mJsCallback
    }

    override fun setJsCallback(callback: JsCallback) {
        mJsCallback = callback
    }

    override fun getSlotCode(): String? {
        return mSlotCode
    }

    override fun setSlotCode(slotCode: String) {
        mSlotCode = slotCode
    }


    /**
     * FigBusinessComponent calls this from onStart and unBind from onStop. State changes made
     * before bind are not reacted to here.
     */
    fun bind() {
        ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().bindLoginState(this, object : ViewBinder<FigBusinessModule, EventLogin.LoginState>() {
            override fun bindView(view: FigBusinessModule, vo: EventLogin.LoginState): Boolean {
                // Any state other than LoggedIn drops the cached ads and the pinned ad.
                if (vo != EventLogin.LoginState.LoggedIn) {
                    clearAd()
                }
                return true
            }
        })

        this.bindAdState(this, object : ViewBinder<FigBusinessModule, IFigBusinessModule.AdState>() {
            override fun bindView(view: FigBusinessModule, state: IFigBusinessModule.AdState): Boolean {
                when (state) {
                    IFigBusinessModule.AdState.DONE_SUCCESS -> {
                        // Reporting needs both the slot and the pinned ad. If either is missing,
                        // the success is ignored.
                        val slotCode = mSlotCode ?: return true
                        val info = mTempAdInfo ?: return true
                        // Unpins the ad and drops the slot's list before reporting. Until the
                        // refetch below completes, hasMoreAdInfo returns false and getRandomAdInfo
                        // returns null for this slot.
                        mTempAdInfo = null
                        mUrls.get().remove(slotCode)
                        mUrls.notifyChanged()
                        val id = info.id
                        FigAdFetcher.reportAd(slotCode, id, object : FigAdFetcher.FigADReportCallback {
                            override fun onSuccess() {
                                // 广告上报成功, 加一次请求次数
                                ServiceCenter.getService(ISignTaskComponent::class.java).module.addAdCount()
                                doneReportRate(true)
                                ArkUtils.postEvent(ISignTaskModule.TaskReportDone())
                                // mSlotCode is read again when the callback runs. If setSlotCode
                                // changed it in between, the new slot is refetched rather than the
                                // reported one.
                                FigAdFetcher.fetchAd(mSlotCode!!, object : FigAdFetcher.FigADCallback {
                                    override fun success(result: CopyOnWriteArrayList<AdInfo>) {
                                        mUrls.get()[mSlotCode!!] = result
                                        mUrls.notifyChanged()
                                        KLog.info(TAG, "succuess:" + result)
                                    }

                                    override fun error(msg: String) {
                                        KLog.info(TAG, "error" + msg)
                                    }
                                })
                            }

                            // A failed report only records false. No refetch is made, so the slot
                            // stays empty.
                            override fun error() {
                                doneReportRate(false)
                            }

                        })
                    }
                    IFigBusinessModule.AdState.DONE_ERR -> {

                        // The dialog is attached to whichever activity is on top when the error
                        // state arrives.
                        val builder: FigKiwiAlert.Builder = FigKiwiAlert.Builder(DSBaseApp.activityStack.currentActivity())
                        builder.setTitle2("出错了")
                        builder.setMessage2("视频资源出错了～")
                        builder.setCancelable(false)
                        builder.setPositive2("确认")
                        // Confirming finishes the screen only when FigAdActivity is on top at
                        // click time. If another activity is on top, nothing is finished.
                        builder.setClickListener { _, i ->
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                // 以点击时的当前页面为准
                                val context = DSBaseApp.activityStack.currentActivity()
                                if (context is FigAdActivity) {
                                    context.finish()
                                }
                            }
                        }
                        builder.show2()
                    }
                    else -> {

                    }
                }
                return true
            }
        })
    }


    /**
     * Lets v observe mAdState through BindUtil. Undo it with unBindAdState using the same v.
     */
    override fun <V> bindAdState(v: V, viewBinder: ViewBinder<V, IFigBusinessModule.AdState>) {
        BindUtil.bind(v, mAdState, viewBinder)
    }

    override fun <V> unBindAdState(v: V) {
        BindUtil.unbind(v, mAdState)
    }

    /**
     * Reverses bind. The ad-state unbind uses this module as the key, matching the binding made in
     * bind.
     */
    fun unBind() {
        ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().unbindLoginState(this)
        this.unBindAdState(this)
    }


    override fun <V> bindAdUrls(
        v: V,
        viewBinder: ViewBinder<V, HashMap<String, CopyOnWriteArrayList<AdInfo>>>
    ) {
        BindUtil.bind(v, mUrls, viewBinder)
    }


    override fun <V> unBindAdUrls(v: V) {
        BindUtil.unbind(v, mUrls)
    }

    /**
     * Forgets the pinned ad and empties every slot's list, so getRandomAdInfo returns null until a
     * new fetch succeeds.
     */
    override fun clearAd() {
        this.mTempAdInfo = null
        mUrls.get().clear()
    }

    /**
     * The fetch is asynchronous. Callers see the result only through bindAdUrls or later lookups.
     */
    override fun requestBusinessAd(slotCode: String) {
        // 未登录时不请求广告
        if (!ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin) {
            return
        }
        KLog.info("FigBusinessModule", "请求商业化广告")

        FigAdFetcher.fetchAd(slotCode, object : FigAdFetcher.FigADCallback {
            override fun success(result: CopyOnWriteArrayList<AdInfo>) {
                mUrls.get()[slotCode] = result
                mUrls.notifyChanged()

                // 设置缓存
                KLog.info(TAG, "fetchAd succuess:" + result + "  slot: " + slotCode)
            }

            override fun error(msg: String) {
                // On failure the slot gets an empty list. hasMoreAdInfo then returns false for it,
                // and bound views are still notified.
                mUrls.get()[slotCode] = CopyOnWriteArrayList()
                mUrls.notifyChanged()

                KLog.info(TAG, "fetchAd error" + msg)
            }
        })

    }

    override fun getRandomAdInfo(slotCode: String): AdInfo? {
        // A pinned ad is returned unchanged whatever slotCode is passed, until DONE_SUCCESS or
        // clearAd resets it.
        mTempAdInfo?.also {
            return mTempAdInfo
        }
        val adInfos = mUrls.get()?.get(slotCode)
        if (adInfos.isNullOrEmpty()) {
            return null
        }

        // The index lies in range for the list read above; for 3 ads, nextInt(3) gives 0, 1 or 2.
        // The chosen ad is pinned for later calls.
        val randomAdInfo = ListEx.getAt(adInfos, Random().nextInt(adInfos.size), null)
        mTempAdInfo = randomAdInfo

        if (mTempAdInfo == null) {
            KLog.info(TAG, "mTempAdInfo is null")
        }

        return mTempAdInfo
    }


    /**
     * A slot never fetched gives false, and so does one emptied after a failed fetch or a
     * successful report.
     */
    override fun hasMoreAdInfo(slotCode: String): Boolean {
        val adInfos = mUrls.get()?.get(slotCode)
        if (adInfos.isNullOrEmpty()) {
            return false
        }
        return true
    }

    override fun onClose(callBack: IFigAdCallback) {
        this.mIFigAdCallback = callBack
    }

    /**
     * Forwards the close to the stored callback. Nothing happens if onClose was never called.
     */
    override fun performBackPlayingState(adInfo: AdInfo?, isWatchFinish: Boolean, slotCode: String) {
        mIFigAdCallback?.onClose(adInfo, isWatchFinish, slotCode)

    }

    /**
     * The report callbacks in bind also call this, so requestSuccess reflects the latest report
     * outcome.
     */
    override fun doneReportRate(success: Boolean) {
        mRequestSuccess = success
    }
}
