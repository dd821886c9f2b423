/*
 * A FrameLayout that shows a game-start panel: a game icon and name, a title, either a progress
 * message or a queue rank, and confirm, cancel and close buttons. Callers fill in the game with
 * initBaseData and register a listener with initClickListener. They then switch the panel between
 * states with onQueueChanged, initRecoveryView and initTrialEndView, and refresh the cancel
 * button's countdown with onRecoveryRemainTime. Each of these only overwrites the texts and
 * visibilities it touches, so what shows depends on the order of calls. All button texts and radii
 * come from FigLifecycleManager.mContext resources rather than from the view's own context.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigGamingRoomStartingView : FrameLayout, View.OnClickListener {

    /**
     * Holds the single receiver for all three button clicks. It is null until initClickListener
     * runs, and clicks before that are dropped.
     */
    private var mClickListener: OnClickListener? = null

    private lateinit var mGameIcon: ImageView
    private lateinit var mGameName: TextView
    private lateinit var mTitle: TextView
    private lateinit var mProgress: TextView
    private lateinit var mRank: TextView
    private lateinit var mRankView: View
    private lateinit var mConfirmView: Button
    private lateinit var mCancelView: Button
    private lateinit var mCloseView: View

    /**
     * These are read when the view is constructed, and converted to whole pixels except width.
     * With isMobile true the icon uses radius (dp2); otherwise it uses mobileRadius (dp6).
     */
    private val mobileRadius = FigLifecycleManager.mContext.resources
            .getDimension(R.dimen.dp6).toInt()
    private val radius = FigLifecycleManager.mContext.resources
            .getDimension(R.dimen.dp2).toInt()
    /**
     * This is kept as a float so loadImage can scale it by the aspect ratio before truncating.
     */
    private val width = FigLifecycleManager.mContext.resources
            .getDimension(R.dimen.dp82)

    /**
     * Every constructor runs initView, so the lateinit views are bound before any public method
     * can be called.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Passing this as the root attaches the layout's children directly to this FrameLayout,
        // and the returned root is this view.
        val rootView = LayoutInflater.from(context).inflate(R.layout.fig_gaming_room_starting_view, this)

        mGameIcon = rootView.findViewById(R.id.game_icon)
        mGameName = rootView.findViewById(R.id.game_name)

        mTitle = rootView.findViewById(R.id.starting_title)
        mProgress = rootView.findViewById(R.id.starting_game_progress)
        mRankView = rootView.findViewById(R.id.starting_rank_layout)
        mRank = rootView.findViewById(R.id.starting_rank)

        mConfirmView = rootView.findViewById(R.id.starting_game_confirm)
        // The confirm, cancel and close views all route through onClick below, so the listener
        // tells them apart by the view it receives.
        mConfirmView.setOnClickListener(this)
        mCancelView = rootView.findViewById(R.id.starting_game_cancel)
        mCancelView.setOnClickListener(this)
        mCloseView = rootView.findViewById(R.id.close)
        mCloseView.setOnClickListener(this)
    }

    /**
     * 加载图片
     */
    private fun loadImage(url: String, radius: Int, target: ImageView, ratio: Float) {
        // The decode size is width by width*ratio, truncated. For example, if dp82 resolves to 246
        // px, a ratio of 0.75 gives 246 x 184. The same placeholder shows while loading and on
        // error. RGB_565 stores two bytes per pixel with no alpha channel.
        val options = RequestOptions.bitmapTransform(RoundedCorners(radius))
                .centerCrop()
                .override(width.toInt(), (width * ratio).toInt())
                .placeholder(R.drawable.fig_gaming_room_starting_placeholder)
                .error(R.drawable.fig_gaming_room_starting_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_RGB_565)

        // Because the request is bound to this view, Glide ties its lifetime to the view's host.
        Glide.with(this)
                .asBitmap()
                .apply(options)
                .load(url)
                .into(target)
    }

    /**
     * 初始化基本信息
     *
     * @param gameIcon 游戏图标
     * @param gameName 游戏名字
     */
    fun initBaseData(isMobile: Boolean, gameIcon: String, gameName: String) {
        // A mobile game gets a square icon with dp2 corners. Any other game gets an icon three
        // quarters as tall as it is wide, with dp6 corners.
        if (isMobile) {
            loadImage(gameIcon, radius, mGameIcon, 1.0f)
        } else {
            loadImage(gameIcon, mobileRadius, mGameIcon, 0.75f)
        }
        mGameName.text = gameName
    }

    /**
     * 初始化按钮点击回调
     */
    fun initClickListener(listener: OnClickListener) {
        mClickListener = listener
    }

    /**
     * A null or empty cancel hides the cancel button, and the close view is always shown. The
     * visibility of the confirm button, progress text and rank row is left as earlier calls set
     * it.
     */
    fun initTrialEndView(title: String, progress: String, confirm: String, cancel: String?) {
        mTitle.text = title
        mProgress.text = progress
        mConfirmView.text = confirm
        if (TextUtils.isEmpty(cancel)) {
            mCancelView.visibility = View.GONE
        } else {
            mCancelView.visibility = View.VISIBLE
            mCancelView.text = cancel
        }
        mCloseView.visibility = View.VISIBLE
    }

    /**
     * Visibilities are reset first, so each case starts with the progress text and both buttons
     * showing. Cases 2 and 3 then hide cancel. Any action other than 1 to 4 keeps the previous
     * texts under the reset visibility.
     */
    fun initRecoveryView(action: Int) {
        mRankView.visibility = View.GONE
        mProgress.visibility = View.VISIBLE
        mConfirmView.visibility = View.VISIBLE
        mCancelView.visibility = View.VISIBLE
        when (action) {
            1 -> { // 游戏异常被退出
                mTitle.text = FigLifecycleManager.mContext.resources.getString(R.string.abnormal_game_title)
                mProgress.text = FigLifecycleManager.mContext.resources.getString(R.string.abnormal_game_msg)
                mConfirmView.text = FigLifecycleManager.mContext.resources.getString(R.string.poll_queue_start_game)
            }
            4 -> { // 其他设备游戏共存
                mTitle.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_running_title)
                mProgress.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_running_desc)
                mConfirmView.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_running_confirm)
                mCancelView.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_confirm)
            }
            3 -> { // 其他设备不支持互斥
                mCancelView.visibility = View.GONE
                mTitle.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_running_not_support_title)
                mProgress.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_running_not_support_desc)
                mConfirmView.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_confirm)
            }
            2 -> { // 平台不支持互斥
                mCancelView.visibility = View.GONE
                mTitle.text = FigLifecycleManager.mContext.resources.getString(R.string.platform_not_support_title)
                mProgress.text = FigLifecycleManager.mContext.resources.getString(R.string.platform_not_support_desc)
                mConfirmView.text = FigLifecycleManager.mContext.resources.getString(R.string.other_device_confirm)
            }
        }
    }

    fun onQueueChanged(queuing: Boolean, rank: Int, remainTime: Long) {
        if (queuing) {
            mConfirmView.visibility = View.VISIBLE
            mCancelView.visibility = View.VISIBLE
            // A negative rank means no position is known yet. The cancel label is then formatted
            // with remainTime as its argument.
            if (rank < 0) {
                mTitle.text = FigLifecycleManager.mContext.resources.getString(R.string.poll_queue_title)
                mRankView.visibility = GONE
                mProgress.visibility = VISIBLE
                mProgress.text = FigLifecycleManager.mContext.resources.getString(R.string.poll_queue_msg)
                mConfirmView.text = FigLifecycleManager.mContext.resources.getString(R.string.poll_queue_start_game)
                mCancelView.text = FigLifecycleManager.mContext.resources.getString(R.string.give_up_start_game, remainTime)
            } else {
                mTitle.text = FigLifecycleManager.mContext.resources.getString(R.string.offer_queue_title)
                mRankView.visibility = VISIBLE
                mProgress.visibility = GONE
                // Ranks below 999 show as is, while 999 and above get a plus sign. For example, 42
                // shows "42", 999 shows "999+" and 1500 shows "1500+".
                val rankPlus = if (rank < 999) rank.toString() else "$rank+"
                mRank.text = rankPlus
                mConfirmView.text = FigLifecycleManager.mContext.resources.getString(R.string.keep_queuing)
                mCancelView.text = FigLifecycleManager.mContext.resources.getString(R.string.cancel_queue)
            }
        } else {
            // Once queuing ends, both buttons are hidden, so only the close view can still produce
            // a click.
            mTitle.text = FigLifecycleManager.mContext.resources.getString(R.string.starting_game)
            mRankView.visibility = GONE
            mProgress.visibility = VISIBLE
            mProgress.text = FigLifecycleManager.mContext.resources.getString(R.string.starting_game_progress)
            mConfirmView.visibility = GONE
            mCancelView.visibility = GONE
        }
    }

    /**
     * Only the label is updated, not the visibility, so the countdown shows only while the cancel
     * button is already visible.
     */
    fun onRecoveryRemainTime(time: Int) {
        mCancelView.text = FigLifecycleManager.mContext.resources.getString(R.string.give_up_start_game, time)
    }

    /**
     * The clicked view is passed through unchanged, so the listener can tell the buttons apart by
     * its id.
     */
    override fun onClick(v: View) {
        mClickListener?.onClick(v)
    }

}
