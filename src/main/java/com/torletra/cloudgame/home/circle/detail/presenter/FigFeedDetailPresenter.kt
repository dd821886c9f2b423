/*
 * Builds and manages the rows of a moment detail list: a header row for the moment, one row per
 * top-level comment and a footer row. It also handles taps on those rows, such as user popups, the
 * comment dialog, liking, loading more replies and the options sheet. getMomentContent fetches the
 * moment and the first comment page at the same time, turns them into LineItems through
 * createMomentItem and createCommentItem, and passes them to the view with onDataArrived. Later
 * updates (likes, deletions, loaded replies) find a row by the comment id stored in its extras
 * under EXTRA_BUNDLE_KEY, then run on the main thread and ask the fragment to refresh or remove
 * that row. mMomentInfo supplies the game fields for report calls. mCommentToPageMap holds reply
 * paging for each comment and is reset on every getMomentContent.
 */
package com.torletra.cloudgame.home.circle.detail.presenter

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.ex.lifecycleScopeLaunch
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamedetail.component.FigGameCommentNoMoreComponent
import com.torletra.cloudgame.gamedetail.presenter.FigGameDetailCommentPresenter
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.bean.DeletedCommentNotice
import com.torletra.cloudgame.home.bean.ReceivedMomentContent
import com.torletra.cloudgame.home.circle.FeedReportManager
import com.torletra.cloudgame.home.circle.detail.CommentType
import com.torletra.cloudgame.home.circle.detail.event.CommentLikeEvent
import com.torletra.cloudgame.home.circle.detail.model.SubCommentInfo
import com.torletra.cloudgame.home.circle.detail.view.FigFeedDetailFragment
import com.torletra.cloudgame.home.circle.editor.Utils
import com.torletra.cloudgame.home.circle.inner.IFavorCommentCallback
import com.torletra.cloudgame.home.circle.inner.IFigFeedDetailFragment
import com.torletra.cloudgame.home.circle.inner.IMomUserPrivilegeCallback
import com.torletra.cloudgame.home.component.FigGameLibraryNoMoreComponent
import com.torletra.cloudgame.home.component.FigMomentDetailComponent
import com.torletra.cloudgame.home.component.FigMomentDetailHeaderComponent
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.utils.FeedCalendarUtils
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.kkk.ui.widget.SelectableTextView
import com.guoxiaoxing.phoenix.picker.util.ScreenUtil
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CGCommentInfo
import com.dornezo.YYT.CGCommentListReq
import com.dornezo.YYT.CGCommentListRsp
import com.dornezo.YYT.CGMomentContentReq
import com.dornezo.biz.wup.callWup
import com.torletra.cloudgame.home.CloudGameNMomentServant
import com.dornezo.YYT.CGCommentReplyInfo
import com.dornezo.YYT.CGFavorCommentRsp
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.CGMomentContentRsp
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CGReplyListRsp
import com.dornezo.biz.wup.WupHelper
import com.dornezo.kkk.listframe.BaseListPresenter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.component.LineItemBuilder
import com.dornezo.mtp.logwrapper.KLog
import com.teldevia.oak.componentkit.service.ServiceCenter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.max

/**
 * The view passed in is cast to FigFeedDetailFragment by the row-update methods
 * (onShowMoreReplyData, removeComment, updateLike), so those methods expect that concrete fragment
 * and not just any IFigFeedDetailFragment.
 */
class FigFeedDetailPresenter(iBaseListView: IFigFeedDetailFragment) : BaseListPresenter<IFigFeedDetailFragment>(
    iBaseListView
) {
    /**
     * Set only when getMomentContent receives iCode 0. Until then it is null, and every report
     * call that reads the first game's id or name from it falls back to an empty string.
     */
    var mMomentInfo: CGMomentInfo? = null

    /**
     *  加载更多评论回复
     */
    internal val mCommentToPageMap: MutableMap<String, SubCommentInfo?> = LinkedHashMap()


    /**
     * Builds the header row for the moment. It shows the author portrait and nickname (both
     * clickable), shows the VIP and admin badges only when the matching privilege flag is exactly
     * 1, and formats the creation time relative to now. It also fills in a location label, an
     * optional source-game label and a read-only rich content editor whose span taps open shared
     * games or image previews. Taps on the portrait and nickname are routed through
     * setComponentEvent.
     */
    private fun createMomentItem(momentInfo: CGMomentInfo): LineItem<*, *> {
        val viewObject = FigMomentDetailHeaderComponent.ViewObject()
        viewObject.portraitParams.setClickable(true)
        viewObject.portraitParams.setImageUrl(momentInfo.tUserInfo.sAvatarUrl)

        viewObject.nicknameParams.setClickable(true)
        viewObject.nicknameParams.setText(momentInfo.tUserInfo.sNickName)

        viewObject.vipLogoParams.setVisibility(if (momentInfo.tUserInfo.tUserPrivilege.iVip == 1) View.VISIBLE else View.GONE)

        viewObject.adminLogoParams.setVisibility(if (momentInfo.tUserInfo.tUserPrivilege.iAdmin == 1) View.VISIBLE else View.GONE)

        viewObject.timeParams.setText(
            FeedCalendarUtils.formatRelativeTime(
                DSBaseApp.application,
                momentInfo.lCTime
            )
        )

        // Location fallback order is province, then country, then the "未知地区" text. A null position
        // and a position with both fields empty give the same text. Example: province "" and
        // country "X" shows "X".
        val tPosition = momentInfo.tPosition
        if (tPosition == null) {
            viewObject.locationParams.setText("未知地区")
        } else {
            if (tPosition.sProvince != null && tPosition.sProvince.length != 0) {
                viewObject.locationParams.setText(momentInfo.tPosition.sProvince)
            } else if (momentInfo.tPosition.sCountry != null && momentInfo.tPosition.sCountry.length != 0) {
                viewObject.locationParams.setText(momentInfo.tPosition.sCountry)
            } else {
                viewObject.locationParams.setText("未知地区")
            }
        }

        // This reads the first game entry, if vGameInfo has one. The "from" label is set
        // only when that game has a name.
        val firstGameName = momentInfo.vGameInfo?.firstOrNull()?.sGameName
        if (firstGameName != null && firstGameName.length != 0) {
            viewObject.gameParams.setText("来自《" + firstGameName + "》")
        }
        // The content area is at least 30% of the screen height, truncated to an int. For example,
        // a 2000 px screen gives a minimum height of 600 px.
        viewObject.editorParams.mMinHeight = (ScreenUtil.getScreenHeight(mIBaseListView.getActivity()) * 0.3).toInt()
        viewObject.editorParams.setBackgroundColor(R.color.transparent)
        viewObject.editorParams.setEditable(false)
        viewObject.editorParams.setTextSize(16)
        viewObject.editorParams.setTextColor(Color.WHITE)
        viewObject.editorParams.setContent(momentInfo.sContent)
        viewObject.editorParams.setVisibility(View.VISIBLE)

        // Span taps arrive as a prefixed string. replace removes every occurrence of the prefix,
        // not only the leading one, and the rest is passed on as the shared-game or image key.
        // Strings with any other prefix are ignored.
        viewObject.editorParams.setOnSpanClick { info: String? ->
            if (info == null) return@setOnSpanClick
            if (info.startsWith("shared_games/")) {
                //游戏单机详情
                val str = info.replace("shared_games/", "")
                mIBaseListView.onShowSharedGames(str)
            } else if (info.startsWith("click_images/")) {
                //图片全屏浏览
                val imageKey = info.replace("click_images/", "")
                val images = momentInfo.vImageUrl
                if (images == null || images.isEmpty()) return@setOnSpanClick
                // The URL list keeps the order of vImageUrl, so the index found here is the
                // position of the tapped image among the moment's images.
                val imageUrls: MutableList<String?> = ArrayList()
                for (image in images) {
                    imageUrls.add(image.sImageUrl)
                }
                // The tapped image is matched by comparing Utils.getImageKey of each URL with the
                // key taken from the span. Example: images [a, b, c] where only b's key matches
                // gives index 1. If no URL matches, indexOf(null) is checked against 0 and no
                // preview opens unless a null URL is present.
                val matchedUrl = imageUrls.firstOrNull { input: String? -> Utils.getImageKey(input) == imageKey }
                var index = imageUrls.indexOf(matchedUrl)
                if (index >= 0) {
                    (mIBaseListView as IFigFeedDetailFragment).onShowImagePreview(
                        index,
                        ArrayList(imageUrls.filterNotNull())
                    )
                }
            }
        }

        return LineItemBuilder<FigMomentDetailHeaderComponent.ViewObject, FigMomentDetailHeaderComponent.Event>()
            .setViewType(FigMomentDetailHeaderComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(setComponentEvent(momentInfo, viewObject)).build()
    }

    /**
     * Footer row used when the comment list came back null or empty.
     */
    private fun initCommentNoMoreComponent(): LineItem<*, *> {
        val viewObject: FigGameCommentNoMoreComponent.ViewObject =
            FigGameCommentNoMoreComponent.ViewObject()
        return LineItemBuilder<FigGameCommentNoMoreComponent.ViewObject, FigGameCommentNoMoreComponent.Event>()
            .setViewType(FigGameCommentNoMoreComponent::class.java)
            .setViewObject(viewObject).build()
    }

    /**
     * Footer row added after the comments when the server reports iHasMore == 0, that is, no
     * further comment pages.
     */
    private fun initNoMoreItem(): LineItem<*, *> {
        val viewObject: FigGameLibraryNoMoreComponent.ViewObject =
            FigGameLibraryNoMoreComponent.ViewObject()
        return LineItemBuilder<FigGameLibraryNoMoreComponent.ViewObject, FigGameLibraryNoMoreComponent.Event>()
            .setViewType(FigGameLibraryNoMoreComponent::class.java)
            .setViewObject(viewObject).build()
    }

    /**
     * Click handler for the header row. A null activity returns true at once. A tap on the
     * portrait or nickname key opens the author's user info popup. Every path returns true, so the
     * tap counts as handled for every view key.
     */
    private fun setComponentEvent(
        momentInfo: CGMomentInfo,
        viewObject: FigMomentDetailHeaderComponent.ViewObject
    ): FigMomentDetailHeaderComponent.Event {
        return object : FigMomentDetailHeaderComponent.Event() {
            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int
            ): Boolean {
                if (activity == null) {
                    return true
                }
                when (viewKey) {
                    "FigMomentDetailHeaderComponent-IV_PORTRAIT",
                    "FigMomentDetailHeaderComponent-TV_NICKNAME" -> {
                        (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                            momentInfo.tUserInfo.lUid,
                            momentInfo.tUserInfo.sNickName,
                            momentInfo.tUserInfo.sAvatarUrl,
                            FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                        )
                    }
                }
                return true
            }
        }
    }

    /**
     * Builds one top-level comment row. The comment id and parent id stored in extras are how
     * onShowMoreReplyData, removeComment and updateLike find this row later in the fragment's data
     * source. Reply rows are not built here; they are built in onBindViewHolder so that they
     * reflect the comment's current vCommentReply each time the row is bound.
     */
    fun createCommentItem(comment: CGCommentInfo): LineItem<*, *> {
        KLog.info("FigFeedDetailPresenter", "createCommentItem comment:$comment")
        val viewObject: FigMomentDetailComponent.ViewObject = FigMomentDetailComponent.ViewObject()

        viewObject.extras.putString(EXTRA_BUNDLE_KEY, comment.sCommentId)
        viewObject.extras.putString(EXTRA_BUNDLE_COMMENT_PARENT_KEY, comment.sParentId)

        viewObject.commentUserAvatarParams.setClickable(true)
        viewObject.commentUserAvatarParams.setImageUrl(comment.tUserInfo.sAvatarUrl)

        viewObject.commentUserNameParams.setText(comment.tUserInfo.sNickName)
        viewObject.commentUserNameParams.setClickable(true)

        viewObject.commentContentParams.setClickable(true)
        viewObject.commentContentParams.setOverrideLongClick(false)

        viewObject.momentSupportContainerParams.setClickable(true)

        viewObject.commentReplyLayoutParams.setClickable(true)

        viewObject.commentTimeParams.setText(
            FeedCalendarUtils.formatRelativeTime(
                DSBaseApp.application,
                comment.lCTime
            )
        )

        viewObject.commentMoreParams.setClickable(true)

        // Same location fallback as the header: province, then country, then the "未知地区" text.
        val tPosition = comment.tPosition
        if (tPosition == null) {
            viewObject.commentLocationParams.setText("未知地区")
        } else {
            if (tPosition.sProvince != null && tPosition.sProvince.length != 0) {
                viewObject.commentLocationParams.setText(comment.tPosition.sProvince)
            } else if (comment.tPosition.sCountry != null && comment.tPosition.sCountry.length != 0) {
                viewObject.commentLocationParams.setText(comment.tPosition.sCountry)
            } else {
                viewObject.commentLocationParams.setText("未知地区")
            }
        }

        viewObject.commentContentParams.setText(comment.sContent)

        // iOpt == 1 marks a comment the current user has liked and selects the filled icon. Any
        // other value shows the normal icon.
        if (comment.iOpt == 1) {
            KLog.info("FigFeedDetailPresenter", "smomentidtest: 1")
            viewObject.momentSupportIconParams.setImageResource(R.drawable.fig_game_circle_like_icon)
        } else {
            viewObject.momentSupportIconParams.setImageResource(R.drawable.fig_game_circle_like_normal_icon)
        }

        viewObject.commentUserVipLogoParams.setVisibility(if (comment.tUserInfo.tUserPrivilege.iVip == 1) View.VISIBLE else View.GONE)
        viewObject.commentUserAdminParams.setVisibility(if (comment.tUserInfo.tUserPrivilege.iAdmin == 1) View.VISIBLE else View.GONE)

        // A count of zero is hidden with INVISIBLE rather than GONE, so the row layout keeps its
        // space. updateLike applies the same rule when a like changes.
        if (comment.iFavorCount == 0) {
            viewObject.momentSupportCountParams.setVisibility(View.INVISIBLE)
        } else {
            viewObject.momentSupportCountParams.setVisibility(View.VISIBLE)
            viewObject.momentSupportCountParams.setText(comment.iFavorCount.toString())
        }

        // With no replies the reply count and the reply parent area are made invisible.
        // onBindViewHolder decides the parent area again from the replies actually loaded.
        if (comment.iReplyCount == 0) {
            viewObject.commentReplyCountParams.setVisibility(View.INVISIBLE)
            viewObject.contentParentParams.setVisibility(View.INVISIBLE)
        } else {
            viewObject.commentReplyCountParams.setVisibility(View.VISIBLE)
            viewObject.commentReplyCountParams.setText(comment.iReplyCount.toString())
        }

        return LineItemBuilder<FigMomentDetailComponent.ViewObject, FigMomentDetailComponent.Event>()
            .setViewType(FigMomentDetailComponent::class.java)
            .setViewObject(viewObject)
            .setLineEvent(setCommentComponentEvent(comment, viewObject)).build()
    }

    /**
     * Decides whether a "more replies" option should be offered. Fewer replies must be loaded than
     * iReplyCount, and the last reply page must not have reported the end. With no map entry,
     * hasMore defaults to true. Example: 3 loaded of 10 and no entry gives true; after a page with
     * iHasMore 0 it gives false; 10 loaded of 10 gives false either way.
     */
    internal fun isShowMoreBtn(comment: CGCommentInfo): Boolean {
        val subCommentInfo = mCommentToPageMap[comment.sCommentId]
        val hasMore = subCommentInfo?.hasMore ?: true
        return comment.vCommentReply.size < comment.iReplyCount && hasMore
    }

    /**
     * Click and bind handler for a comment row. Every branch that needs an account first checks
     * FigBindPhoneManager.validLogin and does nothing when it returns false. Every path ends with
     * returning true.
     */
    private fun setCommentComponentEvent(
        comment: CGCommentInfo,
        viewObject: FigMomentDetailComponent.ViewObject
    ): FigMomentDetailComponent.Event {

        return object : FigMomentDetailComponent.Event() {
            override fun clickCallback(
                activity: Activity?,
                view: View?,
                viewKey: String?,
                bundle: Bundle,
                componentPosition: Int
            ): Boolean {
                when (viewKey) {
                    "FigMomentDetailComponent-COMMENT_USER_AVATAR" -> {
                        (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                            comment.tUserInfo.lUid,
                            comment.tUserInfo.sNickName,
                            comment.tUserInfo.sAvatarUrl,
                            FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                        )
                        return true
                    }

                    "FigMomentDetailComponent-COMMENT_CONTENT", "FigMomentDetailComponent-LAYOUT_COMMENT_REPLY_CONTAINER" -> {
                        if (FigBindPhoneManager.validLogin(activity)) {
                            (mIBaseListView as IFigFeedDetailFragment).onShowCommentDialog(
                                comment,
                                comment.sMomentId,
                                comment.sCommentId,
                                comment.sCommentId,
                                0,
                                comment.tUserInfo?.sNickName,
                                CommentType.COMMENT_TYPE,
                                isShowMoreBtn(comment)
                            )
                            if (viewKey == "FigMomentDetailComponent-LAYOUT_COMMENT_REPLY_CONTAINER") {
                                FeedReportManager.clickCommentReply(
                                    comment.sMomentId,
                                    mMomentInfo?.vGameInfo?.firstOrNull()?.sGameId ?: "",
                                    mMomentInfo?.vGameInfo?.firstOrNull()?.sGameName ?: ""
                                    , comment.sCommentId
                                )
                            } else
                                FeedReportManager.clickCommentCard(
                                    comment.sMomentId,
                                    mMomentInfo?.vGameInfo?.firstOrNull()?.sGameId ?: "",
                                    mMomentInfo?.vGameInfo?.firstOrNull()?.sGameName ?: "",
                                    comment.lUid.toString(),
                                    comment.sCommentId,
                                    ""
                                )
                        }
                    }

                    "FigMomentDetailComponent-COMMENT_USER_NAME" -> {
                        (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                            comment.tUserInfo.lUid,
                            comment.tUserInfo.sNickName,
                            comment.tUserInfo.sAvatarUrl,
                            FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                        )
                        return true
                    }
                    //点赞
                    "FigMomentDetailComponent-LAYOUT_MOMENT_SUPPORT_CONTAINER" -> {
                        // Like toggle. opt and num capture the state before the request, so the
                        // callback works from the values at tap time even if the comment changes
                        // meanwhile. The report's last argument is true when this tap is a like
                        // (opt is not 1), and the request sends 0 to unlike or 1 to like.
                        if (FigBindPhoneManager.validLogin(activity)) {
                            // 点赞上报
                            var opt = comment.iOpt
                            var num = comment.iFavorCount
                            FeedReportManager.clickCommentLike(
                                comment.sMomentId,
                                mMomentInfo?.vGameInfo?.firstOrNull()?.sGameId ?: "",
                                mMomentInfo?.vGameInfo?.firstOrNull()?.sGameName ?: "",
                                comment.lUid.toString(),
                                comment.sCommentId,
                                "",
                                opt != 1
                            )
                            FigGameModule.favorCGComment(
                                if (opt == 1) 0 else 1,
                                comment.sMomentId,
                                comment.sCommentId,
                                0,
                                object : IFavorCommentCallback {
                                    override fun onResult(rsp: CGFavorCommentRsp?) {
                                        if (rsp != null) {
                                            when (rsp?.iCode) {
                                                // On success the count moves by one: unliking clamps
                                                // at zero and liking adds one, and iOpt flips.
                                                // Example: opt 1 and num 0 give max(-1, 0) = 0 with
                                                // iOpt 0; opt 0 and num 4 give 5 with iOpt 1. The
                                                // posted event carries the new count, and its flag
                                                // is true only when opt was 0.
                                                0 -> {
                                                    comment.iFavorCount =
                                                        if (opt == 1) max(
                                                            (num - 1).toDouble(),
                                                            0.0
                                                        ).toInt() else num + 1
                                                    comment.iOpt = if (opt == 1) 0 else 1
                                                    //点赞/取消点赞取消点赞
                                                    ArkUtils.postEvent(
                                                        CommentLikeEvent(
                                                            comment.sCommentId,
                                                            comment.iFavorCount,
                                                            opt == 0
                                                        )
                                                    )
                                                }

                                                // Codes 1, 2 and 3 show fixed messages for a missing
                                                // comment, a deleted comment and a repeated like or
                                                // unlike. Any other code shows the server's sMsg. A
                                                // null response shows the network error string. None
                                                // of these paths changes the comment's count or
                                                // iOpt.
                                                1 -> {
                                                    //评论不存在
                                                    ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_feed_comment_does_not_exist))
                                                }

                                                2 -> {
                                                    //评论已删除
                                                    ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_feed_comment_has_been_deleted))
                                                }

                                                3 -> {
                                                    //重复点赞/取消点赞
                                                    ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_feed_repeat_operation))
                                                }

                                                else -> {
                                                    ToastUtil.showShort(rsp?.sMsg)
                                                }
                                            }
                                        } else ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.no_isbn_network_error))
                                    }
                                })
                        }
                        return true
                    }

                    "FigMomentDetailComponent-TV_REPLY_COMMENT_CONTENT_MORE" -> {
                        //更多评论回复
                        if (FigBindPhoneManager.validLogin(activity)) {
                            // The page to request comes from mCommentToPageMap and is 0 when the
                            // comment has never loaded replies. Page 0 therefore replaces the
                            // preview replies that came with the comment list.
                            var replyPage: Int =
                                mCommentToPageMap.get(comment.sCommentId)?.relyPage ?: 0
                            requestCommentReplyList(
                                comment.sMomentId,
                                comment.sCommentId,
                                replyPage,
                                object : IGetReplyCallBack {
                                    override fun onGetReplyDataFailed() {
                                    }

                                    // On success, page 0 clears the preview replies before the new
                                    // ones are appended, so the first full page does not duplicate
                                    // them. The stored next page moves forward only when iHasMore
                                    // == 1. Example: replyPage 0 with iHasMore 1 stores (true, 1),
                                    // so the next tap asks for page 1. A null response stores
                                    // (false, 0), which hides the "more" option through
                                    // isShowMoreBtn and onBindViewHolder.
                                    override fun onGetReplyDataSuccess(data: CGReplyListRsp?, page: Int) {
                                        val list: MutableList<CGCommentReplyInfo> = ArrayList()
                                        ListEx.addAll(list, data?.vReplys, false)
                                        KLog.info(
                                            "FigFeedDetailPresenter",
                                            "onGetReplyDataSuccess page $replyPage  size: ${comment.vCommentReply.size}"
                                        )
                                        if (page == 0) {
                                            comment.vCommentReply.clear()
                                        }
                                        val relyPage =
                                            if (data != null && data.iHasMore == 1) replyPage + 1 else replyPage
                                        val commentInfo = SubCommentInfo(
                                            data != null && data.iHasMore == 1,
                                            relyPage
                                        )
                                        ListEx.addAll(comment.vCommentReply, list, false)
                                        mCommentToPageMap.put(comment.sCommentId, commentInfo)
                                        // The map and the reply list are updated before this
                                        // point, so the row refresh that onShowMoreReplyData asks
                                        // for on the main thread sees the new replies.
                                        DSBaseApp.postToMain(Runnable {
                                            onShowMoreReplyData(
                                                comment
                                            )
                                        })
                                    }
                                })

                        }
                        return true
                    }

                    "FigMomentDetailComponent-COMMENT_MORE" -> {
                        if (FigBindPhoneManager.validLogin(activity)) {
                            //更多选项
                            FigGameModule.getCGMomUserPrivilege(object :
                                IMomUserPrivilegeCallback {
                                override fun onResult(rsp: CGMomUserPrivilegeRsp?) {
                                    val isSelf =
                                        comment.tUserInfo.lUid == WupHelper.getUserId().lUid
                                    if (rsp?.tUserPrivilege == null) {
                                        (mIBaseListView as IFigFeedDetailFragment).onShowBottomSheet(
                                            isSelf,
                                            false,
                                            comment.sMomentId,
                                            comment.sCommentId
                                        )
                                    } else {
                                        (mIBaseListView as IFigFeedDetailFragment).onShowBottomSheet(
                                            isSelf,
                                            rsp.tUserPrivilege.iAdmin == 1,
                                            comment.sMomentId,
                                            comment.sCommentId
                                        )
                                    }

                                }
                            })
                        }
                        return true
                    }

                }
                return true
            }

            /**
             * Rebuilds the reply views on every bind. removeAllViews runs first so that rebinding
             * the same row, or a recycled one, does not stack old reply lines under new ones. With
             * no loaded replies, both the reply container and its parent area are GONE.
             */
            override fun onBindViewHolder(componentPosition: Int) {
                //评论回复的layout
                if (comment.vCommentReply != null && !comment.vCommentReply.isEmpty()) {
                    viewObject.contentParentParams.setVisibility(View.VISIBLE)
                    //评论回复区域显示
                    viewObject.commentReplyContainerParams.setVisibility(View.VISIBLE)
                    //评论回复区域可点
                    viewObject.commentReplyContainerParams.setClickable(true)
                    //清空布局子格式
                    viewObject.commentReplyContainerParams.removeAllViews()
                    for (info in comment.vCommentReply) {
                        val linearLayout =
                            LinearLayout(DSBaseApp.application)
                        linearLayout.orientation = LinearLayout.HORIZONTAL

                        val tvContent = SelectableTextView(DSBaseApp.application)
                        val subJect = TextView(DSBaseApp.application)
                        val action = TextView(DSBaseApp.application)
                        val objectContent = TextView(DSBaseApp.application)

                        // A reply that names a target, either by a non-zero lReplyToUid or a
                        // non-empty sReplyToNickName, is laid out as "name 回复 target: content" in
                        // four views. Otherwise it is laid out as "name: content" in two views.
                        if (info.lReplyToUid != 0L || (info.sReplyToNickName != null && info.sReplyToNickName.length != 0)) {
                            linearLayout.addView(subJect)
                            linearLayout.addView(action)
                            linearLayout.addView(objectContent)
                            linearLayout.addView(tvContent)

                            subJect.setTextColor(
                                DSBaseApp.application.resources.getColor(R.color.color_8F9497)
                            )
                            subJect.setText(info.tUserInfo.sNickName)
                            subJect.setOnClickListener {
                                (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                                    info.tUserInfo.lUid,
                                    info.tUserInfo.sNickName,
                                    info.tUserInfo.sAvatarUrl,
                                    FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                                )
                            }

                            action.setTextColor(
                                DSBaseApp.application.resources.getColor(R.color.white)
                            )
                            action.setText(" 回复 ")

                            objectContent.setTextColor(
                                DSBaseApp.application.resources.getColor(R.color.color_8F9497)
                            )
                            objectContent.setText("${info.sReplyToNickName}: ")
                            objectContent.setOnClickListener {
                                (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                                    info.tUserInfo.lUid,
                                    info.tUserInfo.sNickName,
                                    info.tUserInfo.sAvatarUrl,
                                    FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                                )
                            }
                        } else {
                            linearLayout.addView(subJect)
                            linearLayout.addView(tvContent)

                            subJect.setTextColor(
                                DSBaseApp.application.resources.getColor(R.color.color_8F9497)
                            )
                            subJect.setText(info.tUserInfo.sNickName + ": ")
                            subJect.setOnClickListener {
                                (ServiceCenter.getService(IFigUserInfoComponent::class.java) as IFigUserInfoComponent).ui.showUserInfoPopUp(
                                    info.tUserInfo.lUid,
                                    info.tUserInfo.sNickName,
                                    info.tUserInfo.sAvatarUrl,
                                    FigGameDetailCommentPresenter.FIG_GAME_COMMENT_DETAIL_POP
                                )
                            }

                        }
                        // LinkMovementMethod lets link spans in the reply text take taps. The
                        // padding of 6 is in pixels, as View.setPadding expects.
                        tvContent.setMovementMethod(LinkMovementMethod.getInstance())
                        tvContent.setText(info.sContent)
                        tvContent.setTextColor(Color.WHITE)
                        tvContent.setPadding(0, 6, 0, 6)
                        // Tapping a reply opens the dialog aimed at that reply, using its parent
                        // id, its own id, its author and the type COMMENT_TO_SUBCOMMENT. The
                        // report that follows uses the top-level comment's ids.
                        tvContent.setOnClickListener {
                            (mIBaseListView as IFigFeedDetailFragment).onShowCommentDialog(
                                comment,
                                comment.sMomentId,
                                info.sParentId,
                                info.sCommentId,
                                info.tUserInfo.lUid,
                                info.tUserInfo.sNickName,
                                CommentType.COMMENT_TO_SUBCOMMENT,
                                isShowMoreBtn(comment)
                            )

                            FeedReportManager.clickCommentCard(
                                comment.sMomentId,
                                mMomentInfo?.vGameInfo?.firstOrNull()?.sGameId ?: "",
                                mMomentInfo?.vGameInfo?.firstOrNull()?.sGameName ?: "",
                                comment.lUid.toString(),
                                comment.sCommentId,
                                ""
                            )
                        }

                        val linearParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        linearLayout.setLayoutParams(linearParams)
                        viewObject.commentReplyContainerParams.addView(linearLayout)
                    }

                    // Same test as isShowMoreBtn: the "more" entry is hidden once all counted
                    // replies are loaded or the last page reported no more. Otherwise the entry
                    // and its parent area are shown and made clickable.
                    val pageInfo = mCommentToPageMap[comment.sCommentId]
                    val hasMore = pageInfo?.hasMore ?: true
                    if (comment.vCommentReply.size >= comment.iReplyCount || !hasMore) {
                        viewObject.replyCommentContentMoreParams.setVisibility(View.GONE)
                    } else {
                        viewObject.contentParentParams.setVisibility(View.VISIBLE)

                        viewObject.replyCommentContentMoreParams.setVisibility(View.VISIBLE)
                        viewObject.replyCommentContentMoreParams.setClickable(true)
                        viewObject.replyCommentContentMoreParams.setText(
                            DSBaseApp.application.resources.getString(
                                R.string.fig_game_comment_reply_more
                            )
                        )
                    }
                } else {
                    viewObject.commentReplyContainerParams.setVisibility(View.GONE)
                    viewObject.contentParentParams.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Result callback for reply paging. page is the page that was requested, and
     * onGetReplyDataSuccess uses 0 to decide whether existing replies are cleared.
     */
    interface IGetReplyCallBack {
        fun onGetReplyDataSuccess(data: CGReplyListRsp?, page: Int)
        fun onGetReplyDataFailed()
    }

    /**
     * Finds the row whose extras comment id matches and asks the fragment to refresh it at that
     * index, which lets onBindViewHolder redraw the replies. Only the first matching row is
     * refreshed. The lookup runs inside a Runnable posted to the main thread.
     */
    internal fun onShowMoreReplyData(comment: CGCommentInfo) {
        DSBaseApp.postToMain(Runnable {
            val list = (mIBaseListView as FigFeedDetailFragment).getDataSource()
            for (item in list) {
                if (item.viewObjectCopy !is FigMomentDetailComponent.ViewObject) continue
                val viewObject = item.viewObjectCopy as FigMomentDetailComponent.ViewObject
                if (viewObject.extras.getString(EXTRA_BUNDLE_KEY) != comment.sCommentId) {
                    continue
                }
                val index = ListEx.indexOf(list, item)
                (mIBaseListView as FigFeedDetailFragment).notifyItemChanged(index, 0)
                break
            }
        })
    }

    internal fun requestCommentReplyList(
        momentId: String?, commentId: String?,
        page: Int, callBack: IGetReplyCallBack?
    ) {
    }

    /**
     * Removes the row of a deleted comment. Only the comment id is compared; momentId is not used
     * in the match. If no row matches, nothing is removed, so a repeated or unknown notice is
     * harmless.
     */
    private fun removeComment(momentId: String, commentId: String) {
        DSBaseApp.postToMain(Runnable {
            val list = (mIBaseListView as FigFeedDetailFragment).getDataSource()
            var index = -1
            var remove = false
            for (item in list) {
                if (item.viewObjectCopy !is FigMomentDetailComponent.ViewObject) continue
                val viewObject = item.viewObjectCopy as FigMomentDetailComponent.ViewObject
                if (viewObject.extras.getString(EXTRA_BUNDLE_KEY) == commentId) {
                    index = ListEx.indexOf(list, item)
                    remove = true
                    break
                }
            }

            if (remove) {
                (mIBaseListView as FigFeedDetailFragment).removeAndNotify(index)
            }
        })
    }

    /**
     * Builds the content request with the signed-in user id and the moment id (an empty string
     * when null) and calls getCGMomentContent on CloudGameNMomentServant. The result is nullable,
     * and getMomentContent treats null as "no header".
     */
    internal suspend fun requestMomentContent(momentId: String?): CGMomentContentRsp? {
        val req = CGMomentContentReq()
        req.tId = WupHelper.getUserId()
        req.sMomentId = momentId ?: ""
        return callWup(req, CloudGameNMomentServant.NAME, "getCGMomentContent", CGMomentContentRsp())
    }

    /**
     * Fetches one page of comments under parentId. For top-level comments, getMomentContent passes
     * the moment id as the parent id and asks for page 0.
     */
    internal suspend fun requestCommentList(momentId: String?, parentId: String?, page: Int): CGCommentListRsp? {
        val req = CGCommentListReq()
        req.tId = WupHelper.getUserId()
        req.sMomId = momentId ?: ""
        req.sParentId = parentId ?: ""
        req.iPage = page
        return callWup(req, CloudGameNMomentServant.NAME, "getCGCommentList", CGCommentListRsp())
    }

    /**
     * Clears the reply paging first so that no stale page numbers carry over to a reload. If the
     * activity stack has no current context, nothing is loaded and the view receives nothing.
     */
    fun getMomentContent(momentId: String) {
        mCommentToPageMap.clear()

        val activityContext = DSBaseApp.activityStack.currentContext()
        if (activityContext != null) {
            activityContext.lifecycleScopeLaunch(Dispatchers.IO) {
                val data: MutableList<LineItem<*, *>> = ArrayList()
                // Both requests start before either is awaited, so they run at the same time on
                // the IO dispatcher. The header is added only after the moment response has
                // arrived, which keeps it ahead of the comment rows.
                val hasMoreDef: Deferred<CGMomentContentRsp?> = async {
                    requestMomentContent(momentId)
                }
                val moreDef: Deferred<CGCommentListRsp?> = async {
                    requestCommentList(momentId, momentId, 0)
                }

                val rsp: CGMomentContentRsp? = hasMoreDef.await()
                val rsp2: CGCommentListRsp? = moreDef.await()
                // The header row is added only for iCode 0, which also stores mMomentInfo and
                // posts ReceivedMomentContent. iCode 1 tells the view the moment does not exist.
                // Any other code or a null response adds no header, but the comments are still
                // shown.
                if (rsp != null) {
                    if (rsp?.iCode == 0) {
                        mMomentInfo = rsp?.tMoment
                        data.add(createMomentItem(rsp.tMoment))
                        ArkUtils.postEvent(ReceivedMomentContent(rsp))
                    } else if (rsp?.iCode == 1) {
                        (mIBaseListView as IFigFeedDetailFragment).onMomentDoesNotExist()
                    }
                }

                // Row layout: with no comments (a null response or an empty list) there is a
                // single "no comments" footer. Otherwise there are the comment rows plus an end
                // footer when iHasMore == 0. Example: 5 comments with iHasMore 0 give header + 5 +
                // footer = 7 rows and hasMore false.
                var hasMore = false
                if (rsp2 != null) {
                    if (rsp2.vComment == null || rsp2.vComment.isEmpty()) {
                        data.add(initCommentNoMoreComponent())
                    } else {
                        for (cgCommentInfo in rsp2.vComment) {
                            data.add(createCommentItem(cgCommentInfo))
                        }

                        if (rsp2.iHasMore == 0) {
                            data.add(initNoMoreItem())
                        } else {
                            hasMore = true
                        }
                    }
                } else {
                    data.add(initCommentNoMoreComponent())
                }

                (mIBaseListView as IFigFeedDetailFragment).onDataArrived(
                    data,
                    true,
                    hasMore,
                    data.size
                )
            }
        }
    }

    /**
     * Applies a new like state to the matching comment row's view object: count visibility
     * (INVISIBLE at zero), count text and icon. It then asks the fragment to refresh that row.
     * Only the first match is changed, and only on the main thread.
     */
    fun updateLike(commentId: String, likeCount: Int, isLiked: Boolean) {
        FigLogManager.info(
            TAG,
            "updateLike commentId:$commentId likeCount:$likeCount isLiked:$isLiked"
        )
        DSBaseApp.postToMain(Runnable {
            val list = (mIBaseListView as FigFeedDetailFragment).getDataSource()
            for (item in list) {
                if (item.viewObjectCopy !is FigMomentDetailComponent.ViewObject) continue
                val viewObject = item.viewObjectCopy as FigMomentDetailComponent.ViewObject
                if (viewObject.extras.getString(EXTRA_BUNDLE_KEY) == commentId) {
                    if (likeCount == 0) {
                        viewObject.momentSupportCountParams.setVisibility(View.INVISIBLE)
                    } else {
                        viewObject.momentSupportCountParams.setVisibility(View.VISIBLE)
                    }
                    viewObject.momentSupportCountParams.setText("" + likeCount)
                    if (isLiked) {
                        viewObject.momentSupportIconParams.setImageResource(R.drawable.fig_game_circle_like_icon)
                    } else {
                        viewObject.momentSupportIconParams.setImageResource(R.drawable.fig_game_circle_like_normal_icon)
                    }

                    if (mIBaseListView is FigFeedDetailFragment) {
                        val index = ListEx.indexOf(list, item)
                        (mIBaseListView as FigFeedDetailFragment).notifyItemChanged(index, 0)
                    }
                    break
                }
            }
        })
    }

    /**
     * Runs on the main thread when a DeletedCommentNotice event is received and removes the
     * matching comment row.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onDeletedComment(notice: DeletedCommentNotice) {
        removeComment(
            notice.momentId,
            notice.commentId
        )
    }

    /**
     * EXTRA_BUNDLE_KEY is the extras key that every row lookup in this class uses to match
     * comments. Changing it requires changing createCommentItem and the lookups together.
     */
    companion object {
        const val TAG = "FigFeedDetailPresenter"
        const val EXTRA_BUNDLE_KEY: String = "commentIdKey"
        const val EXTRA_BUNDLE_COMMENT_PARENT_KEY: String = "commentParentIdKey"
    }
}
