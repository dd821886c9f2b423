/*
 * Builds and refreshes the personal-center tab of the home page: the account header, play-time
 * balances, check-in and rewarded-ad tasks, recently played games and a four-entry grid of service
 * shortcuts. onViewCreated sets up the views through initView and registers ViewBinder callbacks
 * on the game-time and pay-privilege modules, and onResume registers the VIP and user-info
 * binders; these modules push values back into the views, and onDestroyView releases them.
 * fetchDatas is the central refresh. When logged in it fires the network requests whose callbacks
 * fill the views; otherwise it resets every panel to its logged-out look. Login, logout, check-in
 * and guide events arrive through the event bus, which is registered in onCreate and released in
 * onDestroy. onResume and setUserVisibleHint decide when a refresh runs.
 */
package com.torletra.cloudgame.home.host

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import com.torletra.applibrary.DSBaseApp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.CategoryGameListModel
import com.torletra.applibrary.http.entity.DailyCheckInRsp
import com.torletra.applibrary.http.entity.GameEntity
import com.torletra.applibrary.http.entity.QueryAdCountRsp
import com.torletra.applibrary.http.entity.UserProfileRsp
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.utils.FastClickUtil
import com.torletra.cloudgame.gamingroom.impl.utils.FigClipboardUtils
import com.torletra.cloudgame.gamingroom.impl.utils.FigGamingProtocolUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.DSCustomMessageNoticeModule
import com.torletra.cloudgame.home.FigGuidePopWindow
import com.torletra.cloudgame.home.FigHomePageActivity
import com.torletra.cloudgame.home.FigHomePageFragment
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.game.presenter.FigGameListPresenter
import com.torletra.cloudgame.home.gametime.FigGameTimeModule
import com.torletra.cloudgame.home.host.RewardedVideo.RewardVideoCallback
import com.torletra.cloudgame.home.host.RewardedVideo.RewardVideoManager
import com.torletra.cloudgame.home.host.adapter.FigMultiPanelAdapter
import com.torletra.cloudgame.home.host.adapter.RecentlyGameAdapter
import com.torletra.cloudgame.home.host.inter.GuideClickEvent
import com.torletra.cloudgame.home.host.inter.GuidePopWindowClickEvent
import com.torletra.cloudgame.home.host.profile.GameCareerHelper
import com.torletra.cloudgame.home.host.profile.OfficialAvatarHelper
import com.torletra.cloudgame.home.host.profile.ProfileDisplayCache
import com.torletra.cloudgame.home.host.task.DSCheckInSuccess
import com.torletra.cloudgame.home.host.view.CheckInDialogFragment
import com.torletra.cloudgame.home.host.view.SimpleComponent
import com.torletra.cloudgame.home.host.view.VipWeeklyDialogFragment
import com.torletra.cloudgame.home.message.module.FigMessageNoticeModule
import com.torletra.cloudgame.payorder.IPayOrderModule
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.FigVipPopupWindow
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent
import com.torletra.cloudgame.userinfo.mall.FigMallActivity
import com.torletra.cloudgame.utils.CustomTypefaceSpan
import com.torletra.cloudgame.utils.getRemainMinute
import com.torletra.cloudgame.utils.timestampToStringCompat
import com.torletra.event.Subscribe
import com.torletra.event.ThreadMode
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.duowan.kkk.ui.widget.CircleImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.umeng.analytics.MobclickAgent
import com.dornezo.YYT.CloudGameBaseInfo
import com.dornezo.YYT.CloudGameVipPopupWindowInfo
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.dornezo.kkk.base.login.event.EventLogin
import com.dornezo.mtp.utils.Config
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 个人中心
 */
class HostFragment : FigHomePageFragment() {

    private lateinit var mSettingIv: ImageView
    /**
     * Built once in initView by getFigMultiPanelAdapter from a fixed list of shortcut entries; the
     * grid never changes after that.
     */
    private lateinit var mMultiPanelAdapter: FigMultiPanelAdapter
    private lateinit var mAvatarImage: CircleImageView
    private lateinit var mVipImageView: ImageView
    /**
     * Container for the VIP and new-user icons; refreshToolbarUserBadges shows it only when at
     * least one of the two icons is visible, and checks isInitialized first so it can run before
     * initView.
     */
    private lateinit var mBadgeLayout: View
    private lateinit var mNewUserImageView: ImageView

    /** 性别徽标 */
    private lateinit var mGenderBadge: View
    /**
     * Drawn together with mGenderBadge by bindGenderBadge: the badge gets the background and this
     * view gets the icon, both picked from the same male/female choice.
     */
    private lateinit var mGenderIcon: ImageView
    /**
     * The three career value texts are filled by bindCareerStats through GameCareerHelper, from
     * the profile response or from null placeholders.
     */
    private lateinit var mCareerDaysValue: TextView
    private lateinit var mCareerGamesValue: TextView
    private lateinit var mCareerTimeValue: TextView
    /**
     * The three career item containers are handed to GameCareerHelper.bindPlayTime; the enabled
     * flag of mCareerGamesItem also gates its click handler.
     */
    private lateinit var mCareerDaysItem: View
    private lateinit var mCareerGamesItem: View
    private lateinit var mCareerTimeItem: View

    /**
     * Written by three paths: updateLoginUserInfoView from the cached user info, getUserProfile
     * from the server profile, and the logged-out branch of fetchDatas. Whichever runs last
     * decides the text shown.
     */
    private lateinit var mNickName: TextView

    /**
     * Shows the numeric user id when logged in and a fixed string resource otherwise; it is not
     * filled from a signature field anywhere in this class.
     */
    private lateinit var mSign: TextView
    private lateinit var mGotoDetail: FrameLayout
    /**
     * Opens the play-detail route; setupTaskPanelView makes it visible on the logged-in refresh
     * path.
     */
    private lateinit var mTotalTimeEntrance: View
    private lateinit var mHostPlayTimeLayout: View
    /**
     * Hour, hour-suffix and minute views of the remaining-time display; setupTimeTv hides the hour
     * view and its suffix together when less than an hour remains.
     */
    private lateinit var mHourTv: TextView
    private lateinit var mHourSuffix: TextView
    private lateinit var mMinuteTv: TextView
    private lateinit var mVipRl: RelativeLayout
    /**
     * Its selected state and text follow bit 0 of the pay-privilege value delivered to the binder
     * registered in onViewCreated.
     */
    private lateinit var mQueuePayStatus: TextView
    /**
     * Text is built in initView from a string resource plus the "DS_QQ" config value, and the view
     * is then set to GONE.
     */
    private lateinit var mQQContact: TextView

    private lateinit var mPayTimeTv: TextView          // 免费时长：分钟
    private lateinit var mPaidTimeTv: TextView         // 付费时长：分钟
    private lateinit var mFreeTimeTv: TextView         // 签到时长：分钟
    private lateinit var mExpireTimeTv: TextView      // 畅玩有效期：到期时间

    /**
     * 签到
     */
    private lateinit var mCheckInTv: TextView

    /**
     * Enabled only while receive_count is below total in the last successful queryAdCountReq; its
     * click handler also enforces a cooldown between plays.
     */
    private lateinit var mADTv: TextView
    private lateinit var mADDescTv: TextView


    private lateinit var mFreeTimeBuffer: View
    private lateinit var mRemainTimeBuffer: View

    /**
     * Recently played games list, horizontal. mDataPanel and mEmptyPanel are shown as exclusive
     * alternatives by recentlyGameResultArrive, and mEmptyText tells "not logged in" apart from
     * "no games".
     */
    private lateinit var mRecentlyGameRv: RecyclerView
    private lateinit var mAdapter: RecentlyGameAdapter
    private lateinit var mEmptyPanel: FrameLayout
    private lateinit var mEmptyText:TextView
    private lateinit var mDataPanel: FrameLayout

    /**
     * Reward value from the last successful queryAdCountReq, passed to RewardVideoManager.load on
     * each accepted ad click; it stays 0 until the first response.
     */
    private var adReward = 0
    /**
     * Epoch seconds of the last accepted ad click. Starting at 0 makes the first click pass the
     * cooldown check, because the current time in seconds far exceeds any configured interval.
     */
    private var lastClickAdTimestamp = 0L

    /**
     * Assigned only in showGuideView; onGuideClickEvent dismisses it, so that event expects the
     * guide to have been created first.
     */
    private lateinit var mGuide: Guide
    /**
     * Null whenever no pop window is showing; dismissGuidePopWindow dismisses it and resets it to
     * null so a later show can build a new one.
     */
    private var mGuidePopWindow: FigGuidePopWindow? = null
    /**
     * Cleared when the settings page, opened with HOST_FRAGMENT_LOGIN, returns RESULT_OK. The next
     * onResume then skips its refresh once and sets the flag back to true; setUserVisibleHint also
     * resets it.
     */
    private var mAfterLoginStateMaintain = true
    /**
     * Last successful daily check-in response, handed to CheckInDialogFragment when the check-in
     * button is tapped; it is null until dailyCheckInReq first succeeds, and the dialog is then
     * given null.
     */
    private var mDailyCheckIn :DailyCheckInRsp? = null

    /**
     * The task panel, the check-in row and the ad row are laid out by
     * updateCheckInBlockVisibility. Depending on check-in state, the ad row moves either below the
     * check-in row or to the top of the panel.
     */
    private lateinit var mTaskPanelRl: RelativeLayout

    private lateinit var mCheckInLl: LinearLayout

    private lateinit var mAdLl: LinearLayout

    private lateinit var mVipTitleIv: ImageView
    private lateinit var mVipDetailTv: TextView

    private lateinit var mVipDecorationIv: ImageView
    private lateinit var mVipLogoIv: ImageView

    /**
     * 头像按焦点裁切，并设置默认占位图。
     */
    private fun applyHostToolbarAvatarScale() {
        // initView calls this right after assigning mAvatarImage, and updateLoginUserInfoView
        // calls it again; the guard covers any call made before the view exists.
        if (!::mAvatarImage.isInitialized) {
            return
        }
        // Focus point in fractions of the image, 0.44 of the width and half of the height;
        // FOCUS_CROP keeps this point as close to the view center as cropping allows.
        val focus = PointF(0.44f, 0.5f)
        val hierarchy = mAvatarImage.getHierarchy()
        if (hierarchy != null) {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
            hierarchy.setActualImageFocusPoint(focus)
            // The placeholder uses the same FOCUS_CROP scaling, so the default avatar and a loaded
            // one are framed alike.
            hierarchy.setPlaceholderImage(
                R.drawable.homepage_host_default_avatar,
                ScalingUtils.ScaleType.FOCUS_CROP
            )
        }
    }

    companion object {
        const val MAX_MSG_COUNT_STR = "99+"

        const val MAX_MSG_COUNT_INT = 99

        /**
         * Config key set to true when either guide click event is handled, which records that the
         * personal-center guide has been acted on.
         */
        const val IS_SHOW_GUIDE_KEY = "is_show_personal_guide"

        const val HELP_URL = "https://www.cloudplay.example/faq/"

        /**
         * Request codes: HOST_FRAGMENT_LOGIN is used when the settings icon opens the settings
         * page, and REQUEST_EDIT_PROFILE when openEditProfile opens the profile editor;
         * onActivityResult matches on both.
         */
        const val HOST_FRAGMENT_LOGIN = 10024
        const val REQUEST_EDIT_PROFILE = 10025
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans the fragment's whole life rather than its view's, and it is paired
        // with the unregister in onDestroy.
        ArkUtils.registerEventBus(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        KLog.debug(TAG, "onActivityResult:$requestCode")
        // Coming back from settings with RESULT_OK makes the next onResume skip its refresh once;
        // see mAfterLoginStateMaintain.
        if (requestCode == HOST_FRAGMENT_LOGIN && resultCode == Activity.RESULT_OK) {
            mAfterLoginStateMaintain = false
        }
        // After a successful profile edit, the gender sent back in the "profile_gender" extra is
        // cached and drawn at once, then getUserProfile refetches the server profile and redraws
        // the header. If the extra is absent, the gender cached earlier is drawn instead.
        if (requestCode == REQUEST_EDIT_PROFILE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("profile_gender")) {
                ProfileDisplayCache.lastGender =
                    data.getIntExtra("profile_gender", 0)
            }
            bindGenderBadge(ProfileDisplayCache.lastGender)
            getUserProfile()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fig_homepage_host_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregisterEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases each binder registered in onViewCreated (the five game-time binders and the
        // pay-privilege binder) together with the VIP and user-info binders registered in
        // onResume. The message-count binder is released in onPause instead.
        ServiceCenter.getService(IFigVipUserInfoComponent::class.java).getModule()
            .unbindIsVip(this)
        FigGameTimeModule
            .unbindGameTime(this)
        FigGameTimeModule
            .unbindExpireGameTime(this)
        FigGameTimeModule
            .unbindPayGameTime(this)
        FigGameTimeModule
            .unbindPermanentGameTime(this)
        FigGameTimeModule
            .unbindExperienceGameTime(this)
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module
            .unbindUserInfo(this)
        ServiceCenter.getService(IPayOrderModule::class.java)
            .unbindPayPrivilege(this)
        // Paired with HostFragmentDebug.onViewCreated at the end of onViewCreated.
        HostFragmentDebug.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onGuideClickEvent(selectEvent: GuideClickEvent) {
        // Dismisses the guide overlay and records the guide as seen. Index 0 then opens the
        // personal homepage route, and any other index opens the user-info route; both navigate
        // with the application context.
        mGuide.dismiss()
        Config.getInstance(DSBaseApp.application).setBoolean(IS_SHOW_GUIDE_KEY, true)
        if (selectEvent.index == 0) {
            ARouter.getInstance().build("/figuserinfo/personalhomepage").navigation(DSBaseApp.application)
        } else {
            ARouter.getInstance().build("/figuserinfo/userinfo")
                .navigation(DSBaseApp.application)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onGuidePopWindowClickEvent(selectEvent: GuidePopWindowClickEvent) {
        // Records the guide as seen for every index, but only a non-zero index navigates to the
        // user-info route; this handler does not dismiss the pop window.
        Config.getInstance(DSBaseApp.application).setBoolean(IS_SHOW_GUIDE_KEY, true)
        if (selectEvent.index != 0) {
            ARouter.getInstance().build("/figuserinfo/userinfo")
                .navigation(DSBaseApp.application)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLogOut(loginOut: EventLogin.LoginOut) {
        // Order matters here. fetchDatas runs its logged-out branch, resetting the header, times
        // and task panel, but it leaves the game list alone, so recentlyGameResultArrive(null) is
        // called next to show the not-logged-in empty panel.
        NewUserRewardAutoClaim.clearAll()
        fetchDatas()
        recentlyGameResultArrive(null)
        dismissGuidePopWindow()
        FigMessageNoticeModule.setMsgUnReadCount(0)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(loginSuccess: EventLogin.LoginSuccess) {
        // Refreshes every panel through the logged-in branch of fetchDatas and re-queries the
        // unread message count.
        fetchDatas()
        FigMessageNoticeModule.fetchMsgUnReadCount()
    }

    override fun onPause() {
        super.onPause()
        // Released on each pause because onResume registers a fresh MsgUnReadCountListener every
        // time.
        DSCustomMessageNoticeModule.unbindMsgUnReadCount(this)
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs only while this tab is the visible one; a hidden tab is refreshed later
        // by setUserVisibleHint(true).
        if (userVisibleHint) {
            // Normal case: refetch user info, VIP info and background URL, then run fetchDatas.
            // The else branch consumes the one-time skip set after returning from settings.
            if (mAfterLoginStateMaintain) {
                ServiceCenter.getService(IFigUserInfoComponent::class.java).module
                    .fetchUserInfo()
                ServiceCenter.getService(IFigVipUserInfoComponent::class.java).getModule()
                    .fetchVipUserInfo()
                ServiceCenter.getService(IFigUserInfoComponent::class.java).module
                    .fetchBackgroundUrl()
                fetchDatas()
            } else {
                mAfterLoginStateMaintain = true
            }
        }

        if (ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin) {
            // Draws the gender cached from the last profile response before any network reply, so
            // the badge does not disappear while getUserProfile is in flight.
            ProfileDisplayCache.lastGender?.let { bindGenderBadge(it) }
        }
        // These binders are registered on every resume. The VIP and user-info binders are released
        // in onDestroyView, the message-count binder in onPause.
        DSCustomMessageNoticeModule.bindMsgUnReadCount(this, MsgUnReadCountListener())
        ServiceCenter.getService(IFigVipUserInfoComponent::class.java).getModule()
            .bindIsVip(this, VipListener())
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module
            .bindUserInfo(this, UserInfoListener())
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onTabSelectEvent(selectEvent: FigHomePageActivity.TabSelectEvent) {
        // Tab selections are ignored while logged out.
        if (!ServiceCenter.getService(ILoginComponent::class.java).getLoginModule()
                .isLogin
        ) {
            return
        }
        // Only tab index 2 triggers work here.
        if (selectEvent.index == 2) {
            Config.getInstance(DSBaseApp.application).getBoolean(IS_SHOW_GUIDE_KEY, false)
            getUserInfoPercent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is set before the first ad instance is created. A granted reward is shown
        // in whole minutes by integer division, so 150 seconds shows as 2, and queryAdCountReq
        // then refreshes the ad button and its count text.
        RewardVideoManager.setRewardCallback(object : RewardVideoCallback {
            override fun onRewardGranted(rewardSeconds: Int) {
                ToastUtil.showShort("奖励您${(rewardSeconds / 60)}分钟时长")
                queryAdCountReq()
            }

            override fun onRewardBlockedNeedClick() {
                ToastUtil.showShort("请点击广告下载后才能获得奖励")
            }
        })
        RewardVideoManager.newAD(context)
        // initView must run before the binders below, because they write to lateinit views that
        // initView assigns; a binder that fired first would touch an uninitialized property.
        initView(view)

        FigGameTimeModule.bindGameTime(this, object :
            ViewBinder<HostFragment, Long>() {
            override fun bindView(
                view: HostFragment,
                vo: Long
            ): Boolean {
                // Overall remaining time goes to the large hour/minute display through
                // setupTimeTv.
                setupTimeTv(vo, mHourTv, mHourSuffix, mMinuteTv)
                return true
            }
        })
        FigGameTimeModule.bindPermanentGameTime(this, object :
            ViewBinder<HostFragment, Long>() {
            override fun bindView(
                view: HostFragment,
                vo: Long
            ): Boolean {
                // Minutes come from getRemainMinute and are split into hours and a remainder: 75
                // minutes shows as "1时15分", while 45 minutes has hour 0 and shows only "45分". The
                // two binders below use the same split.
                val minute: Long = getRemainMinute(vo)
                val hour = minute / 60
                val leftMinute = minute % 60
                mPayTimeTv.text = (if (hour > 0)
                    "免费时长:${hour}时${leftMinute}分"
                else
                    "免费时长:${leftMinute}分")
                return true
            }
        })
        FigGameTimeModule.bindPayGameTime(this, object :
            ViewBinder<HostFragment, Long>() {
            override fun bindView(
                view: HostFragment,
                vo: Long
            ): Boolean {
                val minute = getRemainMinute(vo)
                val hour = minute / 60
                val leftMinute = minute % 60
                mPaidTimeTv.text = (if (hour > 0)
                    "付费时长:${hour}时${leftMinute}分"
                else
                    "付费时长:${leftMinute}分")
                return true
            }
        })
        FigGameTimeModule.bindExperienceGameTime(this, object :
            ViewBinder<HostFragment, Long>() {
            override fun bindView(
                view: HostFragment,
                vo: Long
            ): Boolean {
                val minute =  getRemainMinute(vo)
                val hour = minute / 60
                val leftMinute = minute % 60
                mFreeTimeTv.text = (if (hour > 0)
                    "签到时长:${hour}时${leftMinute}分"
                else
                    "签到时长:${leftMinute}分")
                return true
            }
        })
        FigGameTimeModule.bindExpireGameTime(this, object :
            ViewBinder<HostFragment, Long>() {
            override fun bindView(
                view: HostFragment,
                time: Long
            ): Boolean {
                // The module delivers seconds, so the value is scaled to milliseconds before
                // comparing it with the clock. Zero or a negative value shows "--", a time in the
                // past shows the expired text, and a future time shows the formatted date.
                val expireMs = time * 1000L
                mExpireTimeTv.text = (if (expireMs > 0) {
                    if (expireMs > System.currentTimeMillis())
                        "畅玩有效期: ${timestampToStringCompat(expireMs)}"
                    else
                        "畅玩有效期: 已过期"
                } else {
                    "畅玩有效期: --"
                })
                return true
            }
        })
        ServiceCenter.getService(IPayOrderModule::class.java).bindPayPrivilege(
            this,
            object : ViewBinder<HostFragment, Int>() {
                override fun bindView(
                    view: HostFragment,
                    vo: Int
                ): Boolean {
                    // Only bit 0 of the privilege value is read. A value of 3 gives 3 and 1 = 1,
                    // so queue pay is on; a value of 2 gives 0, so it is off. Other bits are
                    // ignored here.
                    val queuePay = (vo and 1) == 1
                    mQueuePayStatus.isSelected = queuePay
                    mQueuePayStatus.text =
                        (DSBaseApp.application.resources.getString(if (queuePay)
                            R.string.fig_queue_pay_status_ing
                        else
                            R.string.fig_queue_pay_status_init)
                                )
                    return true
                }
            })
        // This local shadows the view parameter; the snapshot panel found here is handed to the
        // debug helper, and onDestroyView later calls the helper's paired method.
        val view = view.findViewById<View>(R.id.fig_snapshot_panel)
        HostFragmentDebug.onViewCreated(view)
    }

    private fun initView(view: View) {
        val headerLayout = view.findViewById<View>(R.id.host_fragment_container)
        // Top padding equal to the status-bar height keeps the header content below the status
        // bar.
        headerLayout.setPadding(0, SystemUiUtils.getStatusBarHeight(), 0, 0)
        mEmptyPanel = view.findViewById(R.id.homepage_host_game_list_empty_panel)
        mEmptyText = view.findViewById(R.id.homepage_host_game_list_empty_panel_tv)
        mDataPanel = view.findViewById(R.id.homepage_host_game_list_panel)

        mAvatarImage = view.findViewById(R.id.host_toolbar_avatar)
        mGenderBadge = view.findViewById(R.id.host_toolbar_gender_badge)
        mGenderIcon = view.findViewById(R.id.host_toolbar_gender_icon)
        applyHostToolbarAvatarScale()

        mRecentlyGameRv = view.findViewById(R.id.homepage_host_game_list_rv)

        mBadgeLayout = view.findViewById(R.id.host_toolbar_badge_layout)
        mVipImageView = view.findViewById(R.id.host_toolbar_vip_logo)
        mNewUserImageView = view.findViewById(R.id.host_toolbar_new_user_logo)
        mVipImageView.setOnClickListener {
            ToastUtil.showShort(getString(R.string.fig_host_toolbar_vip_badge_toast))
        }
        mNewUserImageView.setOnClickListener {
            ToastUtil.showShort(getString(R.string.fig_host_toolbar_new_user_badge_toast))
        }
        val mLayoutManager =
            LinearLayoutManager(activity)
        mLayoutManager.orientation = RecyclerView.HORIZONTAL
        mRecentlyGameRv.layoutManager = mLayoutManager
        mRecentlyGameRv.addItemDecoration(RecentlyGameItemDecoration())
        // The adapter starts with no data and is filled later by recentlyGameResultArrive.
        // onClickGame returns silently once the fragment has no activity; the game's package
        // string, name and type are passed to startGameMine.
        mAdapter = RecentlyGameAdapter(null, object :
            RecentlyGameAdapter.OnRecentlyGameOnClickListener {
            override fun onClickGame(position: Int, gameBaseInfo: CloudGameBaseInfo) {
                FigGameListPresenter.startGameMine( activity ?: return,
                    gameBaseInfo.sGamePackage,
                    gameBaseInfo.sGameName,
                    gameBaseInfo.iGameType
                )
            }

            override fun onClickDetail(position: Int, gameBaseInfo: CloudGameBaseInfo) {
                val component: IFigGameDetailComponent =
                    ServiceCenter.getService(IFigGameDetailComponent::class.java)
                component.startGameDetail(
                    context!!,
                    gameBaseInfo.sGamePackage,
                    gameBaseInfo.sGameName,
                    "我的页"
                )
            }
        })
        mRecentlyGameRv.adapter = mAdapter
        val multiLayout = view.findViewById<RecyclerView>(R.id.fig_host_multi_panel)
        // Four columns for the four entries built in getFigMultiPanelAdapter, so the grid is a
        // single row.
        multiLayout.layoutManager = GridLayoutManager(context, 4)
        mMultiPanelAdapter = getFigMultiPanelAdapter()
        multiLayout.adapter = mMultiPanelAdapter
        // One listener is shared by the user row, the avatar box, the avatar and the gender badge,
        // so a tap anywhere in the header opens the profile editor, subject to the fast-click and
        // login checks in openEditProfile.
        val openEditProfile = View.OnClickListener { openEditProfile() }
        view.findViewById<View>(R.id.host_toolbar_user_layout)
            .setOnClickListener(openEditProfile)
        view.findViewById<View>(R.id.host_toolbar_avatar_box)
            .setOnClickListener(openEditProfile)
        mAvatarImage.setOnClickListener(openEditProfile)
        mGenderBadge.setOnClickListener(openEditProfile)
        mNickName = view.findViewById(R.id.host_toolbar_nickname)
        mSign = view.findViewById(R.id.host_toolbar_user_id)
        // When logged in, a tap copies the user id to the clipboard and confirms with a toast;
        // when logged out, the tap does nothing.
        view.findViewById<View>(R.id.host_id_ll).setOnClickListener {
            if (ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                val uid = ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().uid
                FigClipboardUtils.clipText(uid.toString())
                ToastUtil.showShort(getString(R.string.fig_uid_copy_success))
            }
        }
        mGotoDetail = view.findViewById(R.id.host_toolbar_goto_detail)
        mQQContact = view.findViewById(R.id.fig_contact_qq)
        // The text is a string resource followed by the "DS_QQ" config value, with a built-in
        // default; the view is set to GONE right after.
        mQQContact.setText(
            DSBaseApp.application.resources.getString(R.string.contact_qq_text) + Config.getInstance(
                DSBaseApp.application
            ).getString("DS_QQ", "100000000")
        )
        mQQContact.visibility = View.GONE
        mTotalTimeEntrance = view.findViewById(R.id.homepage_host_goto_play_total_time_entrance)
        mHostPlayTimeLayout = view.findViewById(R.id.game_time_layout)
        mHostPlayTimeLayout.findViewById<View>(R.id.game_time).setOnClickListener {
            ARouter.getInstance().build("/figgametime/gametime").navigation(context)
        }
        mHostPlayTimeLayout.findViewById<View>(R.id.yo_mall).setOnClickListener {
            startActivity(Intent(context, FigMallActivity::class.java))
        }
        view.findViewById<View>(R.id.ds_mall_rl).setOnClickListener {
            // Logged-in users go to the mall route and others to the login page. The analytics
            // click event is sent in both cases, after the navigation call.
            if (ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                ARouter.getInstance().build("/dsmall/mall").navigation(activity)

            } else {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
            }
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["type"] = "click"
            MobclickAgent.onEventObject(activity, "click_host_mall", hashMap)
        }
        mHostPlayTimeLayout.findViewById<View>(R.id.yo_vip_layout).setOnClickListener {
            // Opens the VIP center with from_game_page set to 0.
            ARouter.getInstance().build("/figvip/vipcenter").withInt("from_game_page", 0)
                .navigation(context)
        }
        mVipRl = mHostPlayTimeLayout.findViewById(R.id.yo_vip_layout)
        mHourTv = view.findViewById(R.id.ds_game_time_hour)
        mHourSuffix = view.findViewById(R.id.ds_game_time_hour_suffix)
        mMinuteTv = view.findViewById(R.id.ds_game_time_minute)
        mQueuePayStatus = view.findViewById(R.id.queue_pay_status)
        mVipTitleIv = view.findViewById(R.id.yo_vip_title_iv)
        mVipDetailTv = view.findViewById(R.id.yo_vip_detail_title_tv)
        mVipDecorationIv = view.findViewById(R.id.yo_vip_decoration_iv)
        mVipLogoIv = view.findViewById(R.id.yo_vip_logo)
        // The duration-detail row and its title share one listener, so both open the reward-list
        // route.
        val entranceClick = View.OnClickListener {
            ARouter.getInstance().build("/dsinvite/reward_list").navigation(context)
        }
        view.findViewById<LinearLayout>(R.id.host_my_duration_detail_entrance_ll)
            .setOnClickListener(entranceClick)
        view.findViewById<TextView>(R.id.host_my_duration_title_tv).setOnClickListener(
            entranceClick
        )
        mADDescTv = view.findViewById(R.id.ds_task_ad_desc_tv)
        // Both this entrance and the total-time text open the same play-detail route.
        mTotalTimeEntrance.setOnClickListener {
            ARouter.getInstance().build("/playdetail/").navigation(context)
        }
        view.findViewById<TextView>(R.id.homepage_host_goto_play_total_time_tv)
            .setOnClickListener {
                ARouter.getInstance().build("/playdetail/").navigation(context)
            }
        mCareerDaysValue = view.findViewById(R.id.host_career_days_value)
        mCareerGamesValue = view.findViewById(R.id.host_career_games_value)
        mCareerTimeValue = view.findViewById(R.id.host_career_time_value)
        mCareerDaysItem = view.findViewById(R.id.host_career_days_item)
        mCareerGamesItem = view.findViewById(R.id.host_career_games_item)
        mCareerTimeItem = view.findViewById(R.id.host_career_time_item)
        mCareerGamesItem.setOnClickListener {
            // Taps are dropped when FastClickUtil reports a fast click, when bindCareerStats has
            // disabled the item, or when the user is logged out, in which case the login page
            // opens. Otherwise play detail opens with distinct_games set to true.
            if (FastClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            if (!mCareerGamesItem.isEnabled) {
                return@setOnClickListener
            }
            if (!ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
                return@setOnClickListener
            }
            ARouter.getInstance()
                .build("/playdetail/")
                .withBoolean("distinct_games", true)
                .navigation(context)
        }
        // Shows placeholders until the profile arrives. It must come after all six career views
        // are assigned, because bindCareerStats checks only mCareerDaysValue before touching all
        // of them.
        bindCareerStats(null)
        mRemainTimeBuffer = view.findViewById(R.id.host_game_remain_time)
        mFreeTimeBuffer = view.findViewById(R.id.game_free_time_buffer)
        mSettingIv = view.findViewById(R.id.fig_homepage_setting_iv)
        mSettingIv.setOnClickListener {
            val postcard: Postcard = ARouter.getInstance().build("/figsetting/setting")
            // The settings page is opened for a result with HOST_FRAGMENT_LOGIN; a RESULT_OK on
            // return makes the next onResume skip its refresh.
            postcard.navigation((context as? Activity?), HOST_FRAGMENT_LOGIN)
        }
        // The invite banner and the invite text behave the same way: the my-invite route when
        // logged in, the login page otherwise.
        view.findViewById<ImageView>(R.id.ds_invite_banner_iv)
            .setOnClickListener {
                if (ServiceCenter.getService(
                        ILoginComponent::class.java
                    ).getLoginModule().isLogin
                ) {
                    ARouter.getInstance().build("/dsinvite/my_invite").navigation(activity)
                } else {
                    ServiceCenter.getService(
                        ILoginComponent::class.java
                    ).getLoginModule().openLoginPage(activity)
                }
            }
        view.findViewById<TextView>(R.id.ds_invite_tv).setOnClickListener {
            if (ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                ARouter.getInstance().build("/dsinvite/my_invite").navigation(activity)
            } else {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
            }
        }
        mPayTimeTv = view.findViewById(R.id.host_game_pay_time_tv)
        mPaidTimeTv = view.findViewById(R.id.host_game_paid_time_tv)
        mFreeTimeTv = view.findViewById(R.id.host_game_free_time_tv)
        mExpireTimeTv = view.findViewById(R.id.host_game_valid_time_tv)
        val helpIv = view.findViewById<ImageView>(R.id.free_time_help_iv)
        helpIv.setOnClickListener {
            // The dialog text comes from the "DS_FREE_TIME_DESC" config value; the built-in
            // default describes the hours on workdays and holidays when check-in time can be used.
            val desc = Config.getInstance(DSBaseApp.application).getString("DS_FREE_TIME_DESC", "工作日有效时间段:0-18点，签到时长可以使用\n" +
                    "节假日有效时间段:0-9点，签到时长可以使用")
            CustomAlertView.Builder(context).setTitle2("签到时长有效时间说明").setMessage2(desc)
                .setPositive3("确认")
                .buildAndShow()
        }
        mTaskPanelRl = view.findViewById(R.id.ds_task_panel_rl)
        mCheckInLl = view.findViewById(R.id.ds_task_check_in_ll)
        mCheckInTv = view.findViewById(R.id.ds_task_check_in_finish_tv)
        mCheckInTv.setOnClickListener {
            // Nothing happens while the fragment has no activity. Logged-out users get the login
            // page; logged-in users get the check-in dialog with the last response, which is still
            // null before the first successful dailyCheckInReq.
            activity?.let { activity ->
                if (!ServiceCenter.getService(
                        ILoginComponent::class.java
                    ).getLoginModule().isLogin
                ) {
                    ServiceCenter.getService(
                        ILoginComponent::class.java
                    ).getLoginModule().openLoginPage(activity)
                } else {
                    CheckInDialogFragment.showDialog(activity, mDailyCheckIn)
                }
            }
        }
        mAdLl = view.findViewById(R.id.ds_task_ad_ll)
        // Read once per view creation: a "DS_SHOW_AD" value of 0 hides the ad row and any other
        // value shows it. updateCheckInBlockVisibility later reads this visibility to decide
        // whether the task panel stays visible.
        val interval = Config.getInstance(DSBaseApp.application).getInt("DS_SHOW_AD", 0)
        if (interval == 0) {
            mAdLl.visibility = View.GONE
        } else {
            mAdLl.visibility = View.VISIBLE
        }
        mADTv = view.findViewById(R.id.ds_task_ad_finish_tv)
        mADTv.setOnClickListener {
            if (!ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
            } else {
                // Cooldown check in seconds with a configured interval defaulting to 300. Example:
                // last click at 1000, now 1100, interval 300, so 100 < 300 and the click is
                // refused.
                val currentTime = System.currentTimeMillis() / 1000
                val interval = Config.getInstance(context).getInt("DS_AD_INTERVAL", 300)
                KLog.info(
                    TAG,
                    "广告点击间隔 currentTime:$currentTime interval:$interval lastClickAdTimestamp:$lastClickAdTimestamp"
                )
                if (currentTime - lastClickAdTimestamp >= interval) {
                    // The timestamp is stored before the ad loads, so the cooldown starts even if
                    // the load produces no reward. A new ad instance is created for each accepted
                    // click and loaded with the current adReward.
                    lastClickAdTimestamp = currentTime
                    RewardVideoManager.newAD(context)
                    RewardVideoManager.load(adReward)
                } else {
                    // Remaining wait rounded up to whole minutes and at least 1. In the example
                    // above: 300 - 100 = 200 seconds, and (200 + 59) / 60 = 4 minutes.
                    val diffSec = (interval - (currentTime - lastClickAdTimestamp)).coerceAtLeast(1)
                    val minutes = ((diffSec + 59) / 60).toInt().coerceAtLeast(1)
                    ToastUtil.showShort("请${minutes}分钟后再看广告并点击下载获取奖励")
                }
            }
        }
        // The task-center icon and text share the same behavior: the task list when logged in, the
        // login page otherwise.
        view.findViewById<View>(R.id.ds_task_center_iv).setOnClickListener {
            if (ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                ARouter.getInstance().build("/ds_tasks/task_list").navigation(activity)
            } else {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
            }
        }
        view.findViewById<View>(R.id.ds_task_center_tv).setOnClickListener {
            if (ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                ARouter.getInstance().build("/ds_tasks/task_list").navigation(activity)
            } else {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
            }
        }
    }

    private fun getFigMultiPanelAdapter(): FigMultiPanelAdapter {
        // The order of this list is the left-to-right order in the four-column grid.
        val list = ArrayList<FigMultiPanelAdapter.MyMultiData>()
        list.add(FigMultiPanelAdapter.MyMultiData(getString(R.string.ds_mine_custom_service), R.drawable.icon_kefu
        ) {
            // When logged in, customer service opens the chat and marks every custom message as
            // read; otherwise the login page opens.
            if (ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().isLogin) {
                openMQChat()
                DSCustomMessageNoticeModule.markAllMsgRead()
            } else {
                ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().openLoginPage(activity)
            }
        })
        list.add(FigMultiPanelAdapter.MyMultiData(getString(R.string.ds_mine_invite), R.drawable.icon_code_01
        ) {
            if (ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                ARouter.getInstance().build("/dsinvite/input_code").navigation(activity)
            } else {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
            }
        })
        list.add(FigMultiPanelAdapter.MyMultiData(getString(R.string.faq_feedback_text), R.drawable.icon_feedback
        ) {
            if (ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().isLogin
            ) {
                // Feedback navigates from the activity on top of the application's activity stack
                // rather than from this fragment's activity.
                ARouter.getInstance().build("/figsetting/feedback")
                    .navigation(DSBaseApp.activityStack.currentActivity())
            } else {
                ServiceCenter.getService(
                    ILoginComponent::class.java
                ).getLoginModule().openLoginPage(activity)
            }
        })
        // The help center is the only entry that opens without a login check.
        list.add(FigMultiPanelAdapter.MyMultiData(getString(R.string.ds_mine_help_center), R.drawable.icon_question) {
            ARouter.getInstance().build("/figsetting/help_center").navigation(context)
        })

        return FigMultiPanelAdapter(list)
    }

    /**
     * 性别：1=男，其余按女显示。
     */
    private fun bindGenderBadge(gender: Int?) {
        // Callers may run before initView, for example onActivityResult or onResume on a
        // re-created fragment; the guard skips drawing until the views exist.
        if (!::mGenderBadge.isInitialized) {
            return
        }
        val loggedIn = ServiceCenter.getService(ILoginComponent::class.java)
            .getLoginModule().isLogin
        // When logged out, ProfileDisplayCache is cleared, including the cached gender, so a later
        // onResume cannot redraw a previous user's badge.
        if (!loggedIn) {
            ProfileDisplayCache.clear()
            mGenderBadge.visibility = View.GONE
            return
        }
        // A null gender means it is not known, so the badge is hidden rather than drawn with a
        // default.
        if (gender == null) {
            mGenderBadge.visibility = View.GONE
            return
        }
        // Only the value 1 counts as male; 0, 2 or any other value draws the female background and
        // icon.
        val male = gender == 1
        mGenderBadge.visibility = View.VISIBLE
        mGenderBadge.setBackgroundResource(
            if (male) R.drawable.ds_avatar_gender_male_bg
            else R.drawable.ds_avatar_gender_female_bg
        )
        mGenderIcon.setImageResource(
            if (male) R.drawable.ds_avatar_gender_male
            else R.drawable.ds_avatar_gender_female
        )
    }

    /**
     * 游戏生涯：注册天数、玩过的游戏数、总游戏时长
     */
    private fun bindCareerStats(data: UserProfileRsp.UserProfileData?) {
        // One guard covers all six career views, since initView assigns them together.
        if (!::mCareerDaysValue.isInitialized) {
            return
        }
        val helper = GameCareerHelper
        // A null profile is passed through as null fields, so the helper's formatters produce
        // their placeholder values.
        helper.applyValueStyle(mCareerDaysValue, helper.formatDays(data?.register_days))
        helper.applyValueStyle(mCareerGamesValue, helper.formatGameCount(data?.distinct_game_count))
        helper.bindPlayTime(
            mCareerDaysItem,
            mCareerGamesItem,
            mCareerTimeItem,
            mCareerTimeValue,
            data?.total_play_seconds
        )
        // The games item is clickable only when GameCareerHelper allows it for this data; its
        // click handler checks the same flag.
        mCareerGamesItem.isEnabled = helper.isGameCountClickable(data)
    }

    private fun updateLoginUserInfoView() {
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java)
            .getLoginModule().isLogin
        val uid = ServiceCenter.getService(ILoginComponent::class.java)
            .getLoginModule().uid
        // Built from the locally cached user info pushed by UserInfoListener. getUserProfile later
        // overwrites the nickname, id and avatar with server values when its reply succeeds.
        val userInfo: FigUserInfo =
            ServiceCenter.getService(IFigUserInfoComponent::class.java)
                .module.userInfo
        val nickName = userInfo.nickName
        KLog.debug(TAG, nickName)
        // The nickname is shown only when logged in and not empty; otherwise the login prompt
        // string is shown.
        mNickName.setText(
                if (isLogin && !TextUtils.isEmpty(nickName))
                    nickName
                else
                    DSBaseApp.application.resources.getString(
                            R.string.user_login_fig
                    )
        )
        mSign.setText(
                if (isLogin)
                    uid.toString()
                else
                    DSBaseApp.application.resources.getString(
                            R.string.fig_fly_game
                    )
        )

        // When logged out, the avatar falls back to the helper's default and the gender badge is
        // hidden.
        if (isLogin) {
            OfficialAvatarHelper.bind(mAvatarImage, userInfo.avatar)
        } else {
            OfficialAvatarHelper.bind(mAvatarImage, null)
            bindGenderBadge(null)
        }
        // Re-applied after each avatar bind so the focus crop and placeholder are the last
        // settings made on the hierarchy.
        applyHostToolbarAvatarScale()

        // On each header refresh the snapshot panel, if the layout has it, is handed to the debug
        // helper.
        val view = view
        if (view != null) {
            val snapshotPanel = view.findViewById<View>(R.id.fig_snapshot_panel)
            if (snapshotPanel != null) {
                HostFragmentDebug.setupSnapShotPanel(snapshotPanel)
            }
        }
    }

    /**
     * Called only from the logged-in branch of fetchDatas; it reveals the total-time entrance and
     * the play-time block.
     */
    private fun setupTaskPanelView() {
        mTotalTimeEntrance.visibility = View.VISIBLE
        mHostPlayTimeLayout.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun checkInSuccess(checkInSuccess: DSCheckInSuccess) {
        KLog.info(TAG, "签到成功通知")
        DailyCheckInHelper.markCheckedInToday()
        updateCheckInBlockVisibility(true)
        mCheckInTv.isEnabled = false
        fetchPlayTotalTime()
    }

    private fun updateCheckInBlockVisibility(isChecked: Boolean) {
        // 如果Fragment已销毁或视图被移除，直接返回
        if (!isAdded || view == null || context == null) {
            FigLogManager.info(TAG, "skip updateCheckInBlockVisibility, fragment not attached")
            return
        }

        // 签到模块可见性逻辑
        mCheckInLl.visibility = if (isChecked) View.GONE else View.VISIBLE

        // 动态调整广告模块的布局
        val bottomMargin = mCheckInLl.resources.getDimensionPixelSize(R.dimen.dp8)
        // The ad row's params are edited in place and then reassigned; reassigning them is what
        // makes the layout pick up the new rules and margins.
        val adLayoutParams = mAdLl.layoutParams as RelativeLayout.LayoutParams

        // 如果签到完成，广告模块顶部对齐并添加 margin 间距
        if (isChecked) {
            // BELOW and ALIGN_PARENT_TOP are swapped together so only one vertical anchor is
            // active at a time.
            adLayoutParams.removeRule(RelativeLayout.BELOW)
            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            adLayoutParams.topMargin = bottomMargin
            adLayoutParams.bottomMargin = bottomMargin
        } else {
            // 签到未完成时，广告模块在签到模块下方
            adLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            adLayoutParams.addRule(RelativeLayout.BELOW, R.id.ds_task_check_in_ll)
            adLayoutParams.topMargin = 0
            adLayoutParams.bottomMargin = 0
        }

        // 更新广告模块布局
        mAdLl.layoutParams = adLayoutParams

        // 动态调整整个任务面板的可见性
        val shouldShowTaskPanel = if (isChecked) {
            // Example: after check-in with "DS_SHOW_AD" set to 0, the ad row is GONE, so the whole
            // task panel is hidden.
            mAdLl.visibility == View.VISIBLE  // 如果广告可见，则任务面板可见
        } else {
            true  // 签到未完成时，任务面板始终可见
        }
        mTaskPanelRl.visibility = if (shouldShowTaskPanel) View.VISIBLE else View.GONE
    }

    /**
     * Called directly on logout and login failure, and posted to the main thread by
     * fetchGameHistoryList. The login check comes first, so a list that arrives after logout still
     * shows the not-logged-in empty panel.
     */
    fun recentlyGameResultArrive(result: ArrayList<CloudGameBaseInfo>?) {
        val isLogin = ServiceCenter.getService(
                ILoginComponent::class.java
        ).getLoginModule().isLogin
        if (!isLogin) {
            mDataPanel.visibility = View.GONE
            mEmptyPanel.visibility = View.VISIBLE
            mEmptyText.setText(R.string.homepage_host_game_list_unlogin)
            return
        }
        // An empty list is treated like null and shows the "no games" empty text.
        if (result != null && result.size > 0) {
            mDataPanel.visibility = View.VISIBLE
            mEmptyPanel.visibility = View.GONE
            mAdapter.setGames(result)
        } else {
            mDataPanel.visibility = View.GONE
            mEmptyPanel.visibility = View.VISIBLE
            mEmptyText.setText(R.string.homepage_host_game_list_empty)
        }
    }

    private fun getUserProfile() {
        // The user id is sent as a string.
        val uuid = ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().uid
        ServiceCenter.getService(IHttpRequest::class.java).getUserProfile(uuid.toString(), object : Callback<UserProfileRsp> {
            override fun onResponse(call: Call<UserProfileRsp?>, response: Response<UserProfileRsp?>?) {
                val rsp = response?.body()
                FigLogManager.info(TAG, "getUserProfile success rsp:$rsp")
                // A missing body, a null or non-zero errcode, or missing data all reset only the
                // career stats; the nickname, id and avatar keep whatever updateLoginUserInfoView
                // drew.
                if (rsp == null || rsp.errcode == null || rsp.errcode != 0 || rsp.data == null) {
                    bindCareerStats(null)
                    return
                }
                // Server values replace the header drawn from the local cache.
                mNickName.text = rsp.data.userName
                mSign.text = rsp.data.id.toString()
                OfficialAvatarHelper.bind(mAvatarImage, rsp.data.avatarValue())
                // The gender is cached so onResume and onActivityResult can redraw the badge
                // before the next profile reply.
                ProfileDisplayCache.lastGender = rsp.data.genderValue()
                bindGenderBadge(ProfileDisplayCache.lastGender)
                bindCareerStats(rsp.data)
            }

            override fun onFailure(call: Call<UserProfileRsp?>, t: Throwable) {
                FigLogManager.info(TAG, "getUserProfile fail")
                bindCareerStats(null)
            }
        })
    }

    private fun fetchDatas() {
        // The logged-in branch fires independent requests whose replies arrive in no fixed order,
        // and each reply updates its own views. The logged-out branch resets the header, avatar,
        // gender badge, career stats, times, task panel and badges, but not the game list.
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java)
            .getLoginModule().isLogin
        if (isLogin) {
            fetchGameHistoryList()
            fetchPlayTotalTime()
            setupTaskPanelView()
            getUserProfile()
            ServiceCenter.getService(IPayOrderModule::class.java).queryPayPrivilege()
            ServiceCenter.getService(IPayOrderModule::class.java).fetchFirstPayGifts()
            dailyCheckInReq()
            queryAdCountReq()
        } else {
            // 未登录时重置展示（性别徽标隐藏）
            mNickName.setText(
                DSBaseApp.application.resources.getString(
                    R.string.user_login_fig
                )
            )
            mSign.setText(
                DSBaseApp.application.resources.getString(
                    R.string.fig_fly_game
                )
            )
            OfficialAvatarHelper.bind(mAvatarImage, null)
            bindGenderBadge(null)
            bindCareerStats(null)
            // Zero time makes setupTimeTv hide the hour view and show the minute text from
            // getRemainMinute(0).
            setupTimeTv(0L, mHourTv, mHourSuffix, mMinuteTv)
            mPayTimeTv.setText("")
            mPaidTimeTv.setText("")
            mFreeTimeTv.setText("")
            mExpireTimeTv.setText("")
            updateCheckInBlockVisibility(false)
            refreshToolbarUserBadges()
        }
    }

    /**
     * Visible to the package. It reads the VIP flag and the new-user flag from their modules on
     * each call instead of taking values from the caller.
     */
    internal fun refreshToolbarUserBadges() {
        if (!::mBadgeLayout.isInitialized) {
            return
        }
        val isLogin = ServiceCenter.getService(ILoginComponent::class.java)
            .getLoginModule().isLogin
        if (!isLogin) {
            mBadgeLayout.visibility = View.GONE
            mVipImageView.visibility = View.GONE
            mNewUserImageView.visibility = View.GONE
            return
        }
        val isVip = ServiceCenter.getService(IFigVipUserInfoComponent::class.java)
            .getModule().isVipUser
        val isNewUser = ServiceCenter.getService(IFigUserInfoComponent::class.java)
            .module.userInfo.isNew
        // Example: VIP true and new user false shows the badge layout with only the VIP icon; both
        // false hides the whole layout.
        mVipImageView.visibility = if (isVip) View.VISIBLE else View.GONE
        mNewUserImageView.visibility = if (isNewUser) View.VISIBLE else View.GONE
        mBadgeLayout.visibility = if (isVip || isNewUser) View.VISIBLE else View.GONE
    }

    private fun setupTimeTv(time: Long, hourTv: TextView, suffix: View, minuteTv: TextView) {
        // Example: 135 minutes gives hour 2, so the hour view and suffix show "2" and the minute
        // view shows "15"; 59 minutes gives hour 0, so only "59" is shown.
        val minute = getRemainMinute(time)
        val hour = minute / 60
        val leftMinute = minute % 60
        if (hour > 0) {
            hourTv.visibility = View.VISIBLE
            suffix.visibility = View.VISIBLE
            hourTv.text = getTimeSpan(hour.toString())
        } else {
            hourTv.visibility = View.GONE
            suffix.visibility = View.GONE
        }
        minuteTv.text = getTimeSpan(leftMinute.toString())
    }

    private fun dismissGuidePopWindow() {
        if (mGuidePopWindow != null) {
            mGuidePopWindow!!.dismiss()
            mGuidePopWindow = null
        }
    }

    private fun fetchGameHistoryList() {
        // A reply with no body is ignored without a message. A non-zero errcode shows the server's
        // errmsg, and a network failure shows a fixed toast.
        ServiceCenter.getService(IHttpRequest::class.java).getMyGameList(
            0,
            20,
            object : Callback<CategoryGameListModel> {
                override fun onResponse(
                    call: Call<CategoryGameListModel?>,
                    response: Response<CategoryGameListModel?>
                ) {
                    val errcode = response.body()?.errcode
                    val errmsg = response.body()?.errmsg
                    FigLogManager.info(
                        TAG,
                        "fetchGameHistoryList onResponse errcode:$errcode errmsg:$errmsg"
                    )
                    val data = response.body()
                    if (data != null) {
                        if (data.errcode == 0) {
                            val result = ArrayList<CloudGameBaseInfo>()
                            // Each server entity is converted to CloudGameBaseInfo, and the list
                            // is posted to the main thread so the view update does not depend on
                            // the thread the callback runs on.
                            for (entity in data.game_list) {
                                result.add(conversionData(entity))
                            }
                            DSBaseApp.postToMain(Runnable { recentlyGameResultArrive(result) })
                        } else {
                            ToastUtil.showShort(data.errmsg)
                        }
                    }
                }

                override fun onFailure(call: Call<CategoryGameListModel?>, t: Throwable) {
                    ToastUtil.showShort("获取我的游戏列表失败")
                }
            })
    }

    private fun conversionData(entity: GameEntity): CloudGameBaseInfo {
        val baseInfo = CloudGameBaseInfo()
        baseInfo.iGameType = entity.type
        baseInfo.iGameStatus = entity.status
        baseInfo.iGameLoginType = entity.login_type
        // gn_score is widened to Double for dIGNScore.
        baseInfo.dIGNScore = entity.gn_score.toDouble()
        baseInfo.sGameName = entity.name
        // The numeric game id becomes the package string; the recently-played click handlers pass
        // this value on as sGamePackage.
        baseInfo.sGamePackage = entity.id.toString()
        baseInfo.iMouseType = entity.mouse_type
        // Only the value 1 maps to vertical; any other value maps to false.
        baseInfo.bIsVertical = entity.is_vertical == 1
        baseInfo.sEvaluation = entity.evaluation
        baseInfo.sDeveloper = entity.developer
        baseInfo.sPublisher = entity.publisher
        baseInfo.vGameLabel = entity.game_labels
        baseInfo.sEngName = entity.eng_name
        baseInfo.sDesc = entity.desc
        baseInfo.sWebPic = entity.web_image_url
        baseInfo.sMobilePic = entity.mobile_image_url
        baseInfo.sMainCover = entity.main_image_url
        baseInfo.iSupportLow = entity.support_low
        return baseInfo
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible refetches user info, background URL and VIP info and runs fetchDatas;
        // if the layout contains a test_ip field, it is filled from the "test_ip" config value.
        if (isVisibleToUser) {
            ServiceCenter.getService(IFigUserInfoComponent::class.java).module
                .fetchUserInfo()
            ServiceCenter.getService(IFigUserInfoComponent::class.java).module
                .fetchBackgroundUrl()
            ServiceCenter.getService(IFigVipUserInfoComponent::class.java).getModule()
                .fetchVipUserInfo()
            fetchDatas()
            val rootView = view
            if (rootView != null) {
                val testIp = rootView.findViewById<EditText>(R.id.test_ip)
                if (testIp != null) {
                    testIp.setText(
                            Config.getInstance(DSBaseApp.application).getString("test_ip", "")
                    )
                }
            }
        }
        // Reset on every call, visible or not, so a pending skip from the settings return is
        // dropped once the tab visibility changes.
        mAfterLoginStateMaintain = true
    }

    private fun showVipWeeklyPopupWindows(figVipPopupWindow: FigVipPopupWindow?) {
        if (figVipPopupWindow == null) {
            return
        }
        val vPopupWindow = figVipPopupWindow.vPopupWindow ?: return
        if (vPopupWindow.isEmpty()) return
        if (vPopupWindow[0].tInfo.iPopupWindowType == 1) {
            val vipInfo =
                FigGamingProtocolUtil.parseJceResponse(
                    vPopupWindow[0].tInfo.vData,
                    CloudGameVipPopupWindowInfo::class.java
                );
            if (vipInfo != null) {
                DSBaseApp.postToMain(Runnable {
                    VipWeeklyDialogFragment.showVipWeeklyDialog(
                        activity,
                        vipInfo.sDesc,
                        vipInfo.sTitle,
                        vipInfo.sPicUrl
                    )
                })
            }
        }
    }

    private fun dailyCheckInReq() {
        // A reply with no body is ignored, and a network failure is only logged.
        val request = ServiceCenter.getService(IHttpRequest::class.java)
        request.dailyCheckIn(object : Callback<DailyCheckInRsp> {
            override fun onResponse(
                call: Call<DailyCheckInRsp?>,
                response: Response<DailyCheckInRsp?>?
            ) {
                val rsp = response?.body()
                if (rsp == null) {
                    return
                }
                // Fragment 未附着时忽略回调
                if (!isAdded || view == null || context == null) {
                    FigLogManager.info(TAG, "dailyCheckIn callback ignored, fragment not attached")
                    return
                }
                FigLogManager.info(
                    TAG,
                    "dailyCheckIn success errcode:${rsp.errcode} errmsg:${rsp.errmsg} isvip:${rsp.is_vip}  isCheck:${rsp.is_checked}" + " list:${rsp.list} vipList:${rsp.vip_list}"
                )
                // On an error code the check-in button is disabled and the server message is
                // shown; the layout is left as it was.
                if (rsp.errcode == null || rsp.errcode != 0) {
                    mCheckInTv.isEnabled = false
                    ToastUtil.showShort(rsp.errmsg)
                } else {
                    // On success the helper records the result first, then the layout and button
                    // follow is_checked, the response is kept for the dialog, the new-user flag is
                    // pushed to the user-info module, and new users get an automatic reward
                    // attempt.
                    DailyCheckInHelper.applyCheckInResult(rsp)
                    updateCheckInBlockVisibility(rsp.is_checked)
                    mCheckInTv.isEnabled = !rsp.is_checked
                    mDailyCheckIn = rsp
                    ServiceCenter.getService(IFigUserInfoComponent::class.java).module.setIsNew(rsp.is_new)
                    if (rsp.is_new) {
                        NewUserRewardAutoClaim.tryAfterDailyCheckIn(activity, rsp)
                    }
                }
            }

            override fun onFailure(call: Call<DailyCheckInRsp?>, t: Throwable) {
                FigLogManager.error(TAG, "dailyCheckIn error")
            }
        })
    }

    private fun queryAdCountReq() {
        // A reply with no body is ignored and a failure is only logged, so the button keeps its
        // previous state in both cases.
        val request = ServiceCenter.getService(IHttpRequest::class.java)
        request.queryAdCount(object : Callback<QueryAdCountRsp> {
            override fun onResponse(call: Call<QueryAdCountRsp?>, response: Response<QueryAdCountRsp?>?) {
                val rsp = response?.body()
                if (rsp == null) {
                    return
                }
                FigLogManager.info(
                    TAG,
                    "queryAdCount success errcode:${rsp.errcode} errmsg:${rsp.errmsg} " + "receive_count:${rsp.receive_count} totla:${rsp.total} reward:${rsp.reward}"
                )
                if (rsp.errcode == null || rsp.errcode != 0) {
                    mADTv.isEnabled = false
                } else {
                    // Example: receive_count 2 of total 5 keeps the button enabled; 5 of 5
                    // disables it.
                    mADTv.isEnabled = rsp.receive_count < rsp.total
                    adReward = rsp.reward
                    var desc: String? = null
                    // The description is formatted with the received count and the total. If the
                    // fragment has no context, desc stays null and the text is set to null.
                    context?.let {
                        desc = String.format(
                            it.getString(R.string.ds_task_ad_desc),
                            rsp.receive_count, rsp.total
                        )
                    }
                    mADDescTv.text = desc
                }
            }

            override fun onFailure(call: Call<QueryAdCountRsp?>, t: Throwable) {
                FigLogManager.error(TAG, "queryAdCount error")
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLogOut(loginFail: EventLogin.LoginFail) {
        NewUserRewardAutoClaim.clearAll()
        KLog.debug(TAG, loginFail.toString())
        fetchDatas()
        recentlyGameResultArrive(null)
        dismissGuidePopWindow()
        FigMessageNoticeModule.setMsgUnReadCount(0)
    }

    private inner class MsgUnReadCountListener : ViewBinder<HostFragment, Int>() {
        override fun bindView(
            view: HostFragment,
            count: Int
        ): Boolean {
            return true
        }
    }

    /**
     * The pushed flag is not used directly; refreshToolbarUserBadges reads the VIP state from the
     * module again.
     */
    private inner class VipListener : ViewBinder<HostFragment, Boolean>() {
        override fun bindView(
            view: HostFragment,
            isVip: Boolean
        ): Boolean {
            refreshToolbarUserBadges()
            return true
        }
    }

    /**
     * Refreshes the badges first, then redraws the nickname, id and avatar from the pushed user
     * info.
     */
    private inner class UserInfoListener : ViewBinder<HostFragment, FigUserInfo>() {
        override fun bindView(
            view: HostFragment,
            userInfo: FigUserInfo
        ): Boolean {
            refreshToolbarUserBadges()
            updateLoginUserInfoView()
            return true
        }
    }

    private fun setupFreeTimeUI(hasBuff: Boolean) {
        if (hasBuff) {
            mFreeTimeBuffer.visibility = View.VISIBLE
            mRemainTimeBuffer.visibility = View.GONE
        } else {
            mFreeTimeBuffer.visibility = View.GONE
            mRemainTimeBuffer.visibility = View.VISIBLE
        }
    }

    private fun fetchPlayTotalTime() {
        // The results come back through the FigGameTimeModule binders registered in onViewCreated,
        // not through a return value.
        FigGameTimeModule.getCloudGameUserGamePrivilege()
    }

    private fun openMQChat() {
        // The chat is opened with the user id as the name and "VIP" or an empty comment. The
        // customized id is the fixed prefix plus the user id, so the same account maps to the same
        // chat identity.
        val isVipUser = ServiceCenter.getService(IFigVipUserInfoComponent::class.java).getModule().isVipUser
        val uuid = ServiceCenter.getService(
                ILoginComponent::class.java
        ).getLoginModule().uid
        val clientInfo: HashMap<String, String> = HashMap()
        clientInfo["name"] = uuid.toString()
        if (isVipUser) {
            clientInfo["comment"] = "VIP"
        } else {
            clientInfo["comment"] = ""
        }
        this@HostFragment.startActivity(
            MQIntentBuilder(context)
                .setCustomizedId("dashen_$uuid")
                .setClientInfo(clientInfo)
                .build()
        )
    }

    private fun getTimeSpan(time: String): SpannableString {
        // Both spans cover the whole string: 1.18 times the surrounding text size and a font
        // loaded from the app assets, which is created again on each call.
        val fontSize = createCommonSizeSpan()
        val fontType = createTypefaceSpan()
        val spanText = SpannableString(time)
        // SPAN_INCLUSIVE_INCLUSIVE extends the spans to text inserted at either end.
        spanText.setSpan(fontSize, 0, spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spanText.setSpan(fontType, 0, spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spanText
    }

    private fun createCommonSizeSpan(): RelativeSizeSpan {
        return RelativeSizeSpan(1.18f)
    }

    private fun createTypefaceSpan(): TypefaceSpan {
        val typeface = Typeface.createFromAsset(
            DSBaseApp.application.assets,
            "fonts/DINAlternateBold.ttf"
        )
        return CustomTypefaceSpan("", typeface)
    }

    private fun showGuideView() {
        mGuide = GuideBuilder().setTargetView(mGotoDetail).setAlpha(150).setHighTargetGraphStyle(1).setOverlayTarget(true)
                .setOnVisibilityChangedListener(GuideBuilderListener())
                .addComponent(SimpleComponent()).createGuide()
        mGuide.show(activity)
    }

    private fun showGuidePopWindow(view: View) {
        if (mGuidePopWindow == null) {
            val percent: Int = getUserInfoPercent()
            mGuidePopWindow = FigGuidePopWindow(context!!, percent)
            mGuidePopWindow!!.showAsDropDown(
                view,
                0,
                -(mGuidePopWindow!!.height + view.measuredHeight),
                0
            )
        }
    }

    private fun getUserInfoPercent(): Int {
        // Fields are checked in a fixed order. A missing avatar, nickname or sign returns 20. With
        // those three present, a birthday of 0 or an empty area returns 50, and only when every
        // field is present does the result reach 100.
        val userInfo: FigUserInfo =
            ServiceCenter.getService(IFigUserInfoComponent::class.java).module.userInfo
        val avatar = userInfo.avatar
        if (avatar == null || avatar.length == 0) {
            return 20
        }
        val nickName = userInfo.nickName
        if (nickName == null || nickName.length == 0) {
            return 20
        }
        val sign = userInfo.sign
        if (sign == null || sign.length == 0) {
            return 20
        }
        val birthday = userInfo.birthday
        val area = userInfo.area
        if (birthday == 0 || area == null || area.length == 0) {
            return 50
        }
        return 100
    }

    private fun joinQQGroup(key: String): Boolean {
        val intent = Intent()
        intent.setData(Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$key"
        ))
        return try {
            startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun openEditProfile() {
        // Rapid repeated taps are dropped before the login check. Logged-out users get the login
        // page; otherwise the editor opens for a result with REQUEST_EDIT_PROFILE, which
        // onActivityResult handles by redrawing the gender and refetching the profile.
        if (FastClickUtil.isFastClick()) {
            KLog.info(TAG, "fastclick")
            return
        }
        if (!ServiceCenter.getService(
                ILoginComponent::class.java
            )
                .getLoginModule().isLogin
        ) {
            ServiceCenter.getService(
                ILoginComponent::class.java
            )
                .getLoginModule().openLoginPage(activity)
        } else {
            ARouter.getInstance().build("/fighome/editprofile")
                .navigation(activity, REQUEST_EDIT_PROFILE)
        }
    }

}
