/*
 * Shows one cloud game's detail page: FigGameDetailPresenter loads base info, previews, tips and
 * comments, then calls back into the on* methods, which hand their view work to
 * DSBaseApp.postToMain. A start click runs handleStartGameClickEvent, may fire a silent install
 * request, and then runs normalStyleCenterButtonEvent. That method checks the game's archive state
 * and calls presenter.startGame only when archiving is off, the upload has finished, or the query
 * fails outright. A single mHandler serves two Timers: a 100 ms install-progress animation
 * (MESSAGE_ID) and a 1 s archive-status poll (SAVE_GAME_MESSAGE_ID), and onDestroyView cancels
 * both. Gaming-room status is bound in onResume and unbound in onPause. The
 * CONFIG_GAME_DETAIL_NEED_INSTALL flag together with mIsInstalled decides whether the start button
 * or the install panel is shown.
 */
package com.torletra.cloudgame.gamedetail

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.QueryGameSavedRsp
import com.torletra.cloudgame.detail.impl.banner.FigDetailBanner
import com.torletra.cloudgame.floating.FloatingWindowManager
import com.torletra.cloudgame.fragment.FigBaseListRecyclerFragment
import com.torletra.cloudgame.gamedetail.comment.CommentFilterView
import com.torletra.cloudgame.gamedetail.comment.FigCommentOperationManager
import com.torletra.cloudgame.gamedetail.component.FigGameDetailCommentHeaderComponent
import com.torletra.cloudgame.gamedetail.component.FigGameDetailInfoComponent
import com.torletra.cloudgame.gamedetail.component.FigGameDetailTipsComponent
import com.torletra.cloudgame.gamedetail.component.FigGameDetailTitleComponent
import com.torletra.cloudgame.gamedetail.impl.R
import com.torletra.cloudgame.gamedetail.presenter.FigGameDetailPresenter
import com.torletra.cloudgame.gamedetail.presenter.IFigGameDetailPresenter
import com.torletra.cloudgame.gamedetail.view.DownloadProgressButton
import com.torletra.cloudgame.gamedetail.view.FigBottomSheetDialogManager
import com.torletra.cloudgame.gamedetail.view.PlayConfigDialogFragment
import com.torletra.cloudgame.gamingroom.HuaweiChannelInterceptorUtils
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomQueueCallback
import com.torletra.cloudgame.gamingroom.api.FigGamingStatus
import com.torletra.cloudgame.gamingroom.autologin.DsSteamAccountManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.router.StartGameAction
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.kotlinext.so
import com.torletra.cloudgame.kprogresshud.KProgressHUD
import com.torletra.cloudgame.queue.FigGamingRoomQueueUI
import com.torletra.cloudgame.share.FigShareManager
import com.torletra.cloudgame.ui.refresh.FigListEmptyView
import com.torletra.cloudgame.ui.refresh.FigListLoadingView
import com.torletra.cloudgame.ui.refresh.FigNetErrorView
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.video.FigListPlayerHelper
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.umeng.analytics.MobclickAgent
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameDetailPageGameInfo
import com.dornezo.YYT.CloudGameDetailPageTrialGameInfo
import com.dornezo.YYT.CloudGameMarqueeItem
import com.dornezo.YYT.CloudGamePreviewInfo
import com.dornezo.biz.util.DoubleClickDefender
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.listframe.FeatureConfig
import com.dornezo.kkk.listframe.RefreshListener
import com.dornezo.kkk.listframe.adapter.HeaderFooterListLineAdapter
import com.dornezo.kkk.listframe.component.LineItem
import com.dornezo.kkk.listframe.feature.LoadMoreFeature
import com.dornezo.kkk.listframe.feature.NetFeature
import com.dornezo.kkk.listframe.feature.RefreshFeature
import com.dornezo.kkk.listframe.feature.ViewStatusFeature
import com.dornezo.mtp.utils.Config
import com.dornezo.mtp.utils.WeakRefHandler
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

/**
 * 游戏详情页
 */
public class FigGameDetailFragment : FigBaseListRecyclerFragment<FigGameDetailPresenter, HeaderFooterListLineAdapter?>(),
    IFigGameDetailFragment, FigGamingRoomQueueCallback,
    CommentFilterView.OnFilterClickListener, Handler.Callback {

    /**
     * The two message ids only need to differ from each other; mHandler branches on msg.what to
     * tell an install-progress tick (MESSAGE_ID) from an archive-status poll tick
     * (SAVE_GAME_MESSAGE_ID).
     */
    companion object {
        public const val TAG: String = "FigGameDetailFragment"
        public const val MESSAGE_ID: Int = 256
        public const val SAVE_GAME_MESSAGE_ID: Int = 257
        /**
         * Passed as the config-type argument of startGame when the user picks high-config play in
         * showPlayConfigDialog; it has the same value as NORMAL_CONFIG_TYPE.
         */
        public const val FORMAL_GAME: Int = 1

        public const val NORMAL_CONFIG_TYPE: Int = 1
        public const val HIGH_CONFIG_TYPE: Int = 2
        /**
         * Config boolean key that defaults to true; onGameNormalAction sets it to false the first
         * time the cost rate is above 1, so the delayed high-config message is scheduled only once
         * while the stored flag stays false.
         */
        public const val FIRST_TIME_HIGH_CONFIG_PLAY: String = "first_time_high_config_play"
        public const val PLAY_GAME_CONFIG: String = "play_game_config"
        public const val PLAY_GAME_CONFIG_TIP: String = "play_game_config_tip"

        // 详情页是否需要先安装游戏的配置 key
        public const val CONFIG_GAME_DETAIL_NEED_INSTALL: String = "DS_GAME_DETAIL_NEED_INSTALL"
    }

    /**
     * Only ever holds 1 or 3, set by onFilterClick; refresh passes it to getCloudGameCommentList
     * for non-replace modes, so pages loaded later keep the chosen order.
     */
    private var iSortType: Int = 1 // 评论排序类型
    private var mGameId: String? = null
    private var mGameName: String? = null
    private var mFromSource: String? = null
    private var mCollapsingToolbarLayout: CollapsingToolbarLayout? =
        null
    private var mToolBar: Toolbar? =
        null
    private var mHub: KProgressHUD? =
        null
    private var mAppBarLayout: AppBarLayout? =
        null
    private var mGameCommentHeaderLayout: RelativeLayout? =
        null //点击头部更多评价浮层
    private var mComponentBarView: ConstraintLayout? =
        null //导航栏布局
    private var mGameTitleLayout: RelativeLayout? =
        null // 标题
    private var mTipsLayout: ConstraintLayout? =
        null // 游戏提示
    private var mShareView: ImageView? =
        null //分享按钮
    private var mDetailBanner: FigDetailBanner? =
        null //图片视频展示页面
    private var mStartGame: View? =
        null
    private var mGameStatus: TextView? =
        null
    private var mGameFooter: View? =
        null
    private var mFigGameDetailTitleCompont: FigGameDetailTitleComponent? =
        null // 详情标题栏工具类
    private var mHeader: FigRefreshHeader? =
        null
    private var mFigGameDetailCompont: FigGameDetailInfoComponent? =
        null
    private var mFigGameDetailTipsComponent: FigGameDetailTipsComponent? = //游戏提示
        null
    /**
     * Written by onQueueLength; this class never reads it back.
     */
    private var mExpectedQueueLength = 0
    private var mCommentRecyclerView: RecyclerView? = null
    private var mFigGameDetailCommentHeaderCompont: FigGameDetailCommentHeaderComponent? = null // 详情评论头部
    /**
     * Created in onGameNormalAction with this fragment as its Handler.Callback, so its delayed
     * message ends up in handleMessage; onDestroyView removes any pending message.
     */
    private var mWeakRefHandler: WeakRefHandler? = null
    private var mGameSavedLl: LinearLayout? = null
    /**
     * Both the archive poll in mHandler and the start-click flow in normalStyleCenterButtonEvent
     * write to these two views, so the status row reflects whichever response arrived last.
     */
    internal var mGameSaveStatusIv: ImageView? = null
    internal var mGameSaveStatusTv: TextView? = null
    private var mProgressButton: DownloadProgressButton? = null

    /**
     * Drives the fake install progress; startTimer creates it lazily and stopTimer nulls it,
     * because a cancelled Timer cannot schedule again.
     */
    private var mTimer: Timer? = null
    /**
     * Install progress in percent, from 0 to 100; each tick adds a random integer from 1 to 3 and
     * clamps the result at 100.
     */
    private var mProgress = 0f
    private var mCPUTv: TextView? = null
    private var mGpuTv: TextView? = null
    private var mInstallGameCL: ConstraintLayout? = null
    private var mInstallGameIv: ImageView? = null
    private var mSourceInfoTv: TextView? = null
    /**
     * Archive-status poll timer; only startGameSavedTimer creates it and only stopGameSavedTimer
     * cancels it.
     */
    private var mGameSaveTimer: Timer? = null

    /** 本地缓存标记是否已安装，仅在全局配置要求安装门禁时使用 */
    private var mIsInstalled: Boolean = false

    /** 已发起静默安装请求 */
    internal var mInstallRequested: Boolean = false

    /**
     * Can be reached from retrofit callback threads. On any other thread it re-posts itself
     * through runOnUiThread and returns, and it does nothing once the activity is finishing or
     * destroyed.
     */
    internal fun dismissProgressHUD() {
        try {
            val activity = activity ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            if (Looper.myLooper() != Looper.getMainLooper()) {
                activity.runOnUiThread { dismissProgressHUD() }
                return
            }
            mHub?.dismiss()
            // Nulling mHub matters because showProgressHUD returns early while mHub is non-null,
            // so a HUD that was not cleared here would block every later one.
            mHub = null
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "dismissProgressHUD error", e)
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds the fragment; both TimerTasks only send empty messages here, which keeps their
     * view updates off the Timer threads.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val message = msg.what
            if (message == MESSAGE_ID) {
                // Exact equality works because the clamp below always lands on 100 exactly. At
                // that point the timer stops, the button moves to state 3, the real install
                // request is sent, and the start button appears 400 ms later.
                if (mProgress == 100f) {
                    stopTimer()
                    mProgressButton?.state = 3
                    mProgressButton?.setCurrentText("安装完成")
                    requestInstallGame()
                    // mIsInstalled becomes true right after the request is sent, before
                    // requestInstallGame's response arrives, so showGameStartOldBtn shows the
                    // start button whatever that response says.
                    mIsInstalled = true
                    DSBaseApp.postToMainDelayed({
                        showGameStartOldBtn()
                    }, 400)
                } else {
                    // Example: at 98, a roll of 3 gives 101, which clamps to 100, and the next
                    // tick takes the completion branch. With an average step of 2 per 100 ms tick,
                    // a full run takes about 50 ticks, roughly 5 s after the 1 s initial delay.
                    mProgress += (1 until 4).random()
                    mProgress = mProgress.coerceAtMost(100f)
                    mProgressButton?.setProgress(mProgress)
                    mProgressButton?.setCurrentText("极速安装中" + mProgress.toInt() + "%")
                }
            } else if (message == SAVE_GAME_MESSAGE_ID) {
                // While logged out, or while install gating is on and the game is not installed, a
                // poll tick does nothing, but the timer keeps firing.
                if (!ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
                    return
                }
                if (isGameDetailInstallRequired() && !mIsInstalled) {
                    return
                }
                val gameInfo = mPresenter.getGameInfo()
                if (gameInfo != null) {
                    // The archive state is queried by the game package id; this callback runs
                    // outside mHandler, which is why it goes through dismissProgressHUD and
                    // showProgressHUD, both of which switch to the UI thread themselves.
                    ServiceCenter.getService(IHttpRequest::class.java).querySavedGame(
                        gameInfo.sGamePackage,
                        object : retrofit2.Callback<QueryGameSavedRsp> {
                            override fun onFailure(call: retrofit2.Call<QueryGameSavedRsp>, t: Throwable) {
                                dismissProgressHUD()
                            }

                            override fun onResponse(
                                call: retrofit2.Call<QueryGameSavedRsp>,
                                response: retrofit2.Response<QueryGameSavedRsp>?
                            ) {
                                val rsp: QueryGameSavedRsp? = response?.body()
                                // A null body, a non-zero errcode or a disabled archive only hides
                                // the HUD; the saved-status row keeps whatever visibility it
                                // already had.
                                if (rsp == null || rsp.errcode != 0 || !rsp.archive_enable) {
                                    dismissProgressHUD()
                                    return
                                }
                                setGameSavedVisibility(View.VISIBLE)
                                // upload=true means the archive is still uploading: a blocking HUD
                                // is shown (a no-op if one is already up) and the status turns
                                // red. Otherwise the HUD is removed, the poll stops and the status
                                // turns blue.
                                if (rsp.upload) {
                                    // 存档上传中
                                    showProgressHUD()
                                    mGameSaveStatusTv?.setText(R.string.game_saved_ing)
                                    mGameSaveStatusTv?.setTextColor(
                                        DSBaseApp.application.getResources().getColor(R.color.color_E25244)
                                    )
                                    mGameSaveStatusIv?.setImageResource(R.drawable.icon_save_download)
                                } else {
                                    dismissProgressHUD()
                                    // Once the poll stops here, it only restarts through
                                    // startGameSavedTimer, which in this class is called only from
                                    // onCreate.
                                    stopGameSavedTimer()
                                    mGameSaveStatusTv?.setText(R.string.game_saved_succ)
                                    mGameSaveStatusTv?.setTextColor(
                                        DSBaseApp.application.getResources().getColor(R.color.color_008FFF)
                                    )
                                    mGameSaveStatusIv?.setImageResource(R.drawable.icon_save_success)
                                }
                            }
                        }
                    )
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * State 1 marks the button as installing; the click handler only calls startTimer in state 0,
     * so repeated taps cannot stack extra TimerTasks on the same Timer.
     */
    private fun startTimer() {
        mProgressButton?.state = 1
        MobclickAgent.onEventObject(context, "install_game_start", mapOf("game_id" to mGameId))
        if (mTimer == null){
            mTimer = Timer()
        }
        // First tick after 1000 ms, then one every 100 ms; each tick only sends MESSAGE_ID to
        // mHandler.
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(MESSAGE_ID)
            }
        }, 1000, 100)
    }


    /**
     * Safe to call repeatedly: with no timer it does nothing, and after cancelling it nulls the
     * field so startGameSavedTimer builds a new one.
     */
    internal fun stopGameSavedTimer() {
        mGameSaveTimer?.let {
            it.cancel()
            mGameSaveTimer = null
        }
    }


    /**
     * Idempotent in the same way; once cancelled, the Timer is dropped because it could not take
     * new tasks.
     */
    private fun stopTimer() {
        mTimer?.let {
            it.cancel()
            mTimer = null
        }
    }

    /**
     * The refresh header is kept in mHeader so onDestroyView can detach it from its parent. The
     * header height is fixed at 80.
     */
    override fun buildFragmentConfig(savedInstanceState: Bundle?): FeatureConfig.Builder {
        mHeader = FigRefreshHeader(activity)
        val refreshFeature: RefreshFeature = buildDefaultRefreshBuilder()
            .setRefreshHeader(mHeader)
            .setHeaderHeight(80)
            .build()
        // 华为渠道不向配置中设置加载更多等功能
        return if (HuaweiChannelInterceptorUtils.isHuaWeiChannel(DSArkValue.getChannel())){
            // In this channel branch the features are built and the refresh listener is set, but
            // the returned Builder receives none of them, so no refresh, load-more, status-view or
            // net feature is passed through the config.
            refreshFeature.setRefreshListener(this)
            buildDefaultStatusView()
                .setEmptyView(FigListEmptyView())
                .setLoadingView(FigListLoadingView())
                .setErrorView(FigNetErrorView())
                .build()
            NetFeature(this, this)
            FeatureConfig.Builder(this)
        }else{
            // Load-more is bound to R.id.content_view, the same RecyclerView that initView stores
            // in mCommentRecyclerView.
            val loadMoreFeature = LoadMoreFeature(R.id.content_view, this)
            refreshFeature.setRefreshListener(this)
            val viewStatusFeature: ViewStatusFeature = buildDefaultStatusView()
                .setEmptyView(FigListEmptyView())
                .setLoadingView(FigListLoadingView())
                .setErrorView(FigNetErrorView())
                .build()
            val netFeature = NetFeature(this, this)
            // 返回配置
            FeatureConfig.Builder(this)
                .setRefreshFeature(refreshFeature)
                .setLoadMoreFeature(loadMoreFeature)
                .setViewStatusFeature(viewStatusFeature)
                .setNetFeature(netFeature)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fig_game_detail_fragment
    }

    /**
     * Delegates to the base list's last visible position.
     */
    fun getInsertPostion(): Int {
        return getLastVisiblePosition()
    }

    override fun inQueue(rank: Int, waitTime: Long) {
        if (FigGamingRoomComponent.getGamingRoomUI().gameId == mPresenter.realGameId.ids[0]) {
        }
    }

    /**
     * Binds every view and wraps the title, component-bar and tips sub-layouts in their
     * components. It also measures the app bar once to get the banner height, which
     * onToolbarOffset uses as its fade threshold.
     */
    override fun initView(root: View?) {
        super.initView(root)
        if (mListView != null) {
            mListView.setLayoutManager(LinearLayoutManager(activity))
            mListView.addItemDecoration(FigGameDetailListItemDecoration(0, 0, 0))
        }

        mShareView = root?.findViewById(R.id.share_btn)
        mShareView?.setOnClickListener {
            share()
        }

        mDetailBanner = root?.findViewById(R.id.game_detail_banner)
        // The banner width is forced to the full screen width before measuring, so the measured
        // banner height matches that width.
        val layoutParams = mDetailBanner?.layoutParams
        layoutParams?.width = SystemUiUtils.getScreenWidth()
        mDetailBanner?.layoutParams = layoutParams
        mStartGame = root?.findViewById(R.id.start_game)
        mGameStatus = root?.findViewById(R.id.tv_game_detail_game_status)
        mGameFooter = root?.findViewById(R.id.game_footer)
        mGameCommentHeaderLayout =
            root?.findViewById(R.id.layout_fl_comment_header)
        mGameTitleLayout =
            root?.findViewById(R.id.layout_game_detail_title)
        mComponentBarView =
            root?.findViewById(R.id.layout_game_detail_component_bar)
        mAppBarLayout = root?.findViewById(R.id.app_bar_layout_game_detail)
        mCollapsingToolbarLayout =
            root?.findViewById(R.id.collapsing_toolbar_game_detail)
        mToolBar = root?.findViewById(R.id.toolbar_game_detail)
        mTipsLayout = root?.findViewById(R.id.fig_game_detail_tips_layout)

        mFigGameDetailCompont = FigGameDetailInfoComponent(mGameTitleLayout)
        mFigGameDetailTitleCompont =
            FigGameDetailTitleComponent(mComponentBarView)
        mFigGameDetailTipsComponent = FigGameDetailTipsComponent(mTipsLayout)

        mCommentRecyclerView = root?.findViewById(R.id.content_view)
        mFigGameDetailCommentHeaderCompont =
            FigGameDetailCommentHeaderComponent(mGameCommentHeaderLayout,
                object : FigGameDetailCommentHeaderComponent.IFigGameDetailFilterListener {
                    override fun onClick(view: View) {
                    }
                })
        // Measuring before the first layout pass lets SmartUtil.measureViewHeight return a real
        // height. bannerHeight is captured once here, and later size changes do not reach the
        // offset listener.
        mAppBarLayout!!.measure(
            View.MeasureSpec.makeMeasureSpec(SystemUiUtils.getScreenWidth(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(SystemUiUtils.getScreenWidth(), View.MeasureSpec.UNSPECIFIED)
        )
        var bannerHeight = SmartUtil.measureViewHeight(mDetailBanner)
        // Every app-bar scroll calls onToolbarOffset with the captured banner height as its
        // threshold.
        mAppBarLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
            onToolbarOffset(bannerHeight, layout, offset)
        })

        mStartGame?.setOnClickListener {
            handleStartGameClickEvent()
        }
        mFigGameDetailTitleCompont?.setViewOnClick(object : FigGameDetailTitleComponent.IFigGameDetailToolBarListener {
            override fun onClick(view: View) {
                scrollToTop()
            }
        })
        // Back navigation is forwarded only when the host is a FigGameDetailActivity; in any other
        // host the navigation click does nothing.
        mToolBar?.setNavigationOnClickListener { v ->
            if (activity is FigGameDetailActivity) {
                (activity as FigGameDetailActivity).onBackClick(v)
            }
        }
        mGameCommentHeaderLayout?.visibility = View.GONE
        mCommentRecyclerView?.visibility = View.GONE
        // Setting the scroll flags to 0 stops the collapsing layout from scrolling with the
        // content. The cast throws if the layout params are not AppBarLayout.LayoutParams.
        val scrollFlags = mCollapsingToolbarLayout?.layoutParams as AppBarLayout.LayoutParams
        scrollFlags.scrollFlags = 0
        mProgressButton = root?.findViewById(R.id.download_btn)
        mProgressButton?.setShowBorder(false)
        mProgressButton?.setCurrentText("安装到云电脑")
        // The install button gets a click listener only when gating is on. A logged-out user is
        // sent to the login page, and a logged-in user starts the animation only from state 0.
        if (isGameDetailInstallRequired()) {
            mProgressButton?.setOnClickListener {
                if(!ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin){
                    ServiceCenter.getService(ILoginComponent::class.java).loginModule.openLoginPage(activity)
                }else{
                    MobclickAgent.onEventObject(context, "install_game_event", mapOf("game_id" to mGameId))
                    if (mProgressButton?.state == 0) {
                        startTimer()
                    }
                }
            }
        }
        mInstallGameCL = root?.findViewById(R.id.install_game_cl)
        mInstallGameIv = root?.findViewById(R.id.install_status_iv)
        mSourceInfoTv = root?.findViewById(R.id.source_info_content)
        // Each hardware line reads a Config string that falls back to "未知" when the key is
        // missing.
        mSourceInfoTv?.text = Config.getInstance(DSBaseApp.application).getString("DS_GAME_SOURCE", "未知")
        mCPUTv= root?.findViewById(R.id.cpu_content_tv)
        val cpu = Config.getInstance(DSBaseApp.application).getString("DS_CPU", "未知")
        val memory = Config.getInstance(DSBaseApp.application).getString("DS_MEMORY", "未知")
        // With cpu "A" and memory "B" the text is "A/B"; with neither key present it reads
        // "未知/未知".
        mCPUTv?.text = "${cpu}/${memory}"
        mGpuTv= root?.findViewById(R.id.gpu_content_tv)
        mGpuTv?.text = Config.getInstance(DSBaseApp.application).getString("DS_GPU", "未知")
        mGameSavedLl = root?.findViewById(R.id.game_saved_ll)
        mGameSaveStatusIv = root?.findViewById(R.id.game_saved_status_iv)
        mGameSaveStatusTv = root?.findViewById(R.id.game_saved_status_tv)
    }

    /**
     * The fling is stopped first, so an ongoing scroll cannot override the smooth scroll to the
     * top; the app bar is then expanded with animation.
     */
    fun scrollToTop() {
        mListView.stopScroll()
        scrollToPosition(0)
        mAppBarLayout?.setExpanded(true, true)
    }

    /**
     * Does nothing without an attached activity or loaded game info; otherwise it shares the
     * package id, name and mobile picture.
     */
    fun share() {
        activity?.let { activity ->
            mPresenter.getGameInfo()?.let { gameInfo ->
                FigShareManager.shareGame(activity, gameInfo.sGamePackage, gameInfo.sGameName, gameInfo.sMobilePic)
            }
        }
    }

    /**
     * The AppBarLayout offset is zero or negative while collapsing, so its absolute value measures
     * how far the bar has scrolled. The method returns early if the layout or context is missing.
     */
    private fun onToolbarOffset(threshold: Int, layout: AppBarLayout?, offset: Int) {
        val abs = abs(offset)
        val totalScrollRange = layout?.totalScrollRange
        if (totalScrollRange == null || context == null) {
            return
        }
        // While the scroll stays within the banner height, the toolbar is transparent with white
        // icons and the component bar is hidden. systemUiVisibility is assigned, not OR-ed, so
        // every other UI flag is cleared.
        if (abs <= threshold) {
            mComponentBarView?.visibility = View.GONE
            mToolBar?.setBackgroundColor(0)
            mToolBar?.setNavigationIcon(R.drawable.fig_detail_back_icon_white)
            mShareView?.setImageBitmap(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.drawable_fig_detail_btn_share
                )
            )
            val window = activity?.window
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.setStatusBarColor(DSBaseApp.application.resources.getColor(com.torletra.cloudgame.ui.R.color.fig_page_bg_white_color_night))
            val systemUiVisibility = window?.decorView?.systemUiVisibility
            if (systemUiVisibility != null) {
                if (window != null) {
                    window.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
            return
        }
        // Past the banner, f is the fraction of the remaining range. Example: threshold 600,
        // totalScrollRange 800, offset -700 gives scrolled 100, range 200, f 0.5 and alpha 127. If
        // the threshold is at least totalScrollRange, this branch is never reached.
        mComponentBarView?.visibility = View.VISIBLE
        val scrolled = abs - threshold
        val range = totalScrollRange - threshold
        val f = scrolled.toFloat() / range
        val alpha = (f * 255f).toInt()
        mToolBar?.setNavigationIcon(R.drawable.fig_base_back_icon)
        mShareView?.setImageBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.btn_share
            )
        )
        mToolBar?.setBackgroundColor(
            Color.argb(
                alpha,
                14,
                26,
                32
            )
        )
        val window2 = activity?.window
        window2?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window2?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window2?.setStatusBarColor(DSBaseApp.application.resources.getColor(com.torletra.cloudgame.ui.R.color.fig_page_bg_white_color_night))
        val systemUiVisibility2 = window2?.decorView?.systemUiVisibility
        if (systemUiVisibility2 != null) {
            // Only the LIGHT_STATUS_BAR bit is cleared here, so the other flags set in the first
            // branch survive.
            val visibility = systemUiVisibility2 and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            window2?.decorView?.systemUiVisibility = visibility
        }
        // The title bar fades in by f while the large title fades out by 1 - f, so the two alphas
        // always add up to 1.
        mFigGameDetailTitleCompont?.setAlpha(f)
        mGameTitleLayout?.alpha = 1 - f
    }

    /**
     * The archive entry is looked up in the activity's view tree, not the fragment root, so this
     * method does nothing when the activity has no such view.
     */
    override fun onArchiveEntryEnable(enable: Boolean) {
        val activity = activity
        if (activity == null) {
            return
        }
        val entry = activity.findViewById<View>(R.id.fig_game_detail_archives)
        // 存档入口：可用时显示，否则隐藏
        if (entry != null && enable.so {
                entry.visibility = View.VISIBLE
                entry
            } == null) {
            entry.visibility = View.GONE
        }
    }

    /**
     * Arguments are read here, before onCreate, so mGameId is already set for the installed-game
     * lookup there.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            mGameId = it.getString("game_id")
            mGameName = it.getString("game_name")
            mFromSource = it.getString("from_source")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the footer and the toolbar; any other orientation shows both.
        val fullscreen: Boolean = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation
        KLog.infoFormatted(TAG, "onConfigurationChanged fullscreen=%s", fullscreen)

        mGameFooter?.visibility = if (fullscreen) View.GONE else View.VISIBLE
        if (fullscreen) {
            mToolBar?.visibility = View.GONE
        } else {
            mToolBar?.visibility = View.VISIBLE
        }

    }

    /**
     * The event-bus registration here is paired with the unregister in onDestroyView, not in
     * onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ArkUtils.registerEventBus(this)
        if (isGameDetailInstallRequired()) {
            // With gating on, the installed flag comes from the user-info module by integer id;
            // toInt throws if game_id is not numeric. With gating off, the game always counts as
            // installed.
            mIsInstalled = if (mGameId != null) {
                (ServiceCenter.getService(IFigUserInfoComponent::class.java)).module.isInstalledGame(
                    mGameId!!.toInt()
                )
            } else {
                false
            }
        } else {
            mIsInstalled = true
        }
        // The archive poll starts only if the user is already logged in when the fragment is
        // created.
        if(ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
            startGameSavedTimer()
        }
    }

    /**
     * Any running poll is cancelled first, so calling this twice never leaves two timers; the
     * first check comes after 1 s, then one every 1 s.
     */
    private fun startGameSavedTimer() {
        stopGameSavedTimer()
        /** 轮询查询游戏存档状态 */
        mGameSaveTimer = Timer()
        mGameSaveTimer?.schedule(object : TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(SAVE_GAME_MESSAGE_ID)
            }
        }, 1000, 1000)
    }

    /**
     * Runs on the main thread. It resets the start button before applying the data, because
     * resetGameStatus overwrites text that a queue status may have set.
     */
    override fun onDataArrived(
        data: List<LineItem<*, *>>?, refresh: Boolean,
        hasMore: Boolean
    ) {
        DSBaseApp.postToMain {
            KLog.infoFormatted(
                TAG,
                "onDataArrived data=%s, refresh=%s, hasMore=%s",
                data,
                refresh,
                hasMore
            )

            resetGameStatus()

            // Non-empty data or a load-more page goes to the list: REPLACE_ALL on refresh,
            // ADD_TO_TAIL otherwise, so an empty load-more page adds nothing. An empty refresh
            // shows the empty view or the network error, depending on ArkUtils.isEnabled(), and
            // disables load-more.
            if (!data.isNullOrEmpty() || !refresh) {
                if (refresh) {
                    endRefresh(
                        data,
                        RefreshListener.RefreshMode.REPLACE_ALL
                    )
                } else {
                    endRefresh(
                        data,
                        RefreshListener.RefreshMode.ADD_TO_TAIL
                    )
                }

                setHasMore(hasMore)
            } else {
                // 刷新数据为空
                if (ArkUtils.isEnabled()) {
                    endEmptyRefresh(R.string.game_list_empty)
                } else {
                    errorRefresh(R.string.game_list_net_error)
                }
                setHasMore(false)
            }

            // Queuing or suspended status is re-applied after the reset above, so the queue text
            // survives the data refresh.
            val manager: FigGamingStatusManager = FigGamingStatusManager
            if (manager.isQueuing() || manager.isSuspend()) {
                updateGameStatus(manager.getFigGamingStatus())
            }

        }
    }

    /**
     * On a load error the banner gets false with no preview list, the same method that
     * onGamePreviewInfo feeds with true.
     */
    override fun onDataError() {
        DSBaseApp.postToMain { mDetailBanner?.setData(false, null) }
    }

    /**
     * The refresh header is removed from its parent so the same header view is not left attached
     * to an old parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        val parent = mHeader?.parent
        if (null != parent && parent is ViewGroup) {
            parent.removeView(mHeader)
        }

        // Cancelling both timers stops their TimerTasks from posting to mHandler after the view is
        // gone; stopTimer also ends an install animation halfway.
        mWeakRefHandler?.removeCallbacksAndMessages(null)
        stopGameSavedTimer()
        stopTimer()
        try {
            mHub?.dismiss()
            mHub = null
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "onDestroyView dismiss mHub error", e)
        }

        ArkUtils.unregisterEventBus(this)
    }

    /**
     * The header text changes on every click, but the comment list reloads only when the sort
     * actually changes. Mode 1 maps to sort 1, mode 2 to sort 3, and other modes change nothing
     * else.
     */
    override fun onFilterClick(mode: Int, selectViewText: String, location: View?) {
        mFigGameDetailCommentHeaderCompont?.setCommentHeaderText(selectViewText)

        when (mode) {
            1 -> {
                if (iSortType != 1) {
                    iSortType = 1
                    mGameId?.let {
                        mPresenter.getCloudGameCommentList(
                            it,
                            1,
                            RefreshListener.RefreshMode.REPLACE_ALL
                        )
                        scrollToPosition(0)
                    }
                }
            }
            2 -> {
                if(iSortType != 3){
                    iSortType = 3
                    mGameId?.let {
                        mPresenter.getCloudGameCommentList(it, 3, RefreshListener.RefreshMode.REPLACE_ALL)
                        scrollToPosition(0)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The main-thread hop matters because onGameNormalAction may call performClick or open a
     * dialog.
     */
    override fun onGameActionInfo(
        gameInfo: CloudGameDetailPageGameInfo,
        trialGameInfo: CloudGameDetailPageTrialGameInfo?
    ) {
        DSBaseApp.postToMain {
            onGameNormalAction(gameInfo, trialGameInfo)
            KLog.info(TAG, "onGameActionInfo showOld2")
        }
    }

    override fun onGameCommentHeader(total: Int) {
        DSBaseApp.postToMain { mFigGameDetailCommentHeaderCompont?.bindViewHolder(total) }
    }

    /**
     * The package id is parsed as a Long for the VIP-free binding; a non-numeric id becomes 0.
     */
    override fun onGameDetailInfo(info: CloudGameBaseInfo) {
        DSBaseApp.postToMain {
            mFigGameDetailCompont?.bindViewHolder(info)
            val gameId = info.sGamePackage.toLongOrNull() ?: 0L
            mFigGameDetailCompont?.bindVipFreeGame(gameId)
            mFigGameDetailCompont?.bindOperationType(mPresenter.getOperationType())
            mFigGameDetailTitleCompont?.bindViewHolder(info)
        }
    }

    override fun onGameDetailMarqueeItem(marqueeItem: CloudGameMarqueeItem?) {
        DSBaseApp.postToMain {
            mFigGameDetailTipsComponent?.bindViewHolder(marqueeItem)

        }
    }

    /**
     * The account entry is shown only for login type 1. The label shows the manage text only when
     * the stored account has both parts non-empty, otherwise the bind text.
     */
    override fun onGameLoginType(type: Int) {
        val activity = activity ?: return
        val entry = activity.findViewById<View>(R.id.fig_game_detail_accounts)
        // 账号入口：需要登录账号的游戏才显示
        if (entry != null && (type == 1).so {
                entry.visibility = View.VISIBLE
                entry
            } == null) {
            entry.visibility = View.GONE
        }
        if (type == 1) {
            val account = DsSteamAccountManager.getAccount()
            val hasAccount = account != null && account.first.isNotEmpty() && account.second.isNotEmpty()
            val accountImage = activity.findViewById<ImageView>(R.id.fig_game_detail_accounts_image)
            val accountText = activity.findViewById<TextView>(R.id.fig_game_detail_accounts_txt)
            if (hasAccount) {
                accountImage?.setImageResource(R.drawable.fig_game_detail_has_accounts)
                accountText?.text = "管理绑定"
            } else {
                accountImage?.setImageResource(R.drawable.fig_game_detail_accounts)
                accountText?.text = "绑定账号"
            }
        }
    }

    /**
     * The first-time high-config check needs a cost rate above 1 and the stored flag still true.
     * It clears the flag and schedules an empty message on a fresh WeakRefHandler 5 s later.
     */
    private fun onGameNormalAction(
        gameInfo: CloudGameDetailPageGameInfo,
        trialGameInfo: CloudGameDetailPageTrialGameInfo?
    ) {
        mPresenter?.let { presenter ->
           presenter.getHighConfigPlayInfo()?.let {
               if (it.dTimeCostRate > 1 && Config.getInstance(context).getBoolean(FIRST_TIME_HIGH_CONFIG_PLAY, true)) {
                   Config.getInstance(context).setBoolean(FIRST_TIME_HIGH_CONFIG_PLAY, false)

                   mWeakRefHandler = WeakRefHandler(this)
                   val delayTimes:Long = (5 * 1000L)
                   mWeakRefHandler?.sendMessageDelayed(Message(), delayTimes)
               }
           }
        }

        gameInfo.tBaseInfo?.let {
            val sTrialGuideAction = it.sTrialGuideAction
            if(sTrialGuideAction?.isNotEmpty() == true){
            }
        }
        // Without arguments the method stops here, after the high-config check.
        val arguments = arguments ?: return

        val action = arguments.getString("next_action")
        // next_action is removed as soon as it is read, so a later call to this callback does not
        // repeat the auto-start or the comment dialog.
        arguments.remove("next_action")
        if (StartGameAction().action == action) {
            // performClick goes through handleStartGameClickEvent, so the double-click guard and
            // the archive check still apply.
            mStartGame?.performClick()
        } else if ("comment" == action) {

            activity?.let {
                showInputDialog(it)
            }
            // The comment draft is removed only after showInputDialog has read it from the
            // arguments.
            arguments.remove("content")

        }
    }

    override fun onGamePreviewInfo(previewInfoList: List<CloudGamePreviewInfo>) {
        DSBaseApp.postToMain { mDetailBanner?.setData(true, previewInfoList) }
    }

    /**
     * Inline video playback stops when the page is no longer visible to the user.
     */
    override fun onInVisibleToUser() {
        super.onInVisibleToUser()
        FigListPlayerHelper.stopPlay(true)
    }

    /**
     * Undoes the three bindings made in onResume, so status callbacks only arrive while the page
     * is resumed.
     */
    override fun onPause() {
        super.onPause()
        FigGamingRoomComponent.unbindFigGamingStatus(this)
        FigGamingRoomComponent.unbindTrialRemainTime(this)
        mPresenter.unBindRealGameId(this)
    }

    override fun onQueueLength(length: Int) {
        mExpectedQueueLength = length
    }

    override fun onResume() {
        super.onResume()

        // A gaming-status change goes straight to updateGameStatus. A real-game-id change re-reads
        // the current status, so the button matches the newly resolved game.
        val instance = FigGamingRoomComponent
        // 监听排队状态
        instance.bindFigGamingStatus(this,
            object : ViewBinder<FigGameDetailFragment, FigGamingStatus>() {
                override fun bindView(view: FigGameDetailFragment?, vo: FigGamingStatus?): Boolean {
                    updateGameStatus(vo)
                    return true
                }
            })

        mPresenter.bindRealGameId(this,
            object : ViewBinder<FigGameDetailFragment, IFigGameDetailPresenter.GameIdInfo>() {
                override fun bindView(view: FigGameDetailFragment?, vo: IFigGameDetailPresenter.GameIdInfo): Boolean {
                    updateGameStatus(FigGamingRoomComponent.getFigGamingStatus())
                    return true
                }
            })
        KLog.info(TAG, FigGamingStatusManager.getFigGamingStatus().toString() + " ")

        // Runs after the bindings, so an active queue gets its queue screen back when the user
        // returns to this page.
        setupQueueFragmentCallback()
    }

    /**
     * 弹出底部菜单
     */
    override fun onShowBottomSheet(
        isSelf: Boolean,
        isAdmin: Boolean,
        momentId: String?,
        commentId: String?
    ) {
        // The sheet needs a context, so it is skipped if the fragment has detached by the time the
        // posted block runs.
        DSBaseApp.postToMain {
            context?.let { context ->
                FigBottomSheetDialogManager(
                    context, isSelf, isAdmin,
                    momentId, commentId
                ).show()
            }
        }
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        // On becoming visible, list video autoplay is resumed and the banner is told it is
        // visible.
        FigListPlayerHelper.autoPlay(mListView)
        mDetailBanner?.onVisible()

    }

    override fun outQueue() {
        // Only reacts when the queued game matches the first id of the presenter's real game id;
        // it then restores the normal start text.
        if (FigGamingRoomComponent.getGamingRoomUI().gameId == mPresenter.realGameId.ids[0]) {
            DSBaseApp.postToMain {
                    hideNewQueueState()
                    resetGameStatus()
                    mGameStatus?.setText(R.string.fig_game_detail_start_game_text)
            }
        }
    }

    override fun queueTiming(remainTime: Long) {
        val gameId = FigGamingRoomComponent.getGamingRoomUI().gameId
        if (gameId == mPresenter.realGameId.ids[0]) {
            DSBaseApp.postToMain {
                    // A remaining time of zero or below restores the button through
                    // resetGameStatus; positive times change nothing here.
                    if (remainTime <= 0L) {
                        resetGameStatus()
                    }
            }
        }
    }

    /**
     * REPLACE_ALL reloads the base info, and the presenter's callbacks repaint the page. Any other
     * mode loads the next comment page with the current sort. Without a game id,
     * onDataArrived(null, true, false) shows the empty or error state.
     */
    override fun refresh(refreshMode: RefreshListener.RefreshMode) {
        mGameId?.let {
            KLog.infoFormatted(
                TAG,
                "refresh=%s",
                refreshMode
            )
            if (refreshMode == RefreshListener.RefreshMode.REPLACE_ALL) {
                mPresenter.getCloudGameBaseInfoById(it)
            } else {
                mPresenter.getCloudGameCommentList(it, iSortType, refreshMode)
            }
        }?:kotlin.run {
            onDataArrived(null, true, false)
        }
    }

    /**
     * Scrolling is animated and does nothing if the list view is null.
     */
    override fun scrollToPosition(position: Int) {
        mListView?.smoothScrollToPosition(position)
    }

    override fun adRemainTime(remainAdvTime: Long) {
    }

    private fun hideNewQueueState() {

    }

    /**
     * Status updates apply only when the game currently tracked by GameConnectManager is the game
     * shown on this page.
     */
    private fun updateGameStatus(vo: FigGamingStatus?) {
        val currentGameId = GameConnectManager.getGameId()
        val detailGameId = mGameId
        KLog.info(TAG, "updateGameStatus currentGameId=$currentGameId, detailGameId=$detailGameId")
        //currentGameId为当前被监听游戏Id
        // detailGameId为当前页面游戏Id
        if (currentGameId == detailGameId) {
            updateGameStatusRealGameId(vo)
        }
    }

    /**
     * Status keys are compared by order. Below InQueue counts as idle and drops the queue
     * callback. From InQueue up to, but not including, Starting means queuing or suspended. At
     * Starting or above the text becomes back-to-game, and the callback is kept only while the
     * manager still reports queuing or suspend.
     */
    private fun updateGameStatusRealGameId(figGamingStatus: FigGamingStatus?) {
        if (figGamingStatus != null) {
            resetGameStatus()
            if (figGamingStatus.key < FigGamingStatus.InQueue.key) {
                FigGamingRoomComponent.removeQueueCallback(this)
            } else if (figGamingStatus.key < FigGamingStatus.Starting.key) { // 排队中 挂起
                val context = context
                if (context != null) {
                    changeStartGameButtonStatus(context.getString(R.string.fig_game_detail_queuing))
                }
                // While queuing, the floating window is destroyed and the screen is kept on
                // through the fragment's root view.
                FloatingWindowManager.getInstance().destroySafely()
                val view = view
                view?.keepScreenOn = true// 屏幕常亮

                FigGamingRoomComponent.addQueueCallback(this)
            } else {
                val context = context
                if (context != null) {
                    changeStartGameButtonStatus(context.getString(R.string.fig_game_detail_back_to_game))
                }
                if (FigGamingStatusManager.isQueuing() || FigGamingStatusManager.isSuspend()) {
                    FigGamingRoomComponent.addQueueCallback(this)
                } else {
                    FigGamingRoomComponent.removeQueueCallback(this)
                }
            }
        } else {
            // A null status is treated like idle: the button is reset and the queue callback
            // removed.
            resetGameStatus()
            FigGamingRoomComponent.removeQueueCallback(this)
        }
    }

    private fun resetGameStatus() {
        // A missing page or base info defaults to status 2 and takes the available path. Status 3
        // shows the maintenance label and status 1 the coming-soon label, and both disable the
        // start button.
        when (mPresenter.getPageGameInfo()?.tBaseInfo?.iGameStatus ?: 2) {
            3 -> {
                KLog.info(TAG,"resetGameStatus show old _ECGGAME_MAINTAIN")
                showGameStartOldBtn()
                mStartGame?.isEnabled = false
                mGameStatus?.setText(R.string.fig_game_status_in_maintenance_button)
                mGameStatus?.setTextColor(DSBaseApp.application.resources.getColor(R.color.white))
            }

            1 -> {
                KLog.info(TAG,"resetGameStatus show old _ECGGAME_FUTURE")
                showGameStartOldBtn()
                mStartGame?.isEnabled = false
                mGameStatus?.setText(R.string.fig_game_status_coming_soon_button)
                mGameStatus?.setTextColor(DSBaseApp.application.resources.getColor(R.color.white))

            }

            else -> {
                KLog.info(TAG,"resetGameStatus show old _ECGGAME_AVAILABLE")
                changeGameStatus()
            }
        }
    }

    /**
     * The NORMAL_CONFIG_TYPE tag set here is read back by normalStyleCenterButtonEvent as the
     * config type passed to startGame.
     */
    private fun changeGameStatus() {
        KLog.info(TAG,"changeGameStatus show old")
        showGameStartOldBtn()
        if (!isGameDetailInstallRequired()) {
            ensureGameInstalledSilently()
        }
        mStartGame?.setTag(NORMAL_CONFIG_TYPE)
        mGameStatus?.setText(R.string.fig_game_detail_start_game_text)
    }

    private fun changeStartGameButtonStatus(info: String) {
        setQueueState(info)
    }

    /**
     * Forces both the start button and the status text visible, even if showGameStartOldBtn had
     * hidden the start button.
     */
    private fun setQueueState(info: String) {
        mStartGame?.visibility = View.VISIBLE
        mGameStatus?.visibility = View.VISIBLE
        mGameStatus?.text = info
    }

    override fun createPresenter(): FigGameDetailPresenter {
        return FigGameDetailPresenter(this)
    }

    /**
     * 检查是否有当前游戏排队
     */
    private fun setupQueueFragmentCallback() {
        // The queue screen is re-shown only while queuing, only if no fragment tagged
        // FigQueueFragment exists yet, and only if startup args were kept, which avoids stacking a
        // second queue screen.
        if (FigGamingStatusManager.isQueuing()) {
            val fragmentManager = activity?.supportFragmentManager
            val fragment = fragmentManager?.findFragmentByTag("FigQueueFragment")

            if(fragment == null){
                val gameStartArgs = GameConnectManager.mStartUpArgs
                if (gameStartArgs!= null) FigGamingRoomQueueUI.showQueuingFragment(gameStartArgs)
            }
        }
    }

    private fun handleStartGameClickEvent() {
        // Taps within 1000 ms of the previous one are dropped before any install or archive
        // request is sent.
        if (DoubleClickDefender.isDoubleClickWithin(1000)) {
            KLog.info(TAG, "handleStartGameClickEvent fast click ignored")
            return
        }

        if (!isGameDetailInstallRequired()) {
            ensureGameInstalledSilently()
        }

        activity?.let {
            normalStyleCenterButtonEvent(it)
        }
    }

    /**
     * 是否要求先安装游戏才允许开玩
     */
    private fun isGameDetailInstallRequired(): Boolean {
        // Gating is on only when the config int equals exactly 1; a missing key reads as 0, which
        // means off.
        return Config.getInstance(DSBaseApp.application)
            .getInt(CONFIG_GAME_DETAIL_NEED_INSTALL, 0) == 1
    }

    /**
     * 不要求安装时，对可玩的游戏静默发起安装请求。
     * 请求进行中由 mInstallRequested 去重。
     */
    private fun ensureGameInstalledSilently() {
        // Runs only with gating off, no request pending, page status exactly 2, a logged-in user
        // and loaded game info. mInstallRequested blocks duplicates while a request is in flight.
        if (isGameDetailInstallRequired()) return
        if (mInstallRequested) return
        if (mPresenter.getPageGameInfo()?.tBaseInfo?.iGameStatus != 2) return
        if (!ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) return

        val gameInfo = mPresenter.getGameInfo() ?: return
        val gamePackage = gameInfo.sGamePackage
        mInstallRequested = true
        KLog.info(TAG, "ensureGameInstalledSilently gameId=$gamePackage")
        ServiceCenter.getService(IHttpRequest::class.java).installGame(gamePackage,
            object : retrofit2.Callback<BaseRsp> {
                override fun onFailure(call: retrofit2.Call<BaseRsp>, t: Throwable) {
                    KLog.error(TAG, "ensureGameInstalledSilently failure")
                    mInstallRequested = false
                }

                override fun onResponse(
                    call: retrofit2.Call<BaseRsp>,
                    response: retrofit2.Response<BaseRsp>,
                ) {
                    // The pending flag is cleared on both success and failure, so a later start
                    // click or reset can send the request again.
                    mInstallRequested = false
                    val body = response?.body()
                    // A null body counts as failure and sets mIsInstalled to false. With gating
                    // off, showGameStartOldBtn shows the start button either way.
                    if (body?.errcode == 0) {
                        mIsInstalled = true
                        DSBaseApp.postToMain { showGameStartOldBtn() }
                    } else {
                        mIsInstalled = false
                        DSBaseApp.postToMain { showGameStartOldBtn() }
                    }
                }
            })
    }

    private fun normalStyleCenterButtonEvent(activity: Activity) {
        // The config type comes from the start button's tag and falls back to 1 when the tag is
        // not an Int. Without loaded game info, nothing happens on click.
        val tag = mStartGame?.getTag()
        val configType = if (tag is Int) tag else null

        mPresenter.getGameInfo()?.let {
            ServiceCenter.getService(IHttpRequest::class.java)
                .querySavedGame(
                    it.sGamePackage,
                    object : retrofit2.Callback<QueryGameSavedRsp?> {
                        // A network failure on the archive query does not block play: the saved
                        // row is hidden and the game starts.
                        override fun onFailure(call: retrofit2.Call<QueryGameSavedRsp?>, t: Throwable) {
                            setGameSavedVisibility(View.GONE)
                            mPresenter.startGame(activity, configType?:1, 1.0, "",mFromSource)
                        }

                        override fun onResponse(
                            call: retrofit2.Call<QueryGameSavedRsp?>,
                            response: retrofit2.Response<QueryGameSavedRsp?>?
                        ) {
                            val rsp: QueryGameSavedRsp? = response?.body()
                            if (rsp != null) {
                                KLog.info(
                                    TAG,
                                    "querySavedGame errcode:" + rsp.errcode + " upload:" + rsp.upload
                                            + " archive_enable:" + rsp.archive_enable
                                )
                                // A null or non-zero errcode shows the server message and does not
                                // start the game.
                                if (rsp.errcode == null || rsp.errcode != 0) {
                                    KLog.info(TAG, "querySavedGame rsp==null")
                                    setGameSavedVisibility(View.GONE)
                                    ToastUtil.showShort(rsp.errmsg)
                                } else {
                                    // The archive flag is pushed to GameConnectManager and the
                                    // presenter before any startGame call, so the session starts
                                    // with the current setting.
                                    GameConnectManager.enableArchive = rsp.archive_enable
                                    mPresenter?.setArchiveEnable(rsp.archive_enable)
                                    if (!rsp.archive_enable) {
                                        //存档未开启
                                        setGameSavedVisibility(View.GONE)
                                        mPresenter.startGame(activity, configType?:1, 1.0, "", mFromSource)
                                    } else {
                                        // While the archive is still uploading, only the red
                                        // status and a toast are shown; the game does not start,
                                        // so the user must tap again after the upload finishes.
                                        if (rsp.upload) {
                                            setGameSavedVisibility(View.VISIBLE)
                                            mGameSaveStatusTv?.setText(R.string.game_saved_ing)
                                            mGameSaveStatusTv?.setTextColor(
                                                DSBaseApp.application.getResources().getColor(R.color.color_E25244)
                                            )
                                            mGameSaveStatusIv?.setImageResource(R.drawable.icon_save_download)
                                            ToastUtil.showToast(R.string.game_saved_tip)
                                        } else {
                                            setGameSavedVisibility(View.VISIBLE)
                                            mGameSaveStatusTv?.setText(R.string.game_saved_succ)
                                            mGameSaveStatusTv?.setTextColor(
                                                DSBaseApp.application.getResources().getColor(R.color.color_008FFF)
                                            )
                                            mGameSaveStatusIv?.setImageResource(R.drawable.icon_save_success)
                                            mPresenter.startGame(activity, configType?:1, 1.0, "", mFromSource)
                                        }
                                    }
                                }
                            } else {
                                // A response without a body shows an error toast and does not
                                // start the game.
                                KLog.info(TAG, "querySavedGame error")
                                setGameSavedVisibility(View.GONE)
                                ToastUtil.showShort("获取存档数据错误")
                            }
                        }
                    })
        }
    }

    /**
     * The info component's bottom row is refreshed every time, because showing or hiding the saved
     * row changes what that row needs to show.
     */
    internal fun setGameSavedVisibility(isVisble: Int){
        mGameSavedLl?.visibility = isVisble
        mFigGameDetailCompont?.refreshInfoBottomRow()
    }

    private fun showInputDialog(activity: Activity) {
        KLog.info(TAG, "showInputDialog")
        val gameInfo = mPresenter.getGameInfo()
        if (gameInfo == null) return
        // The tag list holds only the game name; the draft content may be null when the page was
        // not opened with one.
        val gameTags = arrayListOf(gameInfo.sGameName)

        val commentContent = arguments?.getString("content")
        FigCommentOperationManager.publish(
            activity,
            gameInfo.sGamePackage,
            gameTags,
            commentContent
        )
    }

    /**
     * High-config play passes FORMAL_GAME with the given rate and machine type; normal play passes
     * NORMAL_CONFIG_TYPE with rate 1.0 and an empty machine type.
     */
    private fun showPlayConfigDialog(activity: Activity,  timeCostRate: Double, machineType:String){
        PlayConfigDialogFragment.showPlayConfigDialog(timeCostRate, object :
            PlayConfigDialogFragment.PlayConfigListener {
            override fun highConfigPlay() {
                mPresenter.startGame(activity, FORMAL_GAME, timeCostRate, machineType, mFromSource)
            }

            override fun normalConfigPlay() {
                mPresenter.startGame(activity, NORMAL_CONFIG_TYPE, 1.0, "",mFromSource)
            }

        })
    }

    /**
     * mHub is assigned before show(), so a second call during the same poll cycle returns at the
     * first check. The HUD is cancellable, but its cancel callback does nothing.
     */
    internal fun showProgressHUD(){
        if (mHub != null) {
            return
        }
        try {
            val activity = activity ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            if (Looper.myLooper() != Looper.getMainLooper()) {
                activity.runOnUiThread { showProgressHUD() }
                return
            }
            val hud = KProgressHUD.create(activity)
            mHub = hud
            hud?.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                ?.setLabel("游戏正在存档")
                ?.setCancellable {
                }
                ?.show()
        } catch (e: Exception) {
            KLog.errorThrowable(TAG, "showProgressHUD error", e)
        }
    }

    private fun showGameStartOldBtn() {
        KLog.info(TAG,"showGameStartOldBtn")
        // With gating off the start button is always shown and the install panel hidden, whatever
        // mIsInstalled holds.
        if (!isGameDetailInstallRequired()) {
            mInstallGameIv?.setImageResource(R.drawable.ds_game_installed_icon)
            //默认显示开始
            mStartGame?.setVisibility(View.VISIBLE)
            mInstallGameCL?.setVisibility(View.GONE)
            return
        }
        val pageGameInfo = mPresenter.getPageGameInfo()
        // With gating on, only an available game (status 2) can show the install panel, and only
        // while it is not installed. Maintenance and coming-soon games keep the start button
        // visible.
        if (pageGameInfo?.tBaseInfo?.iGameStatus == 2) {
            if (mIsInstalled) {
                mInstallGameIv?.setImageResource(R.drawable.ds_game_installed_icon)
                mStartGame?.setVisibility(View.VISIBLE)
                mInstallGameCL?.setVisibility(View.GONE)
            } else {
                mInstallGameIv?.setImageResource(R.drawable.ds_game_uninstall_icon)
                mStartGame?.setVisibility(View.GONE)
                mInstallGameCL?.setVisibility(View.VISIBLE)
            }
        } else {
            mStartGame?.setVisibility(View.VISIBLE)
            mInstallGameCL?.setVisibility(View.GONE)
        }
    }

    /**
     * Sends the real install request at the end of the progress animation. On success the package
     * id is parsed to Int for the user-info module, and toInt throws if it is not numeric.
     */
    private fun requestInstallGame() {
        mPresenter.getGameInfo()?.let { gameInfo ->
            KLog.info(TAG, "requestInstallGame start gameId=${gameInfo.sGamePackage}")
            ServiceCenter.getService(IHttpRequest::class.java).installGame(
                gameInfo.sGamePackage,
                object : retrofit2.Callback<BaseRsp?> {
                    override fun onFailure(call: retrofit2.Call<BaseRsp?>, t: Throwable) {
                        KLog.error(TAG, "requestInstallGame failure")
                        MobclickAgent.onEventObject(
                            context,
                            "install_game_fail",
                            mapOf("game_id" to mGameId, "errcode" to -1)
                        )
                    }

                    override fun onResponse(
                        call: retrofit2.Call<BaseRsp?>,
                        response: retrofit2.Response<BaseRsp?>?
                    ) {
                        val rsp: BaseRsp? = response?.body()
                        KLog.info(TAG, "requestInstallGame errcode:" + rsp?.errcode + " errmsg:" + rsp?.errmsg)
                        if (rsp != null && rsp.errcode == 0) {
                            MobclickAgent.onEventObject(context, "install_game_complete", mapOf("game_id" to mGameId))
                            (ServiceCenter.getService(IFigUserInfoComponent::class.java)).module.updateInstallGame(gameInfo.sGamePackage.toInt())
                        } else {
                            // Without a body the failure event reports errcode -1, the same value
                            // the network-failure branch uses.
                            MobclickAgent.onEventObject(
                                context,
                                "install_game_fail",
                                mapOf("game_id" to mGameId, "errcode" to (rsp?.errcode ?: -1))
                            )
                        }
                    }
                })
        }
    }

    /**
     * Handles the delayed message from mWeakRefHandler by returning true, which marks it as
     * consumed with no further action.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }
}
