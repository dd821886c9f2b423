/*
 * Shows a cloud game queue card: the game name and icon, the queue rank as three digit cells, an
 * optional task list, and a looping animation that moves the card through queueing, accelerating
 * and accelerated stages. Privilege and task data arrive through onPrivilegeInfoUpdate and
 * initTaskInfo, whose binders are registered on attach and released on detach. onQueueChanged is a
 * separate entry that switches between the waiting and ready-to-start layouts. mPrivilegeInfo and
 * the selected/activated flags on mQueueName carry the stage between the animator callback and the
 * other methods. mSource is read only in onAttachedToWindow, so initBaseData must run before the
 * view is attached for the source check to apply.
 */
package com.torletra.cloudgame.queue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.torletra.cloudgame.cgsupport.R
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigImageLoader
import com.torletra.cloudgame.gamingroom.impl.queue.FigGameQueueTaskComponent
import com.torletra.cloudgame.gamingroom.impl.queue.FigQueuePrivilegeInfo
import com.torletra.cloudgame.gamingroom.impl.queue.FigQueueTaskManager
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.ui.widget.FigAnimationView
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CloudGameQueueTaskInfo
import kotlin.math.min

/**
 * @param context 上下文
 */
class FigQueueView : ConstraintLayout {

    /**
     * One listener is shared by every clickable child. The lambdas read this field at click time,
     * so it may be set after initView, and clicks before that are dropped.
     */
    private var mClickListener: View.OnClickListener? = null
    private lateinit var mGameIcon: ImageView
    private var mGameQueueSuccess: TextView? = null
    private var mGameQueueTaskTime: TextView? = null
    private var mGameQueueTaskLayout: RelativeLayout? = null
    private var mFigQueueTaskComponent: FigGameQueueTaskComponent? = null
    /**
     * Set when a buy or VIP tap leaves the page. updateQueueViewForResume reads it and clears it
     * once the privilege is seen.
     */
    private var isGoingBuyActivity: Boolean = false
    private var mCancelView: Button? = null
    private var mGameName: TextView? = null
    private var mQueueName: TextView? = null
    private var mQueueStatus: TextView? = null
    private var mQueueTaskView: View? = null
    private var mQueueTask: TextView? = null
    private var mQueueTaskAward: TextView? = null
    private var mQueueStatusLayout: LinearLayout? = null
    private var mQueueCollapse: ImageButton? = null
    private var mRankOne: TextView? = null
    private var mRankTen: TextView? = null
    private var mRankHundred: TextView? = null
    private var mRankLeft: TextView? = null
    private var mRankRight: TextView? = null
    private var mExceedCount: TextView? = null
    private var mRemainTimeView: Button? = null
    private var mDivideLine1: View? = null
    private var mDivideLine2: View? = null
    private var mAnimationView: FigAnimationView? = null
    /**
     * Starts at 0. The ad click handler compares it with 1 and sends it in the report as text.
     */
    private var mRemainAdvTimes: Long = 0
    private var mRlAd: RelativeLayout? = null
    private var mRlGoToBuyTimeLayout: RelativeLayout? = null
    private var mLlExceedPay: LinearLayout? = null
    /**
     * Source passed to initBaseData and checked in onAttachedToWindow to decide whether any
     * acceleration UI or binding is used.
     */
    private var mSource: String? = null
    private var mTimingView: FigQueueTimingView? = null
    private var mInView: FigQueueInView? = null
    private var mClVip: ConstraintLayout? = null
    private var mGameQueueLayout: RelativeLayout? = null
    private var mTvQueueCardTip: TextView? = null
    private var mIvQueueCardTip: ImageView? = null
    /**
     * Privilege being animated. It is stored only when an acceleration starts and is set back to
     * null by the animator once the accelerated stage is reached, so non-null means an
     * acceleration is in progress.
     */
    private var mPrivilegeInfo: FigQueuePrivilegeInfo? = null

    /**
     * Corner radius for the game icon in pixels. It is truncated to Int and read from the app-wide
     * context, not the view's own context.
     */
    private val iconRadius = FigLifecycleManager.mContext.resources.getDimension(R.dimen.dp6).toInt()
    private val radius = FigLifecycleManager.mContext.resources.getDimension(R.dimen.dp12).toInt()

    /**
     * All three constructors end in initView, so the child views exist and their listeners are
     * wired however the view is created.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * 当View被添加到窗口时调用
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // For an open source the acceleration, exceed, task and VIP parts are hidden, and no
        // animation is loaded or binder registered.
        if (FigGamingRoomSourceEnum.isOpenSource(mSource)) {
            // 隐藏 正在加速中 及排队预计等待成功时间
            mAnimationView?.visibility = GONE
            mExceedCount?.visibility = GONE
            mQueueName?.visibility = GONE
            mQueueTaskView?.visibility = GONE
            mGameQueueTaskTime?.visibility =  GONE
            mGameQueueTaskLayout?.visibility = GONE
            mClVip?.visibility = GONE
            FigLogManager.info("FigQueueFragment", "onAttachedToWindow")
        } else {
            // The animation file must be loaded before bindInfo, because bindInfo ends up calling
            // playAnimation.
            setAnimation()
            bindInfo()
        }
    }

    /**
     * 绑定数据
     */
    private fun bindInfo() {
        // A guest gets the plain queueing stage and the animation, with no binders. unbindInfo
        // applies the same login test to match.
        if (FigGamingRoomComponent.isNotLogin()) {
            // 未登录
            updatePrivilegeView(0)
            mAnimationView?.playAnimation()
            return
        }
        // Pushes the current queue-card, time-card and VIP flags. A missing callback counts as
        // false for each flag.
        FigQueuePrivilegeManager.onQueueCardPrivilegeInfoChanged(
            FigGamingRoomComponent.mGamingEventCallback?.hasPayQueueCardPrivilege() ?: false,
            FigGamingRoomComponent.mGamingEventCallback?.hasPayTimeCardPrivilege() ?: false,
            FigGamingRoomComponent.mGamingEventCallback?.hasVipPrivilege() ?: false
        )
        // 初始化游戏加速进度
        FigQueuePrivilegeManager.bindPrivilegeInfo(this, object : ViewBinder<FigQueueView, FigQueuePrivilegeInfo?>() {
            // Each bound value is passed straight to onPrivilegeInfoUpdate. Returning true reports
            // the value as handled.
            override fun bindView(view: FigQueueView, vo: FigQueuePrivilegeInfo?): Boolean {
                onPrivilegeInfoUpdate(vo)
                return true
            }
        })
        // 初始化游戏任务信息
        FigQueueTaskManager.bindTaskInfo(this, object : ViewBinder<FigQueueView, List<CloudGameQueueTaskInfo>?>() {
            // Each task list value goes to initTaskInfo, and that method copes with a null list.
            override fun bindView(view: FigQueueView, vo: List<CloudGameQueueTaskInfo>?): Boolean {
                initTaskInfo(vo)
                return true
            }
        })
    }

    /**
     * 初始化子控件
     */
    private fun initView() {
        // Inflating with this as the root attaches the layout to this view, so every later
        // findViewById searches this view's own children.
        LayoutInflater.from(context).inflate(R.layout.fig_queue_view, this)
        // The cancel, collapse and both starting-game buttons all send clicks to mClickListener,
        // which has to tell them apart by view id.
        findViewById<Button>(R.id.queue_cancel)?.run {
            mCancelView = this
            setOnClickListener { view -> mClickListener?.onClick(view) }
        }
        mRankLeft = findViewById(R.id.tv_fig_game_queue_view_rank_left)
        mRankRight = findViewById(R.id.tv_fig_game_queue_view_rank_right)
        mDivideLine1 = findViewById(R.id.view_fig_queue_view_line1)
        mDivideLine2 = findViewById(R.id.view_fig_queue_view_line2)
        findViewById<ImageButton>(R.id.queue_collapse)?.run {
            mQueueCollapse = this
            setOnClickListener { view -> mClickListener?.onClick(view) }
        }
        // These lookups use non-null access, unlike the ?.run blocks above, so both ids must be
        // present in the layout.
        findViewById<View>(R.id.starting_game_cancel).setOnClickListener { view -> mClickListener?.onClick(view) }
        findViewById<View>(R.id.starting_game_confirm).setOnClickListener { view -> mClickListener?.onClick(view) }
        mTimingView = findViewById(R.id.timing_view)
        mInView = findViewById(R.id.in_view)

        mGameQueueTaskLayout = findViewById(R.id.layout_fig_game_queue_task_view)
        // The task component wraps the task layout. initTaskInfo binds through it only while that
        // layout is visible.
        mFigQueueTaskComponent = FigGameQueueTaskComponent(mGameQueueTaskLayout)
        mGameIcon = findViewById(R.id.game_icon)
        mGameQueueSuccess = findViewById(R.id.tv_fig_game_room_queue_title)
        mGameQueueTaskTime = findViewById(R.id.tv_fig_game_room_queue_task_time)
        mGameQueueLayout = findViewById(R.id.layout_queue_view_relayout)
        mGameName = findViewById(R.id.game_name)
        mQueueStatusLayout = findViewById(R.id.queue_task_status)
        mQueueStatus = findViewById(R.id.queue_status)
        mQueueTask = findViewById(R.id.queue_task)
        mQueueTaskView = findViewById(R.id.queue_task_view)
        mQueueTaskAward = findViewById(R.id.queue_task_award)
        mQueueName = findViewById(R.id.queue_name)
        mRankOne = findViewById(R.id.queue_rank_one)
        mRankTen = findViewById(R.id.queue_rank_ten)
        mRankHundred = findViewById(R.id.queue_rank_hundred)
        mExceedCount = findViewById(R.id.queue_exceed_count)
        // This is the same view as starting_game_cancel above. onQueueChanged writes the countdown
        // text into it.
        mRemainTimeView = findViewById(R.id.starting_game_cancel)
        mAnimationView = findViewById(R.id.queue_animation)
        // Must run after mAnimationView is assigned on the line above, because the update listener
        // is attached to that view.
        initAnimator()
        mRlAd = findViewById(R.id.rl_ad)
        // A guest is sent to log in. With fewer than 1 remaining ad, a toast is shown. Otherwise
        // an ad is requested. The click is reported in all three cases.
        mRlAd?.setOnClickListener { view ->
            if (FigGamingRoomComponent.isNotLogin()) {
                FigGamingRoomComponent.mCallback?.validLogin()
            } else if (mRemainAdvTimes < 1) {
                ToastUtil.showToast(R.string.queue_exceed_with_ad_null)
            } else {
                FigGamingRoomComponent.mGamingEventCallback?.watchAd()
            }
            FigGamingRoomReport.reportClickAdvertSpeedup(mRemainAdvTimes.toString())
        }
        mLlExceedPay = findViewById(R.id.ll_queue_exceed_pay)
        mRlGoToBuyTimeLayout = findViewById(R.id.rl_card)
        mClVip = findViewById(R.id.cl_vip)
        mTvQueueCardTip = findViewById(R.id.tv_queue_card_tip)
        mIvQueueCardTip = findViewById(R.id.iv_queue_pay_card_tip)
        // A logged-in tap starts the purchase and marks isGoingBuyActivity, so that the next
        // resume refreshes the card.
        mRlGoToBuyTimeLayout?.setOnClickListener {
            if (FigGamingRoomComponent.isNotLogin()) {
                FigGamingRoomComponent.mCallback?.validLogin()
            } else {
                // Before any acceleration, or after one finishes, mPrivilegeInfo is null, and the
                // report then holds the text "null" for rank and wait time.
                FigGamingRoomComponent.mGamingEventCallback?.buyPrivilege(1)
                isGoingBuyActivity = true
                // 记录上报数据
                FigGamingRoomReport.onEvent(
                    "usr/click/accelerate_buy/queue", mutableMapOf(
                        "uid" to UserIdGenerator.getUid().toString(),
                        "queue_rank" to mPrivilegeInfo?.mRank.toString(),
                        "expected_time" to mPrivilegeInfo?.mWaitTime.toString()
                    ) as HashMap<String, String>
                )
            }
        }

        // Same login gate as the buy card. The VIP center is opened and the resume refresh is
        // armed the same way.
        mClVip?.setOnClickListener {
            if (FigGamingRoomComponent.isNotLogin()) {
                FigGamingRoomComponent.mCallback?.validLogin()
            } else {
                FigGamingRoomComponent.mGamingEventCallback?.openVipCenter(1)
                isGoingBuyActivity = true
            }
        }

        // A guest sees no task line, only the remaining free minutes taken from the time limit.
        if (FigGamingRoomComponent.isNotLogin()) {
            mQueueTask?.visibility = View.GONE
            mQueueTaskAward?.text = FigLifecycleManager.mContext.resources.getString(
                R.string.queue_view_left_time_task,
                FigGameTimeLimit.getRemainMinute(FigGameTimeLimit.remainTime)
            )
        }

        // The VIP queue UI never shows the package area. The stage methods below repeat this rule
        // every time they run.
        if (FigGamingRoomVipManager.useVipQueueUi()) {
            // 隐藏套餐区域
            mClVip?.visibility = GONE
        } else {
            mClVip?.visibility = VISIBLE
        }
    }

    /**
     * 当View与其窗体 分离时调用
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unbindInfo()
    }

    /**
     * Light theme for ordinary users: plain rank backgrounds, dark text and light divider colours.
     */
    private fun setGeneralUserView() {
        mRankHundred?.setBackgroundResource(R.drawable.fig_queue_rank_bg)
        mRankHundred?.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.fig_queue_rank_color))
        mRankTen?.setBackgroundResource(R.drawable.fig_queue_rank_bg)
        mRankTen?.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.fig_queue_rank_color))
        mRankOne?.setBackgroundResource(R.drawable.fig_queue_rank_bg)
        mRankOne?.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.fig_queue_rank_color))
        mGameQueueLayout?.setBackgroundResource(R.drawable.fig_queue_view_bg)
        mCancelView?.setTextColor(ContextCompat.getColor(context, R.color.text_black1_color))
        mQueueCollapse?.setImageResource(R.drawable.fig_queue_collapse)
        mGameName?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mDivideLine1?.setBackgroundResource(R.color.divider_line1_color)
        mDivideLine2?.setBackgroundResource(R.color.divider_line1_color)
        mQueueStatus?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mQueueTask?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mQueueTaskAward?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mQueueName?.setTextColor(ContextCompat.getColor(context, R.color.text_black1_color))
        mRankLeft?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mRankRight?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mExceedCount?.setTextColor(ContextCompat.getColor(context, R.color.text_black3_color))
        // 使用新版vip权益后，不展示pay卡等内容
        if (FigGamingRoomVipManager.useVipQueueUi()) {
            hideLayoutForVip()
        } else {
            // With a pay privilege the package area stays visible. hideLayoutForPayPrivilege only
            // writes a log line, so both branches end with the area visible.
            if (mPrivilegeInfo?.hasPayPrivilege() == true) {
                mClVip?.visibility = VISIBLE
                hideLayoutForPayPrivilege()
            } else {
                // 普通玩家没有playcard，展示我的vip
                mClVip?.visibility = VISIBLE
            }
        }
    }

    /**
     * VIP theme: VIP rank backgrounds, night text and divider colours, and no package area.
     * updateQueueViewForResume applies it in VIP UI mode.
     */
    private fun setVipView() {
        mRankHundred?.setBackgroundResource(R.drawable.fig_queue_rank_vip_bg)
        mRankHundred?.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.fig_queue_rank_vip_color))
        mRankTen?.setBackgroundResource(R.drawable.fig_queue_rank_vip_bg)
        mRankTen?.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.fig_queue_rank_vip_color))
        mRankOne?.setBackgroundResource(R.drawable.fig_queue_rank_vip_bg)
        mGameQueueLayout?.setBackgroundResource(R.drawable.fig_start_game_queue_vip_bg)
        mRankOne?.setTextColor(FigLifecycleManager.mContext.resources.getColor(R.color.fig_queue_rank_vip_color))
        mCancelView?.setTextColor(ContextCompat.getColor(context, R.color.text_black1_color_night))
        mQueueCollapse?.setImageResource(R.drawable.fig_queue_collapse)
        mGameName?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color_night))
        mDivideLine1?.setBackgroundResource(R.color.divider_line1_color_night)
        mDivideLine2?.setBackgroundResource(R.color.divider_line1_color_night)
        mQueueStatus?.setTextColor(ContextCompat.getColor(context, R.color.text_white_color))
        mQueueTask?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mQueueTaskAward?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mQueueName?.setTextColor(ContextCompat.getColor(context, R.color.color_e4b977))
        mRankLeft?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mRankRight?.setTextColor(ContextCompat.getColor(context, R.color.text_black2_color))
        mExceedCount?.setTextColor(ContextCompat.getColor(context, R.color.text_black3_color))
        hideLayoutForVip()
    }

    /**
     * 解除数据绑定
     */
    private fun unbindInfo() {
        // Uses the same login test as bindInfo, so binders are released only on the path that
        // registered them.
        if (!FigGamingRoomComponent.isNotLogin()) {
            FigQueuePrivilegeManager.unbindPrivilegeInfo(this)
            FigQueueTaskManager.unbindTaskInfo(this)
        }
    }

    /**
     * 初始化权益信息视图
     *
     * @param info 权益信息
     */
    private fun initPrivilegeInfoView(info: FigQueuePrivilegeInfo) {
        // 使用新版vip权益后，不展示pay卡等内容，只展示用户已有特权
        if (FigGamingRoomVipManager.useVipQueueUi()) {
            // In VIP UI mode the exceed line is always evaluated. In the other mode it is shown
            // only with a pay privilege and hidden otherwise.
            hideLayoutForVip()
            onDoExceed(info)
        } else {
            if (info.hasPayPrivilege()) {
                hideLayoutForPayPrivilege()
                onDoExceed(info)
            } else {
                mExceedCount?.visibility = GONE
            }
        }
    }

    /**
     * Only writes a log line. It leaves every view's visibility as it is.
     */
    private fun hideLayoutForPayPrivilege() {
        FigLogManager.info(TAG, "hideLayoutForPayPrivilege")
    }

    /**
     * Hides the package area. All VIP paths share this method to keep that area hidden.
     */
    private fun hideLayoutForVip() {
        mClVip?.visibility = GONE
        FigLogManager.info(TAG, "hideLayoutForVip")
    }

    /**
     * 加速动画初始化
     */
    private fun initAnimator() {
        // animatedFraction runs from 0 to 1 on each play. A value of 0.75 or less means
        // accelerating, and above that means accelerated. The selected and activated flags on
        // mQueueName make each stage apply once per play. For example, at 0.5 stage 1 sets
        // selected and later frames skip it; at 0.8 stage 2 sets activated.
        mAnimationView?.addAnimatorUpdateListener { valueAnimator ->
            val animatorProgress = valueAnimator.animatedFraction
            // The 0 frame is skipped, so a fresh play does not switch the stage before any
            // progress is made.
            if (animatorProgress > 0f) {
                if (animatorProgress <= 0.75f) {
                    // 以下情况需要设置视图为加速中状态
                    // 1.加速权益信息不为空
                    // 2.视图状态不为加速中
                    // 3.视图状态不为加速完成
                    if (mPrivilegeInfo != null &&
                        mQueueName?.isSelected == false &&
                        mQueueName?.isActivated == false
                    ) {
                        // Requires a held privilege, so a plain queue animation (mPrivilegeInfo
                        // null) never shows the accelerating text.
                        updatePrivilegeView(1)
                    }
                } else {
                    // 以下情况需要设置视图为加速完成
                    // 1.加速权益信息不为空
                    // 2.视图状态不为加速完成
                    if (mPrivilegeInfo != null && mQueueName?.isActivated == false) {
                        // updatePrivilegeView(2) runs while mPrivilegeInfo is still set, so it can
                        // show the exceed count. The info is cleared only afterwards.
                        updatePrivilegeView(2)
                        mPrivilegeInfo?.run {
                            FigQueuePrivilegeManager.changePrivilegeStatus(1)
                            // The final rank uses mRank and mWaitTime. The start of the
                            // acceleration used mQueueRank and mQueueWaitTime, so the digits
                            // change at this point.
                            updateRankInfo(min(mRank, 999), FigGameTimeLimit.getRemainMinute(mWaitTime))
                            // Once this is null, later frames fail both checks, and onQueueChanged
                            // may update the rank cells again.
                            mPrivilegeInfo = null
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新游戏加速状态视图
     *
     * @param position 状态 (1:加速中, 2:加速完成, 其他:开始排队)
     */
    private fun updatePrivilegeView(position: Int) {
        when (position) {
            // 加速中
            1 -> {
                FigLogManager.info(TAG, "加速中")
                // The title string depends on the UI mode. The flags set below mark the
                // accelerating stage for the animator.
                if (FigGamingRoomVipManager.useVipQueueUi()) {
                    hideLayoutForVip()
                    mQueueName?.text = FigLifecycleManager.mContext.resources.getString(R.string.normal_3_vip_queue_title)
                } else {
                    hideLayoutForPayPrivilege()
                    mQueueName?.text = FigLifecycleManager.mContext.resources.getString(R.string.normal_2_vip_queue_title)
                }
                mQueueName?.isSelected = true
                mQueueName?.isActivated = false
                mRankOne?.isSelected = false
                mRankTen?.isSelected = false
                mRankHundred?.isSelected = false
                mExceedCount?.visibility = GONE
            }
            // 加速完成
            2 -> {
                FigLogManager.info(TAG, "加速完成")
                // Limits playback to frames 360–480, the accelerated part of the animation.
                mAnimationView?.setMinAndMaxFrame(360, 480)
                if (FigGamingRoomVipManager.useVipQueueUi()) {
                    mQueueName?.text = FigLifecycleManager.mContext.resources.getString(R.string.vip_queue_title)
                    mClVip?.visibility = GONE
                } else {
                    mQueueName?.text = FigLifecycleManager.mContext.resources.getString(R.string.pay_queue_title)
                    mClVip?.visibility = VISIBLE
                }
                mQueueName?.isSelected = false
                mQueueName?.isActivated = true
                mRankOne?.isSelected = true
                mRankTen?.isSelected = true
                mRankHundred?.isSelected = true
                // The exceed line shows only for a count above 0. For example, a count of 0 hides
                // it even though the text is set.
                if (mPrivilegeInfo != null) {
                    mExceedCount?.text = FigLifecycleManager.mContext.resources.getString(
                        R.string.queue_exceed_count,
                        mPrivilegeInfo?.mExceedCount
                    )
                    mExceedCount?.visibility =
                        if (mPrivilegeInfo!!.mExceedCount > 0) VISIBLE else GONE
                } else {
                    mExceedCount?.visibility = GONE
                }
            }
            // 开始排队(不在加速状态显示)
            else -> {
                FigLogManager.info(TAG, "开始排队")
                // Frames 1–164 are the plain queueing loop. All stage flags are cleared, so a
                // later acceleration can run both stages again.
                mAnimationView?.setMinAndMaxFrame(1, 164)
                if (FigGamingRoomVipManager.useVipQueueUi()) {
                    mQueueName?.text = FigLifecycleManager.mContext.resources.getString(R.string.vip_queue_title)
                    // 隐藏套餐区域
                    mClVip?.visibility = GONE
                } else {
                    mQueueName?.text = FigLifecycleManager.mContext.resources.getString(R.string.pay_queue_title)
                    // 显示我的特权与可购套餐
                    mClVip?.visibility = VISIBLE
                }
                mQueueName?.isSelected = false
                mQueueName?.isActivated = false
                mRankOne?.isSelected = false
                mRankTen?.isSelected = false
                mRankHundred?.isSelected = false
                mExceedCount?.visibility = GONE
            }
        }
    }

    /**
     * 游戏加速权益信息变化
     *
     * @param privilegeInfo 权益信息
     */
    fun onPrivilegeInfoUpdate(privilegeInfo: FigQueuePrivilegeInfo?) {
        // The card is treated as done only when info is present, has a privilege and is done. A
        // null, no-privilege or unfinished info starts from stage 0.
        val queueDone = privilegeInfo != null && privilegeInfo.hasPrivilege() && privilegeInfo.isDone()
        updatePrivilegeView(if (queueDone) 2 else 0)
        privilegeInfo?.run {
            initPrivilegeInfoView(this)
            // Only a privilege that has not finished is animated. It shows the starting rank,
            // switches to frames 192–577, where the 0.75 threshold falls, and is stored for the
            // animator.
            if (hasPrivilege() && !queueDone) {
                // 更新开始加速UI数据
                updateRankInfo(min(mQueueRank, 999), FigGameTimeLimit.getRemainMinute(mQueueWaitTime))
                // 开始加速, 更新动画状态
                mAnimationView?.setMinAndMaxFrame(192, 577)
                mPrivilegeInfo = privilegeInfo
            }
        }

        // Plays in every case, including null info, so the queueing loop runs even without a
        // privilege.
        mAnimationView?.playAnimation()
        FigLogManager.info(TAG, "加速帧数=" + mAnimationView?.maxFrame.toString())
    }

    /**
     * Splits the rank into three digit cells, for example 457 gives "4", "5", "7". This is only
     * correct for ranks from 0 to 999, so callers clamp the rank with min(rank, 999) before
     * calling this. leftTime is not used here.
     */
    private fun updateRankInfo(rank: Int, leftTime: Long) {
        // The rank is shown with leading zeros: 7 gives "0", "0", "7", and 999 gives "9", "9",
        // "9".
        mRankHundred?.text = (rank / 100).toString()
        mRankTen?.text = ((rank / 10) % 10).toString()
        mRankOne?.text = (rank % 10).toString()
    }

    /** 加速UI处理 */
    private fun onDoExceed(privilege: FigQueuePrivilegeInfo) {
        // The count shows only when the privilege is done and above 0. For example, a count of 3
        // that is not done stays hidden.
        mExceedCount?.visibility = if (privilege.isDone() && privilege.mExceedCount > 0) VISIBLE else GONE
        // 使用新版vip权益后，不展示pay卡等内容
        if (FigGamingRoomVipManager.useVipQueueUi()) {
            hideLayoutForVip()
            mExceedCount?.text = FigLifecycleManager.mContext.resources.getString(
                R.string.queue_vip_exceed_count,
                privilege.mExceedCount
            )
        } else {
            if (privilege.hasPayPrivilege()) {
                mClVip?.visibility = VISIBLE
                hideLayoutForPayPrivilege()
                mExceedCount?.text = FigLifecycleManager.mContext.resources.getString(
                    R.string.queue_exceed_count,
                    privilege.mExceedCount
                )
            }
        }
    }

    /**
     * Fills in the name and loads the icon, then stores the source for the attach check.
     */
    fun initBaseData(
        gameNameText: String?,
        cover: String?,
        mobile: Boolean,
        gameIconUrl: String?,
        source: String
    ) {
        mGameName?.text = gameNameText
        // All four corners use iconRadius. The placeholder also serves as the error image. RGB_565
        // uses 2 bytes per pixel, against 4 for ARGB_8888, at the cost of alpha.
        val options = RequestOptions.bitmapTransform(
            FigImageLoader.FigRoundedCorners(iconRadius, iconRadius, iconRadius, iconRadius))
            .centerCrop()
            .placeholder(R.drawable.fig_gaming_room_starting_placeholder)
            .error(R.drawable.fig_gaming_room_starting_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .format(DecodeFormat.PREFER_RGB_565)

        Glide.with(this)
            .asBitmap()
            .apply(options)
            .load(gameIconUrl)
            .into(mGameIcon)
        mSource = source
    }

    /**
     * 注册 View 点击监听
     *
     * @param listener 监听器
     */
    fun initClickListener(listener: View.OnClickListener) {
        mClickListener = listener
    }

   /**
    * A null list hides both task views. An empty list hides only the task layout. A non-empty list
    * is bound only while the layout is visible, and the single task line is hidden.
    */
   fun initTaskInfo(taskInfos: List<CloudGameQueueTaskInfo>?) {
       if (taskInfos != null) {
           if (taskInfos.size > 0) {
               if (mGameQueueTaskLayout != null && mGameQueueTaskLayout!!.visibility == VISIBLE) {
                   mFigQueueTaskComponent?.bindViewHolder(taskInfos, mGameQueueTaskTime)
               }
               mQueueTaskView?.visibility = GONE
           } else {
               mGameQueueTaskLayout?.visibility = GONE
           }
       } else {
           mQueueTaskView?.visibility = GONE
           mGameQueueTaskLayout?.visibility = GONE
       }
    }

    /**
     * A negative rank means the player may start. Cancel and collapse become invisible, the
     * countdown view replaces the in-queue view, and remainTime is formatted into the countdown
     * button.
     */
    fun onQueueChanged(rank: Int, remainTime: Long) {
        if (rank < 0) {
            findViewById<View>(R.id.queue_cancel).visibility = INVISIBLE
            findViewById<View>(R.id.queue_collapse).visibility = INVISIBLE
            mQueueStatus?.text = FigLifecycleManager.mContext.resources.getString(R.string.queue_rank_success)
            mQueueStatusLayout?.visibility = GONE
            mQueueTaskView?.visibility = GONE
            mInView?.visibility = GONE
            mTimingView?.visibility = VISIBLE
            mGameQueueTaskLayout?.visibility = GONE
            mRemainTimeView?.text = FigLifecycleManager.mContext.resources.getString(R.string.give_up_start_game, remainTime)
        } else {
            // A rank of 0 or more restores the in-queue layout. The task layout is hidden in both
            // branches, so initTaskInfo will not bind while it stays hidden.
            findViewById<View>(R.id.queue_cancel).visibility = VISIBLE
            findViewById<View>(R.id.queue_collapse).visibility = VISIBLE
            mQueueStatus?.text = FigLifecycleManager.mContext.resources.getString(R.string.offer_queue_title)
            mQueueStatusLayout?.visibility = VISIBLE
            mInView?.visibility = VISIBLE
            mTimingView?.visibility = GONE
            mGameQueueTaskLayout?.visibility = GONE
            // run is inline, so this return leaves onQueueChanged itself. While an acceleration is
            // held and not finished, the animator keeps control of the rank cells.
            mPrivilegeInfo?.run {
                if (!hasPrivilege() || !isDone()) {
                    return
                }
            }

            // The rank is clamped first, so 1234 shows as "9", "9", "9".
            updateRankInfo(min(rank, 999), FigGameTimeLimit.getRemainMinute(remainTime))

            // Writes the latest rank and wait time into the held info, when one is held.
            mPrivilegeInfo?.run {
                mQueueRank = rank
                mQueueWaitTime = remainTime
            }
        }
    }

    /**
     * Hides the ad area whatever value is passed.
     */
    fun setAdRemainTime(remainAdvTime: Long) {
        // 关闭广告提速功能
        mRlAd?.visibility = GONE
    }

    /**
     * 设置动画json文件
     */
    fun setAnimation() {
        // The VIP UI and the standard UI use different animation files. The view is made visible
        // in both cases.
        if (FigGamingRoomVipManager.useVipQueueUi()) {
            mAnimationView?.setAnimation("anim/fig_queue_animation_vip.json")
        } else {
            mAnimationView?.setAnimation("anim/fig_queue_animation.json")
        }
        mAnimationView?.visibility = VISIBLE
    }

    /**
     * 更新排队信息和支付卡状态
     */
    fun updateQueueViewForResume() {
        // Does nothing unless a buy or VIP tap armed it. In the standard UI without a pay
        // privilege it returns with the flag still set, so a later resume checks again.
        if (isGoingBuyActivity) {
            if (!FigGamingRoomVipManager.useVipQueueUi() && FigGamingRoomComponent.mGamingEventCallback?.hasPayPrivilege() != true) {
                return
            }
            isGoingBuyActivity = false
            setAnimation()
            // Pushes the privilege flags again, so bound data reflects the purchase that was just
            // made.
            FigQueuePrivilegeManager.onQueueCardPrivilegeInfoChanged(
                FigGamingRoomComponent.mGamingEventCallback?.hasPayQueueCardPrivilege() ?: false,
                FigGamingRoomComponent.mGamingEventCallback?.hasPayTimeCardPrivilege() ?: false,
                FigGamingRoomComponent.mGamingEventCallback?.hasVipPrivilege() ?: false
            )
            // VIP mode always jumps to the accelerated stage. The standard UI does so only if a
            // held acceleration now has a pay privilege, and does nothing when none is held.
            if (FigGamingRoomVipManager.useVipQueueUi()) {
                setVipView()
                updatePrivilegeView(2)
                mAnimationView?.playAnimation()
            } else {
                mPrivilegeInfo?.run {
                    if (hasPayPrivilege()) {
                        updatePrivilegeView(2)
                        mAnimationView?.playAnimation()
                    }
                }
            }
        }
    }

    /**
     * TAG labels every log line this view writes.
     */
    companion object {
        private const val TAG = "FigQueueView"
    }
}
