/*
 * Passes moment and comment actions on to the IFigGameCommentOperation service obtained from
 * ServiceCenter. onOperateAction picks the moment or comment fields of a
 * CloudGameUserMomentListItem, extracts its text and starts the service's operation flow, relaying
 * each result to an optional caller callback. operateComment sends a like or unlike request only
 * while the network is connected and relays the response the same way. Being an object, it holds
 * no state besides its log tag.
 */
package com.torletra.cloudgame.userinfo.impl

import android.app.Activity
import com.torletra.cloudgame.gamedetail.IFigGameCommentOperation
import com.torletra.cloudgame.gamedetail.callback.FigGameCommentCallBack
import com.torletra.cloudgame.gamedetail.callback.FigLikeOperationListener
import com.duowan.ark.util.KLog
import com.welvolia.userinfo.impl.R
import com.dornezo.YYT.CloudGameUserMomentListItem
import com.dornezo.biz.util.ToastUtil
import com.dornezo.mtp.utils.NetworkUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

object FigCommentOperationManager {
    private const val TAG = "FigCommentOperationManager"
    /**
     * Shows the no-network toast itself when it returns false, so callers need no message of their
     * own.
     */
    private fun validNetwork(): Boolean {
        if (NetworkUtils.isNetworkConnected()) {
            return true
        } else {
            ToastUtil.showToast(R.string.fig_no_network)
            return false
        }
    }

    /**
     * Unlike operateComment, this makes no network check. toMommentOperate selects the moment
     * branch, which passes 1 with the moment's id, text and poster fields, or the comment branch,
     * which passes 2 with the comment's.
     */
    fun onOperateAction(
        activity: Activity?,
        admin: Boolean,
        gameId: String,
        parentId: String,
        toMommentOperate: Boolean,
        comment: CloudGameUserMomentListItem,
        callback: FigGameCommentCallBack?
    ) {
        if (toMommentOperate) {//  动态操作回调
            comment.let {
                // Text is the sContent of the first content entry whose iType is 2; it stays null
                // when the list is null or holds no such entry. Inside firstOrNull, it refers to
                // the content entry, not the list item.
                var content: String? = null
                it.tMomentItem.vMomentContent
                    ?.firstOrNull {
                        it.iType == 2
                    }?.let {
                        content = it.sContent
                    }
                ServiceCenter.getService(IFigGameCommentOperation::class.java).startOperate(
                    activity,
                    1,
                    admin,
                    gameId,
                    parentId,
                    it.tMomentItem.sMomentId,
                    content,
                    it.tMomentItem.lMomentPostUid,
                    it.tMomentItem.sMomentPostNickName,
                    it.tMomentItem.sMomentPostAvatar,
                    object : FigGameCommentCallBack {
                        // Each override only forwards to callback, so a null callback turns every
                        // result into a no-op while the service still receives a non-null
                        // listener.
                        override fun onReply() {
                            callback?.onReply()
                        }

                        override fun onMute(type: Int) {
                            callback?.onMute(type)
                        }

                        override fun onReport() {
                            callback?.onReport()
                        }

                        override fun onCancel() {
                            callback?.onCancel()
                        }

                        override fun onDelete(parentId: String, id: String) {
                            callback?.onDelete(parentId, id)
                        }

                        override fun onRecommend(type: Int) {
                            callback?.onRecommend(type)
                        }

                    })
            }

        } else {//评论回调
            comment.let {
                // Same extraction as the moment branch, read from the comment's content list.
                var content: String? = null
                it.tCommentItem.vCommentContent
                    ?.firstOrNull {
                        it.iType == 2
                    }?.let {
                        content = it.sContent
                    }
                ServiceCenter.getService(IFigGameCommentOperation::class.java).startOperate(
                    activity,
                    2,
                    admin,
                    gameId,
                    parentId,
                    it.tCommentItem.sCommentId,
                    content,
                    it.tCommentItem.lCommentPostUid,
                    it.tCommentItem.sCommentPostNickName,
                    it.tCommentItem.sCommentPostAvatar,
                    object : FigGameCommentCallBack {
                        // Same forwarding wrapper as in the moment branch.
                        override fun onReply() {
                            callback?.onReply()
                        }

                        override fun onMute(type: Int) {
                            callback?.onMute(type)
                        }

                        override fun onReport() {
                            callback?.onReport()
                        }

                        override fun onCancel() {
                            callback?.onCancel()
                        }

                        override fun onDelete(parentId: String, id: String) {
                            callback?.onDelete(parentId, id)
                        }

                        override fun onRecommend(type: Int) {
                            callback?.onRecommend(type)
                        }

                    })
            }
        }

    }


    /**
     * 点赞或取消点赞，无网络时只提示
     */
    fun operateComment(
        isLike: Boolean, id: String,
        callback: FigLikeOperationListener?,
    ) {
        // When offline, validNetwork has already shown its toast, nothing is logged or sent and
        // the callback is never invoked.
        if (validNetwork()) {
            KLog.info(TAG, "operateComment isLike=$isLike, id=$id")
            ServiceCenter.getService(IFigGameCommentOperation::class.java)
                .operateComment(isLike, id, object : FigLikeOperationListener {
                    // Type, id and result pass through unchanged; the wrapper keeps a null
                    // callback away from the service.
                    override fun onResponse(type: Int, id: String, result: Boolean) {
                        callback?.onResponse(type, id, result)
                    }

                })
        }

    }

}
