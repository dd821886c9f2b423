package com.torletra.cloudgame.home.circle.feed.view

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.fragment.layoutmanager.ControlSpeedLayoutManager
import com.torletra.cloudgame.gamedetail.bindphone.FigBindPhoneManager
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.teenager.FigTeenagerVerifiedManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.bean.DeletedFeedNotice
import com.torletra.cloudgame.home.bean.PraiseFeedNotice
import com.torletra.cloudgame.home.bean.PublishCommentEvent
import com.torletra.cloudgame.home.circle.FeedReportManager
import com.torletra.cloudgame.home.circle.FigBottomSheetDialogManager
import com.torletra.cloudgame.home.circle.feed.event.MomentLikeEvent
import com.torletra.cloudgame.home.circle.feed.presenter.FigGameCirclePresenter
import com.torletra.cloudgame.home.circle.inner.IFigGameCirclePresenter
import com.torletra.cloudgame.home.circle.inner.IGetPostMomentAuthCallback
import com.torletra.cloudgame.home.game.module.FigGameModule
import com.torletra.cloudgame.home.message.module.FigMessageNoticeModule
import com.torletra.cloudgame.home.noisbn.view.FigNoISBNShareListAlert
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CGMomentInfo
import com.dornezo.YYT.CGMonGameInfo
import com.dornezo.YYT.GetCGMomentAuthRsp
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * Circle feed list page; owns the post, search and message entrances and mirrors like, comment and
 * login events into the presenter.
 */
class FigGameCirclePageFragment : FigBaseListRecyclerFragment<FigGameCirclePresenter, HeaderFooterListLineAdapter>(),
    IFigGameCirclePresenter {

    private var mAddButton: ViewGroup? = null
    /**
     * Read once per instance from the application resources, so it does not depend on the fragment
     * being attached.
     */
    private val PADDING = DSBaseApp.getApplication().resources.getDimensionPixelSize(R.dimen.dp16)
    private var mSearchIv: ImageView? = null
    private var mMessageIv: ImageView? = null
    private var mRedPointTv: TextView? = null
    /**
     * Last page of moments handed over in onDataArrived; used only for exposure reporting when the
     * page becomes visible.
     */
    private var mMoments: ArrayList<CGMomentInfo>? = null

    /**
     * Prompt shown when the post permission check returns code 4; only the positive button opens
     * the bind phone page.
     */
    fun bindPhoneH5(activity: Activity) {
        CustomAlertView.Builder(activity)
            .setMessage2("根据国家法律法规，发布动态需要绑定手机号")
            .setPositive3("立即绑定")
            .setNegative3("取消")
            .setOnClickListener2 { _, i ->
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    DSBaseApp.activityStack.openBindPhonePage()
                }
            }
            .buildAndShow()
    }
    /**
     * Prompt shown when the post permission check returns code 1; only the positive button starts
     * real-name verification.
     */
    fun startVerify(activity: Activity) {


        CustomAlertView.Builder(activity)
            .setMessage2("根据国家法律法规，发布动态需要实名认证")
            .setPositive3("立即实名")
            .setNegative3("取消")
            .setOnClickListener2 { _, i ->
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    FigTeenagerVerifiedManager.startVerify(activity)
                }
            }
            .buildAndShow()

    }

    /**
     * Wires pull-to-refresh, load-more, the empty, loading and error views and the network
     * feature; the loading view shows as soon as the list starts.
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        val header = FigRefreshHeader(activity)
        val refreshFeature = buildDefaultRefreshBuilder().setRefreshHeader(header).setHeaderHeight(80).build()
        val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
        refreshFeature.setRefreshListener(this)
        val emptyView = FigListEmptyView()
        val loadingView = FigListLoadingView()
        val errorView = FigNetErrorView()

        val viewStatusFeature =
            buildDefaultStatusView().setEmptyView(emptyView).setLoadingView(loadingView).setErrorView(errorView)
                .setShowLoadingOnStart(true).build()
        val netFeature = NetFeature(this, this)
        return FeatureConfig.Builder(this)
            .setRefreshFeature(refreshFeature)      // 是否支持下拉刷新
            .setLoadMoreFeature(loadMoreFeature)     // 是否支持上拉加载更多
            .setViewStatusFeature(viewStatusFeature)   //加载 成功，失败，空，错误的状态布局
            .setNetFeature(netFeature)

    }

    override fun getContentViewId(): Int = R.layout.fig_game_circle_fragment

    /**
     * Vertical, non-reversed list; the last argument is passed through to
     * ControlSpeedLayoutManager unchanged.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ControlSpeedLayoutManager(activity, RecyclerView.VERTICAL, false, 8)
    }

    override fun initView(view: View?) {
        super.initView(view)
        mMessageIv = view?.findViewById(R.id.tv_fig_homepage_message_icon)
        mSearchIv = view?.findViewById(R.id.fig_search_entrance)
        mAddButton = view?.findViewById<ViewGroup>(R.id.game_circle_add_btn)
        mRedPointTv = view?.findViewById<TextView>(R.id.layout_fig_homepage_message_entrance_red_point)

        mMessageIv?.setOnClickListener {
            // The message list needs a logged-in user, so a logged-out tap goes to the login page
            // instead.
            if (!ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
                ARouter.getInstance().build("/login/newLoginPage").navigation(activity)
                return@setOnClickListener
            }
            ARouter.getInstance().build("/figmessagelist/messagenoticelist")
                .navigation(context)
        }
        mSearchIv?.setOnClickListener {
            ARouter.getInstance().build("/figsearch/search").withString("hint_search", "")
                .navigation(activity)
        }
        // The post entrance click is reported on every tap, even when validLogin fails and no
        // permission check is made.
        mAddButton?.setOnClickListener {
            // Only a valid login triggers the server-side post permission check; the result code
            // picks the next step.
            if (FigBindPhoneManager.validLogin(activity)) {
                FigGameModule.getCGPostMomentAuth(object : IGetPostMomentAuthCallback {
                    override fun onResult(rsp: GetCGMomentAuthRsp?) {
                        // A missing response, a missing activity or a null navigation result all end in the network error toast
                        rsp?.let { response ->
                            when (response.iAuthCode) {
                                // Code 0 means posting is allowed, so the editor opens directly.
                                0 -> {
                                    ARouter.getInstance().build("/feed/feed_editor_url")
                                        .navigation(activity)
                                }
                                1 -> {
                                    activity?.let {
                                        startVerify(it)
                                    }
                                }
                                4 -> {
                                    activity?.let {
                                        bindPhoneH5(it)
                                    }
                                }
                                else -> {
                                    // Any other code shows the server message, or a fallback text
                                    // when the message is null or empty.
                                    val sMsg = response.sMsg
                                    ToastUtil.showShort(if (sMsg.isNullOrEmpty()) "服务器开小差啦，请稍后再试" else sMsg)
                                }
                            }
                        } ?: ToastUtil.showToast(R.string.no_isbn_network_error)
                    }

                })
            }
            FeedReportManager.clickPostEntrance()
        }
    }


    /**
     * Like notices carrying a comment id belong to a comment, so only moment likes (empty comment
     * id) update the feed and always set the liked state to true.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onAddPraiseMomentEvent(praiseFeedNotice: PraiseFeedNotice) {

        KLog.info(TAG, "onLikeMomentEvent")
        if (TextUtils.isEmpty(praiseFeedNotice.mCommentId)) {
            mPresenter.updateLike(
                praiseFeedNotice.mMomentId, praiseFeedNotice.likeCount, true
            )
        } else {
            KLog.info(TAG, "onLinkMomentEvent comment")

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArkUtils.registerEventBus(this)
    }

    override fun onDataArrived(
        data: MutableList<LineItem<*, *>>?,
        moments: ArrayList<CGMomentInfo>?,
        refresh: Boolean,
        hasMore: Boolean,
        page: Int?,
    ) {
        // The presenter may call back off the main thread; the list update is posted to the main
        // thread.
        DSBaseApp.postToMain  {
            this.mMoments = moments
            KLog.infoFormatted(TAG, "onDataArrived data=%s, refresh=%s, hasMore=%s", data, refresh, hasMore)
            // An empty first page shows the empty view when ArkUtils.isEnabled() is true and the
            // net error view otherwise, and stops load-more in both cases.
            if (data.isNullOrEmpty() && refresh) {
                if (ArkUtils.isEnabled()) {
                    endEmptyRefresh(R.string.game_list_empty)
                } else {
                    errorRefresh(R.string.game_list_net_error)
                }
                setHasMore(false)
            } else {
                // A refresh replaces the whole list; a later page is appended at the tail.
                endRefresh(data, if (refresh) RefreshListener.RefreshMode.REPLACE_ALL else RefreshListener.RefreshMode.ADD_TO_TAIL)
                setHasMore(hasMore)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onDeletedFeedFromDetailActivity(deletedFeedNotice: DeletedFeedNotice) {
        // Subscribed, but no action is taken for a deleted feed here
    }
    /**
     * Applies the liked state from the event as given, so both liking and unliking are reflected.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLikeMomentEvent(momentLikeEvent: MomentLikeEvent) {
        KLog.info(TAG, "onLinkMomentEvent")
        mPresenter.updateLike(
            momentLikeEvent.momentId, momentLikeEvent.likeCount, momentLikeEvent.isLiked
        )
    }
    /**
     * Logging in or out changes user-specific state, so the list is reloaded through the same
     * getData(false) call as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(success: EventLogin.LoginSuccess) {
        mPresenter.getData(false)
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLogout(logout: EventLogin.LoginOut) {
        mPresenter.getData(false)
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onPublishCommentEvent(publishCommentEvent: PublishCommentEvent) {
        KLog.info("FigFeedDetailFragment", "onPublishCommentEvent")
        mPresenter.updateCommentCount(
            publishCommentEvent.momentId, publishCommentEvent.count
        )
    }

    /**
     * The dialog is built on the main thread and skipped when the fragment has no context.
     */
    override fun onShowBottomSheet(
        isSelf: Boolean,
        isAdmin: Boolean,
        momentId: String?,
        commentId: String?,
        index: Int,
        gameInfo: CGMonGameInfo?
    ) {
        FigLifecycleManager.runOnMainThread {
            context?.let {
                FigBottomSheetDialogManager(it,isSelf,isAdmin,momentId,commentId,index,gameInfo,FigBottomSheetDialogManager.SourceType.CIRCLE_FEED).show()
            }
        }
    }

    override fun onShowSharedGames(shareCode: String) {
        FigNoISBNShareListAlert(context, shareCode, "").show(childFragmentManager, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equals the status bar height so the content sits below it; bottom padding
        // stays zero.
        view.setPadding(PADDING, SystemUiUtils.getStatusBarHeight(), PADDING, 0)
        FigMessageNoticeModule.bindMsgUnReadCount(this, object : ViewBinder<FigGameCirclePageFragment?, Int>() {
            override fun bindView(view:FigGameCirclePageFragment?, vo: Int): Boolean {
                if (vo > 0) {
                    // Unread counts above 99 show as "99+", e.g. 150 shows "99+" and 42 shows
                    // "42"; zero or less hides the badge.
                    mRedPointTv?.text = if (vo <= MAX_MSG_COUNT_INT) vo.toString() else MAX_MSG_COUNT_STR
                    mRedPointTv?.visibility=View.VISIBLE
                } else {
                    mRedPointTv?.visibility=View.GONE
                }
                return true
            }
        })
    }

    /**
     * Reports a page view and one card exposure per cached moment, with the list index as the
     * position.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        FeedReportManager.pageViewPageCircle()
        mMoments?.let {
            if (it.isNotEmpty()) {
                it.forEachIndexed { index, info ->
                    val gameId = info.vGameInfo?.firstOrNull()?.sGameId ?: ""
                    val gameName = info.vGameInfo?.firstOrNull()?.sGameName ?: ""
                    FeedReportManager.showPostCard(
                        info.sMomentId, index.toString(), gameId,
                            gameName, info.lUid.toString()
                    )
                }
            }
        }
    }

    /**
     * Only REPLACE_ALL counts as a refresh, so getData receives false for it and true for
     * load-more.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode?) {
        val isRefresh = refreshMode == RefreshListener.RefreshMode.REPLACE_ALL
        mPresenter.getData(!isRefresh)
    }

    override fun createPresenter(): FigGameCirclePresenter {
        return FigGameCirclePresenter(this)
    }

    companion object {
        private const val TAG = "FigGameCirclePageFragment"
        const val MAX_MSG_COUNT_INT = 99
        const val MAX_MSG_COUNT_STR = "99+"
    }
}
