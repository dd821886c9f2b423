/*
 * A video player overlay for a list item. It inflates its own layout, wires the play, mute,
 * fullscreen and back buttons and a seek bar, and forwards user actions to FigListPlayerHelper and
 * an optional FigListPlayerItemListener. Control visibility is shared state. Tapping the item
 * shows the bottom bar, and the top bar too when fullscreen is selected, then posts mRunnable on
 * DSBaseApp.mainHandler to collapse them after 5000 ms; seek-bar tracking cancels that timer and
 * re-posts it on release. Fullscreen works by requesting landscape or portrait on the main
 * activity, and onConfigurationChanged then matches the button, bars and system UI to the new
 * orientation. Callers push playback state in through updateProgress, setVolumePercent,
 * togglePlayState and startLoading/stopLoading.
 */
package com.torletra.cloudgame.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.ui.R
import com.duowan.ark.util.KLog
import com.dornezo.kkk.recordervedio.util.DateFormatHelper
import kotlin.math.roundToInt

class FigListPlayerItem : ConstraintLayout, View.OnClickListener {

    companion object {
        const val TAG = "FigListVideoPlayer"
    }

    private var mLoadingView: ImageView? = null
    private var mPlayingTime: TextView? = null
    private var mVideoTime: TextView? = null
    private var mPlaySeekBar: SeekBar? = null
    private var mBottomProgress: ProgressBar? = null
    private var mTogglePlayButton: ImageButton? = null
    private var mToggleVolumeButton: ImageButton? = null
    private var mToggleFullscreenButton: ImageButton? = null
    private var mTopControlView: View? = null
    private var mBottomControlView: View? = null
    private var mBackView: View? = null
    /**
     * Its visibility is reset from FigListPlayerHelper.getUIVisibility() every time the item is
     * attached to a window.
     */
    var mPlayerUIWrapper: View? = null
    var mPlayerContainer: FrameLayout? = null   // player可以使用的range

    /**
     * Collapsed state: both control bars gone and the thin bottom progress bar visible. It is
     * always removed before being re-posted, and on detach, so at most one pending hide exists.
     */
    private val mRunnable = Runnable {
        mTopControlView?.visibility = View.GONE
        mBottomControlView?.visibility = View.GONE
        mBottomProgress?.visibility = View.VISIBLE
    }

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, updateProgress
     * ignores calls with fromUser false, so playback ticks do not move the thumb under the finger.
     */
    private var mTracking = false
    private var mListener: FigListPlayerItemListener? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Each attach starts in the collapsed state, whatever state the view held before it was
     * detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.info(TAG, "onAttachedToWindow")
        mPlayerUIWrapper?.visibility = FigListPlayerHelper.getUIVisibility()
        mTopControlView?.visibility = View.GONE
        mBottomControlView?.visibility = View.GONE
        mBottomProgress?.visibility = View.VISIBLE
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.info(TAG, "onDetachedFromWindow")
        // Cancels a pending hide so it cannot run after detach, then collapses the bars just as
        // attach does.
        DSBaseApp.mainHandler.removeCallbacks(mRunnable)
        mTopControlView?.visibility = View.GONE
        mBottomControlView?.visibility = View.GONE
        mBottomProgress?.visibility = View.VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun extraSeekBarEvent() {
        // 使用透明的父控件可以适当拓宽可操作范围
        val parent = findViewById<View>(R.id.play_seek_bar_parent)
        // Touches on the wider parent are re-targeted to the seek bar. x is shifted by the bar's
        // left edge and y is pinned to the middle of the bar's hit rect. Example: hit rect
        // left=20, top=10, height=40 and a touch at x=120 give x=100, y=30. The listener returns
        // the bar's result, or false when there is no bar.
        if (parent != null) {
            parent.setOnTouchListener { _, event ->
                if (mPlaySeekBar != null) {
                    val bound = Rect()
                    mPlaySeekBar?.getHitRect(bound)
                    val y = bound.top + bound.height() / 2f
                    val x = event.x - bound.left
                    mPlaySeekBar?.onTouchEvent(
                        MotionEvent.obtain(event.downTime, event.eventTime, event.action, x, y, event.metaState)
                    ) ?: false
                } else {
                    false
                }
            }
        }
    }

    /**
     * Selected means muted, matching onClick. A negative percent forces the muted state. While
     * muted, a call without force is ignored, so volume changes do not clear mute. Otherwise mute
     * is cleared and activated is set only above 40: 41 is activated, 40 is not.
     */
    fun setVolumePercent(percent: Int, force: Boolean) {
        mToggleVolumeButton?.run {
            when {
                percent < 0 -> isSelected = true
                isSelected and !force -> {
                    // 在静音模式下，非强制更新模式，不处理音量变化
                }
                else -> {
                    isSelected = false
                    isActivated = percent > 40
                }
            }
        }
    }

    /**
     * loading_view's drawable must be an AnimationDrawable for this cast to work. The animation is
     * set to loop and started after the view is shown.
     */
    fun startLoading() {
        (mLoadingView?.drawable as AnimationDrawable).also {
            mLoadingView?.visibility = View.VISIBLE
            it.isOneShot = false
            it.getFrame(0)
            it.start()
        }
    }

    /**
     * Stops the animation before hiding the view, with the same AnimationDrawable requirement.
     */
    fun stopLoading() {
        (mLoadingView?.drawable as AnimationDrawable).let {
            it.stop()
        }
        mLoadingView?.visibility = View.GONE
    }

    /**
     * Selected means paused, matching onClick, where a selected button resumes playback.
     */
    fun togglePlayState(isPause: Boolean) {
        mTogglePlayButton?.run {
            isSelected = isPause
        }
    }

    /**
     * Scales position to 0..100 of duration and rounds it. Position 30 of 120 gives 25; 1 of 3
     * gives 33. A duration of zero or less gives 0 and avoids the division. Both bars get the same
     * value, and both labels are refreshed.
     */
    fun updateProgress(currentPosition: Long, duration: Long, fromUser: Boolean) {
        if (!mTracking or fromUser) {
            val progress = if (duration <= 0) {
                0
            } else {
                (100F * currentPosition / duration).roundToInt()
            }
            mPlaySeekBar?.progress = progress
            mBottomProgress?.progress = progress
            mVideoTime?.text = DateFormatHelper.formatDuration(duration)
            mPlayingTime?.text = DateFormatHelper.formatDuration(currentPosition)
        }
    }

    /**
     * Every lookup here is nullable, so an id missing from the layout just leaves its field null.
     * setSeekBarChangeEvent must come after mPlaySeekBar is found. updateProgress(0, 0, false)
     * seeds both bars at 0 and both labels with a zero duration.
     */
    private fun initView() {
        clipChildren = false
        LayoutInflater.from(context).inflate(R.layout.fig_list_player_item, this, true)
        mPlayerContainer = findViewById(R.id.player_container)
        mPlayerUIWrapper = findViewById(R.id.fig_play_ui_wrapper)
        // Being clickable, the bottom bar consumes its own taps, so they do not reach this view's
        // click listener and toggle the overlay.
        mBottomControlView = findViewById<View>(R.id.bottom_control)?.apply {
            // 阻断点击事件事件
            isClickable = true
        }
        mPlaySeekBar = findViewById(R.id.play_seek_bar)
        mBottomProgress = findViewById(R.id.bottom_progress)
        setSeekBarChangeEvent()
        mLoadingView = findViewById(R.id.loading_view)
        mPlayingTime = findViewById(R.id.playing_time)
        mVideoTime = findViewById(R.id.video_time)
        mTogglePlayButton = findViewById<ImageButton>(R.id.toggle_play)?.apply {
            this.setOnClickListener(this@FigListPlayerItem)
        }
        mToggleVolumeButton = findViewById<ImageButton>(R.id.toggle_volume)?.apply {
            this.setOnClickListener(this@FigListPlayerItem)
        }
        mToggleFullscreenButton = findViewById<ImageButton>(R.id.toggle_fullscreen)?.apply {
            this.setOnClickListener(this@FigListPlayerItem)
        }
        mTopControlView = findViewById(R.id.top_control)
        mBackView = findViewById<View>(R.id.back_btn)?.apply {
            setOnClickListener(this@FigListPlayerItem)
        }
        updateProgress(0, 0, false)
        setClickEvent()
        extraSeekBarEvent()
    }

    /**
     * Each toggle reads the old selected state, flips it, then acts. For play, an old selected
     * state (paused) resumes, and the listener gets the old value as isPlay. For volume and
     * fullscreen, the helper and the listener get the new value.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.toggle_play -> {
                v.isSelected.let { playing ->
                    v.isSelected = !playing
                    if (playing) {
                        FigListPlayerHelper.resumePlay()
                    } else {
                        FigListPlayerHelper.pausePlay()
                    }
                    mListener?.setPlay(playing)
                }
            }
            R.id.toggle_volume -> {
                v.isSelected.let { mute ->
                    v.isSelected = !mute
                    FigListPlayerHelper.setMute(!mute)
                    mListener?.setMute(!mute)
                }
            }
            R.id.toggle_fullscreen -> {
                v.isSelected.let { fullscreen ->
                    v.isSelected = !fullscreen
                    toggleFullscreen(!fullscreen)
                    mListener?.setFullscreen(!fullscreen)
                }
            }
            R.id.back_btn -> {
                onBackPressed()
            }
        }
    }

    /**
     * Nothing happens if there is no main activity, if it is finishing, or if its requested
     * orientation is anything other than landscape.
     */
    private fun onBackPressed() {
        DSBaseApp.activityStack.getMainActivity()?.let { activity ->
            if (activity.isFinishing.not()) {
                when (activity.requestedOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                        // 如果当前是横屏，则点击返回横转竖
                        toggleFullscreen(false)
                    }
                }
            }
        }
    }

    /**
     * A tap toggles the overlay. The pending hide is cancelled first. Showing reveals the top bar
     * only when the fullscreen button is selected, hides the thin bar, and posts a fresh 5000 ms
     * hide.
     */
    private fun setClickEvent() {
        setOnClickListener {
            DSBaseApp.mainHandler.removeCallbacks(mRunnable)
            if (mBottomControlView?.visibility == View.VISIBLE) {
                mTopControlView?.visibility = View.GONE
                mBottomControlView?.visibility = View.GONE
                mBottomProgress?.visibility = View.VISIBLE
            } else {
                if (mToggleFullscreenButton?.isSelected == true) {
                    mTopControlView?.visibility = View.VISIBLE
                }
                mBottomControlView?.visibility = View.VISIBLE
                mBottomProgress?.visibility = View.INVISIBLE
                DSBaseApp.mainHandler.postDelayed(mRunnable, 5000L)
            }
        }
    }

    /**
     * Dragging calls seeking(progress) on every user change. Release commits the final value with
     * seekTo and clears mTracking before the hide timer is re-posted.
     */
    private fun setSeekBarChangeEvent() {
        mPlaySeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    FigListPlayerHelper.seeking(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // clear the hide timer while tracking
                mTracking = true
                DSBaseApp.mainHandler.removeCallbacks(mRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // do seek operation
                val progress = seekBar.progress
                KLog.infoFormatted(TAG, "onTrackingTo progress=%s", progress)
                FigListPlayerHelper.seekTo(progress)
                mTracking = false

                // start the timer again
                DSBaseApp.mainHandler.postDelayed(mRunnable, 5000L)
            }
        })
    }

    /**
     * Only the requested orientation changes here; bars and system UI are updated in
     * onConfigurationChanged. This needs the main activity to be a FigBaseActivity that is not
     * finishing.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun toggleFullscreen(fullscreen: Boolean) {
        (DSBaseApp.activityStack.getMainActivity() as? FigBaseActivity)?.let { activity ->
            if (activity.isFinishing.not()) {
                when (fullscreen) {
                    true -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    false -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    /**
     * Only ORIENTATION_LANDSCAPE counts as fullscreen. The fullscreen button is synced, so
     * rotations not started by it still match. The bottom bar is shown and the top bar only in
     * fullscreen, with no hide timer posted here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        KLog.info(TAG, "onConfigurationChanged")
        val fullscreen = when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> true
            else -> false
        }
        mToggleFullscreenButton?.let {
            it.isSelected = fullscreen
        }
        mTopControlView?.visibility = if (fullscreen) View.VISIBLE else View.GONE
        mBottomControlView?.visibility = View.VISIBLE
        mBottomProgress?.visibility = View.INVISIBLE
        (DSBaseApp.activityStack.getMainActivity() as? FigBaseActivity)?.let { activity ->
            if (activity.isFinishing.not()) {
                if (fullscreen) {
                    // 横屏时隐藏状态栏
                    activity.hideSystemUI()
                } else {
                    activity.showSystemUI()
                }

                // Reports the activity's requested orientation, not newConfig's, so a landscape
                // configuration with a different requested orientation reports false.
                val isHorizontal = activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                FigListPlayerHelper.onOrientationChanged(isHorizontal)
            }
        }
    }


    /**
     * A null listener stops the callbacks. In onClick they fire after FigListPlayerHelper has been
     * called.
     */
    fun setListener(listener: FigListPlayerItemListener?) {
        mListener = listener
    }

    interface FigListPlayerItemListener {
        /**
         * 播放/暂停状态变化
         * @param isPlay    是否是播放
         */
        fun setPlay(isPlay: Boolean)

        /**
         * 静音状态变化
         * @param mute  是否静音
         */
        fun setMute(mute: Boolean)

        /**
         * 全屏状态变化
         * @param landscape 是否全屏
         */
        fun setFullscreen(landscape: Boolean)
    }
}
