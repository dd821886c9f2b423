/*
 * Hosts the interaction layer of a cloud gaming room. It inflates an overlay of touch surface,
 * cursor image, debug readouts, floating menu, control editing panels and together-play
 * containers, then routes user input to the game. Touches on mTouchView pass through a chain of
 * open panels before reaching the gaming room module. Mouse hovers, captured pointer events and
 * key events go to FigInputManager, and while that input is started the system cursor is hidden
 * and pointer capture is requested. onAttachedToWindow binds ten ViewBinder sources that update
 * these views and registers the view with FigConfigTransfer; onDetachedFromWindow unbinds each of
 * them and clears that registration.
 */
package com.torletra.cloudgame.gamingroom.impl.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.PointerIcon
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.torletra.cloudgame.gamingroom.alert.FigGamePromptAlert
import com.torletra.cloudgame.gamingroom.api.IFigTouchActionListener
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.FigGamePromptModule
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomServerInfo
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.archive.FigGameArchiveListView
import com.torletra.cloudgame.gamingroom.impl.archive.FigGameArchiveManager
import com.torletra.cloudgame.gamingroom.impl.capture.FigGamingRoomAVCodec
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.gamedesc.FigGamingDescConfig
import com.torletra.cloudgame.gamingroom.impl.gamedesc.FigGamingDescView
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGameVoiceMicView
import com.torletra.cloudgame.gamingroom.impl.gamevoice.FigGamingVoiceManager
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.impl.input.mouse.FigGamingRoomMouse
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigEditPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigEditPosPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.FigMultiPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.FigOpenVipPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.board.FigAddControlBoard
import com.torletra.cloudgame.gamingroom.impl.interactive.board.FigAddGamePadControlBoard
import com.torletra.cloudgame.gamingroom.impl.interactive.edit.FigComboEditPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.group.FigGroupEditPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.panel.FigControlPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.panel.FigGamePadPanel
import com.torletra.cloudgame.gamingroom.impl.interactive.panel.FigKeyboardMousePanel
import com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.FigSettingPanel
import com.torletra.cloudgame.gamingroom.impl.player.DSPlayerManager
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerParam
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.prompt.FigPromptStateWhole
import com.torletra.cloudgame.gamingroom.impl.repository.FigGameSettingRequestManager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimitGuideView
import com.torletra.cloudgame.gamingroom.impl.trial.FigTrialTask4Wish
import com.torletra.cloudgame.gamingroom.impl.utils.FigClipboardUtils
import com.torletra.cloudgame.gamingroom.impl.utils.FigEscapeKeyHelper
import com.torletra.cloudgame.gamingroom.impl.utils.FigSystemUiUtils
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CGClientControlsConfig
import com.dornezo.YYT.GetCloudGameStartNoticeInfoRsp
import com.dornezo.mtp.utils.Config

/**
 * 游戏房间内容容器
 */
class GamingRoomInteractionView : ConstraintLayout, View.OnTouchListener, FigConfigTransfer.FigInteractionTransfer {
    private val TAG = "GamingRoomInteractionView"

    /**
     * Container that receives the display-cutout margins and into which initControlPanel attaches
     * the current control panel; hide and show toggle it.
     */
    private lateinit var mInteractionView: FrameLayout
    /**
     * Touch surface whose events arrive in onTouch; the stream-size binder resizes it to the drawn
     * video size, and the inset listener pushes it back under the cutout with negative margins.
     */
    private lateinit var mTouchView: FrameLayout

    /**
     * When false, onTouch stops handing touches to the gaming room module; setInterceptTouchEvent
     * keeps this flag and isClickable in step.
     */
    private var mNeedInterceptTouchEvent = true
    private lateinit var mBackView: View
    /**
     * Panels looked up from the inflated layout; onTouch checks their visibility in a fixed order
     * to decide whether a touch closes a panel instead of reaching the game.
     */
    private var mSettingPanel: FigSettingPanel? = null
    private var mOpenVipPanel: FigOpenVipPanel? = null
    private var mMultiPanel: FigMultiPanel? = null
    private var mArchiveView: FigGameArchiveListView? = null
    private var mConfigEditPanel: FigConfigEditPanel? = null
    /**
     * Created and replaced only by initControlPanel, according to the config type; stays null for
     * a type with no panel.
     */
    private var mControlPanel: FigControlPanel? = null
    private var mAddControlBoard: FigAddControlBoard? = null
    private var mAddGamePadControlBoard: FigAddGamePadControlBoard? = null
    private var mAddGroupControlPanel: FigGroupEditPanel? = null
    private var mComboEditPanel: FigComboEditPanel? = null

    private lateinit var mDynamicControl: ViewGroup

    private lateinit var mHadingView: FigGamingHadingView

    /**
     * Cursor image drawn over the stream; the mListener callbacks set its bitmap, margins, size,
     * scale and translation.
     */
    private lateinit var mMouseView: ImageView
    private lateinit var mMotionView: GamingRoomTouchMotionView
    /**
     * Parent of the cursor image, hidden and shown together with mInteractionView.
     */
    private var mMouseContainer: View? = null

    /**
     * The together-play containers below are handed to the together gaming callback:
     * attachTogetherOverlay fills them and detachTogetherOverlay empties them.
     */
    private var mGiftPackageView: View? = null
    private var mTogetherPlayerOverlay: ViewGroup? = null
    private var mTogetherJoinBanner: ViewGroup? = null
    private var mTogetherChatOverlay: ViewGroup? = null
    private var mTogetherChatToggleOverlay: ViewGroup? = null
    /**
     * Cache for the 1x1 transparent cursor, built once by obtainHiddenPointerIcon and reused after
     * that.
     */
    private var hiddenPointerIcon: PointerIcon? = null

    /**
     * 场上调试的参数
     */
    private lateinit var mBufferView: FigGameBufferView
    /**
     * Debug texts are clickable only in debuggable, non-privileged sessions; the click handlers in
     * initView show either the codec text or the debug/RTT pair and hide the other.
     */
    private lateinit var mDebugInfo: TextView
    private lateinit var mDebugAVInfo: TextView
    private lateinit var mVideoRttInfo: TextView
    private lateinit var mDebugBitrateView: FigGamingDebugBitrateView

    private lateinit var mZoomTips: FigZoomTips

    /**
     * Created at most once in onAttachedToWindow, only when the desc list is non-empty, and added
     * to mDesParent.
     */
    private var mGamingDescView: FigGamingDescView? = null
    /**
     * Built lazily by the remain-time binder the first time a guide is needed.
     */
    private var mGameTimeLimitGuideView: FigGameTimeLimitGuideView? = null
    private var mDesParent: FrameLayout? = null
    private lateinit var mFpsInfo: FigGamingFpsView
    private lateinit var mFloatingMenuView: GamingRoomFloatingMenuView
    private lateinit var mFloatingMenuBoxView: GamingRoomFloatingMenuBoxView
    /**
     * Inflated from its ViewStub on first use by getLazyArchiveTips and reused after that.
     */
    private var mLazyArchiveLoadingTips: FigArchiveDownloadProgressView? = null
    private var mGameVoiceMicView: FigGameVoiceMicView? = null
    /**
     * Visibility is set by the mobile check, the keyboard config flag, the view-model keyboard
     * value and showKeyboardEntrance/hideKeyboardEntrance; on mobile it is kept hidden.
     */
    private lateinit var mKeyboardEntrance: View

    /**
     * Each constructor inflates and wires the layout through initView, so the view works whether
     * it is built in code or from XML.
     */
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
     * Sets one pointer icon on this view and on each hover target inside it, because the icon
     * shown depends on which view the pointer is over; null gives the default icon back. The
     * isInitialized checks keep the lateinit reads from throwing if this runs before initView has
     * assigned them.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun applyPointerIconToHoverTargets(icon: PointerIcon?) {
        pointerIcon = icon
        if (::mTouchView.isInitialized) {
            mTouchView.pointerIcon = icon
        }
        mMouseContainer?.pointerIcon = icon
        if (::mMouseView.isInitialized) {
            mMouseView.pointerIcon = icon
        }
        if (::mMotionView.isInitialized) {
            mMotionView.pointerIcon = icon
        }
    }

    /**
     * Brings the chat overlay in line with the callback and the hide-chat setting. It reports the
     * resulting visibility to the callback, except when no callback exists or the entry is not
     * shown.
     */
    private fun applyTogetherChatVisibility() {
        val callback = FigGamingRoomComponent.mTogetherGamingCallback
        // Without a chat container there is nothing to toggle, so the callback is not told
        // anything.
        val chatContainer = mTogetherChatOverlay ?: return
        if (callback == null || !callback.shouldShowPlayerListEntry()) {
            chatContainer.isVisible = false
            return
        }
        if (FigGamingRoomConfig.isHideTogetherChat()) {
            chatContainer.isVisible = false
            callback.onInGameChatVisibilityChanged(false)
            return
        }
        ensureTogetherChatBelowControls(chatContainer)
        // An empty container means no chat content has been attached yet, so it is attached here.
        // That step needs the toggle overlay; without one the method returns before making the
        // chat visible.
        if (chatContainer.childCount == 0) {
            val toggleOverlay = mTogetherChatToggleOverlay ?: return
            toggleOverlay.isVisible = true
            callback.attachInGameChatOverlay(chatContainer, toggleOverlay)
        }
        chatContainer.isVisible = true
        callback.onInGameChatVisibilityChanged(true)
    }

    /**
     * Shows or hides the player overlay from the callback state and the hide-player-list setting.
     * Both showTogetherPlayerList and hideTogetherPlayerList come here, so the outcome depends on
     * those inputs and not on which method was called.
     */
    private fun applyTogetherPlayerListVisibility() {
        val callback = FigGamingRoomComponent.mTogetherGamingCallback
        val playerOverlay = mTogetherPlayerOverlay
        if (callback == null || !callback.shouldShowPlayerListEntry()) {
            playerOverlay?.isVisible = false
            return
        }
        if (FigGamingRoomConfig.isHideTogetherPlayerList()) {
            // The player panel is collapsed before its overlay is hidden so it does not stay
            // expanded behind a hidden container.
            callback.collapseInGamePlayerPanel()
            playerOverlay?.isVisible = false
            return
        }
        playerOverlay?.isVisible = true
    }

    /**
     * Attaches the together-play player list, join banner and chat to their containers. Nothing
     * happens unless both the player overlay and the join banner exist.
     */
    private fun attachTogetherOverlay() {
        val playerOverlay = mTogetherPlayerOverlay ?: return
        val joinBanner = mTogetherJoinBanner ?: return
        val chatOverlay = mTogetherChatOverlay
        val chatToggleOverlay = mTogetherChatToggleOverlay
        val callback = FigGamingRoomComponent.mTogetherGamingCallback
        // With no callback, or one that should not show the entry, every container is emptied and
        // hidden, and any callback present is told to detach.
        if (callback == null || !callback.shouldShowPlayerListEntry()) {
            callback?.detachInGameOverlay()
            callback?.detachInGameChatOverlay()
            playerOverlay.removeAllViews()
            joinBanner.removeAllViews()
            chatOverlay?.removeAllViews()
            chatToggleOverlay?.removeAllViews()
            playerOverlay.isVisible = false
            joinBanner.isVisible = false
            chatOverlay?.isVisible = false
            chatToggleOverlay?.isVisible = false
            return
        }
        joinBanner.isVisible = true
        callback.attachInGameOverlay(playerOverlay, joinBanner)
        applyTogetherPlayerListVisibility()
        // Chat is wired only when both the chat overlay and its toggle exist.
        // applyTogetherChatVisibility then applies the hide-chat setting to the chat it just
        // attached.
        if (chatOverlay != null && chatToggleOverlay != null) {
            ensureTogetherChatBelowControls(chatOverlay)
            chatToggleOverlay.isVisible = true
            callback.attachInGameChatOverlay(chatOverlay, chatToggleOverlay)
            applyTogetherChatVisibility()
        }
    }

    /**
     * Tears down both overlays regardless of callback state. The player overlay and join banner
     * are emptied, but their visibility is left as it is.
     */
    private fun detachTogetherOverlay() {
        FigGamingRoomComponent.mTogetherGamingCallback?.detachInGameOverlay()
        FigGamingRoomComponent.mTogetherGamingCallback?.detachInGameChatOverlay()
        mTogetherPlayerOverlay?.removeAllViews()
        mTogetherJoinBanner?.removeAllViews()
        mTogetherChatOverlay?.removeAllViews()
        mTogetherChatOverlay?.isVisible = false
        mTogetherChatToggleOverlay?.removeAllViews()
        mTogetherChatToggleOverlay?.isVisible = false
    }

    /**
     * Moves the chat container directly after mTouchView in their shared parent's child order. For
     * example, children [A, touch, B, chat] give control index 1 and chat index 3, so chat is
     * removed and reinserted at index 2, giving [A, touch, chat, B]. It returns early when the
     * parent is not a ViewGroup, mTouchView is not in that parent, or the chat is already in
     * place.
     */
    private fun ensureTogetherChatBelowControls(chatContainer: ViewGroup) {
        val parent = chatContainer.parent as? ViewGroup ?: return
        val controlIndex = parent.indexOfChild(mTouchView)
        val chatIndex = parent.indexOfChild(chatContainer)
        if (controlIndex < 0 || chatIndex == controlIndex + 1) {
            return
        }
        parent.removeView(chatContainer)
        // The touch view's index is read again after removal because removing a chat that sat
        // before it shifts it down by one; coerceAtMost keeps the index within addView's range.
        parent.addView(chatContainer, (parent.indexOfChild(mTouchView) + 1).coerceAtMost(parent.childCount))
    }

    /**
     * Inflates the layout into this view, looks up every child it drives and wires their
     * listeners. The constructors run it exactly once per instance, so the lateinit fields are set
     * before any callback reads them.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_gaming_room_interaction_view, this, true)
        mInteractionView = findViewById(R.id.interaction_sub_view)

        mTouchView = findViewById(R.id.touch_view)
        mBufferView = findViewById(R.id.buffer_view)
        mZoomTips = findViewById(R.id.zoom_tips)
        // Resetting the video zoom also removes the scale and translation that
        // onMouseScaleAndTranslation put on the cursor image, so the cursor matches the unzoomed
        // stream.
        mZoomTips.setVideoResetListener {
            mMouseView.scaleX = 1f
            mMouseView.scaleY = 1f
            mMouseView.translationX = 0f
            mMouseView.translationY = 0f
        }

        mDebugInfo = findViewById(R.id.debug_info)
        mDebugAVInfo = findViewById(R.id.debug_av_info)
        mVideoRttInfo = findViewById(R.id.video_rtt_info)
        mHadingView = findViewById(R.id.handing_view)
        mDebugBitrateView = findViewById(R.id.debug_bitrate_view)
        mDesParent = findViewById(R.id.gaming_room_des_parent)
        mFpsInfo = findViewById(R.id.fps_view)
        // Initial FPS visibility comes from the codec flag; on non-mobile sessions the displayFps
        // observer in onAttachedToWindow can override it later.
        if (FigGamingRoomAVCodec.getShowFps()) {
            mFpsInfo.isVisible = true
        } else {
            mFpsInfo.isVisible = false
        }

        // Debug views stay inert in privileged games and in non-debuggable builds; only the
        // bitrate view is hidden outright, while the other debug views keep whatever visibility
        // the layout gives them.
        if (GameConnectManager.isPrivilinGame() || !FigLifecycleManager.mDebuggable) {
            mDebugBitrateView.isClickable = false
            mDebugAVInfo.isClickable = false
            mDebugInfo.isClickable = false
            mBufferView.isClickable = false
            mVideoRttInfo.isClickable = false
            mDebugBitrateView.isVisible = false
        } else {
            mDebugBitrateView.isVisible = true
            mDebugBitrateView.setOnClickListener {
                // 切换显示当前编码参数
                if (mDebugAVInfo.visibility != View.GONE) {
                    mDebugAVInfo.isVisible = false
                } else {
                    mDebugInfo.isVisible = false
                    mVideoRttInfo.isVisible = false
                    mDebugAVInfo.isVisible = true
                    mDebugAVInfo.text = "编码参数：\n${FigGamingRoomAVCodec.getCodecParams()}"
                }
            }
            mDebugAVInfo.setOnClickListener {
                FigClipboardUtils.clipText(mDebugAVInfo.text.toString())
                ToastUtil.showShort("信息已拷贝")
            }
            mDebugInfo.setOnClickListener {
                FigClipboardUtils.clipText(mDebugInfo.text.toString())
                ToastUtil.showShort("信息已拷贝")
            }
            // Toggles the debug text and RTT line together, and hides the codec text when showing
            // them so only one group is on screen.
            mBufferView.setOnClickListener {
                if (mDebugInfo.visibility != View.GONE) {
                    mDebugInfo.isVisible = false
                    mVideoRttInfo.isVisible = false
                } else {
                    mDebugInfo.isVisible = true
                    mVideoRttInfo.isVisible = true
                    mDebugAVInfo.isVisible = false
                }
            }
        }

        mFloatingMenuView = findViewById(R.id.floating_menu_view)
        mFloatingMenuView.registerFloatingMenuListener(object : GamingRoomFloatingMenuView.FloatingMenuListener {
            override fun onAttachSide(left: Boolean) {
            }

            // Opening settings from the floating menu first collapses the together-play player
            // panel; while settings are already visible, the toggle does nothing.
            override fun toggleVisible() {
                if (mSettingPanel?.isVisible != true) {
                    FigGamingRoomComponent.mTogetherGamingCallback?.collapseInGamePlayerPanel()
                    mSettingPanel?.show()
                }
            }
        })
        mFloatingMenuBoxView = findViewById(R.id.floating_menu_box_view)
        mFloatingMenuView.bindMenuBoxView(mFloatingMenuBoxView)

        mMotionView = findViewById(R.id.motion_view)

        mMouseContainer = findViewById(R.id.mouse_view_container)
        mMouseView = findViewById(R.id.mouse_view)

        if (mNeedInterceptTouchEvent) {
            isClickable = true
        }
        // This view takes focus even in touch mode so key events and pointer capture are directed
        // to it. The touch surface is made unfocusable so it cannot take that focus away.
        isFocusable = true
        isFocusableInTouchMode = true

        mTouchView.isFocusable = false
        mTouchView.isFocusableInTouchMode = false
        // Touches on the touch surface go through onTouch, which decides between panels, mouse
        // input and the gaming room module.
        mTouchView.setOnTouchListener(this)
        mBackView = findViewById(R.id.back_btn)
        mBackView.setOnClickListener {
            FigGamingRoomComponent.getGamingRoomModule()?.back2Game()
        }
        mDynamicControl = findViewById(R.id.dynamic_control)

        mSettingPanel = findViewById(R.id.fig_setting_panel)
        mMultiPanel = findViewById(R.id.fig_multi_panel)
        mArchiveView = findViewById(R.id.archive_view)
        mOpenVipPanel = findViewById(R.id.fig_open_vip_panel)

        //动态布局相关
        mConfigEditPanel = findViewById(R.id.config_custom_view)
        // The position editor is optional in the layout; the edit panel is bound to it only when
        // the lookup finds it.
        findViewById<FigConfigEditPosPanel>(R.id.config_custom_position_view)?.apply {
            mConfigEditPanel?.bindPositionEditView(this)
        }
        mConfigEditPanel?.registerConfigCustomListener(object : FigConfigEditPanel.FigConfigCustomListener {
            // When the config edit panel hides, the floating menu is brought back out.
            override fun onHide() {
                mFloatingMenuView.floatOut()
            }
        })

        mAddControlBoard = findViewById(R.id.add_control_board)
        mAddGamePadControlBoard = findViewById(R.id.add_gamepad_control_board)
        mAddGroupControlPanel = findViewById(R.id.group_edit_panel)
        mComboEditPanel = findViewById(R.id.combo_edit_panel)

        mGiftPackageView = findViewById(R.id.gift_package)
        mGiftPackageView?.setOnClickListener {
            FigTrialTask4Wish.openGiftPackage()
        }

        mKeyboardEntrance = findViewById(R.id.keyboard_entrance)
        mKeyboardEntrance.setOnClickListener {
            FigConfigTransfer.showKeyBoard(context)
        }

        mGameVoiceMicView = findViewById(R.id.fig_game_voice_mic)
        mTogetherPlayerOverlay = findViewById(R.id.together_player_overlay)
        mTogetherJoinBanner = findViewById(R.id.together_join_banner)
        mTogetherChatOverlay = findViewById(R.id.together_chat_overlay)
        mTogetherChatToggleOverlay = findViewById(R.id.together_chat_toggle_overlay)
        // Volume and mute updates from the voice manager are written straight into the mic view;
        // the null-safe calls make them no-ops when the layout has no mic view.
        FigGamingVoiceManager.bindVolumeListener {
            mGameVoiceMicView?.updateVolume(it)
        }
        FigGamingVoiceManager.bindMicOverlayMutedListener {
            mGameVoiceMicView?.setMutedState(it)
        }

        // The two negations cancel, so the entrance is shown only when the session is not mobile
        // and isKeyboardShow() returns true.
        mKeyboardEntrance.isVisible =
            !GameConnectManager.isMobile() && !FigGamingRoomConfig.isKeyboardShow().not()

        // Keeps the interaction content out of the display cutout while letting the touch surface
        // cover the full width. If either child lacks margin layout params, the insets are
        // returned unchanged and the remaining steps are skipped.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            (mInteractionView.layoutParams as? MarginLayoutParams)?.also { params ->
                params.leftMargin = cutoutInsets.left
                params.rightMargin = cutoutInsets.right
                mInteractionView.layoutParams = params
            } ?: return@setOnApplyWindowInsetsListener insets

            (mTouchView.layoutParams as? MarginLayoutParams)?.also { params ->
                params.leftMargin = -cutoutInsets.left
                // Negative margins undo the parent's cutout margins so the touch surface spans the
                // whole screen again.
                params.rightMargin = -cutoutInsets.right
                mTouchView.layoutParams = params
            } ?: return@setOnApplyWindowInsetsListener insets
            // Shifts the touch surface by half the difference between the cutouts. For example,
            // left 80 and right 0 give margins of -80/0 and a translationX of 40.
            mTouchView.translationX = cutoutInsets.left / 2f - cutoutInsets.right / 2f

            // Posted so width and height are measured. Touches in the cutout strip of this view
            // are forwarded to mInteractionView; a left cutout takes precedence over a right one,
            // and with no cutout any previous delegate is cleared.
            post {
                val touchDelegate = if (cutoutInsets.left > 0) {
                    TouchDelegate(
                        Rect(0, 0, cutoutInsets.left, height),
                        mInteractionView
                    )
                } else if (cutoutInsets.right > 0) {
                    TouchDelegate(
                        Rect(width - cutoutInsets.right, 0, width, height),
                        mInteractionView
                    )
                } else {
                    null
                }
                this.touchDelegate = touchDelegate
            }

            insets
        }
        // The final setup steps log system UI changes, request the hanging setting for the current
        // room, and ask for insets so the listener above runs.
        setSystemUiListener()
        getCloudGameUserHanging()
        requestApplyInsets()
    }

    /**
     * Treats both absolute and relative mouse sources as mouse input; hover dispatch and onTouch
     * both use this check.
     */
    private fun isMouseMotionSource(event: MotionEvent): Boolean {
        return event.isFromSource(InputDevice.SOURCE_MOUSE) ||
            event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE)
    }

    /**
     * Builds a fully transparent 1x1 bitmap icon with its hotspot at 0,0 and caches it, so
     * repeated hover events reuse one icon instead of allocating a bitmap each time.
     */
    private fun obtainHiddenPointerIcon(): PointerIcon {
        hiddenPointerIcon?.let { return it }
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.TRANSPARENT)
        }
        return PointerIcon.create(bitmap, 0f, 0f).also {
            hiddenPointerIcon = it
        }
    }

    /**
     * Any Exception raised while applying the icon is logged at debug level and swallowed, so
     * input handling continues.
     */
    private fun hideSystemPointerIcon() {
        try {
            applyPointerIconToHoverTargets(obtainHiddenPointerIcon())
        } catch (e: Exception) {
            FigLogManager.debug(TAG, "hideSystemPointerIcon failed: ${e.message}")
        }
    }

    /**
     * Passing null restores the default pointer icon on every hover target; failures are logged
     * and swallowed the same way.
     */
    private fun restoreSystemPointerIcon() {
        try {
            applyPointerIconToHoverTargets(null)
        } catch (e: Exception) {
            FigLogManager.debug(TAG, "restoreSystemPointerIcon failed: ${e.message}")
        }
    }

    /**
     * Only logs system UI visibility changes; it does not change any state.
     */
    private fun setSystemUiListener() {
        setOnSystemUiVisibilityChangeListener { visibility ->
            FigLogManager.info(
                TAG,
                "onSystemUiVisibilityChange visibility=%s",
                visibility
            )
        }
    }

    /**
     * Requests pointer capture on API 26 and above unless it is already held. requestFocus runs
     * first so this view is the focused view when capture is asked for, and the log records
     * whether focus and capture were obtained.
     */
    private fun tryAcquirePointerCapture() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (hasPointerCapture()) {
            return
        }
        requestFocus()
        requestPointerCapture()
        FigLogManager.info(
            TAG,
            "tryAcquirePointerCapture requested hasFocus=${hasFocus()} hasCapture=${hasPointerCapture()}"
        )
    }


    /**
     * Wires the view into the session each time it is attached. The order matters: the hide-layout
     * preference is restored before any config binder calls initControlPanel, which reads
     * isHideConfig.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.restoreHideLayoutPreference()
        attachTogetherOverlay()
        // On mobile the keyboard entrance is forced hidden; otherwise it and the FPS view follow
        // the view model of the top FragmentActivity, observed with that activity as lifecycle
        // owner.
        if (GameConnectManager.isMobile()) {
            mKeyboardEntrance.isVisible = false
        } else {
            val topActivity = FigLifecycleManager.gStack.topActivity()
            if (topActivity is FragmentActivity) {
                val figGamingRoomViewModel =
                    ViewModelProvider(topActivity).get(FigGamingRoomViewModel::class.java)
                // A keyboard value of 0 hides the entrance; any other value shows it.
                figGamingRoomViewModel.inputKeyboard.observe(topActivity) {
                    if (it == 0) {
                        mKeyboardEntrance.isVisible = false
                    } else {
                        mKeyboardEntrance.isVisible = true
                    }
                }
                figGamingRoomViewModel.displayFps.observe(topActivity) {
                    // A null FPS value counts as shown; only an explicit false hides the FPS view.
                    val isShowFps = it != false
                    if (!isShowFps) {
                        mFpsInfo.isVisible = false
                    } else {
                        mFpsInfo.isVisible = true
                    }
                }
            }
        }
        // Makes this view the target of FigConfigTransfer calls such as show, hide and
        // initControlPanel until onDetachedFromWindow clears it.
        FigConfigTransfer.registerFigInteractionTransfer(this)
        FigGamingVoiceManager.restoreOverlayIfNeeded()
        FigGamingRoomPlayerParam.bindStreamSize(this, object : ViewBinder<GamingRoomInteractionView, IntArray>() {
            override fun bindView(view: GamingRoomInteractionView, vo: IntArray?): Boolean {
                vo?.let {
                    KLog.info(
                        TAG,
                        "FigGamingRoomPlayerParam.bindStreamSize first:${it.first()} last:${it.last()}"
                    )
                    // The stream size arrives as an array read as width first and height last; the
                    // touch setup runs only when both are positive.
                    if (it.first() > 0 && it.last() > 0) {
                        FigGamingRoomComponent.getGamingRoomModule()?.also { gamingRoomModule ->
                            val videoWidth = it.first()
                            val videoHeight = it.last()
                            var drawWidth = width
                            var drawHeight = height
                            // When the render mode is 4, scaling is skipped and the touch area
                            // keeps the full view size.
                            val isFillMode = DSPlayerManager.getVideoRenderMode() == 4
                            if (!isFillMode &&
                                videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                            ) {
                                // Letterbox fit: whichever side would overflow is shrunk. For a
                                // 2400x1080 view and a 1920x1080 stream, 1080*1920 <= 2400*1080,
                                // so drawWidth becomes 1080/1080*1920 + 0.5, truncated to 1920,
                                // and drawHeight stays 1080.
                                if (height * videoWidth <= width * videoHeight) {
                                    drawWidth = ((height * 1f / videoHeight) * videoWidth + 0.5f).toInt()
                                } else {
                                    drawHeight = ((width * 1f / videoWidth) * videoHeight + 0.5f).toInt()
                                }
                            }
                            KLog.info(
                                TAG,
                                "bindStreamSize decode=${videoWidth}x${videoHeight} " +
                                    "draw=${drawWidth}x$drawHeight overlay=${width}x${height} " +
                                    "fill=$isFillMode"
                            )

                            // Only when initTouchConfig accepts the sizes is the touch surface
                            // resized to the drawn video size. Its background is tinted when the
                            // stored touch_config flag is on and transparent otherwise.
                            if (gamingRoomModule.initTouchConfig(
                                    mTouchView.width, mTouchView.height, drawWidth, drawHeight
                                )
                            ) {
                                val params = mTouchView.layoutParams
                                if (params != null) {
                                    params.width = drawWidth
                                    params.height = drawHeight
                                    mTouchView.layoutParams = params
                                }
                                if (Config.getInstance(FigLifecycleManager.mContext).getBoolean("touch_config", false)) {
                                    mTouchView.setBackgroundResource(R.color.color_2600f4b4)
                                } else {
                                    mTouchView.setBackgroundResource(R.color.transparent)
                                }
                            }
                            // The touch action listener is installed on each positive stream-size
                            // update, whether or not initTouchConfig accepted the sizes.
                            gamingRoomModule.setTouchActionListener(mListener)

                            if (FigLifecycleManager.mDebuggable) {
                                val uid = UserIdGenerator.uid
                                mDebugInfo.text = "uid：$uid\n 分辨率：${FigGamingRoomAVCodec.getWidth()}*${FigGamingRoomAVCodec.getHeight()}\n 硬解：${FigGamingRoomAVCodec.getIsHardDecode()} fps:${FigGamingRoomAVCodec.getFPS()}"
                            }
                        }
                    }
                }
                return true
            }

        })

        // The server info string is not displayed; the event only refreshes the debug text from
        // current codec values.
        FigGamingRoomServerInfo.bindServerInfo(this, object : ViewBinder<GamingRoomInteractionView, String>() {
            override fun bindView(view: GamingRoomInteractionView, info: String): Boolean {
                if (FigLifecycleManager.mDebuggable) {
                    mDebugInfo.text = "uid：${UserIdGenerator.uid}\n 分辨率：${FigGamingRoomAVCodec.getWidth()}*${FigGamingRoomAVCodec.getHeight()}\n 硬解：${FigGamingRoomAVCodec.getIsHardDecode()} fps:${FigGamingRoomAVCodec.getFPS()}"
                }
                return true
            }

        })

        FigGamingRoomProcessor.bindProcessorStatus(this, object : ViewBinder<GamingRoomInteractionView, Boolean>() {
            override fun bindView(view: GamingRoomInteractionView, vo: Boolean): Boolean {
                // The back button is visible exactly when the processor status is true.
                mBackView.isVisible = vo
                return true
            }
        })

        // 编辑控制面板
        FigControlConfigManager.bindInUseConfig(this, object : ViewBinder<GamingRoomInteractionView, CGClientControlsConfig>() {
            override fun bindView(view: GamingRoomInteractionView, vo: CGClientControlsConfig?): Boolean {
                if (vo != null) {
                    FigLogManager.info(
                        TAG,
                        "[HIDE_LAYOUT] bindInUseConfig configId=${vo.lConfigId} type=${vo.iConfigType} name=${vo.sConfigName} isHideConfig=${FigConfigTransfer.isHideConfig()} adding=${FigControlConfigManager.isAddingConfig()} edit=${FigControlConfigManager.getIsEditConfig()}"
                    )
                    // Builds or keeps the panel for this config type first, because each following
                    // call goes to whatever mControlPanel is after that step.
                    initControlPanel(vo.iConfigType)
                    // While a config is being added, the hide button state is left unchanged.
                    if (!FigControlConfigManager.isAddingConfig()) {
                        mControlPanel?.setHideButton(FigConfigTransfer.isHideConfig())
                    }
                    mControlPanel?.initWithConfig(vo)
                    // A visible chat overlay is placed directly after mTouchView again once the
                    // panel has been rebuilt.
                    mTogetherChatOverlay?.takeIf { it.isVisible }?.let { ensureTogetherChatBelowControls(it) }
                    // The hidden state is applied again after initWithConfig, so the newly loaded
                    // config also respects it.
                    if (FigConfigTransfer.isHideConfig()) {
                        FigLogManager.info(TAG, "[HIDE_LAYOUT] bindInUseConfig apply hideConfig after initWithConfig")
                        mControlPanel?.hideConfig()
                    }
                    // Edit mode is entered last so editing shows the config even when it was
                    // hidden above.
                    if (FigControlConfigManager.getIsEditConfig()) {
                        FigLogManager.info(TAG, "[HIDE_LAYOUT] bindInUseConfig startEdit will force showConfig")
                        mControlPanel?.startEdit()
                    }
                } else {
                    FigLogManager.info(TAG, "[HIDE_LAYOUT] bindInUseConfig config=null")
                }
                return true
            }
        })

        // 剩余时长的指引tips
        FigGameTimeLimit.bindRemainTimeGuide(this, object : ViewBinder<GamingRoomInteractionView, Int>() {
            override fun bindView(view: GamingRoomInteractionView, vo: Int): Boolean {
                // The guide view is created and added at the top start of this layout only once.
                // When no guide is needed, an existing one is hidden.
                if (FigGameTimeLimit.needShowRemainTimeGuide()) {
                    if (mGameTimeLimitGuideView == null) {
                        mGameTimeLimitGuideView = FigGameTimeLimitGuideView(context)
                        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        layoutParams.topToTop = LayoutParams.PARENT_ID
                        layoutParams.startToStart = LayoutParams.PARENT_ID
                        mGameTimeLimitGuideView?.layoutParams = layoutParams
                        addView(mGameTimeLimitGuideView)
                    }
                } else {
                    mGameTimeLimitGuideView?.isVisible = false
                }
                return false
            }
        })
        // The desc view is created only when the list is non-null and non-empty and no view exists
        // yet, so reattaching does not add a second one.
        FigGamingDescConfig.getGamingDescList()?.also { descList ->
            if (descList.isNotEmpty() && mGamingDescView == null) {
                mGamingDescView = FigGamingDescView(context)
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                layoutParams.topToTop = LayoutParams.PARENT_ID
                layoutParams.startToStart = LayoutParams.PARENT_ID
                layoutParams.topMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp23)
                layoutParams.leftMargin = FigLifecycleManager.mContext.resources.getDimensionPixelSize(R.dimen.dp5)
                mGamingDescView?.layoutParams = layoutParams
                mDesParent?.addView(mGamingDescView)
            }
        }

        FigTrialTask4Wish.bindGiftPackageLottery(this, object : ViewBinder<GamingRoomInteractionView, Int>() {
            override fun bindView(view: GamingRoomInteractionView, vo: Int): Boolean {
                // The gift package entrance is shown only for a positive value; zero or negative
                // hides it.
                if (vo > 0) {
                    mGiftPackageView?.isVisible = true
                } else {
                    mGiftPackageView?.isVisible = false
                }
                return false
            }
        })

        FigGameArchiveManager.bindArchiveLoading(this, object : ViewBinder<GamingRoomInteractionView, Boolean>() {
            override fun bindView(view: GamingRoomInteractionView, isLaunchLazyLoading: Boolean): Boolean {
                // Lazy loading in progress shows the tips, inflating them on first use; the end of
                // loading hides them only if they were ever created.
                if (isLaunchLazyLoading) {
                    getLazyArchiveTips()?.show()
                } else {
                    mLazyArchiveLoadingTips?.hide()
                }
                return true
            }
        })

        FigGamingRoomPlayerParam.bindStreamBuffer(this, object : ViewBinder<GamingRoomInteractionView, Long>() {
            override fun bindView(view: GamingRoomInteractionView, tmpRtt: Long): Boolean {
                var rtt = tmpRtt
                // Clamps the shown delay. For example, 600 is displayed as 460 ms, while 0 or -5
                // is displayed as 50 ms; values in between are shown unchanged.
                if (rtt > 460) {
                    rtt = 460
                } else if (rtt <= 0) {
                    rtt = 50
                }
                mVideoRttInfo.text = "视频延迟：${rtt} ms"
                return true
            }
        })

        // The start-notice flow is set up only while the stored game_prompt flag for this game id
        // is false.
        if (Config.getInstance(context).getBoolean("game_prompt_${GameConnectManager.getGameId()}", false).not()) {
            FigGamePromptModule.bindGameStartNotice(this, object : ViewBinder<GamingRoomInteractionView, GetCloudGameStartNoticeInfoRsp?>() {
                override fun bindView(
                    view: GamingRoomInteractionView,
                    vo: GetCloudGameStartNoticeInfoRsp?): Boolean {
                    FigLogManager.info(TAG, "GamingRoomInteractionView bindGameStartNotice bindView view: $view")
                    // An empty or missing notice description shows nothing and leaves the binder
                    // active for a later value.
                    if (!TextUtils.isEmpty(vo?.sNoticeDesc)) {
                        FigGamePromptAlert(context).also {
                            it.setCancelable(false)
                            it.setGameId(GameConnectManager.getGameId())
                            it.setPromptMessage(vo?.sNoticeDesc)
                        }.show()
                        // After the alert is shown once, the binder is removed so no further
                        // notice opens while the view stays attached.
                        FigGamePromptModule.unbindGameStartNotice(this@GamingRoomInteractionView)
                    }
                    return true
                }
            })

            // 游戏启动查询通知
            FigGamingRoomProcessor.bindRunningTime(this, object : ViewBinder<GamingRoomInteractionView, Int>() {
                override fun bindView(view: GamingRoomInteractionView, time: Int): Boolean {
                    FigLogManager.info(TAG, "GamingRoomInteractionView bindRunningTime bindView view: $view, time: $time")

                    // The notice query is sent only when the first running time seen at 1 or above
                    // is exactly 1. A time of 0 keeps waiting, 1 queries and unbinds, and a first
                    // value of 5 unbinds without querying.
                    if (time >= 1) {
                        if (time == 1) {
                            FigGamePromptModule.getCloudGameStartNoticeInfo(GameConnectManager.getGameId())
                        }
                        FigGamingRoomProcessor.unbindRunningTime(this@GamingRoomInteractionView)
                    }
                    return true
                }
            })
        }
    }

    /**
     * Hides the interaction layer, the cursor container and every together-play container, and
     * collapses the player panel. Callback content stays attached, so show can make it visible
     * again.
     */
    override fun hide() {
        mInteractionView.isVisible = false
        mMouseContainer?.isVisible = false
        mTogetherPlayerOverlay?.isVisible = false
        mTogetherJoinBanner?.isVisible = false
        mTogetherChatOverlay?.isVisible = false
        mTogetherChatToggleOverlay?.isVisible = false
        FigGamingRoomComponent.mTogetherGamingCallback?.collapseInGamePlayerPanel()
    }

    /**
     * Showing re-runs attachTogetherOverlay, so the callback and config state are evaluated again
     * rather than simply restored.
     */
    override fun show() {
        mInteractionView.isVisible = true
        mMouseContainer?.isVisible = true
        attachTogetherOverlay()
    }

    /**
     * The entrance can be shown only for non-mobile sessions; hideKeyboardEntrance hides it in
     * every case.
     */
    override fun showKeyboardEntrance() {
        if (!GameConnectManager.isMobile()) {
            mKeyboardEntrance.isVisible = true
        }
    }

    override fun hideKeyboardEntrance() {
        mKeyboardEntrance.isVisible = false
    }

    /**
     * The hide-mic-UI setting overrides show requests; otherwise the mic view is shown with the
     * voice manager's current mute state.
     */
    override fun showGameVoiceMic() {
        if (FigGamingRoomConfig.isHideGameVoiceMicUi()) {
            hideGameVoiceMic()
            return
        }
        mGameVoiceMicView?.isVisible = true
        mGameVoiceMicView?.setMutedState(FigGamingVoiceManager.isMicMuted)
    }

    /**
     * Hiding also resets the volume display to 0, so a reshown mic starts from silence.
     */
    override fun hideGameVoiceMic() {
        mGameVoiceMicView?.isVisible = false
        mGameVoiceMicView?.updateVolume(0)
    }

    override fun showTogetherPlayerList() {
        applyTogetherPlayerListVisibility()
    }

    override fun hideTogetherPlayerList() {
        applyTogetherPlayerListVisibility()
    }

    override fun showTogetherChat() {
        applyTogetherChatVisibility()
    }

    override fun hideTogetherChat() {
        applyTogetherChatVisibility()
    }

    /**
     * Ensures mControlPanel matches the config type. A panel already of that type is kept as is;
     * otherwise the old one is cleared and detached before a new one is created.
     */
    override fun initControlPanel(configType: Int) {
        mControlPanel?.let { panel ->
            FigLogManager.info(
                TAG,
                "initControlPanel configType=$configType mControlPanelType=${panel.getControlsConfigType()}"
            )
            if (panel.getControlsConfigType() == configType) {
                FigLogManager.info(
                    TAG,
                    "[HIDE_LAYOUT] initControlPanel skip sameType=$configType isHideConfig=${FigConfigTransfer.isHideConfig()}"
                )
                return
            }
            FigLogManager.info(
                TAG,
                "[HIDE_LAYOUT] initControlPanel recreate panel type ${panel.getControlsConfigType()} -> $configType"
            )
            panel.clearControlInner()
            // The old panel is cleared and detached before the replacement is attached into
            // mInteractionView, so the two panels never share the container.
            panel.onDetachedFromWindow()
        }

        // Type 1 creates the keyboard/mouse panel and type 2 the gamepad panel; any other type
        // leaves no panel, and the calls below become no-ops.
        mControlPanel = when (configType) {
            1 -> FigKeyboardMousePanel()
            2 -> FigGamePadPanel()
            else -> null
        }
        mControlPanel?.onAttachedToWindow(mInteractionView)
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] initControlPanel newPanel=${mControlPanel?.javaClass?.simpleName} isHideConfig=${FigConfigTransfer.isHideConfig()}"
        )
        // A new panel starts hidden or shown according to the current hide-config setting.
        if (FigConfigTransfer.isHideConfig()) {
            mControlPanel?.hideConfig()
        } else {
            mControlPanel?.showConfig()
        }
    }

    /**
     * Reverses onAttachedToWindow: it tears down the together overlays, detaches the panel, clears
     * the FigConfigTransfer registration and the module's touch listener, then unbinds each
     * ViewBinder that was bound on attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachTogetherOverlay()
        mControlPanel?.onDetachedFromWindow()
        FigConfigTransfer.registerFigInteractionTransfer(null)
        FigGamingRoomPlayerParam.unbindStreamSize(this)
        FigGamingRoomServerInfo.unbindServerInfo(this)
        FigGamingRoomProcessor.unbindProcessorStatus(this)
        FigGamingRoomComponent.getGamingRoomModule()?.setTouchActionListener(null)
        FigGameTimeLimit.unbindRemainTimeGuide(this)
        FigTrialTask4Wish.unbindGiftPackageLottery(this)
        FigGameArchiveManager.unbindArchiveLoading(this)
        FigGamingRoomPlayerParam.unbindStreamBuffer(this)
        FigControlConfigManager.unbindInUseConfig(this)
        FigGamePromptModule.unbindGameStartNotice(this)
        FigGamingRoomProcessor.unbindRunningTime(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        FigLogManager.info(TAG, "onSizeChanged %s,%s,%s,%s", w, h, oldw, oldh)
        // The stream layout is refreshed only for a positive size that actually changed.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            FigGamingRoomPlayerParam.refreshStreamLayout()
        }
        // Anchored widgets are repositioned only after a previous positive size, that is, on
        // resizes after the first layout. On the first layout from 0x0, only non-mobile sessions
        // pass the new size to the add-control board and the combo editor.
        if (oldw > 0 && oldh > 0) {
            mFloatingMenuView.onAnchorSizeChanged(w, h)
            mFloatingMenuBoxView.onAnchorSizeChanged(w, h)
            mBufferView.onAnchorSizeChanged()
            mDebugBitrateView.onAnchorSizeChanged()
            mFpsInfo.onAnchorSizeChanged()
            mHadingView.onAnchorSizeChanged()
            FigPromptStateWhole.onAnchorSizeChanged()
            FigGamingRoomPlayerParam.onTouchViewSizeChanged()
        } else if (!GameConnectManager.isMobile()) {
            mAddControlBoard?.onAnchorSizeChanged(w, h)
            mComboEditPanel?.onAnchorSizeChanged(w, h)
        }
    }

    /**
     * While the input manager is started, mouse hovers are consumed here. The system cursor is
     * hidden, a capture attempt is posted if capture is not held, and the event is forwarded;
     * other hovers take the normal path.
     */
    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        if (isMouseMotionSource(event) && FigInputManager.isStart()) {
            hideSystemPointerIcon()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !hasPointerCapture()) {
                // Posted so the capture request runs after the current event dispatch has
                // finished.
                post { tryAcquirePointerCapture() }
            }
            FigInputManager.onGenericMotionEvent(event)
            return true
        }
        return super.dispatchHoverEvent(event)
    }

    /**
     * Generic motion events go to the input manager first, and fall back to the default handling
     * only when it does not consume them.
     */
    override fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (event != null && FigInputManager.onGenericMotionEvent(event)) {
            return true
        }
        return super.onGenericMotionEvent(event)
    }

    /**
     * While capture is held, mouse movement arrives here and goes to the same input manager entry
     * point as generic motion.
     */
    override fun onCapturedPointerEvent(event: MotionEvent?): Boolean {
        if (event != null && FigInputManager.onGenericMotionEvent(event)) {
            return true
        }
        return super.onCapturedPointerEvent(event)
    }

    override fun onPointerCaptureChange(hasCapture: Boolean) {
        super.onPointerCaptureChange(hasCapture)
        FigLogManager.info(TAG, "onPointerCaptureChange hasCapture=$hasCapture")
        // Gaining capture hides the cursor; losing it restores the system cursor and tells the
        // mouse module that capture was lost.
        if (hasCapture) {
            hideSystemPointerIcon()
        } else {
            restoreSystemPointerIcon()
            FigGamingRoomMouse.pointerCaptureLose()
        }
    }

    /**
     * While input is started, the transparent icon is resolved for every pointer over this view,
     * so the system cursor does not reappear between hover events.
     */
    override fun onResolvePointerIcon(event: MotionEvent, pointerIndex: Int): PointerIcon? {
        if (FigInputManager.isStart()) {
            return obtainHiddenPointerIcon()
        }
        return super.onResolvePointerIcon(event, pointerIndex)
    }

    /**
     * 键盘事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        FigLogManager.debug(TAG, "onKeyDown keyCode: $keyCode, event: $event")
        // Any event from a keyboard source, also one that carries d-pad bits, triggers a capture
        // attempt.
        if (event != null && event.isFromSource(InputDevice.SOURCE_KEYBOARD)) {
            post { tryAcquirePointerCapture() }
        }
        if (event != null) {
            // While the floating menu is hidden, volume keys bring it back to its position and are
            // consumed, so they do not change the volume.
            if (mFloatingMenuView.isVisible.not()) {
                if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    mFloatingMenuView.resetPosition()
                    return true
                }
            }

            // Escape is checked before the input manager and its result is returned directly, so
            // escape presses never reach FigInputManager.
            if (FigEscapeKeyHelper.isEscapeKeyEvent(keyCode, event)) {
                FigLogManager.info(TAG, "onKeyDown: ESC键被检测到 (keyCode: $keyCode)")
                return FigEscapeKeyHelper.handleEscapeKeyEvent(event)
            }

            if (FigInputManager.onKeyEvent(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Mirrors onKeyDown without the capture attempt or the volume-key handling: escape goes to its
     * helper, then the input manager, then the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (FigEscapeKeyHelper.isEscapeKeyEvent(keyCode, event)) {
                FigLogManager.info(TAG, "onKeyUp: ESC键被检测到 (keyCode: $keyCode)")
                return FigEscapeKeyHelper.handleEscapeKeyEvent(event)
            }
            if (FigInputManager.onKeyEvent(keyCode, event)) {
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Returning false leaves a touch unconsumed. The checks run in priority order: a visible VIP
     * panel blocks everything, then an open archive, multi panel or add board is closed by the
     * touch, and the touch goes no further.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The null-safe chain is true only when the VIP panel exists and is visible; a missing
        // panel lets the touch continue.
        if (mOpenVipPanel?.isVisible?.not() == false) {
            return false
        }
        if (mArchiveView?.isVisible == true) {
            FigConfigTransfer.hideArchivePanelDirectly()
            return false
        }
        if (mMultiPanel?.isVisible == true) {
            FigConfigTransfer.hideMultiPanel()
            return false
        }
        // Each add board is closed through onHideBoard with its own argument, and the touch stops
        // there.
        if (mAddControlBoard?.isVisible == true) {
            FigConfigTransfer.onHideBoard(-1)
            return false
        }
        if (mAddGamePadControlBoard?.isVisible == true) {
            FigConfigTransfer.onHideBoard(3)
            return false
        }

        // A visible group edit panel absorbs the touch without closing anything.
        if (mAddGroupControlPanel?.isVisible == true) {
            return false
        }

        // When hideKeyboard returns false, editing ends through onEditEnd; when it returns true,
        // this touch only triggers that call.
        if (mConfigEditPanel?.isVisible == true) {
            if (!KeyBoardUtil.hideKeyboard(v)) {
                FigConfigTransfer.onEditEnd()
            }
            return false
        }
        // On API 26 and above, mouse touches are always consumed. They are forwarded only while
        // the input manager is started, and a press or release posts a capture attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isMouseMotionSource(event)) {
            if (FigInputManager.isStart()) {
                FigInputManager.onGenericMotionEvent(event)
            }
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                post { tryAcquirePointerCapture() }
            }
            return true
        }
        // Remaining touches go to the gaming room module when interception is on; without a
        // module, or with interception off, they are not consumed.
        return if (mNeedInterceptTouchEvent) {
            FigGamingRoomComponent.getGamingRoomModule()?.onHandleTouchEvent(event) ?: false
        } else {
            false
        }
    }

    /**
     * Turning interception off also makes the view non-clickable, matching the isClickable setup
     * in initView.
     */
    fun setInterceptTouchEvent(isInterceptTouchEvent: Boolean) {
        mNeedInterceptTouchEvent = isInterceptTouchEvent
        isClickable = isInterceptTouchEvent
    }

    /**
     * The request is sent only when a room id exists, and the callback passed adds nothing to
     * CloudGameUserHangingCallback.
     */
    private fun getCloudGameUserHanging() {
        GameConnectManager.getRoomId()?.also {
            FigGameSettingRequestManager.getCloudGameUserHanging(
                it,
                object : CloudGameUserHangingCallback() {

                })
        }
    }

    /**
     * 懒加载 存档loading提示
     */
    private fun getLazyArchiveTips(): FigArchiveDownloadProgressView? {
        // The cached view is required on later calls because a ViewStub can be inflated only once.
        if (mLazyArchiveLoadingTips != null) {
            return mLazyArchiveLoadingTips
        }
        (findViewById<ViewStub>(R.id.archive_loading)).inflate().also {
            // Closing the tips reports the loading as finished to the archive manager instead of
            // only hiding the view.
            val archiveLoadingTips = it as FigArchiveDownloadProgressView
            archiveLoadingTips.onCloseClick = {
                FigGameArchiveManager.onArchiveLoadingChange(false)
            }
            mLazyArchiveLoadingTips = archiveLoadingTips
        }
        return mLazyArchiveLoadingTips
    }

    /**
     * Callbacks from the gaming room module that keep the cursor image and zoom tips in step with
     * the game. Most of them hop to the main thread before touching views.
     */
    private val mListener = object : IFigTouchActionListener {
        // The bytes are decoded inside the main-thread block; null bytes leave the current image
        // in place.
        override fun onMousePNGChange(bytes: ByteArray?) {
            FigLifecycleManager.runOnMainThread {
                bytes?.also {
                    val options = BitmapFactory.Options()
                    options.outWidth = mMouseView.width
                    options.outHeight = mMouseView.height
                    mMouseView.setImageBitmap(
                        BitmapFactory.decodeByteArray(
                            it,
                            0,
                            it.size,
                            options
                        )
                    )
                }
            }
        }

        // Runs immediately when already on the main thread and posts otherwise. Layout params are
        // rewritten only when x or y differ from the current margins, which avoids a relayout for
        // an unchanged position.
        override fun onMousePositionChange(x: Int, y: Int) {
            fun task() {
                (mMouseView.layoutParams as FrameLayout.LayoutParams).also {
                    if (it.leftMargin != x || it.topMargin != y) {
                        it.leftMargin = x
                        it.topMargin = y
                        mMouseView.layoutParams = it

                        // A negative pivot puts the scale origin at the container's top-left
                        // corner. For x = 100 and scale 2, the image's left edge lands at 200,
                        // just as a point scaled with the whole stream would.
                        mMouseView.pivotX = -x.toFloat()
                        mMouseView.pivotY = -y.toFloat()
                    }
                }
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task()
            } else {
                FigLifecycleManager.runOnMainThread { task() }
            }
        }

        // Applies the stream's zoom to the cursor. The pivot follows the view's current left and
        // top with the same negative-pivot rule, so the cursor scales about the container origin.
        override fun onMouseScaleAndTranslation(translateX: Float, translateY: Float, scale: Float) {
            mMouseView.apply {
                setTranslationX(translateX)
                setTranslationY(translateY)
                pivotX = -left.toFloat()
                pivotY = -top.toFloat()
                scaleX = scale
                scaleY = scale
            }
        }

        override fun onMouseVisibleChange(visible: Boolean) {
            FigLifecycleManager.runOnMainThread {
                mMouseView.isVisible = visible
            }
        }

        // A zero width or height is ignored, so the cursor image keeps its previous size.
        override fun onMouseSizeChange(width: Int, height: Int) {
            if (width == 0 || height == 0) return
            FigLifecycleManager.runOnMainThread {
                mMouseView.apply {
                    (mMouseView.layoutParams as FrameLayout.LayoutParams).also { params ->
                        params.width = width
                        params.height = height
                        mMouseView.layoutParams = params
                    }
                }
            }
        }

        override fun onLongClick(x: Float, y: Float) {
        }

        // Stick deltas and velocities are all scaled by 1.8, so a delta of 10 is sent as 18. They
        // are forwarded only when the current panel is the gamepad panel.
        override fun onRightJoyStickDelta(
            deltaX: Float,
            deltaY: Float,
            xVelocity: Float,
            yVelocity: Float
        ) {
            val coefficient = 1.8f
            (mControlPanel as? FigGamePadPanel)?.sendGamePad(
                deltaX * coefficient,
                deltaY * coefficient,
                xVelocity * coefficient,
                yVelocity * coefficient
            )
        }

        // Each zoom change shows the scale percentage tip; resetting through those tips runs the
        // reset listener set up in initView.
        override fun onScaleChange(scale: Float) {
            mZoomTips.showPercent(scale)
        }
    }

    companion object {
        /**
         * Panel geometry is computed along the display width. With width 2400 and height 1080,
         * panelHeight is 607, getPanelTop gives (2400 - 607) / 2 = 896.5, truncated to 896, and
         * getPanelBottom gives 2400 - 896.5 = 1503.5, truncated to 1503.
         */
        fun getPanelBottom(): Int = (FigSystemUiUtils.getDisplayWidth() - (FigSystemUiUtils.getDisplayWidth() - panelHeight) / 2f).toInt()

        fun getPanelTop(): Int = ((FigSystemUiUtils.getDisplayWidth() - panelHeight) / 2f).toInt()

        /**
         * Recomputed on each read as the smaller of 9/16 of the display height and the display
         * width, truncated to an Int. For example, a height of 1080 and a width of 2400 give 607.
         */
        val panelHeight: Int
            get() {
                val newHeight = kotlin.math.min(
                    FigSystemUiUtils.getDisplayHeight() * 9 / 16f,
                    FigSystemUiUtils.getDisplayWidth().toFloat()
                )
                FigLogManager.debug(
                    "GamingRoomInteractionView",
                    "original height:${FigSystemUiUtils.getDisplayWidth()}  new height:${newHeight}"
                )
                return newHeight.toInt()
            }
    }
}
