/*
 * Shows a bottom input dialog for posting a comment on a moment or a reply to a comment, and sends
 * it to the moment service. setReplyInfo must run first: it stores the target ids, the nickname,
 * the parent comment and the current comment count, which publish later reads. On success, publish
 * either posts a new-comment event or appends the reply to the caller's comment object and posts
 * that, then posts the new count and dismisses. The close button toggles the input between a
 * bottom strip and a full-screen editor.
 */
package com.torletra.cloudgame.home.circle.detail.view

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.circle.detail.CommentType
import com.guoxiaoxing.phoenix.picker.ui.camera.util.DeviceUtils
import com.dornezo.YYT.CGCommentInfo
import com.dornezo.YYT.CGCommentReplyInfo
import com.dornezo.YYT.CGPostCommentReq
import com.dornezo.YYT.CGPostCommentRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.biz.wup.WupCall
import com.duowan.ark.ArkUtils
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.home.bean.PublishCommentEvent
import com.torletra.cloudgame.home.CloudGameNMomentServant
import com.torletra.cloudgame.home.circle.detail.event.NewCommentEvent
import com.dornezo.mtp.logwrapper.KLog

class FigReplyDialogFragment : FigGamingRoomDialogFragment() {

    private var mCloseView: ImageView? = null
    private var mContentView: EditText? = null
    private var mPublishButton: Button? = null
    private var mPublishLayout: ConstraintLayout? = null
    private var mParentId: String? = null
    private var mReplyToComId: String? = null
    private var mReplyToUid: Long = 0
    private var mReplyToNickname: String? = null
    private var mCommentType: CommentType? = null
    private var mComment: CGCommentInfo? = null
    private var mMomentId: String? = null

    private var mFullScreen = false

    private var mIsShowMore = false
    private var mMomentCommentCount: Int?=0
    private var mPublishing = false

    /**
     * Supplies the layout that onViewCreated searches for close_btn, content, publish and
     * publisher_container.
     */
    override fun getLayout(): Int {
        return R.layout.fig_circle_reply_fragment
    }

    override fun onBackPressed() {
//        此处的点击返回按钮是关闭当前页面。而不是告诉用户有未保存的评论内容
        super.onBackPressed()
        // Hides the keyboard and dismisses the dialog, so Back never keeps a draft.
        exit()
    }

    override fun onResume() {
        super.onResume()
        //调整软键盘，避免软键盘挡住弹窗
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Hides the keyboard only when both the input view and a context exist.
     * dismissAllowingStateLoss lets this run even after the host's state is saved, as can happen
     * when the network callback arrives late.
     */
    private fun exit() {
        mContentView?.let {
            context?.let {
                this.context?.let { it1 -> KeyBoardUtil.hideKeyboard(mContentView!!, it1) }
            }
        }

        dismissAllowingStateLoss()
    }

    private fun publish() {
        // Guards against double taps while a request is in flight. The flag is cleared only on
        // failure, because on success the dialog closes.
        if (mPublishing) {
            return
        }
        // Length is measured after trimming, so "  abcd  " counts as 4 characters.
        var content = mContentView?.text?.trim()?.toString()
        val size = content?.length ?: 0

        // With MIN_TEXT_SIZE 5, a 4-character text is refused and a 5-character text passes.
        if (size < MIN_TEXT_SIZE) {
            ToastUtil.showShort("至少输入${MIN_TEXT_SIZE}个字符")
            return
        }

        // Text longer than MAX_TEXT_SIZE is refused with a message.
        if (size > MAX_TEXT_SIZE) {
            ToastUtil.showShort("最多输入${MAX_TEXT_SIZE}个字")
            return
        }

        // Null ids are sent as empty strings. A comment on the moment itself therefore goes out
        // with empty parent and reply-to ids.
        val req = CGPostCommentReq()
        req.tId = WupHelper.getUserId()
        req.sMomentId = mMomentId ?: ""
        req.sParentId = mParentId ?: ""
        req.sReplyToComId = mReplyToComId ?: ""
        req.lReplyToUid = mReplyToUid
        req.sContent = content ?: ""
        // Set before the call is queued, so a second tap during the request returns at the guard
        // above.
        mPublishing = true
        WupCall(req, CloudGameNMomentServant.NAME, "postCGComment", CGPostCommentRsp()) { rsp ->
            DSBaseApp.postToMain {
                // A null response and a non-zero iCode are both failures. The server's sMsg is
                // shown when present, otherwise a generic retry message.
                if (rsp == null || rsp.iCode != 0) {
                    mPublishing = false
                    ToastUtil.showShort(if (rsp == null || TextUtils.isEmpty(rsp.sMsg)) "服务器开小差啦，请稍后再试" else rsp.sMsg)
                    return@postToMain
                }
                // A comment on the moment is a new row; a reply goes into its comment's row.
                val parent = mComment
                // A reply with no parent comment object also takes this branch, so it is emitted
                // as a standalone new comment.
                if (mCommentType == CommentType.MOMENT_TYPE || parent == null) {
                    ArkUtils.postEvent(NewCommentEvent(mCommentType, rsp.tComment))
                } else {
                    // The reply is built from the server's returned comment. The reply-to uid and
                    // nickname come from this dialog's state, not from the response.
                    val reply = CGCommentReplyInfo()
                    reply.sCommentId = rsp.tComment.sCommentId
                    reply.sParentId = rsp.tComment.sParentId
                    reply.sMomentId = rsp.tComment.sMomentId
                    reply.lUid = rsp.tComment.lUid
                    reply.tUserInfo = rsp.tComment.tUserInfo
                    reply.sContent = rsp.tComment.sContent
                    reply.lCTime = rsp.tComment.lCTime
                    reply.lReplyToUid = mReplyToUid
                    reply.sReplyToNickName = mReplyToNickname ?: ""
                    // This changes the CGCommentInfo passed to setReplyInfo in place, so the
                    // caller's object already holds the new reply and the increased count when the
                    // event arrives.
                    parent.vCommentReply.add(reply)
                    parent.iReplyCount++
                    ArkUtils.postEvent(NewCommentEvent(mCommentType, parent))
                }
                // A null count is treated as 0, so the event carries 1. A count of 12 gives 13.
                ArkUtils.postEvent(PublishCommentEvent(mMomentId, (mMomentCommentCount ?: 0) + 1))
                exit()
            }
        }.execute()
    }

    /**
     * Binds the views, chooses the hint from the stored nickname, and wires the publish, dismiss
     * and size-toggle listeners. Because of the hint choice, setReplyInfo should be called before
     * the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCloseView = view.findViewById(R.id.close_btn)
        mContentView = view.findViewById(R.id.content)
        mPublishButton = view.findViewById(R.id.publish)
        mPublishLayout = view.findViewById(R.id.publisher_container)
        mPublishButton?.setOnClickListener({
            publish()
        })

        if (TextUtils.isEmpty(mReplyToNickname)) {
            mContentView?.setHint(R.string.fig_reply_comment_hint)
        } else {
            mContentView?.hint = "回复" + mReplyToNickname + ":"
        }
        mContentView?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text enables the button, including text that is only spaces.
                // publish still rejects such text after trimming.
                mPublishButton?.isEnabled = !(s == null || s.isEmpty())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // A tap on the dim area outside the publisher container closes the dialog. The container's
        // own empty listener keeps taps inside it from reaching this root listener.
        view?.setOnClickListener {
            exit()
        }

        mPublishLayout?.setOnClickListener({
            // do nothing //解决点击弹窗，背景关闭
        })

        mCloseView?.setOnClickListener {
            KLog.debug(TAG, "setFullScreen $mFullScreen")
            // mFullScreen true means the editor is currently expanded, so this branch shrinks it
            // back to the bottom strip.
            if (mFullScreen) {
                mCloseView!!.setImageResource(R.drawable.circle_detail_reply_open)
                //1、直接重新赋值

                (mPublishLayout?.getLayoutParams() as ConstraintLayout.LayoutParams).let {
                    it.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    it.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    // A value of 0 is ConstraintLayout's parent id, which pins the container to
                    // the parent's bottom and start edges again.
                    it.bottomToBottom = 0
                    it.startToStart = 0
                }

                mPublishLayout?.requestLayout()


                //2、重新设置
                mContentView?.layoutParams?.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                // Restores the collapsed editor height of 60 as passed to DeviceUtils.a.
                mContentView?.layoutParams?.height = DeviceUtils.a(context, 60)
                mContentView?.setPadding(0, DeviceUtils.a(context, 0), 0, 0)
                mContentView?.requestLayout()
                mFullScreen = false
            } else {
                mCloseView!!.setImageResource(R.drawable.circle_detail_reply_close)

                //1、直接重新赋值
                mPublishLayout?.setLayoutParams(
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                )
                // The new params carry no constraints, so the container simply fills the parent.
                mPublishLayout?.requestLayout()

                //2、重新设置
                mContentView?.layoutParams?.width =
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ;
                mContentView?.layoutParams?.height =
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ;

                // In full-screen mode the editor gets top padding of 16 through DeviceUtils.a and
                // a raw 16-pixel right padding.
                mContentView?.setPadding(0, DeviceUtils.a(context, 16), 16, 0)
                mContentView?.requestLayout()
                mFullScreen = true
            }
        }
    }

    /**
     * Stores the target of the next publish. parentId, replyToComId and replyToUid go into the
     * request as they are. comment is the object that receives a reply, and momentCommentCount is
     * the base for the count event.
     */
    fun setReplyInfo(
        momentCommentCount: Int?,
        comment: CGCommentInfo?,
        momentId: String?,
        parentId: String?, //一级评论的id
        replyToComId: String?, //评论是对评论的id
        replyToUid: Long,  //评论是对那个人的评论的id
        replyToNickname: String?,  //评论是对那个人的评论的名字
        commentType: CommentType?, //评论类型
        isShowMore: Boolean
    ) {
        mMomentId = momentId
        mParentId = parentId
        mReplyToComId = replyToComId
        mReplyToUid = replyToUid
        mReplyToNickname = replyToNickname
        mContentView?.hint = "回复" + mReplyToNickname + ":"
        mCommentType = commentType
        mComment = comment
        mIsShowMore = isShowMore
        mMomentCommentCount = momentCommentCount
    }

    companion object {
        /**
         * publish accepts trimmed text of 5 to 500 characters inclusive.
         */
        const val MIN_TEXT_SIZE = 5
        const val MAX_TEXT_SIZE = 500
        const val TAG = "FigReplyDialogFragment"
    }
}
