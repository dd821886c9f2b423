/*
 * Handles the reply to a single comment-item request on the comment detail page and can open the
 * reply box afterwards. If the payload is a GetCGMomentCommentListItemRsp, its tItem goes through
 * the presenter's initCommentComponent, and the resulting item is added with
 * addMessageReplyCommentItem. If the payload is null, the header item and comment held in the
 * shared Ref holders are added instead. In both cases, when showReply is set and the current
 * context is an Activity that is not finishing, FigCommentOperationManager.reply is posted to the
 * main thread with the replied-to user's uid and nickname.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameBaseData
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.dornezo.YYT.CloudGameMomentCommentItem
import com.dornezo.YYT.GetCGMomentCommentListItemRsp
import com.dornezo.kkk.listframe.component.LineItem

import kotlin.jvm.internal.Ref

class GetCloudGameCommentListCallback(
    private val presenter: FigGameDetailCommentPresenter,
    private val gameId: String,
    private val mommentId: String,
    private val showReply: Boolean,
    private val commenReplytId: String?,
    private val headerData: Ref.ObjectRef<LineItem<*, *>?>,
    private val itemData: Ref.ObjectRef<CloudGameMomentCommentItem?>
) : FigGameBaseCallback {

    override fun onDataArrived(data: FigGameBaseData) {
        data.data?.let {
            // A non-null payload of another type does nothing at all, because this let block
            // yields Unit, so the run fallback only runs when the payload itself is null.
            if (it is GetCGMomentCommentListItemRsp) {
                val isAdmin: Boolean = presenter.mAdmin
                val tItem: CloudGameMomentCommentItem = it.tItem
                val replyCommentItem =
                    presenter.initCommentComponent(isAdmin, gameId, mommentId, tItem, 1, false)
                presenter.addMessageReplyCommentItem(replyCommentItem)
                // 需要展示回复时，在主线程打开回复窗口
                if (showReply) {
                    val context = DSBaseApp.activityStack.currentContext()
                    if (context is Activity && !context.isFinishing) {
                        DSBaseApp.postToMain(Runnable {
                            FigCommentOperationManager.reply(
                                context,
                                gameId,
                                mommentId,
                                commenReplytId,
                                it.tItem.lUid,
                                it.tItem.sNickName
                            )
                        })
                    }
                }
            }
        } ?: run {
            // The Ref holders are read when the callback fires, not when it was built, and nothing
            // is added unless both of them hold a value.
            val headerItemModel: LineItem<*, *>? = headerData.element
            val realReplyBeanItem: CloudGameMomentCommentItem? = itemData.element
            if (headerItemModel != null && realReplyBeanItem != null) {
                presenter.addMessageReplyCommentItem(headerItemModel)
                // 需要展示回复时，在主线程打开回复窗口
                if (showReply) {
                    val context = DSBaseApp.activityStack.currentContext()
                    if (context is Activity && !context.isFinishing) {
                        DSBaseApp.postToMain(Runnable {
                            FigCommentOperationManager.reply(
                                context,
                                gameId,
                                mommentId,
                                commenReplytId,
                                realReplyBeanItem.lUid,
                                realReplyBeanItem.sNickName
                            )
                        })
                    }
                }
            }
        }
    }
}
