/*
 * Decides whether the current user may post or reply about a game, and shows why when the answer
 * is no. intercept first checks two in-memory maps keyed by user, game and auth type: a stored 0
 * lets the action through, and a stored 2 blocks it and toasts the saved message. Any other case
 * calls getCommentOperationFilter, which sends an auth request and passes a non-null response on
 * the main thread to onInterceptResult. That method caches the code and message, answers the
 * callback, and shows either a start-game dialog or a toast. The callback gets true when the
 * action must not run.
 */
package com.torletra.cloudgame.gamedetail.comment

import android.app.Activity
import android.content.DialogInterface
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.dornezo.YYT.PostCGMomentAuthReq
import com.dornezo.YYT.PostCGMomentAuthRsp
import com.dornezo.biz.wup.WupHelper
import com.torletra.applibrary.DSBaseApp
import com.dornezo.biz.wup.WupCall
import com.dornezo.biz.util.ToastUtil
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 操作过滤器
 */
internal object FigCommentOperationInterceptor {

    /**
     * Auth code per key "uid&gameId&authType", for example "42&g1&2"; mOperationPrompts holds the
     * server message under the same key.
     */
    private val mOperationFilters = mutableMapOf<String, Int>()
    private val mOperationPrompts = mutableMapOf<String, String>()

    fun intercept(activity: Activity, gameId: String, authType: Int, callback: FigInterceptorCallback) {
        val uid = ServiceCenter.getService(ILoginComponent::class.java).loginModule.uid
        val authCode = mOperationFilters["$uid&$gameId&$authType"]
        // Only codes 0 and 2 are answered from the cache. A missing entry or a cached 1 asks the
        // backend again each time.
        when (authCode) {
            // 有权限
            0 -> {
                callback.onInterceptResult(false)
            }
            // 没有权限
            2 -> {
                callback.onInterceptResult(true)
                // The callback is told first; the toast appears only if a message was stored for
                // this key.
                onIntercepted(mOperationPrompts["$uid&$gameId&$authType"])
            }
            else -> {
                getCommentOperationFilter(activity, gameId, authType, callback)
            }
        }
    }

    // 向后台请求鉴权，结果在主线程回调
    fun getCommentOperationFilter(activity: Activity, gameId: String, authType: Int, callback: FigInterceptorCallback?) {
        val req = PostCGMomentAuthReq()
        req.tId = WupHelper.getUserId()
        req.sGameId = gameId
        req.iAuthType = authType
        // Only a non-null response is processed. It is moved to the main thread because handling
        // it shows a dialog or toast and calls into UI callers.
        WupCall(req, "cloudgameui", "postCGMomentAuth", PostCGMomentAuthRsp()) { rsp ->
            rsp?.let { DSBaseApp.postToMain { onInterceptResult(activity, gameId, authType, it, callback) } }
        }.execute()
    }

    private fun onInterceptResult(activity: Activity, gameId: String, authType: Int, rsp: PostCGMomentAuthRsp, callback: FigInterceptorCallback?) {
        val uid = ServiceCenter.getService(ILoginComponent::class.java).loginModule.uid

        // 0 可以评论或者回复；1 需要运行游戏1小时后才能评论或回复（sMessage需要弹窗提示）；2 后台运营不能评论或回复（sMessage需要提示）
        mOperationFilters["$uid&$gameId&$authType"] = rsp.iAuthCode
        mOperationPrompts["$uid&$gameId&$authType"] = rsp.sMessage

        when (rsp.iAuthCode) {
            0 -> {
                // 有权限
                callback?.onInterceptResult(false)
            }
            1 -> {
                // 运行游戏1小时
                callback?.onInterceptResult(true)
                onIntercepted(
                        activity,
                        gameId,
                        if (rsp.sMessage.isNullOrEmpty()) "该游戏你还未玩够1小时，先玩会游戏再评论吧~" else rsp.sMessage
                )
            }
            2 -> {
                // 后台限制
                callback?.onInterceptResult(true)
                onIntercepted(rsp.sMessage)
            }
        }
    }

    /**
     * The positive button starts the game for gameId through the gaming room UI, so the user can
     * go and play.
     */
    private fun onIntercepted(activity: Activity, gameId: String, message: String) {
        CustomAlertView.Builder(activity)
                .setMessage2(message)
                .setPositive4(R.string.fig_start_game)
                .setOnClickListener2 { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        FigGamingRoomComponent.getGamingRoomUI().startGame(activity, gameId)
                    }
                }
                .buildAndShow()
    }

    /**
     * A null message, which is the default, shows nothing.
     */
    private fun onIntercepted(message: String? = null) {
        message?.let { ToastUtil.showToast(it, false) }
    }

    /**
     * true means the action is blocked and must not be run.
     */
    internal interface FigInterceptorCallback {
        fun onInterceptResult(intercepted: Boolean)
    }
}
