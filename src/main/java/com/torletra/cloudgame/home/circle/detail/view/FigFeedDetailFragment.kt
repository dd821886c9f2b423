/*
 * Shows one moment's detail page: a refreshable, paged list of rows, plus a bottom bar with like
 * count, comment count and a comment input. onCreate reads the moment id and a show-comment flag
 * from the arguments, and refresh asks the presenter for the content by that id. List rows come
 * back through onDataArrived. The moment itself arrives as a ReceivedMomentContent event that
 * fills mMomentInfo, mMomentCommentCount and the bar. Event-bus subscribers then keep likes,
 * comments and praise in step. The bar's comment buttons and the show-comment flag all open the
 * reply sheet through onShowCommentDialog, which checks posting permission first.
 */
package com.torletra.cloudgame.home.circle.detail.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneFragment
import com.torletra.cloudgame.gamedetail.module.FigGameDetailModule
import com.torletra.cloudgame.gamedetail.presenter.IMomUserPrivilegeCallback
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.bean.PraiseFeedNotice
import com.torletra.cloudgame.home.bean.PublishCommentEvent
import com.torletra.cloudgame.home.bean.ReceivedMomentContent
import com.torletra.cloudgame.home.circle.FeedReportManager
import com.torletra.cloudgame.home.circle.FigBottomSheetDialogManager
import com.torletra.cloudgame.home.circle.detail.CommentType
import com.torletra.cloudgame.home.circle.detail.event.CommentLikeEvent
import com.torletra.cloudgame.home.circle.detail.event.NewCommentEvent
import com.torletra.cloudgame.home.circle.detail.presenter.FigFeedDetailPresenter
import com.torletra.cloudgame.home.circle.feed.event.MomentLikeEvent
import com.torletra.cloudgame.home.circle.inner.IFavorMomentCallback
import com.torletra.cloudgame.home.circle.inner.IFigFeedDetailFragment
import com.torletra.cloudgame.home.circle.inner.IGetPostMomentAuthCallback
import com.torletra.cloudgame.home.component.FigMomentDetailComponent
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListAlert
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CGCommentInfo
import com.dornezo.YYT.CGFavorMomentRsp
import com.dornezo.YYT.CGMomUserPrivilegeInfo
import com.dornezo.YYT.CGMomUserPrivilegeRsp
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.GetCGMomentAuthRsp
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature

/**
 * The presenter from createPresenter receives this fragment and calls back through
 * IFigFeedDetailFragment for previews, sheets, the comment dialog and a missing moment.
 */
class FigFeedDetailFragment : FigBaseListRecyclerFragment<FigFeedDetailPresenter, HeaderFooterListLineAdapter?>(),
    IFigFeedDetailFragment {
    /**
     * Created in buildFragmentConfig and used as the pull-to-refresh header.
     */
    private var mHeader: FigRefreshHeader? = null
    /**
     * Empty when the "moment_id" argument is absent. The content request and every like, comment
     * and report call use it.
     */
    var mMomentId = ""
    /**
     * One-shot flag. When true, the reply sheet is requested as soon as moment content first
     * arrives, and the flag is then cleared.
     */
    private var mIsShowComment = false

    private var mCommentTv:TextView? = null
    private var mLikeIv:ImageView? = null
    private var mLikeTv:TextView? = null
    private var mLikeContainer:LinearLayout? = null
    private var mCommentContainer:LinearLayout? = null
    private var mPostCommentTv:TextView? = null
    /**
     * Null until a ReceivedMomentContent event arrives. Until then the like toggle reads opt as
     * null and so sends 1, and reports send empty game fields.
     */
    private var mMomentInfo: CGMomentInfo? = null
    override fun getContentViewId(): Int {
        return R.layout.fig_feed_detail_fragment
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        // A vertical, non-reversed list. The last argument is passed to ControlSpeedLayoutManager
        // as given.
        return ControlSpeedLayoutManager(activity, LinearLayoutManager.VERTICAL, false, 8)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a default already returns "" for a missing key. The elvis only covers a
        // null arguments bundle.
        mMomentId = arguments?.getString("moment_id", "") ?: ""
        mIsShowComment = arguments?.getBoolean("show_comment", false) ?: false
    }

    override fun initView(view: View?) {
        super.initView(view)
        mLikeTv = view?.findViewById(R.id.tv_game_circlel_support_count)
        mLikeIv = view?.findViewById(R.id.iv_game_circle_support_icon)
        mCommentTv = view?.findViewById(R.id.tv_game_circle_comment_count)

        mLikeContainer = view?.findViewById(R.id.layout_game_circle_support_container)
        // Toggles the moment like. For example, when opt is 1 (liked) the request sends 0, the
        // posted event says not liked, and onLikeMomentEvent turns the icon to normal and shows
        // resp.iCount.
        mLikeContainer?.setOnClickListener {
            // Captured before the request, so the callback and the report both use the state the
            // user tapped on. A value of 1 means liked.
            var opt = mMomentInfo?.iOpt
            // When the user is not logged in, nothing is sent or reported.
            if (!FigBindPhoneManager.validLogin(activity)) return@setOnClickListener
            // 执行点赞逻辑
            FigGameModule.favorCGMoment(
                if (opt == 1) 0 else 1,
                mMomentId,
                0,
                object : IFavorMomentCallback {
                    // A null response changes nothing. This callback does not touch the bar
                    // itself; it only posts MomentLikeEvent, which onLikeMomentEvent handles.
                    override fun onResult(resp: CGFavorMomentRsp?) {
                        if (resp == null) return
                        val momentInfo = CGMomentInfo()
                        momentInfo.iFavorCount = resp.iCount
                        momentInfo.iOpt = if(opt == 1) 0 else 1
                        // The event's liked flag is opt != 1, the same direction as the request.
                        ArkUtils.postEvent(MomentLikeEvent(mMomentId, momentInfo.iFavorCount, opt != 1))
                    }
                })
            // firstOrNull() gives null for an empty vGameInfo, as the safe calls do for a null
            // moment or a null list.
            var gameId = mMomentInfo?.vGameInfo?.firstOrNull()?.sGameId
            var gameName = mMomentInfo?.vGameInfo?.firstOrNull()?.sGameName
            // The report flag is opt != 1, the same direction as the request and the event flag
            // above.
            FeedReportManager.clickPostLikeFeedDetail(mMomentId,"",gameId ?: "",gameName ?: "",opt != 1)
        }

        mCommentContainer = view?.findViewById(R.id.layout_game_circle_comment_container)
        // Unlike the like button, this reports the click before the login check, so the report is
        // sent even for a user who is not logged in.
        mCommentContainer?.setOnClickListener {
            var gameId = mMomentInfo?.vGameInfo?.firstOrNull()?.sGameId
            var gameName = mMomentInfo?.vGameInfo?.firstOrNull()?.sGameName
            FeedReportManager.clickPostCommentFeedDetail(mMomentId, gameId?: "", gameName?: "")
            if (!FigBindPhoneManager.validLogin(activity)) {
                return@setOnClickListener
            }
            // Opens a top-level comment on the moment: the moment id is both moment id and parent
            // id, and there is no reply target.
            onShowCommentDialog(
                null, mMomentId, mMomentId, null, 0, null,
                CommentType.MOMENT_TYPE, false
            )
        }
        mPostCommentTv = view?.findViewById(R.id.post_comment_tv)
        // Follows the same order as the comment counter: report, then login check, then the
        // moment-level reply sheet.
        mPostCommentTv?.setOnClickListener {
            var gameName = mMomentInfo?.vGameInfo?.firstOrNull()?.sGameName
            var gameId = mMomentInfo?.vGameInfo?.firstOrNull()?.sGameId
            FeedReportManager.clickPostInput(mMomentId, gameId ?: "", gameName ?: "")
            if (!FigBindPhoneManager.validLogin(activity)) {
                return@setOnClickListener
            }
            onShowCommentDialog(
                null, mMomentId, mMomentId, null, 0, null,
                CommentType.MOMENT_TYPE, false
            )
        }
    }

    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder? {
        // Kept in mHeader and given to the refresh builder with a header height of 80.
        mHeader = FigRefreshHeader(activity)
        val refreshFeature = buildDefaultRefreshBuilder()
            .setRefreshHeader(mHeader)
            .setHeaderHeight(80)
            .build()
        // Pull-to-refresh calls back into refresh() on this fragment.
        refreshFeature.setRefreshListener(this)
        // Load more is bound to the content_view list and also calls back into this fragment.
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        var emptyView = FigListEmptyView()
        var loadingView = FigListLoadingView()
        var errorView = FigNetErrorView()
        // The status views are shown, so an empty or failed first load replaces the list with the
        // matching view.
        var viewStatusFeature = buildDefaultStatusView()
            .setEmptyView(emptyView)
            .setLoadingView(loadingView)
            .setNetErrorView(errorView)
            .setShowStatusView(true)
            .build()
        var netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)
            .setLoadMoreFeature(loadMoreFeature)
            .setViewStatusFeature(viewStatusFeature)
            .setNetFeature(netFeature)
    }

    override fun createPresenter(): FigFeedDetailPresenter {
        return FigFeedDetailPresenter(this)
    }

    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        // The mode is ignored: each call requests the moment content by id from the presenter.
        mPresenter.getMomentContent(mMomentId)
    }

    override fun onDataArrived(data: MutableList<LineItem<*, *>>?, refresh: Boolean, hasMore: Boolean, page: Int?) {
        // Posted to the main thread because list updates touch views, so the caller's thread does
        // not matter.
        DSBaseApp.postToMain {
            KLog.infoFormatted(
                TAG,
                "onDataArrived data=%s, refresh=%s, hasMore=%s",
                data,
                refresh,
                hasMore
            )
            // Only an empty refresh counts as empty. The empty view shows when
            // ArkUtils.isEnabled() is true, the net-error view otherwise, and paging stops. An
            // empty later page goes to the else branch and appends nothing.
            if ((data == null || data.isEmpty()) && refresh) {
                if (ArkUtils.isEnabled()) {
                    endEmptyRefresh(R.string.game_list_empty)
                } else {
                    errorRefresh(R.string.game_list_net_error)
                }
                setHasMore(false)
            } else {
                // A refresh replaces all rows; otherwise rows are appended, so a second page lands
                // after the first.
                val refreshMode =
                    if (refresh) RefreshListener.RefreshMode.REPLACE_ALL
                    else RefreshListener.RefreshMode.ADD_TO_TAIL
                endRefresh(data, refreshMode)
                setHasMore(hasMore)
            }
        }
    }

    override fun onShowImagePreview(imageIndex: Int, picsList: ArrayList<String>) {
        // Opens the preview route at the tapped index, with GIF playback on. It navigates with the
        // application context, not this fragment.
        ARouter.getInstance().build("gamedetail/gamepreviews")
            .withInt("current_position", imageIndex)
            .withBoolean("preview_gif_enable", true)
            .withStringArrayList("image_url", picsList)
            .withString("fragment_class_name", "FigImagePreviewFragment")
            .navigation(DSBaseApp.application)
    }

    override fun onShowSharedGames(shareCode: String) {
        // Shown in the child fragment manager, so the alert belongs to this fragment.
        FigNoISBNShareListAlert(DSBaseApp.application, shareCode, "").show(childFragmentManager, "")
    }

    override fun onShowBottomSheet(isSelf: Boolean, isAdmin: Boolean, momentId: String?, commentId: String?) {
        // Runs on the main thread. If the fragment has lost its context by then, no sheet is
        // shown.
        FigLifecycleManager.runOnMainThread {
            val context = context ?: return@runOnMainThread
            // Passes the moment's first game, or null when the list is empty or absent, and tags
            // the source as feed detail.
            val dialog = FigBottomSheetDialogManager(
                context,
                isSelf,
                isAdmin,
                momentId,
                commentId,
                0,
                mMomentInfo?.vGameInfo?.getOrNull(0),
                FigBottomSheetDialogManager.SourceType.FEED_DETAIL
            )
            dialog.show()
        }
    }

    /**
     * Asks the server whether the user may post before any sheet opens. Auth code 0 opens the
     * reply sheet, 1 shows the real-name prompt, 4 shows the phone-binding prompt, and any other
     * code toasts sMsg or a fixed fallback text.
     */
    override fun onShowCommentDialog(
        comment: CGCommentInfo?,
        momentId: String?,
        parentId: String?,
        replyToComId: String?,
        replyToUid: Long,
        replyToNickname: String?,
        commentType: CommentType,
        isShowMore: Boolean
    ) {
        FigGameModule.getCGPostMomentAuth(object : IGetPostMomentAuthCallback {
            override fun onResult(resp: GetCGMomentAuthRsp?) {
                if (resp != null) {
                    // Stays false when codes 0, 1 or 4 find no activity; control then falls
                    // through to the network-error toast below.
                    var isCallbackHandled = false
                    when (resp.iAuthCode) {
                        0 -> {
                            val activity: FragmentActivity? = activity
                            if (activity != null) {
                                if (!activity.isFinishing) {
                                    val fm = activity.supportFragmentManager
                                    // Reuses a sheet already registered under this tag. Because it
                                    // is shown only when not yet added, a second tap while the
                                    // sheet is open does nothing.
                                    var fragment = fm.findFragmentByTag("FigReplyDialogFragment")
                                    if (fragment == null) {
                                        fragment = FigReplyDialogFragment()
                                    }
                                    if (fragment is FigReplyDialogFragment) {
                                        if (!fragment.isAdded) {
                                            // Hands the sheet the latest comment count, as last
                                            // set by ReceivedMomentContent or PublishCommentEvent.
                                            fragment.setReplyInfo(
                                                mMomentCommentCount, comment, momentId, parentId,
                                                replyToComId, replyToUid, replyToNickname, commentType, isShowMore
                                            )
                                            fragment.show(fm, "FigReplyDialogFragment")
                                        }
                                    }
                                }
                                // Set even when the activity is finishing, so a closing page shows
                                // no error toast.
                                isCallbackHandled = true
                            }
                        }
                        1 -> {
                            activity?.let {
                                startVerify(it)
                                isCallbackHandled = true
                            }
                        }
                        4 -> {
                            activity?.let {
                                bindPhoneH5(it)
                                isCallbackHandled = true
                            }
                        }
                        else -> {
                            // Uses the server's message when it has one, else a fixed fallback
                            // text.
                            val errorMsg =
                                if (TextUtils.isEmpty(resp.sMsg)) "服务器开小差啦，请稍后再试" else resp.sMsg
                            ToastUtil.showShort(errorMsg)
                            isCallbackHandled = true
                        }
                    }
                    if (isCallbackHandled) {
                        return
                    }
                }
                // Reached for a null response, or when codes 0, 1 or 4 found no activity.
                ToastUtil.showToast(R.string.no_isbn_network_error)
            }
        })
    }

    /**
     * Shows a two-button dialog. Only the positive button, and only with a FragmentActivity host,
     * opens the bind-phone sheet.
     */
    private fun bindPhoneH5(activity: Activity) {
        val builder: CustomAlertView.Builder = CustomAlertView.Builder(activity)
        builder.setMessage2("根据国家法律法规，发布动态需要绑定手机号")
            .setPositive3("立即绑定")
            .setNegative3("取消")
            .setOnClickListener2 { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE && activity is FragmentActivity) {
                    FigBindPhoneFragment.newInstance().show(activity.supportFragmentManager, FigBindPhoneFragment.TAG)
                }
            }
            .buildAndShow()
    }

    /**
     * Shows a two-button dialog. Only the positive button starts the real-name verification flow
     * for this activity.
     */
    private fun startVerify(activity: Activity) {
        CustomAlertView.Builder(activity)
            .setMessage2("根据国家法律法规，发布动态需要实名认证")
            .setPositive3("立即实名")
            .setNegative3("取消")
            .setOnClickListener2 { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    FigTeenagerVerifiedManager.startVerify(activity)
                }
            }
            .buildAndShow()
    }

    /**
     * The comment count handed to the reply sheet. It starts at 0 and follows the content and
     * publish events.
     */
    private var mMomentCommentCount:Int? = 0

    /**
     * A count of 0 shows an empty label rather than "0", as the content event's counters do.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onPublishCommentEvent(publishCommentEvent: PublishCommentEvent) {
        KLog.info(TAG, "onPublishCommentEvent")
        mMomentCommentCount = publishCommentEvent.count
        mCommentTv?.text = if(publishCommentEvent.count == 0) {
            ""
        } else {
            publishCommentEvent.count.toString()
        }
    }

    /**
     * Fills the bar from the moment in the response. For example, 0 comments and 5 favors show an
     * empty comment label and "5". It also stores the moment so later like taps and reports can
     * read iOpt and the game info.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onReceivedMomentContent(receivedMomentContent: ReceivedMomentContent) {
        mMomentCommentCount = receivedMomentContent.momentRsp.tMoment.iCommentCount
        val iCommentCount = receivedMomentContent.momentRsp.tMoment.iCommentCount
        val iFavorCount = receivedMomentContent.momentRsp.tMoment.iFavorCount
        mCommentTv?.text = if(iCommentCount == 0) {
            ""
        } else {
            iCommentCount.toString()
        }

        mLikeTv?.text = if (iFavorCount == 0) {
            ""
        } else {
            iFavorCount.toString()
        }
        mMomentInfo = receivedMomentContent.momentRsp.tMoment
        // iOpt 1 means the user has liked the moment, which shows the filled icon.
        if (mMomentInfo?.iOpt == 1) {
            KLog.info(TAG, "smomentidtest: 1")
            mLikeIv?.setImageResource(R.drawable.fig_game_circle_like_icon)
        } else {
            mLikeIv?.setImageResource(R.drawable.fig_game_circle_like_normal_icon)
        }
        // Runs only on the first content event after opening with show_comment. Clearing the flag
        // keeps later refreshes from reopening the sheet.
        if(mIsShowComment) {
            onShowCommentDialog(null, mMomentId, mMomentId, null,
                0, null, CommentType.MOMENT_TYPE, false )
            mIsShowComment = false
        }
        // A moment without game info reports empty game fields. This is reached after the dialog
        // request above.
        FeedReportManager.pageViewPageFeedDetail(receivedMomentContent.momentRsp.tMoment.sMomentId,
            receivedMomentContent.momentRsp.tMoment.vGameInfo?.getOrNull(0)?.sGameId ?: "",
            receivedMomentContent.momentRsp.tMoment.vGameInfo?.getOrNull(0)?.sGameName ?: "",
            receivedMomentContent.momentRsp.tMoment.tUserInfo.lUid.toString())
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onNewCommentEvent(newCommentEvent: NewCommentEvent) {
        KLog.info(TAG, "onNewCommentEvent")
        // Fetches the current user's privilege before inserting the comment, so the new row can
        // show admin and VIP state.
        FigGameDetailModule.getCGMomUserPrivilege(object: IMomUserPrivilegeCallback{
            override fun onResult(resp: CGMomUserPrivilegeRsp?) {
                var newCommentEvent = newCommentEvent
                // The author's privilege is replaced with a fresh object before filling. If
                // tUserInfo is null, the safe calls leave the comment as it was.
                newCommentEvent.commentInfo.tUserInfo?.tUserPrivilege = CGMomUserPrivilegeInfo()
                if (resp?.tUserPrivilege == null) {
                    newCommentEvent.commentInfo.tUserInfo?.tUserPrivilege?.iAdmin = 0
                } else {
                    newCommentEvent.commentInfo.tUserInfo?.tUserPrivilege?.iAdmin = resp.tUserPrivilege.iAdmin
                    newCommentEvent.commentInfo.tUserInfo?.tUserPrivilege?.iVip = resp.tUserPrivilege.iVip
                }
                // Called only after the privilege lookup answers, whatever the response.
                addComment(newCommentEvent)

            }
        })
    }

    /**
     * Keeps mMomentInfo.iOpt in step, so the next tap on the like button sends the opposite
     * request. For example, a liked event with count 3 gives the filled icon, iOpt 1 and the label
     * "3".
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLikeMomentEvent(momentLikeEvent: MomentLikeEvent) {
        KLog.info(TAG, "onLinkMomentEvent")
         if (momentLikeEvent.isLiked) {
             mLikeIv?.setImageResource(R.drawable.fig_game_circle_like_icon)
             mMomentInfo?.iOpt = 1
        } else {
             mLikeIv?.setImageResource(R.drawable.fig_game_circle_like_normal_icon)
             mMomentInfo?.iOpt = 0
        }
        mLikeTv?.text = if (momentLikeEvent.likeCount == 0) {
            ""
        } else {
           momentLikeEvent.likeCount.toString()
        }
    }

    /**
     * With a comment id, asks the presenter to mark that comment as liked with the new count.
     * Without one, it writes the moment's praise count as is, with no empty label for zero, and
     * sets the filled icon.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onAddPraiseCommentEvent(praiseFeedNotice: PraiseFeedNotice) {
        KLog.info(TAG, "onLinkMomentEvent")
        if(!TextUtils.isEmpty(praiseFeedNotice.mCommentId)) {
            KLog.info(TAG, "onLinkMomentEvent comment")
            val commentId: String = praiseFeedNotice.mCommentId
            mPresenter.updateLike(commentId, praiseFeedNotice.praiseCount, true)
        } else {
            mLikeTv?.text = praiseFeedNotice.mPraiseCount.toString()
            mLikeIv?.setImageResource(R.drawable.fig_game_circle_like_icon)
        }
    }

    /**
     * Forwards comment likes to the presenter, which updates the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLikeCommentEvent(commentLikeEvent: CommentLikeEvent) {
        KLog.info(TAG, "onLikeCommentEvent")
        mPresenter.updateLike(commentLikeEvent.commentId, commentLikeEvent.likeCount, commentLikeEvent.isLiked)
    }

    /**
     * Unregisters from the event bus so the subscribers here stop receiving events after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregisterEventBus(this)
    }

    /**
     * Updates the list on the main thread according to where the new comment belongs. An unknown
     * type is only logged.
     */
    fun addComment(newCommentEvent: NewCommentEvent) {
        DSBaseApp.postToMain {
            when (newCommentEvent.commentType) {
                CommentType.COMMENT_TYPE -> {
                    // Finds the first row whose extras "commentIdKey" equals the new comment's
                    // sCommentId and redraws it with payload 0. With no match, nothing changes.
                    var iterator = dataSource.iterator()
                    while (iterator.hasNext()) {
                        var lineItem: LineItem<*, *> = iterator.next()
                        val viewObject =lineItem.viewObjectCopy
                        if (viewObject is FigMomentDetailComponent.ViewObject) {
                            var commendIdId = viewObject.extras.getString("commentIdKey")
                            KLog.info(TAG, "commentInfo commentIdId: $commendIdId")
                            if(commendIdId == newCommentEvent.commentInfo.sCommentId) {
                                KLog.info(TAG, "commentInfo parentid: " + newCommentEvent.commentInfo.sParentId)
                                val position = dataSource.indexOf(lineItem)
                                notifyItemChanged(position, 0)
                                break
                            }
                        }
                    }
                }
                // Uses the same lookup and redraw as COMMENT_TYPE.
                CommentType.COMMENT_TO_SUBCOMMENT -> {
                    var iterator = dataSource.iterator()
                    while (iterator.hasNext()) {
                        var lineItem: LineItem<*, *> = iterator.next()
                        val viewObject =lineItem.viewObjectCopy
                        if (viewObject is FigMomentDetailComponent.ViewObject) {
                            var commendIdId = viewObject.extras.getString("commentIdKey")
                            KLog.info(TAG, "commentInfo commentIdId: $commendIdId")
                            if(commendIdId == newCommentEvent.commentInfo.sCommentId) {
                                val position = dataSource.indexOf(lineItem)
                                KLog.info(TAG, "cyj commentInfo position: $position")
                                notifyItemChanged(position, 0)
                                break
                            }
                        }
                    }
                }
                CommentType.MOMENT_TYPE -> {
                    // A comment on the moment itself becomes a new row at index 1, directly after
                    // the row at index 0.
                    insertAndNotify(mPresenter.createCommentItem(newCommentEvent.commentInfo), 1)
                }
                else -> {
                    KLog.info(TAG, "commentInfo commentType: " + newCommentEvent.commentType)
                }
            }
        }
    }

    /**
     * On the main thread, tells the user and closes the hosting activity if there still is one.
     */
    override fun onMomentDoesNotExist() {
        DSBaseApp.postToMain {
            ToastUtil.showShort("动态不存在")
            activity?.finish()
        }
    }

    companion object {
        /**
         * Log tag shared by every log call in this fragment.
         */
        const val TAG = "FigFeedDetailFragment"
    }
}
