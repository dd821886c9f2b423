/*
 * Manages one shared video player for a RecyclerView list. It finds the first fully visible item
 * whose extras carry a video URL or a banner controller, and mounts a single FigListPlayerItem
 * into that item's view, or into the activity content view when fullscreen. It drives a lazily
 * created FigExoPlayerController. All state lives in this object's fields (list position, URL,
 * saved progress, fullscreen flag, anchor view and UI config), so every entry point reads and
 * changes the same state. startPlayVideo stores the URL and config and binds the view; playback
 * starts once the container has a size, possibly later from a global-layout listener. Controller
 * callbacks keep the progress, cover and playing flag up to date, while scroll, rotation, network
 * and stop calls move or tear the player down.
 */
package com.torletra.cloudgame.video

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.ui.R
import com.duowan.ark.ui.utils.UIUtils
import com.duowan.ark.util.KLog
import com.dornezo.kkk.listframe.adapter.ListLineRecyclerViewAdapter
import com.dornezo.kkk.listframe.component.BaseViewObject
import com.dornezo.mtp.utils.NetworkUtils
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * A singleton, so at most one list video is handled at a time and all fields below are
 * process-wide; its methods move and change views, so they belong on the main thread.
 */
object FigListPlayerHelper {

    const val TAG = "FigListPlayerHelper"
    private const val TRACE_TAG = "HOME_SCROLL_TRACE"

    // 当前播放位置
    private var mPlayingPosition = -1

    // 当前播放的进度
    var mPlayingDuration = 0L
    /**
     * Total length in ms as reported by onReady or onProgress; it stays 0 until then, and seeking
     * and seekTo ignore calls while it is not positive.
     */
    var mVideoDuration = 0L

    /**
     * Set true by onPlaying and false on pause, end, error, stop and release; isPlaying() asks the
     * controller instead of reading this flag.
     */
    var mIsPlaying = false

    // Exo 播放器
    private var mExoPlayerController: FigExoPlayerController? = null

    // 当前播放的视频容器
    private var mPlayAnchorView: ViewGroup? = null

    // 当前播放视频的地址
    private var mVideoUrl = ""

    // 网络切换
    private var mNetworkChangeManager: NetworkChangeManager? = null

    // 是否已询问过 "使用 4G 网络"
    private var mInitialAskUse4G = false

    // 是否全屏
    private var mFullScreen = false

    // 静音状态
    var mIsMute = false

    // 当前播放位置
    val playingPosition: Int
        get() = mPlayingPosition

    // 播放容器
    internal var mFigListPlayerItem: FigListPlayerItem? = null

    /**
     * 自动播放
     */
    fun autoPlay(recyclerView: RecyclerView) {
        // In fullscreen the player belongs on the activity content rather than in a list item, so
        // it resumes from the saved progress there and skips the list scan.
        if (mFullScreen) {
            startPlay(mPlayingDuration)
            bindPlayer2Screen()
        } else {
            autoPlayList(recyclerView)
        }
    }

    /**
     * Works only on Wi-Fi. Walks the completely visible items from top to bottom and, per call,
     * starts at most one of them: the first with a videoUrl extra, or the first banner whose first
     * child implements IFigBannerVideoController.
     */
    private fun autoPlayList(recyclerView: RecyclerView) {
        if (NetworkUtils.isWifiConnected()) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (layoutManager == null || layoutManager.childCount <= 0) return
            var basePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // Adapter positions become child indices relative to the first partly visible item,
            // because getChildAt takes an index. For example, first visible 10, first complete 11
            // and last complete 13 give indices 1..3, which map back to positions 11..13.
            basePosition -= layoutManager.findFirstVisibleItemPosition()
            val endPosition = lastPosition - layoutManager.findFirstVisibleItemPosition()
            var position: Int
            while (basePosition <= endPosition) {
                position = basePosition + layoutManager.findFirstVisibleItemPosition()
                // getItem takes the adapter position, while getChildAt below takes the child
                // index; the cast throws if the adapter is of another type.
                val itemData = (recyclerView.adapter as ListLineRecyclerViewAdapter).getItem(position)
                val viewObject = itemData?.viewObjectCopy as BaseViewObject?
                val extras = viewObject?.extras
                
                // 视频
                if (extras?.containsKey("videoUrl") == true) {
                    KLog.debugFormatted(TAG, "当前应该播放%s", extras["videoUrl"])
                    // A null string ends the whole scan instead of moving on to the next item.
                    val videoUrl = extras.getString("videoUrl") ?: break
                    // basePosition is the child index here, so this is the view of the same item
                    // as position.
                    val parent = recyclerView.getChildAt(basePosition) as ViewGroup
                    // List autoplay passes a non-negative adapter position, which makes
                    // startPlayVideo mute the player.
                    startPlayVideo(
                        anchorView = parent,
                        position = position,
                        videoUrl = videoUrl,
                        uiConfig = FigListPlayerHelper.Builder()
                            .radius(24f)
                            .build()
                    )
                    break
                } else if (extras?.containsKey("banner") == true) {
                    // banner 自动播放
                    val parentView = recyclerView.getChildAt(basePosition)
                    if (parentView is ViewGroup && parentView.childCount > 0) {
                        val view = parentView.getChildAt(0)
                        if (view is IFigBannerVideoController) {
                            KLog.debug(TAG, "当前应该播放banner")
                            // Forgets a recorded list position that never got a controller, so it
                            // no longer counts as the playing item.
                            clearStaleListPositionForBannerAutoplay(position)
                            view.setVideoEnable(true, position)
                            break
                        }
                    }
                }
                if (basePosition == endPosition) {
                    break
                }
                ++basePosition
            }
        }
    }

    /**
     * 开始播放
     *
     * @param anchorView 一般指向播放的容器
     * @param position 数据源中的 position
     * @param videoUrl 视频地址
     * @param uiConfig 播放器 UI 样式
     * @param listener 播放器回调
     */
    fun startPlayVideo(
        anchorView: ViewGroup,
        position: Int,
        videoUrl: String,
        uiConfig: UIConfig,
        listener: FigListPlayerItem.FigListPlayerItemListener? = null
    ) {
        // Positions of 0 or more are list items; startPlayVideo treats negative positions as
        // playback the user started, played with sound.
        KLog.infoFormatted(TAG, "startPlayVideo position=%s, url=%s", position, videoUrl)
        // A blank URL is ignored before any state is touched.
        if (videoUrl.isBlank()) return
        // Recorded first, so onScrolled can follow this item even when playback is deferred until
        // layout.
        mPlayingPosition = position

        // 刷新布局
        val isUrlChange = (mVideoUrl == videoUrl)
        // isUrlChange is true when the URL equals the current one, so this branch runs only for a
        // new URL. The old player is torn down with the position kept (reset is false), and
        // progress restarts at 0.
        if (isUrlChange.not()) {
            stopPlay(false)
            mVideoUrl = videoUrl
            mPlayingDuration = 0
        }
        // Stored in the shared field because startPlay, addPlayerView, rotation handling and the
        // playback callbacks all read mUIConfig later.
        mUIConfig = uiConfig

        // 预览图
        uiConfig.coverView?.let { showCoverView() }

        // In fullscreen the item stays on the activity content; otherwise it moves into the given
        // list container.
        if (mFullScreen) {
            bindPlayer2Screen()
        } else {
            bindPlayer2AnchorView(anchorView, mUIConfig.radius)
        }

        // Replaced on every call; a null listener clears the one from the previous start.
        mFigListPlayerItem?.setListener(listener)

        // 开始播放
        val playerContainer = mFigListPlayerItem?.mPlayerContainer
        // Same URL and already playing: only the binding and listener were refreshed, and playback
        // continues untouched.
        if (isPlaying() && isUrlChange) {// 已经在播放同一个视频
            return
        }
        // Starts here only once the container has a size. When it has none, addPlayerView, run
        // after the anchor's layout, calls startPlay from mPlayingDuration itself.
        if (playerContainer != null && playerContainer.width > 0 && playerContainer.height > 0) {
            // For a new URL playback starts from 0; for the same URL it resumes from the saved
            // progress.
            if (isUrlChange.not()) {
                mPlayingDuration = 0
            }
            createVideoView()
            startPlay(mPlayingDuration)
            // Muted for list autoplay (position 0 or more), unmuted for user playback.
            setMute(mPlayingPosition >= 0)
            // 列表自动播放静音，用户主动播放取系统音量
            if (mPlayingPosition >= 0) {
                mFigListPlayerItem?.setVolumePercent(-1, false)
            } else {
                // The volume shown follows the system stream. For example, volume 6 of max 15
                // gives 6 * 1.0 / 15 * 100 = 40.
                mVolumeObserver?.let { observer ->
                    val percentage = observer.getCurrentVolume() * 1.0f / observer.getMaxVolume() * 100
                    mFigListPlayerItem?.setVolumePercent(percentage.toInt(), true)
                }
            }
        }
    }

    interface IFigBannerVideoController {
        fun setVideoEnable(enable: Boolean, position: Int)
    }

    /**
     * The common start path. It creates the volume observer on first use and registers its
     * listener, makes sure a controller exists, and plays mVideoUrl from the given ms position
     * with the configured loop flag.
     */
    private fun startPlay(position: Long) {
        KLog.infoFormatted(TAG, "startPlay position=%s, url=%s", position, mVideoUrl)
        // Nothing to play yet, so neither the observer nor the controller is created.
        if (mVideoUrl.isBlank()) return
        if (mVolumeObserver == null) {
            mVolumeObserver = FigListPlayerVolumeObserver()
        }
        // Registered on every start; stopPlay unregisters it.
        mVolumeObserver?.registerVolumeReceiver(object : FigListPlayerVolumeObserver.OnVolumeChangeListener {
            override fun onVolumeChange(currentVolume: Int, maxVolume: Int) {
                // 系统音量变化时同步音量显示
                if (maxVolume > 0) {
                    // For example, volume 7 of 14 gives 7 * 100 / 14 = 50. A maxVolume of 0 is
                    // skipped to avoid dividing by zero.
                    mFigListPlayerItem?.setVolumePercent((currentVolume * 100f / maxVolume).toInt(), true)
                }
            }
        })
        getExoController().apply {
            setLoop(mUIConfig.loop)
            play(mVideoUrl, position)
        }
    }

    /**
     * 将播放器挂载到播放容器
     */
    private fun createVideoView() {
        // Attaches only when the item exists; getExoController creates the controller if there is
        // none yet.
        mFigListPlayerItem?.mPlayerContainer?.let { playerContainer ->
            getExoController().attach(playerContainer)
        }
    }

    // 系统音量监听
    private var mVolumeObserver: FigListPlayerVolumeObserver? = null
    /**
     * Moves the player into a list container. The old anchor's pending layout listener is removed,
     * the new anchor is clipped to a rounded outline, and the shared item is created on first use.
     */
    private fun bindPlayer2AnchorView(parent: ViewGroup, radius: Float) {
        // Compared by identity, so rebinding to the same container keeps its outline and listener
        // as they are.
        if (mPlayAnchorView !== parent) {
            // 清除之前的监听
            KLog.info(TAG, "bindPlayer2AnchorView")
            mPlayAnchorView?.let {
                // 如果这个 view 是 外层监听，尝试删除
                it.viewTreeObserver?.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
            }

            mPlayAnchorView = parent

            // 通过 clipToOutline 裁剪圆角
            parent.outlineProvider = FigListPlayerOutlineProvider(radius)
            parent.clipToOutline = true
        }
        // 绑定播放器
        if (mFigListPlayerItem == null) {
            // Created once with the application context and reused for every later anchor and for
            // fullscreen.
            mFigListPlayerItem = FigListPlayerItem(DSBaseApp.application)
        }
        // A transparent background lets the cover view show through until the first frame plays.
        if (mUIConfig.coverView != null) {
            // 隐藏黑色默认背景
            mFigListPlayerItem?.setBackgroundColor(0)
        }
        // The add itself may be deferred until the anchor has been laid out.
        bindPlayer2List()
    }

    /**
     * If the anchor already has a size, the player is added now. Otherwise mOnGlobalLayoutListener
     * runs addPlayerView after the next layout pass and removes itself.
     */
    internal fun bindPlayer2List() {
        mFigListPlayerItem?.let {
            KLog.info(TAG, "bindPlayer2List")
            mPlayAnchorView?.let { parent ->
                if (parent.width != 0 && parent.height != 0) {
                    addPlayerView()
                } else {
                    // 容器宽高为 0 时，等待布局完成
                    parent.viewTreeObserver?.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
                }
            }
        }
    }

    /**
     * Takes the item out of the list and adds it at full size to the current activity's content
     * frame, then attaches the controller and plays from the saved progress. When the top activity
     * is not an Activity or is finishing, the view is not added, but the controller is still
     * attached and started.
     */
    private fun bindPlayer2Screen() {
        mFigListPlayerItem?.let { playerItem ->
            KLog.info(TAG, "bindPlayer2Screen")
            UIUtils.removeFromParent(playerItem)
            val activity = DSBaseApp.activityStack.currentActivity()
            if (activity is Activity) {
                if (activity.isFinishing.not()) {
                    activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
                        .addView(
                            playerItem, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                }
            }
            createVideoView()
            if (mVideoUrl.isNotBlank()) {
                startPlay(mPlayingDuration)
            }
        }
    }

    /**
     * Holds defaults until the first startPlayVideo replaces it.
     */
    private var mUIConfig = UIConfig()

    /**
     * 横竖屏切换
     *
     * @param landscape 是否横屏
     */
    fun onOrientationChanged(landscape: Boolean) {
        KLog.infoFormatted(TAG, "onOrientationChanged landscape=%s", landscape)
        // Set first, so stopPlay, onScrolled and startPlayVideo treat the player as fullscreen
        // from this point on.
        mFullScreen = landscape
        // Posted so the move to the content frame runs on the main thread on a later loop pass.
        if (landscape) {
            // 横屏
            DSBaseApp.postToMain {
                bindPlayer2Screen()
            }
        } else {
            // Portrait: waits for the next layout of the previous anchor, then rebinds the item
            // there, refreshes the volume display and removes this one-shot listener. Nothing
            // happens if there is no anchor.
            val viewTreeObserver = mPlayAnchorView?.viewTreeObserver
            // 竖屏，等待容器布局
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bindPlayer2AnchorView(mPlayAnchorView as ViewGroup, mUIConfig.radius)
                    mVolumeObserver?.let { observer ->
                        // 只是在此处执行，不影响原有 mPlayingPosition 机制
                        val percentage = observer.getCurrentVolume() * 1.0f / observer.getMaxVolume() * 100
                        // Shows the current system volume when an observer exists, and -1
                        // otherwise; the mute state itself is not changed here.
                        mFigListPlayerItem?.setVolumePercent(percentage.toInt(), false)
                    } ?: run {
                        mFigListPlayerItem?.setVolumePercent(-1, false)
                    }
                    mPlayAnchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * A shared one-shot listener. bindPlayer2List registers it while the anchor has no size; it is
     * removed by itself, by a rebind to another anchor, or by stopPlay.
     */
    private val mOnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            addPlayerView()
            mPlayAnchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Does nothing when there is no controller, for example after stopPlay or release.
     */
    fun attachPlayer() {
        mExoPlayerController?.resume()
    }

    /**
     * Only pauses; the controller, view and saved progress stay as they are.
     */
    fun detachPlayer() {
        mExoPlayerController?.pause()
    }


    private fun addPlayerView() {
        // Re-parents the item into the current anchor, then plays from the saved progress when a
        // URL is set. With limitHeight the height is width * 9 / 16, rounded: width 1080 gives
        // 607.5, which rounds to 608. Otherwise the height is -1, which is MATCH_PARENT.
        mFigListPlayerItem?.apply {
            // A view can have only one parent, so it is detached from any list item or the content
            // frame first.
            UIUtils.removeFromParent(this)
            mPlayAnchorView?.let { parent ->
                val height = if (mUIConfig.limitHeight) ((parent.width * 9.0f) / 16).roundToInt() else -1
                KLog.infoFormatted(TAG, "addPlayerView, width=%s, height=%s", parent.width, height)
                // A numeric anchor tag gives the child index to insert at; for example, "0" places
                // the player below siblings drawn later. A missing or non-numeric tag gives -1,
                // which appends it last.
                val index =
                    if (parent.tag != null) {
                        try {
                            Integer.parseInt(parent.tag.toString())
                        } catch (e: Exception) {
                            KLog.errorFormatted(TAG, "addPlayerView, find index fail tab=%s", parent.tag)
                            -1
                        }
                    } else {
                        -1
                    }
                // The width is fixed to the anchor's width at this moment and is not updated on
                // later resizes.
                parent.addView(this, index, ViewGroup.LayoutParams(parent.width, height))
                createVideoView()
                if (mVideoUrl.isNotBlank()) {
                    startPlay(mPlayingDuration)
                    // Muted for list autoplay; unlike startPlayVideo, no system volume is applied
                    // for user playback here.
                    setMute(mPlayingPosition >= 0)
                    // 列表自动播放静音，用户主动播放取系统音量
                    if (mPlayingPosition >= 0) {
                        mFigListPlayerItem?.setVolumePercent(-1, false)
                    }
                }
            }
        }
    }

    /**
     * 联动 [RecyclerView.OnScrollListener], 解决滚动时停止播放
     * <p>
     * 联动场景需要考虑：
     * 1. 滚动之后界面不可见需要停止
     * 2. 横屏下滚动时，不停止
     */
    fun onScrolled(recyclerView: RecyclerView) {
        // Nothing is tracked, or the player is fullscreen, where scrolling must not stop playback.
        if (mPlayingPosition < 0 || mFullScreen) return
        val controller = mExoPlayerController
        // No controller and no URL means a position was recorded but playback never began, so only
        // the position is dropped.
        if (controller == null && mVideoUrl.isBlank()) {
            // 没有真正播放
            mPlayingPosition = -1
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // Converts the adapter position to a child index, and returns when that item is not among
        // the laid-out children.
        val child = layoutManager.getChildAt(mPlayingPosition - firstPosition) ?: return
        val y = child.y
        // 滑出超过 1/3 时停止
        val offset = (child.height / 3.0f).toInt()
        // Stops once more than a third of the item is outside the list. For example, a child
        // height of 300 gives an offset of 100, so playback stops when y < -100 or y > rvHeight -
        // 200.
        if ((y < -offset || y > recyclerView.height - child.height + offset)) {
            KLog.debugFormatted(
                TRACE_TAG,
                "player onScrolled stopPlayTrigger playingPos=%s first=%s y=%s offset=%s rvH=%s full=%s hasController=%s",
                mPlayingPosition,
                firstPosition,
                y,
                offset,
                recyclerView.height,
                mFullScreen,
                controller != null
            )
            // With no controller there is nothing to release, so only the position is cleared.
            if (controller != null) {
                stopPlay(true)
            } else {
                mPlayingPosition = -1
            }
        }
    }

    /**
     * @param resetPlayingPosition 是否重置当前播放位置（全屏时不重置）
     */
    fun stopPlay(resetPlayingPosition: Boolean) {
        // Nothing to tear down, but the position reset is still honoured outside fullscreen.
        if (mExoPlayerController == null && mFigListPlayerItem == null) {
            if (resetPlayingPosition && mFullScreen.not()) {
                mPlayingPosition = -1
            }
            return
        }
        KLog.info(TAG, "stopPlay")
        KLog.debugFormatted(
            TRACE_TAG,
            "player stopPlay reset=%s playingPos=%s full=%s hasController=%s videoUrl=%s",
            resetPlayingPosition,
            mPlayingPosition,
            mFullScreen,
            mExoPlayerController != null,
            mVideoUrl
        )

        // The cover is restored while the item is still attached, before the view is removed
        // below.
        restoreCoverIfNeeded()
        // In fullscreen the position is kept, matching the parameter's contract.
        if (resetPlayingPosition && mFullScreen.not()) {
            mPlayingPosition = -1
        }
        // Released and dropped; the next startPlay creates a new controller through
        // getExoController.
        mExoPlayerController?.release()
        mExoPlayerController = null
        mFigListPlayerItem?.let {
            val rootView = mPlayAnchorView
            // The rounded clip is cleared only when the item still sits inside the anchor.
            if (rootView != null && it.parent == rootView) {
                rootView.outlineProvider = null
                rootView.clipToOutline = false
            }
            // Progress is cleared and the listener detached, and the item leaves its parent; the
            // item object itself is kept for reuse.
            it.updateProgress(0, 0, true)
            it.setListener(null)
            UIUtils.removeFromParent(it)
            // In fullscreen the anchor is kept, so onOrientationChanged(false) can rebind to it.
            if (mFullScreen.not()) {
                mPlayAnchorView?.viewTreeObserver?.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
                mPlayAnchorView = null
            }
        }
        mIsPlaying = false
        mVolumeObserver?.unregisterVolumeReceiver()
    }

    /**
     * 按进度拖动进度条
     * [progress] [0, 100]
     */
    fun seeking(progress: Int) {
        // Only moves the displayed progress bar; seekTo performs the actual seek.
        if (mVideoDuration <= 0) {
            return
        }
        // progress 0..100 maps to ms, clamped to [0, duration - 500]. For a duration of 60000, 50
        // gives 30000 and 100 gives 59500. Any duration of 500 or less always yields 0.
        val position = (progress / 100f * mVideoDuration).roundToLong()
            .coerceAtMost(mVideoDuration - 500)
            .coerceAtLeast(0)
        mFigListPlayerItem?.updateProgress(position, mVideoDuration, true)
    }

    fun seekTo(progress: Int) {
        if (mVideoDuration <= 0) {
            return
        }
        val position = (progress / 100f * mVideoDuration).roundToLong()
            .coerceAtMost(mVideoDuration - 500)
            .coerceAtLeast(0)
        // Saved as the resume point, so a later startPlay after a rebind or rotation continues
        // from here.
        mPlayingDuration = position
        mExoPlayerController?.seekTo(position)
    }

    /**
     * Created on first use with the shared callback below, and cached until stopPlay or release
     * drops it.
     */
    private fun getExoController(): FigExoPlayerController {
        return mExoPlayerController ?: FigExoPlayerController(
            DSBaseApp.application,
            mExoPlaybackCallback
        ).also { mExoPlayerController = it }
    }

    /**
     * Turns controller events into changes on the shared item and the cover, and keeps mIsPlaying,
     * mVideoDuration and mPlayingDuration current.
     */
    private val mExoPlaybackCallback = object : FigExoPlayerController.PlaybackCallback {
        override fun onBuffering() {
            mFigListPlayerItem?.startLoading()
        }

        override fun onPlaying() {
            // The cover is hidden only once playback actually reports playing.
            mFigListPlayerItem?.visibility = View.VISIBLE
            mFigListPlayerItem?.togglePlayState(false)
            mFigListPlayerItem?.stopLoading()
            hideCoverView()
            mIsPlaying = true
        }

        override fun onPause() {
            mFigListPlayerItem?.togglePlayState(true)
            mIsPlaying = false
        }

        // If playEndClose is set and the item still sits in its list anchor, the player is fully
        // stopped. In every other case it only shows the play button.
        override fun onEnded() {
            restoreCoverIfNeeded()
            mFigListPlayerItem?.let { item ->
                if (mUIConfig.playEndClose) {
                    if (item.parent == mPlayAnchorView) {
                        item.updateProgress(0, 0, true)
                        item.setListener(null)
                        stopPlay(true)
                        // Set after stopPlay, so the next start of this URL begins at 0.
                        mPlayingDuration = 0L
                    } else {
                        item.togglePlayState(true)
                    }
                } else {
                    item.togglePlayState(true)
                }
            }
            mIsPlaying = false
        }

        override fun onError(message: String?) {
            KLog.errorFormatted(TAG, "playback error: %s", message)
            restoreCoverIfNeeded()
            mFigListPlayerItem?.togglePlayState(true)
            mFigListPlayerItem?.stopLoading()
            mIsPlaying = false
        }

        override fun onProgress(currentMs: Long, durationMs: Long) {
            mVideoDuration = durationMs
            // Progress events only raise the saved position, never lower it; seekTo is the place
            // that sets it directly.
            if (mPlayingDuration < currentMs) {
                mPlayingDuration = currentMs
            }
            mFigListPlayerItem?.updateProgress(currentMs, durationMs, false)
        }

        override fun onReady(durationMs: Long) {
            mVideoDuration = durationMs
            // Shows the saved resume point before progress events start arriving.
            mFigListPlayerItem?.updateProgress(mPlayingDuration, durationMs, false)
        }
    }

    /**
     * Reads the controller, not mIsPlaying; both return false when no controller exists.
     */
    fun isPlaying(): Boolean = mExoPlayerController?.isPlaying() == true
    fun isPaused(): Boolean = mExoPlayerController?.isPaused() == true

    fun pausePlay() {
        detachPlayer()
    }

    /**
     * Does nothing without a controller. Ended playback restarts from 0 through startPlay, which
     * also re-registers the volume listener.
     */
    fun resumePlay() {
        val controller = mExoPlayerController ?: return
        if (controller.hasEnded()) {
            mPlayingDuration = 0L
            startPlay(0L)
        } else {
            controller.resume()
        }
    }

    /**
     * Drops the controller and resets the URL, progress and flags. Unlike stopPlay, it leaves the
     * item view, anchor, mPlayingPosition and volume observer untouched.
     */
    fun release() {
        mExoPlayerController?.release()
        mExoPlayerController = null
        mVideoUrl = ""
        mVideoDuration = 0L
        mPlayingDuration = 0L
        mIsMute = false
        mIsPlaying = false
    }

    /**
     * Called on stop, end and error, so the cover covers the idle player unless the config turns
     * this off.
     */
    private fun restoreCoverIfNeeded() {
        if (mUIConfig.restoreCoverOnStop) {
            showCoverView()
        }
    }

    private fun showCoverView() {
        mUIConfig.coverView?.visibility = View.VISIBLE
    }

    private fun hideCoverView() {
        mUIConfig.coverView?.visibility = View.GONE
    }

    /**
     * The flag is stored even when there is no controller yet.
     */
    fun setMute(mute: Boolean) {
        mIsMute = mute
        mExoPlayerController?.setMute(mute)
    }

    fun getUIVisibility(): Int {
        return if (mUIConfig.uiVisible) View.VISIBLE else View.GONE
    }

    /**
     * Creates and registers a new manager on each call. On the first change to status 2 it stops
     * listening and pauses. If an anchor exists, it then shows a non-cancelable dialog whose
     * button is handled by processNetwork4GConfirm.
     */
    fun startNetworkListener() {
        mNetworkChangeManager = NetworkChangeManager()
        mNetworkChangeManager?.register()
        mNetworkChangeManager?.setOnNetworkStatusChangedListener { oldStatus, status ->
            KLog.infoFormatted(TAG, "onNetworkStatusChanged oldStatus=%d, status=%d", oldStatus, status)
            // mInitialAskUse4G is never cleared here, so the prompt appears at most once for the
            // life of this object.
            if (status != 2 || mInitialAskUse4G) return@setOnNetworkStatusChangedListener
            mInitialAskUse4G = true
            stopNetworkListener()
            pausePlay()

            mPlayAnchorView?.let { playerAnchorRef ->
                val weakPlayerAnchor = WeakReference<ViewGroup>(playerAnchorRef)
                val alertView = CustomAlertView
                    .Builder(DSBaseApp.activityStack.currentActivity())
                    .setMessage2(DSBaseApp.application.getString(R.string.fig_video_network_change_prompt))
                    .setNegative3(DSBaseApp.application.getString(R.string.fig_video_network_change_prompt_cancel))
                    .setPositive3(DSBaseApp.application.getString(R.string.fig_video_network_change_prompt_sure))
                    .setCancelable(false)
                    .setOnClickListener2 { _, which -> processNetwork4GConfirm(which, weakPlayerAnchor) }
                    .build()
                alertView.show()
            }
        }
    }

    /**
     * Handles the dialog's buttons; any other button value is ignored.
     */
    private fun processNetwork4GConfirm(which: Int, weakPlayerAnchorRef: WeakReference<ViewGroup>) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> {
                // If Wi-Fi is back, the negative button also resumes playback.
                if (NetworkUtils.isWifiConnected()) {
                    // 弹窗期间已切回 WiFi，点击取消仍继续播放
                    if (weakPlayerAnchorRef.get() != null) {
                        resumePlay()
                    }
                } else {
                    // Otherwise fullscreen is left by forcing portrait, and the player is then
                    // stopped with its position reset.
                    if (mFullScreen) {
                        val activity = DSBaseApp.activityStack.currentActivity()
                        if (activity is FigBaseActivity) {
                            if (activity.isFinishing.not()) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            }
                        }
                    }
                    // Posted, so the stop runs on a later main-thread pass, after the click
                    // handling and the orientation request.
                    DSBaseApp.postToMain { stopPlay(true) }
                }
            }
            DialogInterface.BUTTON_POSITIVE -> {
                if (weakPlayerAnchorRef.get() != null) {
                    resumePlay()
                }
            }
        }
    }

    /**
     * Safe to call repeatedly; it is a no-op once the manager is null.
     */
    fun stopNetworkListener() {
        mNetworkChangeManager?.unregister()
        mNetworkChangeManager = null
    }

    /**
     * 当播放器挂在 [parent] 上时停止播放
     */
    fun stopPlayVideoFromParent(parent: ViewGroup?, resetPlayingPosition: Boolean) {
        KLog.infoFormatted(TAG, "stopPlayVideoFromParent parent=%s", parent)
        if (parent == null) return
        // Compared by identity, so a parent that does not hold the player item is left alone.
        if (mFigListPlayerItem?.parent === parent) {
            mFigListPlayerItem?.let {
                KLog.info(TAG, "stopPlayVideoFromParent real removeFormParent")
                stopPlay(resetPlayingPosition)
            }
        }
    }

    // 提供想要的配置
    class UIConfig {
        // 是否限制高度
        var limitHeight = true

        // 播放结束之后，关闭预览界面
        var playEndClose = true

        // 圆角
        var radius = 0f

        // 显示 UI
        var uiVisible = true

        /**
         * Made visible on start and, if restoreCoverOnStop is set, on stop, end and error; hidden
         * on the first onPlaying.
         */
        var coverView: View? = null

        var restoreCoverOnStop = true

        /**
         * Passed to the controller on each startPlay.
         */
        var loop = false
    }

    /**
     * A fluent builder: each setter returns the builder, and build copies every field into a new
     * UIConfig. Its defaults match UIConfig's.
     */
    class Builder {
        var limitHeight: Boolean = true

        var playEndClose: Boolean = true


        // 圆角
        var radius: Float = 0f

        // 显示 UI
        var uiVisible: Boolean = true

        var coverView: View? = null

        var restoreCoverOnStop: Boolean = true

        var loop: Boolean = false

        fun limitHeight(limitHeight: Boolean) = apply { this.limitHeight = limitHeight }
        fun playEndClose(playEndClose: Boolean) = apply { this.playEndClose = playEndClose }
        fun radius(radius: Float) = apply { this.radius = radius }
        fun uiVisible(uiVisible: Boolean) = apply { this.uiVisible = uiVisible }
        fun coverView(coverView: View?) = apply { this.coverView = coverView }
        fun restoreCoverOnStop(restoreCoverOnStop: Boolean) = apply { this.restoreCoverOnStop = restoreCoverOnStop }
        fun loop(loop: Boolean) = apply { this.loop = loop }
        fun build() = UIConfig().also {
            it.limitHeight = limitHeight
            it.playEndClose = playEndClose
            it.radius = radius
            it.uiVisible = uiVisible
            it.coverView = coverView
            it.restoreCoverOnStop = restoreCoverOnStop
            it.loop = loop
        }
    }

    /**
     * banner 自动播放时，若列表中记录的位置并未真正播放，则清除该位置
     */
    @JvmStatic
    fun clearStaleListPositionForBannerAutoplay(listPosition: Int) {
        // Clears the position only while no controller exists; a list video with a live controller
        // keeps its position.
        if (mPlayingPosition == listPosition && mExoPlayerController == null) {
            mPlayingPosition = -1
        }
    }
}
