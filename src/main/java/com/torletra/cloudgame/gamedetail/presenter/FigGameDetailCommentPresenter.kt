/*
 * Drives a moment's comment page: it loads the moment detail, then pages through its comments,
 * turning each into a LineItem row for the fragment's list. getCloudGameMomentDetailPage has to
 * run first, because it stores the admin flag and the author uid, places the detail row at
 * position 0 and resets the paging cursor before chaining into getCloudGameCommentList. Later
 * likes, deletes and publish results (arriving through IFigPublisherListener) patch or insert rows
 * directly in the fragment's dataSource. They find rows by the "commentId" extra and keep
 * mCommentCount and the detail row's count tag in step. The patching code relies on the row order
 * detail at 0, reply-count header at 1, comments from 2. The publisher listener is registered in
 * onResume and removed in onDestroyView.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.annotation.IdRes
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.callback.FigGameBaseCallback
import com.torletra.cloudgame.callback.FigGameBaseData
import com.torletra.cloudgame.callback.FigGameListCallback
import com.torletra.cloudgame.callback.FigGameListData
import com.torletra.cloudgame.gamedetail.FigGameCommentDetailActivity
import com.torletra.cloudgame.gamedetail.FigGameDetailCommentFragment
import com.torletra.cloudgame.gamedetail.IFigGameDetailCommentFragment
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.torletra.cloudgame.gamedetail.component.FigGameCommentDetailComponent
import com.torletra.cloudgame.gamedetail.component.FigGameCommentDetailReplyComponent
import com.torletra.cloudgame.gamedetail.component.FigGameCommentNoMoreComponent
import com.torletra.cloudgame.gamedetail.component.FigGameCommentReplyHeaderComponent
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamedetail.module.FigGameDetailModule
import com.torletra.cloudgame.gamedetail.view.CustomClickableSpan
import com.torletra.cloudgame.publisher.FigPublisherDraft
import com.torletra.cloudgame.publisher.IFigPublisherListener
import com.torletra.cloudgame.publisher.IFigPublisherModule
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.utils.FeedCalendarUtils
import com.duowan.ark.util.KLog
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CloudGameListContext
import com.dornezo.YYT.CloudGameMomentCommentContent
import com.dornezo.YYT.CloudGameMomentCommentItem
import com.dornezo.YYT.CloudGameMomentContentDetail
import com.dornezo.YYT.CloudGameMomentDetail
import com.dornezo.YYT.GetCGMomentCommentListItemRsp
import com.dornezo.YYT.GetCGMomentCommentListRsp
import com.dornezo.YYT.GetCloudGameMomentDetailPageRsp
import com.dornezo.biz.util.image.IImageLoaderStrategy
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.hyns.wup.WupError
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Presenter for the comment list. The view given here must be a FigGameDetailCommentFragment,
 * because most list edits cast mIBaseListView to that class to reach dataSource and its notify
 * methods. Implementing IFigPublisherListener lets publish progress for new comments arrive in
 * onPublishResult.
 */
class FigGameDetailCommentPresenter(view: IFigGameDetailCommentFragment) :
    BaseListPresenter<IFigGameDetailCommentFragment>(view),
    IFigGameDetailCommentPresenter, IFigPublisherListener {
    /**
     * Opens the reply composer for the moment itself, passing its sMomentId in both id positions.
     * This is the same call getCloudGameCommentList makes when showReply is set without a target
     * comment.
     */
    override fun replyComment(
        activity: Activity,
        gameId: String,
        momentDetail: CloudGameMomentDetail
    ) {
        FigCommentOperationManager.reply(
            activity, gameId, momentDetail.sMomentId, momentDetail.sMomentId
        )
    }

    /**
     * Paging cursor from the last comment-list response. Null means the next request is the first
     * page, and that alone decides whether the header, the empty placeholder and the
     * jump-to-comment lookup are added.
     */
    private var mTContext: CloudGameListContext? = null

    /**
     * True when the detail response's iAdminType is 1. Every comment row built in
     * getCloudGameCommentList receives it, and it is passed on into that row's event handler.
     */
    internal var mAdmin = false
    /**
     * Author uid of the moment, taken from the detail response. While it is still null, no comment
     * row shows the author tag.
     */
    private var mLUid: Long? = null

    /**
     * Guards against overlapping requests. getCloudGameMomentDetailPage sets it while the detail
     * loads, and getCloudGameCommentList starts only when it can flip it from false to true. A
     * load-more issued during either request is therefore dropped, not queued.
     */
    private val mIsLoading = AtomicBoolean(false)

    override fun getCloudGameMomentDetailPage(
        gameId: String,
        mommentId: String,
        commenReplytId: String?,
        showReply: Boolean
    ) {
        // Set without compareAndSet, so the detail request starts even while a list request is
        // running. It is cleared first thing in the callback, which lets the chained
        // getCloudGameCommentList call claim the flag.
        mIsLoading.set(true)
        FigGameDetailModule.getCloudGameMomentDetailPage(mommentId, object : FigGameListCallback {
            override fun onDataArrived(figGameListData: FigGameListData) {
                mIsLoading.set(false)
                // A null payload or a null tDetail both end the load with an empty list and no
                // further paging. A payload of any other type does nothing beyond clearing the
                // loading flag.
                val `object` = figGameListData.data ?: run {
                    mIBaseListView.onDataArrived(null, true, false)
                    return
                }
                if (`object` is GetCloudGameMomentDetailPageRsp) {
                    val detail = `object`.tDetail
                    if (detail == null) {
                        mIBaseListView.onDataArrived(null, true, false)
                        return
                    }

                    // 发送评论需要用到当前是不是主包
                    mAdmin = `object`.iAdminType == 1
                    // 动态作者，用于显示作者标签
                    mLUid = detail.lUid

                    // Runs after mAdmin and mLUid are stored, since the comment rows built later
                    // read both.
                    mIBaseListView.onMomentData(gameId, detail)

                    // 获取详情信息
                    val lineItemList = ArrayList<LineItem<*, *>>()
                    // The detail row becomes position 0. The header and comments come from
                    // getCloudGameCommentList, which is why later code looks for the header at
                    // index 1 and inserts comments at index 2.
                    ListEx.add(lineItemList, initCommentDetailComponent(gameId, detail))

                    // 刷新列表
                    mIBaseListView.onDataArrived(lineItemList, true, true)

                    // 把初始标记设置null
                    mTContext = null

                    // Chained only after mTContext is reset to null, so this request fetches the
                    // first page and rebuilds the header. commenReplytId and showReply pass
                    // through unchanged.
                    getCloudGameCommentList(
                        gameId,
                        mommentId,
                        commenReplytId,
                        showReply,
                        RefreshListener.RefreshMode.REPLACE_ALL
                    )
                }
            }

        })
    }

    /**
     * Loads one page of comments for mommentId and appends rows to the list. When mTContext is
     * null this is the first page: it adds the reply-count header and a placeholder if the page is
     * empty, and it can pull a target comment up to the top. Later calls continue from the stored
     * cursor.
     */
    override fun getCloudGameCommentList(
        gameId: String,
        mommentId: String,
        commenReplytId: String?,
        showReply: Boolean,
        refreshMode: RefreshListener.RefreshMode?
    ) {
        // Returns silently when a detail or list request already holds the flag, so rapid
        // load-more calls cannot fetch the same page twice.
        if (mIsLoading.compareAndSet(false, true)) {
            FigGameDetailModule.getCGMomentCommentList(
                mommentId,
                mTContext ?: CloudGameListContext(),
                object : FigGameBaseCallback {
                    // Every path ends by clearing mIsLoading. A payload of an unexpected type
                    // delivers nothing to the view but still releases the flag.
                    override fun onDataArrived(figGameBaseData: FigGameBaseData) {
                        val `object` = figGameBaseData.data
                        val lineItems: MutableList<LineItem<*, *>> = ArrayList()
                        if (`object` != null) {
                            if (`object` is GetCGMomentCommentListRsp) {
                                val vItem = `object`.vItem
                                // The server signals more pages with iHasMore == 1. Any other
                                // value stops further load-more.
                                val hasMore = `object`.iHasMore == 1
                                if (mTContext == null) {
                                    // The header uses the raw lTotalCount. mCommentCount below may
                                    // be one lower because of the held-back target;
                                    // addMessageReplyCommentItem later adds that one back and
                                    // rewrites the header from mCommentCount.
                                    ListEx.add(lineItems, initCommentHeaderComponent(`object`.lTotalCount.toInt()))
                                }
                                // 获取回复总数
                                mCommentCount = `object`.lTotalCount.toInt()

                                // i is the position within this page, so only the first two
                                // entries can be held back as the jump target.
                                var i = 0
                                var targetLineItem: LineItem<*, *>? = null
                                var targetCloudGameMomentCommentItem: CloudGameMomentCommentItem? = null
                                // vItem must be non-null here; the !! throws otherwise.
                                for (cloudGameMomentCommentItem in vItem!!) {
                                    // Worked case: total 10, target at index 1. mCommentCount
                                    // drops to 9, and the row is built but kept out of lineItems.
                                    // When the single-item fetch answers,
                                    // addMessageReplyCommentItem inserts a row at index 2 and
                                    // raises the count back to 10.
                                    if (cloudGameMomentCommentItem.sCommentId == commenReplytId && i <= 1) {

                                        // 有可能是单独的跳转
                                        mCommentCount = if (mCommentCount > 0) mCommentCount - 1 else 0
                                        // Built exactly like ordinary rows so it can serve as the
                                        // fallback insertion when the single-item lookup does not
                                        // return a usable item.
                                        targetLineItem = initCommentComponent(
                                            mAdmin, gameId, mommentId, cloudGameMomentCommentItem, 1, false
                                        )
                                        targetCloudGameMomentCommentItem = cloudGameMomentCommentItem
                                    } else {
                                        ListEx.add(
                                            lineItems,
                                            initCommentComponent(
                                                mAdmin, gameId, mommentId, cloudGameMomentCommentItem, 1,
                                                false
                                            )
                                        )
                                    }
                                    i++
                                }
                                // Only a first page with no items gets the placeholder. An empty
                                // later page adds nothing.
                                if (mTContext == null) {
                                    if (vItem == null || vItem.isEmpty()) {
                                        ListEx.add(lineItems, initCommentNoMoreComponent())
                                    }
                                }

                                // 刷新列表
                                mIBaseListView.onDataArrived(lineItems, false, hasMore)

                                // Runs only on the first page, with a non-empty list and a
                                // non-empty target id. The mTContext check sees the value from
                                // before the cursor is stored at the end of this callback.
                                if (mTContext == null && vItem != null && !vItem.isEmpty() && !TextUtils.isEmpty(
                                        commenReplytId
                                    ) && commenReplytId != null
                                ) {
                                    // 动态评论列表详情
                                    FigGameDetailModule.getCGMomentCommentListItem(
                                        commenReplytId,
                                        object : FigGameBaseCallback {
                                            // Prefers the freshly fetched item. If the response
                                            // has another type or no tItem, the row held back from
                                            // this page is inserted instead; nothing is inserted
                                            // when the target was not among the first two entries.
                                            override fun onDataArrived(data: FigGameBaseData) {
                                                // 把跳转的评论插入到评论列表头部
                                                val obj = data.data
                                                if (obj is GetCGMomentCommentListItemRsp && obj.tItem != null) {
                                                    addMessageReplyCommentItem(
                                                        initCommentComponent(
                                                            mAdmin,
                                                            gameId,
                                                            mommentId,
                                                            obj.tItem,
                                                            1,
                                                            false
                                                        )
                                                    )
                                                } else {
                                                    targetLineItem?.let { addMessageReplyCommentItem(it) }
                                                }
                                            }
                                        })
                                }


                                // 是否需要弹出回复
                                if (TextUtils.isEmpty(commenReplytId) && showReply) {
                                    // The composer is opened on the main thread, and it is skipped
                                    // when there is no current activity or that activity is
                                    // finishing. This happens on any page that arrives with an
                                    // empty commenReplytId while showReply is true.
                                    val context = DSBaseApp.activityStack.currentActivity()
                                    if (context is Activity && !context.isFinishing) {
                                        DSBaseApp.postToMain(Runnable {
                                            FigCommentOperationManager.reply(
                                                context, gameId, mommentId, mommentId
                                            )
                                        })
                                    }
                                }
                                // Stored last, after all the first-page checks above, so the next
                                // call continues from this cursor.
                                mTContext = `object`.tContext
                            }
                        } else {
                            // A null payload on the first page still produces a header showing 0
                            // and the placeholder. On later pages nothing is added, and hasMore
                            // false ends paging.
                            if (mTContext == null) {
                                // 如果评论列表为空，插入一条尚无回复
                                ListEx.add(lineItems, initCommentHeaderComponent(0))
                                ListEx.add(lineItems, initCommentNoMoreComponent())
                                mCommentCount = 0
                            }
                            mIBaseListView.onDataArrived(lineItems, false, false)
                        }
                        // 修改加载状态
                        mIsLoading.set(false)
                    }
                })
        }
    }

    // 暂无评论占位
    private fun initCommentNoMoreComponent(): LineItem<*, *> {
        // Placeholder row whose view object carries no data. It sits at index 2 when the list
        // holds only the detail row and the header.
        val viewObject = FigGameCommentNoMoreComponent.ViewObject()
        return LineItemBuilder<FigGameCommentNoMoreComponent.ViewObject, FigGameCommentNoMoreComponent.Event>()
            .setViewType(FigGameCommentNoMoreComponent::class.java)
            .setViewObject(viewObject)
            .build()
    }

    // 顶部回复
    private fun initCommentHeaderComponent(count: Int): LineItem<*, *> {
        // The count is written as plain digits, without the 99+ cap used on the detail and comment
        // rows.
        val viewObject = FigGameCommentReplyHeaderComponent.ViewObject()
        viewObject.replyCountParams.setText("$count")
        return LineItemBuilder<FigGameCommentReplyHeaderComponent.ViewObject, FigGameCommentReplyHeaderComponent.Event>()
            .setViewType(FigGameCommentReplyHeaderComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(object : FigGameCommentReplyHeaderComponent.Event() {})
            .build()
    }

    /**
     * Builds row 0 from the moment detail: text, author, up to three pictures, comment and like
     * counts, edit time and like state.
     */
    private fun initCommentDetailComponent(
        gameId: String,
        cloudGameMomentDetail: CloudGameMomentDetail
    ): LineItem<*, *> {
        val viewObject = FigGameCommentDetailComponent.ViewObject()
        // Only the first text segment of vContent is shown; getMomentContentText stops at the
        // first type-2 entry.
        viewObject.contentParams.setText(getMomentContentText(cloudGameMomentDetail.vContent))
        viewObject.nickNameParams.setText(cloudGameMomentDetail.sNickName)
        viewObject.avatarParams.setImageUrl(cloudGameMomentDetail.sAvatar)
        viewObject.nickNameParams.setClickable(true) // 名称
        viewObject.avatarParams.setClickable(true) // 头像
        viewObject.userInfoParams.setClickable(true)
        viewObject.contentParams.setClickable(true) // 动态文字显示部分
        viewObject.contentLayoutParams.setClickable(true)
        viewObject.itemLayoutParams.setClickable(true)
        val momentContentPicList = getMomentContentPic(cloudGameMomentDetail.vContent)
        if (!momentContentPicList.isEmpty()) {
            viewObject.picLayoutParams.setVisibility(View.VISIBLE)
            // Pictures fill the left, right and bottom slots in order. Unused slots stay INVISIBLE
            // so the layout keeps its shape, and with four or more pictures only the first three
            // appear.
            when (momentContentPicList.size) {
                1 -> {
                    viewObject.leftPicParams.setImageUrl(momentContentPicList[0])
                    viewObject.leftPicParams.setVisibility(View.VISIBLE)
                    viewObject.rightPicParams.setVisibility(View.INVISIBLE)
                    viewObject.bottomPicParams.setVisibility(View.INVISIBLE)
                    viewObject.leftPicParams.setClickable(true)
                }

                2 -> {
                    viewObject.leftPicParams.setImageUrl(momentContentPicList[0])
                    viewObject.rightPicParams.setImageUrl(momentContentPicList[1])
                    viewObject.leftPicParams.setVisibility(View.VISIBLE)
                    viewObject.rightPicParams.setVisibility(View.VISIBLE)
                    viewObject.bottomPicParams.setVisibility(View.INVISIBLE)
                    viewObject.leftPicParams.setClickable(true)
                    viewObject.rightPicParams.setClickable(true)
                }

                else -> {
                    viewObject.leftPicParams.setImageUrl(momentContentPicList[0])
                    viewObject.rightPicParams.setImageUrl(momentContentPicList[1])
                    viewObject.bottomPicParams.setImageUrl(momentContentPicList[2])
                    viewObject.leftPicParams.setVisibility(View.VISIBLE)
                    viewObject.rightPicParams.setVisibility(View.VISIBLE)
                    viewObject.bottomPicParams.setVisibility(View.VISIBLE)
                    viewObject.leftPicParams.setClickable(true)
                    viewObject.rightPicParams.setClickable(true)
                    viewObject.bottomPicParams.setClickable(true)
                }
            }
        } else {
            // With no pictures, the whole picture area collapses with GONE.
            viewObject.picLayoutParams.setVisibility(View.GONE)
        }


        // A zero count is hidden with INVISIBLE, which keeps its space in the layout.
        if (cloudGameMomentDetail.iCommentCount == 0) {
            viewObject.commentCountParams.setVisibility(View.INVISIBLE)
        } else {
            viewObject.commentCountParams.setVisibility(View.VISIBLE)
        }
        // Counts above 99 collapse to text: 100 shows "99+", while 99 shows "99".
        viewObject.commentCountParams.setText(
            if (cloudGameMomentDetail.iCommentCount <= 99) "" + cloudGameMomentDetail.iCommentCount else "99+"
        )
        // The raw count lives in the tag because the visible text may be "99+".
        // delCloudGameCommentInner and addAndReplaceCloudGameComment read this tag to add or
        // subtract one.
        viewObject.commentCountParams.tag = cloudGameMomentDetail.iCommentCount

        viewObject.likeCountParams.setText(
            if (cloudGameMomentDetail.iLikeCount <= 99) "" + cloudGameMomentDetail.iLikeCount else "99+"
        )
        if (cloudGameMomentDetail.iLikeCount == 0) {
            viewObject.likeCountParams.setVisibility(View.INVISIBLE)
        } else {
            viewObject.likeCountParams.setVisibility(View.VISIBLE)
        }

        viewObject.timeParams.setText(
            FeedCalendarUtils.formatFeedDateSeconds(
                DSBaseApp.application, cloudGameMomentDetail.lEditTimestamp
            )
        )
        val likeStatus = cloudGameMomentDetail.iLikeStatus
        // Any non-zero iLikeStatus counts as liked and turns the count green.
        viewObject.likeCountParams.textColorRes = if (likeStatus != 0) R.color.text_green1_color else R.color.text_black2_color

        viewObject.likeIconParams.setSelected(likeStatus != 0) // 点赞
        viewObject.replyParams.setClickable(true)
        viewObject.likeLayoutParams.setClickable(true)
        // Stored under the same "commentId" key as the comment rows, so updateReplyLike can find
        // this row by sMomentId when the moment itself is liked.
        viewObject.extras.putString("commentId", cloudGameMomentDetail.sMomentId)
        // The event handler receives this presenter, the detail and the picture list wrapped in a
        // Ref.ObjectRef.
        return LineItemBuilder<FigGameCommentDetailComponent.ViewObject, FigGameCommentDetailComponent.Event>()
            .setViewType(FigGameCommentDetailComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(FigGameDetailCommentDetailEvent(viewObject, this, gameId, cloudGameMomentDetail, Ref.ObjectRef<ArrayList<String>>().apply { element = momentContentPicList }))
            .build()
    }

    /**
     * Builds one comment row. status uses the publish states from addCommentItem (0 sending, 1
     * sent, 2 failed); any other value is drawn like a sent comment.
     */
    internal fun initCommentComponent(
        admin: Boolean,
        gameId: String,
        mommentId: String,
        cloudGameMomentCommentItem: CloudGameMomentCommentItem,
        status: Int,
        isHigh: Boolean
    ): LineItem<*, *> {
        val viewObject = FigGameCommentDetailReplyComponent.ViewObject()
        viewObject.contentBgParams.setBackgroundResource(R.color.page_bg_white_color)
        viewObject.footerParams.setVisibility(View.VISIBLE)
        viewObject.commentAreaParams.setClickable(true)
        viewObject.contentParams.setClickable(true)
        // The content becomes the reply prefix, then "@nickname：", then the text, built by
        // generateReplyContentSpannable. The listener passed here has an empty onPersonClick body.
        viewObject.contentParams.setText(
            generateReplyContentSpannable(
                cloudGameMomentCommentItem.sReplyNickName,
                cloudGameMomentCommentItem.lReplyUid,
                cloudGameMomentCommentItem.sAvatar,
                DSBaseApp.application!!.resources.getString(R.string.fig_game_reply_comment),
                getComentContentText(cloudGameMomentCommentItem.vContent),
                (DSBaseApp.activityStack.currentActivity() ?: DSBaseApp.application)!!.resources.getColor(R.color.text_black3_color),
                object : OnReplyPersonClickListener {
                    override fun onPersonClick(
                        lReplyUid: Long,
                        sReplyNickName: String?,
                        sReplyAvatar: String?
                    ) {
                    }
                })
        )
        viewObject.nickNameParams.setText(cloudGameMomentCommentItem.sNickName) // 名字
        // The author tag shows only when the comment's lUid equals the moment author's uid from
        // the detail page. While mLUid is still null, the tag stays GONE.
        viewObject.authorTagParams.setVisibility(
            if (mLUid != null && (cloudGameMomentCommentItem.lUid == mLUid)) View.VISIBLE else View.GONE
        ) // 主播
        viewObject.avatarParams.setImageUrl(cloudGameMomentCommentItem.sAvatar) // 头像
        viewObject.nickNameParams.setClickable(true) // 名称
        viewObject.avatarParams.setClickable(true) // 头像
        viewObject.replyLayoutParams.setClickable(true) // 回复布局
        // lEditTimestamp is in seconds, read by the same formatter as the detail row.
        viewObject.timeParams.setText(
            FeedCalendarUtils.formatFeedDateSeconds(
                DSBaseApp.application, cloudGameMomentCommentItem.lEditTimestamp
            )
        )

        // 显示删除重发
        if (status == 0) {
            // 发送中
            viewObject.timeParams.setVisibility(View.VISIBLE)
            viewObject.sendFailParams.setVisibility(View.GONE)
        } else if (status == 1) {
            // 发送成功
            viewObject.timeParams.setVisibility(View.VISIBLE)
            viewObject.sendFailParams.setVisibility(View.GONE)
        } else if (status == 2) {
            // 发送失败
            viewObject.timeParams.setVisibility(View.GONE)
            // A failed send swaps the time for the failure row and makes its delete/resend control
            // clickable. addAndReplaceCloudGameComment applies the same mapping when a row's
            // status changes later.
            viewObject.sendFailParams.setVisibility(View.VISIBLE)
            viewObject.delResendParams.setClickable(true)
        } else {
            // Unknown status values fall back to the sent appearance.
            viewObject.timeParams.setVisibility(View.VISIBLE)
            viewObject.sendFailParams.setVisibility(View.GONE)
        }

        val momentContentPicList = getComentContentPic(cloudGameMomentCommentItem.vContent)
        if (!momentContentPicList.isEmpty()) {
            viewObject.picLayoutParams.setVisibility(View.VISIBLE)
            // Comment pictures use left, center and right slots, where the detail row uses left,
            // right and bottom. The rules are the same: unused slots INVISIBLE, anything past
            // three ignored.
            when (momentContentPicList.size) {
                1 -> {
                    viewObject.leftPicParams.setImageUrl(momentContentPicList[0])
                    viewObject.leftPicParams.setVisibility(View.VISIBLE)
                    viewObject.centerPicParams.setVisibility(View.INVISIBLE)
                    viewObject.rightPicParams.setVisibility(View.INVISIBLE)
                    viewObject.leftPicParams.setClickable(true)
                }

                2 -> {
                    viewObject.leftPicParams.setImageUrl(momentContentPicList[0])
                    viewObject.centerPicParams.setImageUrl(momentContentPicList[1])
                    viewObject.leftPicParams.setVisibility(View.VISIBLE)
                    viewObject.centerPicParams.setVisibility(View.VISIBLE)
                    viewObject.rightPicParams.setVisibility(View.INVISIBLE)
                    viewObject.leftPicParams.setClickable(true)
                    viewObject.centerPicParams.setClickable(true)
                }

                else -> {
                    viewObject.leftPicParams.setImageUrl(momentContentPicList[0])
                    viewObject.centerPicParams.setImageUrl(momentContentPicList[1])
                    viewObject.rightPicParams.setImageUrl(momentContentPicList[2])
                    viewObject.leftPicParams.setVisibility(View.VISIBLE)
                    viewObject.centerPicParams.setVisibility(View.VISIBLE)
                    viewObject.rightPicParams.setVisibility(View.VISIBLE)
                    viewObject.leftPicParams.setClickable(true)
                    viewObject.centerPicParams.setClickable(true)
                    viewObject.rightPicParams.setClickable(true)
                }
            }
        } else {
            viewObject.picLayoutParams.setVisibility(View.GONE)
        }

        // Like colour and count follow the detail row's rules: green for any non-zero status,
        // hidden at zero, "99+" above 99.
        viewObject.likeCountParams.textColorRes = if (cloudGameMomentCommentItem.iLikeStatus != 0) R.color.text_green1_color else R.color.text_black2_color
        if (cloudGameMomentCommentItem.iLikeCount == 0) {
            viewObject.likeCountParams.setVisibility(View.INVISIBLE)
        } else {
            viewObject.likeCountParams.setVisibility(View.VISIBLE)
        }
        viewObject.likeCountParams.setText(
            if (cloudGameMomentCommentItem.iLikeCount <= 99) "" + cloudGameMomentCommentItem.iLikeCount else "99+"
        )
        viewObject.likeIconParams.setSelected(cloudGameMomentCommentItem.iLikeStatus != 0) // 点赞
        viewObject.likeLayoutParams.setClickable(true) // 点赞

        viewObject.tipParams.setText("")
        viewObject.replyStarParams.setClickable(true) // 回复楼中楼

        viewObject.moreParams.setClickable(true) // 更多

        viewObject.shareParams.setClickable(true)
        viewObject.delResendParams.setClickable(true)

        // These extras are how later updates find and judge the row. updateReplyLike and
        // delCloudGameCommentInner match on commentId, and addAndReplaceCloudGameComment matches
        // the draft's temporary id and then overwrites both extras.
        viewObject.extras.putString("commentId", cloudGameMomentCommentItem.sCommentId)
        viewObject.extras.putInt("status", status)

        return LineItemBuilder<FigGameCommentDetailReplyComponent.ViewObject, FigGameCommentDetailReplyComponent.Event>()
            .setViewType(FigGameCommentDetailReplyComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(InitCommentComponentEvent(viewObject, this, cloudGameMomentCommentItem, admin, gameId, mommentId, Ref.ObjectRef<ArrayList<String>?>().apply { element = momentContentPicList }))
            .build()
    }

    /**
     * Only delegates. The publisher listener stays registered while paused, so publish results can
     * still update the list.
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * Registers on every resume; removal happens only in onDestroyView.
     */
    override fun onResume() {
        super.onResume()
        val figPublisherModule = ServiceCenter.getService(
            IFigPublisherModule::class.java
        ) as IFigPublisherModule
        figPublisherModule.addPublisherListener(this)
    }

    /**
     * Pairs with the registration in onResume, so the publisher module no longer calls into a
     * presenter whose view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val figPublisherModule = ServiceCenter.getService(
            IFigPublisherModule::class.java
        ) as IFigPublisherModule
        figPublisherModule.removePublisherListener(this)
    }

    /**
     * Navigates through ARouter to the image preview route. The preview opens at position with GIF
     * preview enabled, using the given URL list and the fragment named by class name.
     */
    fun jumpImagePreview(activity: Activity?, position: Int, imageUrls: ArrayList<String>?) {
        ARouter.getInstance().build("/gamedetail/gamepreviews")
            .withInt("current_position", position)
            .withBoolean("preview_gif_enable", true)
            .withStringArrayList("image_url", imageUrls).withString(
                "fragment_class_name",
                "FigImagePreviewFragment"
            ).navigation(activity)
    }

    /**
     * Walks the cause chain and returns the first WupError found. A RuntimeException whose cause
     * is a WupError yields that WupError; a chain with none yields null.
     */
    private fun parseError(exception: Exception): WupError? {
        var e: Throwable? = exception
        while (e != null) {
            if (e is WupError) {
                return e
            }
            e = e.cause
        }
        return null
    }

    // 动态点赞
    internal fun operateComment(
        view: View?,
        cloudGameMomentDetail: CloudGameMomentDetail,
        newLike: Boolean
    ) {
        // Likes (action 1) or unlikes (action 2) the moment. On success the detail row shows the
        // likeCount returned by the operation rather than a locally added one.
        FigCommentOperationManager.operateComment(
            if (newLike) 1 else 2,
            cloudGameMomentDetail.sMomentId,
            object : FigCommentOperationManager.FigLikeOperationListener {
                override fun onLike(likeStatus: Int, likeCount: Int) {
                    updateReplyLike(view, cloudGameMomentDetail.sMomentId, likeCount, newLike)
                }

                override fun interceptReply(): Boolean {
                    return true
                }

                // Restores the count from the detail object captured at tap time and the opposite
                // of newLike, which is the state before the tap.
                override fun onCancel() {
                    updateReplyLike(
                        view,
                        cloudGameMomentDetail.sMomentId,
                        cloudGameMomentDetail.iLikeCount,
                        !newLike
                    )
                }

                // Blocks an unlike when the detail object passed in has iLikeStatus 0.
                override fun interceptUnLike(): Boolean {
                    if (!newLike) {
                        if (cloudGameMomentDetail.iLikeStatus == 0) {
                            return true
                        }
                    }
                    return false
                }
            }
        )
    }

    // 评论点赞
    internal fun likeOperation(
        view: View,
        comment: CloudGameMomentCommentItem,
        newLike: Boolean
    ) {
        // Same flow as operateComment, but for one comment, keyed by sCommentId through
        // operateReply. Success and cancel both go through updateReplyLike.
        FigCommentOperationManager.operateReply(
            if (newLike) 1 else 2,
            comment.sCommentId,
            object : FigCommentOperationManager.FigLikeOperationListener {
                override fun onLike(likeStatus: Int, likeCount: Int) {
                    updateReplyLike(view, comment.sCommentId, likeCount, newLike)
                }

                override fun interceptReply(): Boolean {
                    return true
                }

                override fun onCancel() {
                    updateReplyLike(
                        view,
                        comment.sCommentId,
                        comment.iLikeCount,
                        !newLike
                    )
                }

                override fun interceptUnLike(): Boolean {
                    if (!newLike) {
                        if (comment.iLikeStatus == 0) {
                            return true
                        }
                    }
                    return false
                }
            }
        )
    }

    /**
     * Reply count shown in the header row. It is set from the server total on each page, adjusted
     * locally by inserts, deletes and publish results, and floored at zero on every decrement.
     */
    private var mCommentCount = 0
    /**
     * Finds the first row whose "commentId" extra equals commentId. This can be a comment row, or
     * the detail row, which stores sMomentId under that key. It rewrites that row's like visuals
     * and refreshes only its position with payload 0. Example: likeCount 150 with newLike true
     * shows "99+", green text and a selected icon. With no match, the list is unchanged.
     */
    internal fun updateReplyLike(view: View?, commentId: String?, likeCount: Int, newLike: Boolean) {
        val dataSource = (mIBaseListView as FigGameDetailCommentFragment).dataSource
        for (localItem in dataSource) {
            if (localItem.viewObjectCopy is FigGameCommentDetailReplyComponent.ViewObject) {
                val localCommentId =
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).extras.getString(
                        "commentId"
                    )
                if (localCommentId == commentId) {
                    if (likeCount == 0) {
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).likeCountParams.setVisibility(
                            View.INVISIBLE
                        )
                    } else {
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).likeCountParams.setVisibility(
                            View.VISIBLE
                        )
                    }
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).likeCountParams.setText(
                        if (likeCount <= 99) "" + likeCount else "99+"
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).likeLayoutParams.setClickable(
                        true
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).likeIconParams.setSelected(
                        newLike
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).likeIconParams.setDefaultResId(
                        if (newLike) R.drawable.fig_game_circle_like_icon else R.drawable.fig_game_circle_like_normal_icon
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).likeCountParams.textColorRes =
                        (if (newLike) R.color.text_green1_color else R.color.text_black2_color)

                    (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                        ListEx.indexOf(dataSource, localItem),
                        0
                    )
                    // Stops at the first match; later rows with the same id are left as they are.
                    break
                }
            } else if (localItem.viewObjectCopy is FigGameCommentDetailComponent.ViewObject) {
                val localCommentId =
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).extras.getString(
                        "commentId"
                    )
                if (localCommentId == commentId) {
                    if (likeCount == 0) {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).likeCountParams.setVisibility(
                            View.INVISIBLE
                        )
                    } else {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).likeCountParams.setVisibility(
                            View.VISIBLE
                        )
                    }
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).likeCountParams.setText(
                        if (likeCount <= 99) "" + likeCount else "99+"
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).likeLayoutParams.setClickable(
                        true
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).likeIconParams.setSelected(
                        newLike
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).likeIconParams.setDefaultResId(
                        if (newLike) R.drawable.fig_game_circle_like_icon else R.drawable.fig_game_circle_like_normal_icon
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).likeCountParams.textColorRes =
                        (if (newLike) R.color.text_green1_color else R.color.text_black2_color)

                    (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                        ListEx.indexOf(dataSource, localItem),
                        0
                    )
                    break
                }
            }
        }
    }

    /**
     * Menu for the moment itself. Each callback here has an empty body or defers to the interface
     * default, so none of them touches this presenter's list.
     */
    internal fun onMoreAction(activity: Activity, admin: Boolean, gameId: String, parentId: String, comment: CloudGameMomentDetail
    ) {
        FigCommentOperationManager.onOperateAction(
            activity, admin, gameId, parentId, comment,
            object : FigCommentOperationManager.FigGameCommentOperationListener {
                override fun onDelete(parentId: String, id: String) {
                }

                override fun onMute(mute: Int) {}
                override fun onReport() {
                    super.onReport()
                }

                override fun onReply() {
                    super.onReply()
                }

                override fun interceptReply(): Boolean {
                    return super.interceptReply()
                }

                override fun onRecommend(recommend: Int) {}
            }
        )
    }

    /**
     * Menu for one comment. Only onDelete reaches this presenter's list: it removes the row and
     * lowers both counters through delCloudGameCommentInner.
     */
    internal fun onMoreAction(
        activity: Activity, admin: Boolean, gameId: String, mommentId: String,
        cloudGameMomentCommentItem: CloudGameMomentCommentItem
    ) {
        FigCommentOperationManager.onOperateAction(
            activity, admin,
            gameId, mommentId, cloudGameMomentCommentItem, object : FigCommentOperationManager.FigGameCommentOperationListener {

                override fun onDelete(parentId: String, id: String) {
                    delCloudGameCommentInner(id)
                }

                override fun onCancel() {}
                override fun onMute(mute: Int) {}
                override fun onReport() {}
                override fun interceptReply(): Boolean {
                    return super.interceptReply()
                }

                override fun onReply() {
                    super.onReply()
                }

                override fun onRecommend(recommend: Int) {}
            }
        )
    }

    /**
     * Posted to the main thread, since its caller is a request callback and it edits the adapter's
     * data.
     */
    internal fun addMessageReplyCommentItem(data: LineItem<*, *>) {
        DSBaseApp.postToMain(Runnable {
            val dataSource = (mIBaseListView as FigGameDetailCommentFragment).dataSource
            // Inserts right after the detail row and the header. With fewer than two rows, nothing
            // is inserted.
            if (dataSource.size >= 2) {
                (mIBaseListView as FigGameDetailCommentFragment).insertAndNotify(data, 2)
            }
            // The count rises only when index 1 really is the header. This undoes the decrement
            // made when the target was held back in getCloudGameCommentList.
            if (dataSource.size >= 2 && dataSource[1].viewObjectCopy is FigGameCommentReplyHeaderComponent.ViewObject) {
                mCommentCount++
                (dataSource[1].viewObjectCopy as FigGameCommentReplyHeaderComponent.ViewObject).replyCountParams.setText(mCommentCount.toString() + "")
                (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(1, 0)
            }
        })
    }

    /**
     * Runs on the main thread. One pass lowers the detail row's tag count and the header's
     * mCommentCount by one, never below zero, and records the position of the comment with the
     * matching id. Removal waits until the loop ends, so the list is not changed while it is being
     * iterated.
     */
    private fun delCloudGameCommentInner(commentId: String) {
        DSBaseApp.postToMain(Runnable {
            val dataSource = (mIBaseListView as FigGameDetailCommentFragment).dataSource
            var isRemoved = false
            var p = 0
            for (localItem in dataSource) {
                if (localItem.viewObjectCopy is FigGameCommentDetailComponent.ViewObject) {
                    val tag = (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.tag
                    var count = 0
                    if (tag is Int) {
                        // The tag holds the raw count: 1 becomes 0 and hides the count, and 100
                        // becomes 99 and shows "99". A tag that is not an Int is treated as 0.
                        count = if (tag > 0) tag - 1 else 0
                    }
                    if (count == 0) {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setVisibility(
                            View.INVISIBLE
                        )
                    } else {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setVisibility(
                            View.VISIBLE
                        )
                    }
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.tag = count
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setText(
                        if (count <= 99) "$count" else "99+"
                    )
                    (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                        ListEx.indexOf(dataSource, localItem), 0
                    )
                }
                if (localItem.viewObjectCopy is FigGameCommentReplyHeaderComponent.ViewObject) {
                    mCommentCount = if (mCommentCount > 0) mCommentCount - 1 else 0
                    (localItem.viewObjectCopy as FigGameCommentReplyHeaderComponent.ViewObject).replyCountParams.setText(mCommentCount.toString() + "")
                    (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                        ListEx.indexOf(dataSource, localItem), 0
                    )
                }
                if (localItem.viewObjectCopy is FigGameCommentDetailReplyComponent.ViewObject) {
                    val localCommentId =
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).extras.getString(
                            "commentId"
                        )
                    if (localCommentId == commentId) {
                        p = ListEx.indexOf(dataSource, localItem)
                        isRemoved = true
                    }
                }
            }
            // p holds the last matching position, and removeAndNotify is called at most once.
            if (isRemoved) {
                (mIBaseListView as IFigGameDetailCommentFragment).removeAndNotify(p)
            }
            // 没有评论时显示暂无评论
            if (mCommentCount == 0 && dataSource.size == 2) {
                // When the count reaches zero and only the detail row and the header remain, the
                // placeholder goes back in at index 2.
                val lineItem = initCommentNoMoreComponent()
                (mIBaseListView as IFigGameDetailCommentFragment).insertAndNotify(lineItem, 2)
            }
        })
    }

    /**
     * Called for each publish state of a draft. Status 0 adds one to both counters, status 2 takes
     * one away and status 1 leaves them unchanged. Then the row whose commentId equals the draft's
     * temporary id is updated in place; if there is no such row, a new one is inserted. Example:
     * header 3, sending starts (0), so it shows 4 and a new row appears; the send then fails (2),
     * so it shows 3 and that row shows the failure state.
     */
    override fun addAndReplaceCloudGameComment(commentInfo: CloudGameMomentCommentItem, draft: FigPublisherDraft, status: Int) {
        // Prepared up front for the insert path at the end. It is built with admin true, an empty
        // gameId and the draft's id in the moment-id position.
        val itemData = initCommentComponent(true, "", draft.getId(), commentInfo, status, false)
        val dataSource = (mIBaseListView as FigGameDetailCommentFragment).dataSource
        // Set once an existing row matches the temporary id, and stays false for a brand-new
        // comment. Before the scan, the empty placeholder is removed when it is the only row after
        // the detail and the header, so the new comment does not appear beside it.
        var notinCommentZone = false
        //尝试移除尚没评论空空如也提示
        if (mCommentCount == 0 && dataSource.size == 3 && dataSource[2].viewObjectCopy is FigGameCommentNoMoreComponent.ViewObject) {
            (mIBaseListView as FigGameDetailCommentFragment).removeAndNotify(2)
        }
        for (localItem in dataSource) {
            if (localItem.viewObjectCopy is FigGameCommentDetailComponent.ViewObject) {
                var count = (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.tag
                // For status 0, a tag that is an Int goes up by one; anything else becomes 1.
                if (status == 0) {
                    count = if (count is Int) count + 1 else 1
                    if (count == 0) {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setVisibility(
                            View.INVISIBLE
                        )
                    } else {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setVisibility(
                            View.VISIBLE
                        )
                    }
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.tag = count
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setText(
                        if (count <= 99) "$count" else "99+"
                    )
                } else if (status == 2) {
                    // For status 2, the tag goes down by one, floored at zero, so a failed send
                    // undoes the increment made when sending started.
                    count = if (count is Int) {
                        if (count > 0) count - 1 else 0
                    } else {
                        0
                    }
                    if (count == 0) {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setVisibility(
                            View.INVISIBLE
                        )
                    } else {
                        (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setVisibility(
                            View.VISIBLE
                        )
                    }
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.tag = count
                    (localItem.viewObjectCopy as FigGameCommentDetailComponent.ViewObject).commentCountParams.setText(
                        if (count <= 99) "$count" else "99+"
                    )
                }
                (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                    ListEx.indexOf(dataSource, localItem), 0
                )
            }
            if (localItem.viewObjectCopy is FigGameCommentReplyHeaderComponent.ViewObject) {
                // The header counter follows the same rule. Status 1 leaves it unchanged, but the
                // header is still refreshed.
                if (status == 0) {
                    mCommentCount++
                    (localItem.viewObjectCopy as FigGameCommentReplyHeaderComponent.ViewObject).replyCountParams.setText(mCommentCount.toString() + "")
                } else if (status == 2) {
                    mCommentCount = if (mCommentCount > 0) mCommentCount - 1 else 0
                    (localItem.viewObjectCopy as FigGameCommentReplyHeaderComponent.ViewObject).replyCountParams.setText(mCommentCount.toString() + "")
                }
                (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(
                    ListEx.indexOf(dataSource, localItem), 0
                )
            }
            if (localItem.viewObjectCopy is FigGameCommentDetailReplyComponent.ViewObject) {
                val localcommentId =
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).extras.getString(
                        "commentId"
                    )
                // Matches the row created while sending, which holds the draft's temporary id
                // until this update stores commentInfo.sCommentId. addCommentItem gives
                // commentInfo the server id only for status 1, so after a failure the row keeps
                // the temporary id.
                if (localcommentId == draft.getTemporaryId()) {// 临时替换id
                    if (status == 0) {
                        // 发送中
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).timeParams.setVisibility(
                            View.VISIBLE
                        )
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).sendFailParams.setVisibility(
                            View.GONE
                        )
                    } else if (status == 1) {
                        // 发送成功
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).timeParams.setVisibility(
                            View.VISIBLE
                        )
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).sendFailParams.setVisibility(
                            View.GONE
                        )
                    } else if (status == 2) {
                        // 发送失败
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).timeParams.setVisibility(
                            View.GONE
                        )
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).sendFailParams.setVisibility(
                            View.VISIBLE
                        )
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).delResendParams.setClickable(true)
                    } else {
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).timeParams.setVisibility(
                            View.VISIBLE
                        )
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).delResendParams.setVisibility(
                            View.GONE
                        )
                    }
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).extras.putInt(
                        "status",
                        status
                    )
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).extras.putString(
                        "commentId",
                        commentInfo.sCommentId
                    )

                    // 多级回复处理
                    (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).contentParams.setText(
                        generateReplyContentSpannable(
                            commentInfo.sReplyNickName,
                            commentInfo.lReplyUid,
                            commentInfo.sAvatar,
                            DSBaseApp.application!!.resources.getString(R.string.fig_game_reply_comment),
                            getComentContentText(commentInfo.vContent),
                            (DSBaseApp.activityStack.currentActivity() ?: DSBaseApp.application)!!.resources.getColor(R.color.text_black3_color),
                            object : OnReplyPersonClickListener {
                                override fun onPersonClick(lReplyUid: Long, sReplyNickName: String?, sReplyAvatar: String?) {
                                }
                            }
                        )
                    )
                    // Pictures are read again from commentInfo, so the updated row follows the
                    // same slot rules as initCommentComponent.
                    val momentContentPicList =
                        getComentContentPic(commentInfo.vContent)
                    if (!momentContentPicList.isEmpty()) {
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).picLayoutParams.setVisibility(
                            View.VISIBLE
                        )
                        when (momentContentPicList.size) {
                            1 -> {
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setImageUrl(
                                    momentContentPicList[0]
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setVisibility(
                                    View.VISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).centerPicParams.setVisibility(
                                    View.INVISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).rightPicParams.setVisibility(
                                    View.INVISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setClickable(
                                    true
                                )
                            }

                            2 -> {
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setImageUrl(
                                    momentContentPicList[0]
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).centerPicParams.setImageUrl(
                                    momentContentPicList[1]
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setVisibility(
                                    View.VISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).centerPicParams.setVisibility(
                                    View.VISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).rightPicParams.setVisibility(
                                    View.INVISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setClickable(
                                    true
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).centerPicParams.setClickable(
                                    true
                                )
                            }

                            else -> {
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setImageUrl(
                                    momentContentPicList[0]
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).centerPicParams.setImageUrl(
                                    momentContentPicList[1]
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).rightPicParams.setImageUrl(
                                    momentContentPicList[2]
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setVisibility(
                                    View.VISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).centerPicParams.setVisibility(
                                    View.VISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).rightPicParams.setVisibility(
                                    View.VISIBLE
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).leftPicParams.setClickable(
                                    true
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).centerPicParams.setClickable(
                                    true
                                )
                                (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).rightPicParams.setClickable(
                                    true
                                )
                            }
                        }
                    } else {
                        (localItem.viewObjectCopy as FigGameCommentDetailReplyComponent.ViewObject).picLayoutParams.setVisibility(
                            View.GONE
                        )
                    }
                    val i = ListEx.indexOf(dataSource, localItem)
                    // Status 0 redraws the whole row; other states use payload 0 for a partial
                    // refresh. Either way the list then scrolls to the row.
                    if (status == 0) {
                        // 发送中整项刷新，否则局部刷新
                        (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(i)
                    } else {
                        (mIBaseListView as FigGameDetailCommentFragment).notifyItemChanged(i, 0)
                    }
                    mIBaseListView.scrollToPosition(i)
                    notinCommentZone = true
                }
            }
        }
        // No row carried the temporary id, so the prepared row is inserted at the position the
        // fragment picks and scrolled into view.
        if (!notinCommentZone) {
            val insertPostion = (mIBaseListView as FigGameDetailCommentFragment).getInsertPostion()
            mIBaseListView.insertAndNotify(itemData, insertPostion)
            mIBaseListView.scrollToPosition(insertPostion)
        }
    }

    /**
     * Collects the sContent of every iType 1 entry, in order, as picture URLs. Other types are
     * skipped, and an empty result means no pictures.
     */
    fun getComentContentPic(vContent: ArrayList<CloudGameMomentCommentContent>): ArrayList<String> {
        val result = ArrayList<String>()
        for (content in vContent) {
            if (content.iType == 1) {
                ListEx.add(result, content.sContent)
            }
        }
        return result
    }

    /**
     * Returns the first iType 2 entry's text, or an empty string when there is none.
     */
    fun getComentContentText(vContent: ArrayList<CloudGameMomentCommentContent>): String {
        for (content in vContent) {
            if (content.iType == 2) {
                return content.sContent
            }
        }
        return ""
    }

    /**
     * Moment content keeps picture URLs in tPic.sUrl rather than in sContent. Order is preserved.
     */
    fun getMomentContentPic(vContent: ArrayList<CloudGameMomentContentDetail>): ArrayList<String> {
        val result = ArrayList<String>()
        for (content in vContent) {
            if (content.iType == 1) {
                ListEx.add(result, content.tPic.sUrl)
            }
        }
        return result
    }

    /**
     * Returns the first iType 2 text from tText, or an empty string.
     */
    fun getMomentContentText(vContent: ArrayList<CloudGameMomentContentDetail>): String {
        for (content in vContent) {
            if (content.iType == 2) {
                return content.tText.getSContent()
            }
        }
        return ""
    }

    /**
     * Builds a local comment item from a draft, so the list can show it whatever the server's
     * answer, then hands it to addAndReplaceCloudGameComment.
     */
    fun addCommentItem(
        id: String,
        draft: FigPublisherDraft,
        status: Int
    ) {
        val cloudGameMomentCommentItem = CloudGameMomentCommentItem()
        val vContent = ArrayList<CloudGameMomentCommentContent>()
        // Text goes first as type 2 and pictures follow as type 1, which is what
        // getComentContentText and getComentContentPic read back.
        vContent.add(
            CloudGameMomentCommentContent(
                2,
                draft.getContent()
            )
        )
        // 图片信息
        if (draft.getPictures() != null) {
            for (picDraft in draft.getPictures()!!) {
                var url = picDraft.getUrl()
                if (!picDraft.getUrl().startsWith("http") && !picDraft.getUrl().startsWith("file")) {
                    url = String.format("%s%s", "file://", picDraft.getUrl())
                }
                vContent.add(
                    CloudGameMomentCommentContent(
                        1,
                        url
                    )
                )
            }
        }
        cloudGameMomentCommentItem.vContent = vContent
        // Author fields come from the logged-in user. userInfo must be non-null, or the !! throws.
        cloudGameMomentCommentItem.lUid =
            (ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).loginModule.getUid()
        cloudGameMomentCommentItem.sNickName =
            (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).module.userInfo!!.nickName
        cloudGameMomentCommentItem.sAvatar =
            (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).module.userInfo!!.avatar
        cloudGameMomentCommentItem.lReplyUid = draft.getReplyUid()
        cloudGameMomentCommentItem.sReplyNickName = draft.getReplyNickname()
        // Stored in seconds, to match formatFeedDateSeconds.
        cloudGameMomentCommentItem.lEditTimestamp = System.currentTimeMillis() / 1000
        // The sending and failed states keep the draft's temporary id, so the same row is found
        // again; only status 1 uses the server id passed in. Any other status leaves sCommentId at
        // the item's default.
        if (status == 0) {
            cloudGameMomentCommentItem.sCommentId = draft.getTemporaryId()
        } else if (status == 1) {
            cloudGameMomentCommentItem.sCommentId = id
        } else if (status == 2) {
            cloudGameMomentCommentItem.sCommentId = draft.getTemporaryId()
        }
        addAndReplaceCloudGameComment(cloudGameMomentCommentItem, draft, status)
    }

    /**
     * Publisher callback. The result is logged, then applied only while the current activity is a
     * FigGameCommentDetailActivity that is neither finishing nor destroyed. The update is posted
     * to the main thread because it changes the list.
     */
    override fun onPublishResult(id: String, draft: FigPublisherDraft, status: Int) {
        KLog.info(TAG, status.toString() + "," + draft.getContent())
        val ac = DSBaseApp.activityStack.currentActivity()
        if (ac is FigGameCommentDetailActivity && !ac.isFinishing && !ac.isDestroyed) {
            DSBaseApp.postToMain(Runnable {
                addCommentItem(id, draft, status)
            })
        }
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?, key: String?) {
        super.onViewCreated(view, savedInstanceState, key)
    }

    fun generateReplyContentSpannable(
        sReplyNickName: String?,
        lReplyUid: Long,
        sAvatar: String?,
        preStr: String?,
        endStr: String?,
        @IdRes colorId: Int,
        onReplyPersonClickListener: OnReplyPersonClickListener?
    ): SpannableString? {
        var personName = ""
        val builder = StringBuilder()
        if (!sReplyNickName.isNullOrEmpty()) {// 有回复对象
            if (!preStr.isNullOrEmpty()) {
                builder.append(preStr)
            }
            personName = "@$sReplyNickName："
        }
        // A click forwards the reply target's uid, nickname and avatar to the listener, if one was
        // given.
        val span: CustomClickableSpan = object : CustomClickableSpan(colorId) {
            override fun onClick(widget: View) {
                onReplyPersonClickListener?.onPersonClick(lReplyUid, sReplyNickName, sAvatar)
            }
        }
        // The start is taken before the name is appended and the end after it, so the span covers
        // exactly personName.
        span.setStart(builder.toString().length)
        builder.append(personName)
        span.setEnd(builder.toString().length)
        if (!endStr.isNullOrEmpty()) {
            val start: Int = builder.toString().length
            builder.append(endStr)
        }
        val spannable = SpannableString(builder.toString())
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the span, but not
        // text inserted at its end.
        spannable.setSpan(span, span.getStart(), span.getEnd(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * Receives the reply target's uid, nickname and avatar when its name span is tapped.
     */
    interface OnReplyPersonClickListener {
        fun onPersonClick(lReplyUid: Long, sReplyNickName: String?, sReplyAvatar: String?)
    }

    companion object {
        /**
         * Log tag used by onPublishResult.
         */
        const val TAG: String = "FigGameDetailCommentPresenter"

        /**
         * Read from resources when the class is initialised, so DSBaseApp.application must already
         * exist the first time this class is used.
         */
        private val radius: Float = DSBaseApp.application!!.resources.getDimension(R.dimen.dp4)
        private val rectangleRadius: Float = DSBaseApp.application!!.resources.getDimension(R.dimen.dp14)

        /**
         * Shared image config: RGB_565 decoding and top and bottom corner radius from dp4. The
         * rectangle variant below uses dp14 instead.
         */
        val IMAGE_NO_PLACE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig =
            IImageLoaderStrategy.ImageDisplayConfigBuilder()
                .setDecodeOptions(
                    ImageDecodeOptions(
                        (ImageDecodeOptions.newBuilder()).setBitmapConfig(
                            Bitmap.Config.RGB_565
                        )
                    )
                )
                .setCornerRadiusTop(radius)
                .setAspectRatioX(radius)
                .setAspectRatioY(radius)
                .setCornerRadiusBottom(radius)
                .build()

        val RECTANGLE_IMAGE_NO_PLACE_CONFIG: IImageLoaderStrategy.ImageDisplayConfig =
            IImageLoaderStrategy.ImageDisplayConfigBuilder()
                .setDecodeOptions(
                    ImageDecodeOptions(
                        (ImageDecodeOptions.newBuilder()).setBitmapConfig(
                            Bitmap.Config.RGB_565
                        )
                    )
                )
                .setCornerRadiusTop(rectangleRadius)
                .setAspectRatioX(rectangleRadius)
                .setAspectRatioY(rectangleRadius)
                .setCornerRadiusBottom(rectangleRadius)
                .build()

        val FIG_GAME_COMMENT_DETAIL_POP = 2
        /**
         * Image positions are numbered from 1, not 0.
         */
        const val FIRST_IMAGE_POSITION = 1
        const val SECOND_IMAGE_POSITION = 2
        const val THIRD_IMAGE_POSITION = 3
    }
}
