/*
 * Holds the user's game-time figures in shared DependencyProperty cells that views observe through
 * paired bind and unbind calls. getCloudGameUserGamePrivilege fetches the figures over HTTP for
 * the current user and, on a zero error code, stores them and calls notifyChanged on each cell;
 * this is how FigGameTimeActivity's binders receive new values. Cells keep their initial 0 or null
 * until a response is stored. The two getters read the cells directly.
 */
package com.torletra.cloudgame.home.gametime

import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.GameTimeRsp
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGameTimePrivilegeDetail
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.BindUtil
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 游戏时长相关信息
 */
object FigGameTimeModule {
    private const val TAG = "FigGameTimeModule"
    /**
     * Each duration cell holds seconds as received from the response; mExpireGameTime holds the
     * response's expiry timestamp as given.
     */
    internal val mGameTime = DependencyProperty(0L)
    internal val mExperienceGameTime = DependencyProperty(0L)
    internal val mPermanentGameTime = DependencyProperty(0L)
    internal val mPayGameTime = DependencyProperty(0L)
    internal val mExpireGameTime = DependencyProperty(0L)
    private val mNewUserGameTime = DependencyProperty(0L)
    private val mGameTimePrivilege = DependencyProperty<CloudGameTimePrivilegeDetail?>(null)
    private val mVipUserStatus = DependencyProperty(0)
    /**
     * Registers viewBinder for v on one cell; the caller must later pass the same v to the
     * matching unbind call.
     */
    fun <V> bindExperienceGameTime(v: V, viewBinder: ViewBinder<V, Long>) {
        BindUtil.bind(v, mExperienceGameTime, viewBinder)
    }

    fun <V> bindExpireGameTime(v: V, viewBinder: ViewBinder<V, Long>) {
        BindUtil.bind(v, mExpireGameTime, viewBinder)
    }

    fun <V> bindGameTime(v: V, viewBinder: ViewBinder<V, Long>) {
        BindUtil.bind(v, mGameTime, viewBinder)
    }

    fun <V> bindGameTimePrivilege(
        v: V,
        viewBinder: ViewBinder<V, CloudGameTimePrivilegeDetail?>
    ) {
        BindUtil.bind(v, mGameTimePrivilege, viewBinder)
    }

    fun <V> bindNewUserGameTime(v: V, viewBinder: ViewBinder<V, Long>) {
        BindUtil.bind(v, mNewUserGameTime, viewBinder)
    }

    fun <V> bindPayGameTime(v: V, viewBinder: ViewBinder<V, Long>) {
        BindUtil.bind(v, mPayGameTime, viewBinder)
    }

    fun <V> bindPermanentGameTime(v: V, viewBinder: ViewBinder<V, Long>) {
        BindUtil.bind(v, mPermanentGameTime, viewBinder)
    }

    fun <V> bindVipStatus(v: V, viewBinder: ViewBinder<V, Int>) {
        BindUtil.bind(v, mVipUserStatus, viewBinder)
    }

    fun getCloudGameUserGamePrivilege() {
        val httpGameTimeService: IHttpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        // The request is keyed by the current user id, sent as a string.
        httpGameTimeService.getGameTime(WupHelper.getUserId().lUid.toString(), object : Callback<GameTimeRsp> {
            // A failed request is only logged; all cells keep their previous values.
            override fun onFailure(call: Call<GameTimeRsp>?, t: Throwable?) {
                FigLogManager.error("FigGameTimeModule", "getGameTime error")
            }

            override fun onResponse(call: Call<GameTimeRsp>?, response: Response<GameTimeRsp>?) {
                val rsp: GameTimeRsp? = response?.body()
                FigLogManager.info("FigGameTimeModule", "getGameTime onResponse:$rsp")
                // A null response or body is ignored silently, with no log beyond the line above
                // and no toast.
                if (rsp != null) {
                    // Values are stored only when errcode is non-null and 0; any other code shows
                    // errmsg as a toast and leaves the cells unchanged.
                    if (rsp.errcode != null && rsp.errcode == 0) {
                        mGameTime.set(rsp.total_time_sec ///总时长
                            .toLong())
                        mGameTime.notifyChanged()
                        // Permanent time is all_day_sec minus pay_sec, so 7200 and 1800 give 5400
                        // seconds.
                        mPermanentGameTime.set(rsp.all_day_sec - rsp.pay_sec.toLong())
                        mPermanentGameTime.notifyChanged()
                        mPayGameTime.set(rsp.pay_sec.toLong())
                        mPayGameTime.notifyChanged()
                        mExperienceGameTime.set(rsp.free_sec.toLong()) ///赠送总时长
                        mExperienceGameTime.notifyChanged()
                        mExpireGameTime.set(rsp.time_package_expire_ts.toLong()) /// 即将过期时长的时间
                        mExpireGameTime.notifyChanged()
                    } else {
                        ToastUtil.showShort(rsp.errmsg)
                    }
                }
            }
        })
    }

    /**
     * 获取TB--时长
     */
    val payGameTimeSec: Long
        get() = mPayGameTime.get()

    /**
     * True only when the stored status equals exactly 1; the initial 0 or any other value gives
     * false.
     */
    val isVipUser: Boolean
        get() = mVipUserStatus.get() == 1

    /**
     * Removes the binder that v registered with bindExperienceGameTime.
     */
    fun <V> unbindExperienceGameTime(v: V) {
        BindUtil.unbind(v, mExperienceGameTime)
    }

    fun <V> unbindExpireGameTime(v: V) {
        BindUtil.unbind(v, mExpireGameTime)
    }

    fun <V> unbindGameTime(v: V) {
        BindUtil.unbind(v, mGameTime)
    }

    fun <V> unbindGameTimePrivilege(v: V) {
        BindUtil.unbind(v, mGameTimePrivilege)
    }

    fun <V> unbindNewUserGameTime(v: V) {
        BindUtil.unbind(v, mNewUserGameTime)
    }

    fun <V> unbindPayGameTime(v: V) {
        BindUtil.unbind(v, mPayGameTime)
    }

    fun <V> unbindPermanentGameTime(v: V) {
        BindUtil.unbind(v, mPermanentGameTime)
    }

    fun <V> unbindVipStatus(v: V) {
        BindUtil.unbind(v, mVipUserStatus)
    }
}
