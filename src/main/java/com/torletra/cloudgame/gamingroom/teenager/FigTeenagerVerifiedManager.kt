/*
 * Keeps the signed-in user's real-name verification state in one process-wide object and drives
 * the screens and dialogs that depend on it. queryVerifiedResult fetches the server record and
 * sets mVerifiedInitialized, mVerifyMode, mName and mIdNum. verify submits a name and ID number
 * and, on success, stores masked copies without another query. onLoginStateChanged re-queries on
 * login and clears the state on logout. startVerify loads the state first if it is not loaded yet,
 * then opens the result screen, the input screen or a dialog fragment, while the three
 * *VerifiedFail methods show a non-cancelable alert on the top activity and start a query when the
 * state is still unloaded.
 */
package com.torletra.cloudgame.gamingroom.teenager

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.RealNameRsp
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.util.KLog
import com.google.gson.Gson
import com.braleto.login.track.UmengAuthTrack
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.util.Calendar
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback

object FigTeenagerVerifiedManager {

    private const val TAG = "FigTeenagerVerifiedManager"
    private const val REAL_NAME_DEBUG_TAG = "RealNameDebug"

    /**
     * Becomes true after a successful verify or a successful server query, and goes back to false
     * on logout or when the server answers with a failure; it is volatile so that readers on other
     * threads see the latest write.
     */
    @Volatile
    private var mVerifiedInitialized = false
    /**
     * Has three states: null after the server reports a failure, false when the server record is
     * empty and not marked, and true otherwise; isVerifyMode reads null as true.
     */
    private var mVerifyMode : Boolean ?= null

    private val debugGson = Gson()

    /**
     * Display values: masked locally after verify, or taken from the server as-is after
     * queryVerifiedResult.
     */
    internal var mName = ""
    internal var mIdNum = ""

    private fun debugLog(message: String) {
        FigLogManager.info(TAG, "[$REAL_NAME_DEBUG_TAG] $message")
    }

    interface FigTeenagerVerifyListener {
        fun onVerifyResult(success: Boolean, msg: String)
    }

    fun isVerifiedInitialized() = mVerifiedInitialized

    fun isVerifyMode() = mVerifyMode ?: true

    /**
     * Needs loaded state plus either verify mode or a non-empty name or ID; after logout
     * mVerifyMode is true but mVerifiedInitialized is false, so this returns false.
     */
    fun hasVerified(): Boolean {
        return mVerifiedInitialized && (mVerifyMode == true || (mName.isNotEmpty() || mIdNum.isNotEmpty()))
    }

    fun verify(name : String, idNum : String, listener: FigTeenagerVerifyListener) {
        // The request layer sends it for the logged-in uid.
        ServiceCenter.getService(IHttpRequest::class.java).verifyRealName(
            name, idNum, "", object : Callback<BaseRsp> {
            override fun onFailure(call: Call<BaseRsp>, t: Throwable?) {
                FigLogManager.error(TAG, "实名认证失败!")
                UmengAuthTrack.authRealnameFail(-1)
                // A network failure passes an empty message, so the listener picks its own text.
                listener.onVerifyResult(false, "")
            }

            override fun onResponse(call: Call<BaseRsp>, response: retrofit2.Response<BaseRsp>) {
                val rsp = response.body()
                if (rsp != null) {
                    FigLogManager.info(TAG, "认证结果 errcode:${rsp.errcode} errmsg:${rsp.errmsg}")
                    // errcode 0 sets the state directly, so callers can use hasVerified right away
                    // without a new query.
                    if (rsp.errcode == 0) {
                        mVerifiedInitialized = true
                        mVerifyMode = true
                        // Keeps only the last character, with "**" before it, e.g. "abcd" becomes
                        // "**d"; a one-character name is kept unchanged.
                        val nameStr = if (name.length > 1) name.replaceRange(0, name.length - 1, "**") else name
                        mName = nameStr.toString()
                        val idNumLength = idNum.length
                        // Keeps the first and last three characters with eleven asterisks between
                        // them, e.g. an 18-character ID becomes 3 + 11 + 3 = 17 characters; IDs of
                        // six characters or fewer stay unchanged.
                        val idStr = if (idNumLength > 6) idNum.replaceRange(3, idNumLength - 3, "***********") else idNum
                        mIdNum = idStr.toString()
                        UmengAuthTrack.authRealnameComplete()
                        listener.onVerifyResult(true, "")
                    } else if (rsp.errcode == -4) {
                        UmengAuthTrack.authRealnameFail(rsp.errcode!!)
                        listener.onVerifyResult(false, "该身份ID已经被实名认证，请勿重复认证")
                    } else {
                        UmengAuthTrack.authRealnameFail(rsp.errcode!!)
                        listener.onVerifyResult(false, rsp.errmsg ?: "")
                    }
                } else {
                    // A missing body, as with a non-2xx reply, is reported as a plain failure and
                    // is not tracked.
                    listener.onVerifyResult(false, "")
                }
            }
        })
    }

    /**
     * 判断是否是青少年
     */
    private fun judgeTeenager(idCard: String): Int {
        // Returns 1 only for an 18-character input whose characters 6 to 9, read as a year, plus
        // 18 are below the current year; any other length or any parse error gives 0.
        var isTeenager = 0
        try {
            var cardStr = idCard.trim().toString()
            if (cardStr.length > 10) {
                if (cardStr.length == 18) {
                    val yearStr = cardStr.substring(6, 10).trim().toString();
                    val curatedDate = Calendar.getInstance()
                    val curY = curatedDate.get(Calendar.YEAR)

                    // With current year Y, birth year Y-18 gives Y >= Y and so 0, while Y-19 gives
                    // 1.
                    if(yearStr.toInt() + 18 >= curY) {
                        isTeenager = 0
                    } else {
                        isTeenager = 1
                    }
                } else {
                    isTeenager = 0
                }
            } else {
                isTeenager = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            isTeenager = 0
            KLog.errorException(TAG, e)

        }
        return isTeenager
    }

    /**
     * Both report helpers tag the event with notice_type "time_out"; the click event also carries
     * "exit" or "buy".
     */
    private fun reportEventShowBuy() {
        val map = HashMap<String, String>()
        map["notice_type"] = "time_out"
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_BUY_TIME_TIP_SHOW, map)
    }

    private fun reportEventClickBuy(type: String) {
        val map = HashMap<String, String>()
        map["notice_type"] = "time_out"
        map["button_name"] = type
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_BUY_TIME_TIP_CLICK, map)
    }

    /**
     * Shows the dialog only when the top of the activity stack is an Activity that is not
     * finishing; a null title or description falls back to string resources.
     */
    fun gamingVerifiedFail(title : String ?,desc : String ?) {
        val lastActivity = FigLifecycleManager.gStack.topActivity()
        if (lastActivity is Activity) {
            if (!lastActivity.isFinishing) {
                val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown()
                CustomAlertView.Builder(lastActivity)
                    .setTitle2(title?:lastActivity.resources.getString(R.string.fig_gaming_verify_fail_title))
                    .setMessage2(desc?:lastActivity.resources.getString(R.string.fig_gaming_verify_fail_title))
                    .setPositive4(R.string.fig_gaming_go_buy)
                    .setNegative5(R.string.fig_multi_exit)
                    .setFloating(isFloatingShown)
                    .setCancelable(false)
                    .setOnClickListener2 { dialog, which ->
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // The negative button leaves the game and the positive button hands
                            // over to the pay flow through the gaming event callback, if one is
                            // set.
                            FigGamingRoomComponent.getGamingRoomUI().exitGame(true)
                            reportEventClickBuy("exit")
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            FigGamingRoomComponent.mGamingEventCallback?.gotoPayActivity()
                            reportEventClickBuy("buy")
                        }
                    }.buildAndShow()
                // The show event is reported only when the dialog was actually built.
                reportEventShowBuy()
            }
        }
        // Runs whether or not a dialog was shown, but only when nothing has been loaded yet, so
        // repeated failures do not send repeated queries once the state is set.
        if (!isVerifiedInitialized()) {
            queryVerifiedResult();
        }
    }

    /**
     * Same flow as gamingVerifiedFail, but with one confirm button whose click handler adds no
     * action of its own.
     */
    fun queuingVerifiedFail(title : String ?,desc : String ?) {
        val lastActivity = FigLifecycleManager.gStack.topActivity()
        if (lastActivity is Activity) {
            if (!lastActivity.isFinishing) {
                val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown()
                CustomAlertView.Builder(lastActivity)
                    .setTitle2(title?:lastActivity.resources.getString(R.string.fig_queuing_verify_fail_title))
                    .setMessage2(desc?:lastActivity.resources.getString(R.string.fig_queuing_verify_fail_msg))
                    .setPositive4(R.string.other_device_confirm)
                    .setFloating(isFloatingShown)
                    .setCancelable(false)
                    .setOnClickListener2 { dialog, which ->

                    }.buildAndShow()
            }
        }
        if (!isVerifiedInitialized()) {
            queryVerifiedResult();
        }
    }

    /**
     * Same as queuingVerifiedFail, with the fig_queue_* strings as fallbacks.
     */
    fun queueVerifiedFail(title : String ?,desc : String ?) {
        val lastActivity = FigLifecycleManager.gStack.topActivity()
        if (lastActivity is Activity) {
            if (!lastActivity.isFinishing) {
                val isFloatingShown = FloatingWindowManager.getInstance().isFloatingShown()
                CustomAlertView.Builder(lastActivity)
                    .setTitle2(title?:lastActivity.resources.getString(R.string.fig_queue_verify_fail_title))
                    .setMessage2(desc?:lastActivity.resources.getString(R.string.fig_queue_verify_fail_msg))
                    .setPositive4(R.string.other_device_confirm)
                    .setFloating(isFloatingShown)
                    .setCancelable(false)
                    .setOnClickListener2 { dialog, which ->

                    }.buildAndShow()
            }
        }
        if (!isVerifiedInitialized()) {
            queryVerifiedResult();
        }
    }

    fun supportModify(): Boolean {
        // True only when the config value is exactly 1; a missing callback gives null, which is
        // not 1.
        return FigGamingRoomComponent.mCallback?.getIntConfig("fig_modify_verify_info", 0) == 1
    }


    /**
     * JvmOverloads lets Java callers leave out the callback.
     */
    @JvmOverloads
    fun queryVerifiedResult(onComplete: ((Boolean) -> Unit)? = null) {
        val resolvedUid = resolveQueryUid()
        debugLog("queryVerifiedResult start uid=$resolvedUid initialized=$mVerifiedInitialized hasVerified=${hasVerified()}")
        // With no usable uid there is no network call, and the callback gets the current local
        // hasVerified.
        if (resolvedUid <= 0L) {
            FigLogManager.warn(TAG, "queryVerifiedResult skip: invalid uid=$resolvedUid")
            debugLog("queryVerifiedResult skip invalid uid, local hasVerified=${hasVerified()}")
            onComplete?.let {
                // Every callback path posts to the main thread, so callers such as startVerify can
                // start activities from it.
                FigLifecycleManager.runOnMainThread { it(hasVerified()) }
            }
            return
        }
        ServiceCenter.getService(IHttpRequest::class.java).getRealNameInfo(resolvedUid.toString(), object : Callback<RealNameRsp> {

            // A network failure leaves the stored state unchanged and reports whatever hasVerified
            // was before.
            override fun onFailure(call: Call<RealNameRsp>?, t: Throwable?) {
                FigLogManager.error(TAG, "获取认证信息失败 uid:$resolvedUid", t)
                debugLog("queryVerifiedResult onFailure uid=$resolvedUid error=${t?.javaClass?.simpleName}:${t?.message}")
                onComplete?.let {
                    FigLifecycleManager.runOnMainThread { it(hasVerified()) }
                }
            }

            override fun onResponse(call: Call<RealNameRsp>?, response: retrofit2.Response<RealNameRsp>?) {
                val realNameInfo = response?.body()
                debugLog(
                    "queryVerifiedResult http=${response?.code()} isSuccessful=${response?.isSuccessful} hasBody=${realNameInfo != null} rawUrl=${call?.request()?.url}"
                )
                if (realNameInfo != null) {
                    val resolvedId = realNameInfo.getResolvedId()
                    val resolvedName = realNameInfo.getResolvedName()
                    val isMarkedVerified = realNameInfo.isMarkedVerified()
                    debugLog("server parsedJson=${debugGson.toJson(realNameInfo)}")
                    debugLog(
                        "server ${realNameInfo.toDebugString()} errmsg:${realNameInfo.errmsg} resolvedId=$resolvedId resolvedName=$resolvedName"
                    )
                    FigLogManager.info(TAG, "获取认证信息成功 uid:$resolvedUid ${realNameInfo.toDebugString()} errmsg:${realNameInfo.errmsg}")
                    if (realNameInfo.isSuccess()) {
                        mVerifiedInitialized = true
                        // An empty ID, an empty name and no verified mark mean the user has not
                        // verified, so verify mode turns off and hasVerified returns false.
                        if (resolvedId!!.isEmpty() && resolvedName!!.isEmpty() && !isMarkedVerified) {
                            mVerifyMode = false
                            mName = ""
                            mIdNum = ""
                        } else {
                            // Any one of ID, name or mark is enough; a marked record with empty
                            // strings still makes hasVerified true.
                            mVerifyMode = true
                            mName = resolvedName
                            mIdNum = resolvedId
                        }
                    } else {
                        // A server-side failure clears the state, so the next startVerify or fail
                        // dialog will query again; the server message is shown as a toast.
                        mVerifiedInitialized = false
                        mVerifyMode = null
                        if (!realNameInfo.errmsg.isNullOrEmpty()) {
                            ToastUtil.showShort(realNameInfo.errmsg)
                        }
                        mName = ""
                        mIdNum = ""
                    }
                } else {
                    // the error body can only be read once
                    val errBody = response?.errorBody()?.string()
                    // The stored state is not touched here, so the previous result stays in
                    // effect.
                    FigLogManager.warn(TAG, "获取认证信息响应为空 uid:$resolvedUid http:${response?.code()} errBody:$errBody")
                    debugLog("queryVerifiedResult empty body http=${response?.code()} errBody=$errBody")
                }
                debugLog(
                    "queryVerifiedResult applied initialized=$mVerifiedInitialized verifyMode=$mVerifyMode hasVerified=${hasVerified()} mName=$mName mIdNum=$mIdNum"
                )
                // Runs after the new state has been applied, so the value passed reflects this
                // response.
                onComplete?.let {
                    FigLifecycleManager.runOnMainThread { it(hasVerified()) }
                }
            }
        })
    }

    /**
     * Prefers the cached uid and otherwise falls back to the login module, caching its uid for
     * later calls; returns 0 when neither has one.
     */
    private fun resolveQueryUid(): Long {
        val cachedUid = UserIdGenerator.getUid()
        if (cachedUid > 0) {
            return cachedUid
        }
        val loginComponent = ServiceCenter.getService(ILoginComponent::class.java)
        val loginUid = loginComponent?.loginModule?.uid ?: 0L
        if (loginUid > 0) {
            UserIdGenerator.updateUid(loginUid)
            FigLogManager.info(TAG, "queryVerifiedResult fallback login uid=$loginUid")
        }
        return loginUid
    }

    fun onLoginStateChanged(isLogin: Boolean) {
        if (isLogin) {
            queryVerifiedResult()
        } else {
            // Logout sets verify mode back to true but marks the state unloaded, so hasVerified
            // stays false until the next query.
            mVerifiedInitialized = false
            mName = ""
            mIdNum = ""
            mVerifyMode = true
        }
    }

    /**
     * When the state is not loaded yet, it queries first and checks the activity again in the
     * callback, because the activity may have finished while the request was running.
     */
    fun startVerify(activity: Activity, onlyVerify: Boolean = true) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (!mVerifiedInitialized) {
            queryVerifiedResult {
                if (activity.isFinishing || activity.isDestroyed) {
                    return@queryVerifiedResult
                }
                startVerifyInternal(activity, onlyVerify)
            }
            return
        }
        startVerifyInternal(activity, onlyVerify)
    }

    private fun startVerifyInternal(activity: Activity, onlyVerify: Boolean) {
        // A verified user sees the result screen; otherwise onlyVerify picks between the full
        // input screen and an in-place dialog.
        if (hasVerified()) {
            activity.startActivity(Intent(activity, FigTeenagerVerifiedResultActivity::class.java))
        } else if (onlyVerify) {
            activity.startActivity(Intent(activity, FigTeenagerVerifiedActivity::class.java))
        } else {
            showVerifyDialog(activity)
        }
    }

    private fun showVerifyDialog(activity: Activity) {
        if (activity !is FragmentActivity || activity.isFinishing) {
            return
        }
        val fragmentManager = activity.supportFragmentManager
        // Reuses a fragment already registered under TAG and shows it only when it is not added,
        // so a second call does not stack a second dialog; a fragment of another type under that
        // tag means nothing is shown.
        val existing = fragmentManager.findFragmentByTag(TAG) ?: FigTeenagerVerifiedFragment.newInstance()
        if (existing is FigTeenagerVerifiedFragment && !existing.isAdded) {
            existing.show(fragmentManager, TAG)
        }
    }
}
