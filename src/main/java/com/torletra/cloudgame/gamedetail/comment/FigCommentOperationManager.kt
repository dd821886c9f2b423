/*
 * Entry point for comment actions on the game detail pages. publish, retryPublish and reply pass
 * through the private intercept, which needs network, then login with a bound phone, then backend
 * permission from FigCommentOperationInterceptor, before it calls the publisher service. The
 * onOperateAction overloads flatten a moment, a moment detail or a comment item into plain fields
 * for startOperate. startOperate opens the operation dialog and routes each choice to the matching
 * handler and to the caller's listener. validNetwork gates the network-bound steps and shows a
 * toast when the device is offline.
 */
package com.torletra.cloudgame.gamedetail.comment

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamedetail.FigGameCommentDetailActivity
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.publisher.IFigPublisherModule
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CloudGameMomentCommentItem
import com.dornezo.YYT.CloudGameMomentDetail
import com.dornezo.biz.util.ToastUtil
import com.dornezo.mtp.utils.NetworkUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * 评论操作管理器
 */
internal object FigCommentOperationManager {

    private const val TAG = "FigCommentOperationManager"

    fun publish(activity: Activity, gameId: String, tags: ArrayList<String>?, content: String?) {
        intercept(activity, gameId, 1) {
            // fromComment is 1 when the action starts from FigGameCommentDetailActivity, otherwise
            // 0.
            val fromComment = if (activity is FigGameCommentDetailActivity) 1 else 0
            ServiceCenter.getService(IFigPublisherModule::class.java).publish(activity, fromComment, gameId, tags, content)
        }
    }

    fun retryPublish(activity: Activity, gameId: String, parentId: String, temporaryId: String) {
        // A retry whose parentId equals gameId is checked as a post (auth type 1, as in publish);
        // any other retry is checked as a reply (type 2). For example, parentId "g1" with gameId
        // "g1" gives 1, and parentId "m9" gives 2.
        intercept(activity, gameId, if (gameId == parentId) 1 else 2) {
            ServiceCenter.getService(IFigPublisherModule::class.java).retryPublish(parentId, temporaryId)
        }
    }

    fun reply(activity: Activity, gameId: String, momentId: String, replyId: String? = null,
              replyUid: Long = 0L, replyNickname: String? = null) {
        // Replies always use auth type 2, whatever their target.
        intercept(activity, gameId, 2) {
            val fromComment = if (activity is FigGameCommentDetailActivity) 1 else 0
            ServiceCenter.getService(IFigPublisherModule::class.java).reply(
                    activity, fromComment, momentId, replyId, replyUid, replyNickname)
        }
    }

    /**
     * validAction runs only after all three checks pass. It may run at once when the permission is
     * cached, or later on the main thread after a backend round trip.
     */
    private fun intercept(activity: Activity, gameId: String, authType: Int, validAction: () -> Unit) {
        if (validNetwork()) {
            if (FigBindPhoneManager.validLoginAndBindPhone(activity)) {
                FigCommentOperationInterceptor.intercept(activity, gameId, authType, object : FigCommentOperationInterceptor.FigInterceptorCallback {
                    override fun onInterceptResult(intercepted: Boolean) {
                        if (!intercepted) {
                            validAction.invoke()
                        }
                    }
                })
            }
        }
    }

    fun operateComment(type: Int, id: String, callback: FigLikeOperationListener?) {
        if (validNetwork()) {
            KLog.info(TAG, "operateComment type=$type, id=$id")
        }
    }

    internal fun deleteComment(parentId: String, id: String, callback: FigGameCommentOperationListener?) {
        KLog.info(TAG, "deleteComment parentId=$parentId, id=$id")
    }

    fun operateReply(type: Int, id: String, callback: FigLikeOperationListener?) {
        if (validNetwork()) {
            KLog.info(TAG, "operateReply type=$type, id=$id")
        }
    }

    internal fun deleteReply(parentId: String, id: String, callback: FigGameCommentOperationListener?) {
        KLog.info(TAG, "deleteReply parentId=$parentId, id=$id")
    }

    internal fun operateUser(uid: Long, type: Int) {
        KLog.info(TAG, "operateUser userId=$uid，type=$type")
    }

    fun onOperateAction(activity: Activity?, admin: Boolean, parentId: String, item: CGMomentInfo, callback: FigGameCommentOperationListener?) {
        // For a CGMomentInfo, parentId is passed as the game id too, and floor 1 marks it as a
        // moment.
        startOperate(activity, 1, admin, parentId, parentId, item.sMomentId, item.sContent, item.lUid, item.tUserInfo.sNickName, item.tUserInfo.sAvatarUrl, callback)
    }

    fun onOperateAction(activity: Activity?, admin: Boolean, gameId: String, parentId: String, item: CloudGameMomentDetail, callback: FigGameCommentOperationListener?) {
        // The text is the first vContent entry whose iType is 2. It is null when the list is null
        // or has no such entry.
        val text = item.vContent?.firstOrNull { it.iType == 2 }?.tText?.sContent
        startOperate(activity, 1, admin, gameId, parentId, item.sMomentId, text, item.lUid, item.sNickName, item.sAvatar, callback)
    }

    fun onOperateAction(activity: Activity?, admin: Boolean, gameId: String, parentId: String, item: CloudGameMomentCommentItem, callback: FigGameCommentOperationListener?) {
        val text = item.vContent?.firstOrNull { it.iType == 2 }?.sContent
        // Comment items use floor 2, and their sCommentId is the id the dialog acts on.
        startOperate(activity, 2, admin, gameId, parentId, item.sCommentId, text, item.lUid, item.sNickName, item.sAvatar, callback)
    }

    /**
     * floor picks the delete call and the reply target: 1 for moments, 2 for comment items.
     */
    fun startOperate(activity: Activity?, floor: Int, admin: Boolean, gameId: String, parentId: String,
                             id: String, content: String?, uid: Long, nickname: String, avatar: String,
                             callback: FigGameCommentOperationListener?) {
        // With no activity, no dialog can be shown, so the call does nothing.
        if (activity == null) return
        KLog.info(TAG, "startOperate parentId=$parentId，id=$id")
        FigGameCommentOperationDialog.show(activity, id, admin, uid, object : FigGameCommentOperationDialog.FigGameCommentOperationListener {
            override fun onRecommend(type: Int) {
                if (validNetwork()) {
                    // This calls the two-argument operateComment overload. The listener below is
                    // told even when the device is offline.
                    operateComment(id, type)
                }
                callback?.onRecommend(type)
            }

            override fun onCancel() {
                callback?.onCancel()
            }

            override fun onDelete() {
                if (validNetwork()) {
                    // floor 1 goes to deleteComment and any other floor to deleteReply, both keyed
                    // by parentId and id.
                    if (floor == 1) {
                        deleteComment(parentId, id, callback)
                    } else {
                        deleteReply(parentId, id, callback)
                    }
                }
            }

            override fun onMute(type: Int) {
                if (validNetwork()) {
                    operateUser(uid, type)
                }
                // As with recommend, the listener hears about the mute whether or not the device
                // is online.
                callback?.onMute(type)
            }

            override fun onReport() {
                KLog.info(TAG, "onReportComment")
                // Reporting does not check the network first.
                showReportFragment(uid, nickname, avatar, content)
                callback?.onReport()
            }

            override fun onReply() {
                // A listener whose interceptReply returns true handles the reply itself. With the
                // default false, the built-in reply flow runs on the current top activity, not on
                // the dialog's activity, and stops if that activity is finishing.
                if (callback?.interceptReply() == true) {
                    callback.onReply()
                }else{
                    val act = DSBaseApp.activityStack.currentActivity()
                    if (act is Activity) {
                        if (act.isFinishing) {
                            return
                        }
                        if(floor == 1){
                            // On a moment, its id is passed as both momentId and replyId, and
                            // replyUid and replyNickname keep their defaults (0L, null). On a
                            // comment, the reply goes under parentId to comment id, aimed at the
                            // author's uid and nickname.
                            reply(act, gameId, id, id)
                        }else{
                            reply(act, gameId, parentId, id,uid, nickname)
                        }
                    }
                }

            }
        })
    }

    fun operateComment(commentId: String, type: Int) {
        KLog.info(TAG, "operateComment commentId=$commentId，type=$type")
    }

    fun showReportFragment(id: Long, name: String, icon: String, content: String?) {
        val activity = DSBaseApp.activityStack.currentActivity()
        if (activity is FragmentActivity) {
            if (activity.isFinishing) {
                KLog.error(TAG, "showReportFragment  activity not match")
                return
            }
            val fragmentManager = activity.supportFragmentManager
            // An existing fragment under this tag is reused. If it is already added, the method
            // returns, so the report sheet is not shown twice. A tagged fragment of another type
            // shows nothing.
            val fragment = fragmentManager.findFragmentByTag("FigGameCommentReportFragment")
                ?: FigGameCommentReportFragment.newInstance(id, name, icon, content)
            if (fragment is FigGameCommentReportFragment) {
                if (fragment.isAdded) {
                    return
                }
                fragment.show(fragmentManager, "FigGameCommentReportFragment")
            }
        } else {
            // When the top activity is not a FragmentActivity, the error is only logged.
            KLog.error(TAG, "showReportFragment  activity not match")
        }
    }

    /**
     * Returns false and shows the no-network toast when offline, so callers can simply skip their
     * work.
     */
    fun validNetwork(): Boolean {
        return if (NetworkUtils.isNetworkConnected()) {
            true
        } else {
            ToastUtil.showShortRes(R.string.fig_no_network)
            false
        }
    }

    /**
     * Only onRecommend, onDelete and onMute must be implemented. interceptReply defaults to false,
     * which leaves replying to startOperate.
     */
    internal interface FigGameCommentOperationListener {
        fun onRecommend(type: Int)
        fun onCancel() {}
        fun onDelete(parentId: String, id: String)
        fun onMute(type: Int)
        fun onReport() {}
        fun onReply() {

        }

        fun interceptReply(): Boolean {
            return false
        }
    }

    /**
     * Every member has a default, so implementers override only the events they need.
     */
    interface FigLikeOperationListener {
        fun onResponse(type: Int, id: String, success: Boolean) {}

        /**
         * The like went through: the item's like state and count now.
         */
        fun onLike(likeStatus: Int, likeCount: Int) {}

        fun interceptReply(): Boolean = false

        /**
         * The like did not go through.
         */
        fun onCancel() {}

        /**
         * true stops an unlike before it is sent.
         */
        fun interceptUnLike(): Boolean = false
    }
}
