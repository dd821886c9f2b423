/*
 * Runs the pre-game screen for a group room. It listens to the shared TogetherRoomManager and
 * redraws every view through refreshUi whenever room, chat, countdown or stream events arrive. The
 * host launches along this path: startHostLaunch, then launchRoom, then startAlignedCountdown,
 * then the countdown timer, then onAlignedCountdownFinished, then startHostGameAfterCountdown.
 * Members toggle their ready state and wait for the host. Launch state is spread over
 * countdownTimer, launchingInProgress, awaitingHostStart and hostStartRequested, and isLaunching
 * merges them with the manager's own countdown flag. Keyboard handling pads or shrinks the page
 * root by the IME height, using window insets on API 30+ and visible-frame measurement below that.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherGame
import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * Each listener override wraps its work in runOnUiThread before touching fields or views.
 */
class TogetherPrepActivity : FigGamingBaseActivity(), TogetherRoomListener {

    private lateinit var tvTitle: TextView
    private lateinit var tvRoomTitle: TextView
    private lateinit var tvRoomMeta: TextView
    private lateinit var tvMemberTag: TextView
    private lateinit var tvRoomId: TextView
    private lateinit var tvRoomPhase: TextView
    private lateinit var tvRosterStage: TextView
    private lateinit var tvRosterHint: TextView
    /**
     * Internal rather than private, so other classes in the module can reach this view, as with
     * llCountdown, tvCountdown and ivGameIcon.
     */
    internal lateinit var btnPrimary: TextView
    private lateinit var btnLeave: View
    private lateinit var btnInvite: View
    private lateinit var btnEditRoom: View
    private lateinit var btnReturnGame: View
    private lateinit var llBottomActions: View
    internal lateinit var llCountdown: View
    internal lateinit var tvCountdown: TextView
    private lateinit var llPrecheck: View
    private lateinit var tvPrecheckDetail: TextView
    private lateinit var llLaunchError: View
    private lateinit var tvLaunchError: TextView
    private lateinit var rvSeats: RecyclerView
    private lateinit var rvChat: RecyclerView
    private lateinit var etChat: EditText
    internal lateinit var ivGameIcon: SimpleDraweeView

    /**
     * Seat cells delegate their actions back here: a kick opens the confirm dialog, and an
     * empty-seat invite copies the room code.
     */
    private val seatAdapter = TogetherSeatAdapter(
        onKick = { member -> confirmKick(member) },
        onInvite = { copyInvite() }
    )
    private val chatAdapter = TogetherChatAdapter(mutableListOf())

    /**
     * Read only by refreshUi for the room title. While it is null or has a blank name, a default
     * label is shown.
     */
    internal var game: TogetherGame? = null
    /**
     * Non-null exactly while a local countdown is running. It selects the host's cancel label,
     * shows llCountdown and makes isLaunching true.
     */
    internal var countdownTimer: CountDownTimer? = null
    /**
     * Set for the host from countdown start until the start request answers. Members get false
     * here and use awaitingHostStart instead.
     */
    private var launchingInProgress = false
    /**
     * The expireAt of the event behind the running timer, or 0 when none runs. A repeated event
     * with the same value does not restart the timer.
     */
    internal var alignedExpireAt: Long = 0L
    /**
     * The last launch failure message. Only the host sees it, through refreshLaunchError. Retry
     * and startHostLaunch clear it.
     */
    private var launchError: String? = null
    /**
     * True while a member waits for the host to start the game. It keeps isLaunching true after
     * the member's own countdown ends.
     */
    private var awaitingHostStart = false
    /**
     * One-shot guard, so the start request goes out once per launch. It is reset on failure, on
     * cancel and when the countdown is stopped.
     */
    private var hostStartRequested = false
    private lateinit var svPrep: NestedScrollView
    private lateinit var pageRoot: View
    /**
     * The last IME bottom inset. updatePlayingMode reads it to keep the bottom bars hidden while
     * the keyboard is up.
     */
    private var imeBottomPx = 0
    private var navBottomPx = 0
    /**
     * Starts at -1, so the first applyBottomInsets call always applies, even when the target is 0.
     */
    private var appliedBottomPx = -1

    /**
     * Fires on every global layout. The handler returns at once on API 30+, where the insets
     * listener does the work.
     */
    private val keyboardLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        applyKeyboardInsetLegacy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViews must run before setupKeyboardAvoidance, because the latter uses pageRoot. Both
        // need the content view set first.
        setContentView(R.layout.activity_together_prep)
        setTranslucentStatus()
        applyToolbarStatusInset()

        TogetherRoomManager.init()
        TogetherRoomManager.addListener(this)

        bindViews()
        setupKeyboardAvoidance()
        updateToolbarTitle(TogetherRoomManager.currentRoom)

        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }

        // Seats are laid out in a two-column grid.
        rvSeats.layoutManager = GridLayoutManager(this, 2)
        rvSeats.adapter = seatAdapter

        rvChat.layoutManager = LinearLayoutManager(this)
        rvChat.adapter = chatAdapter
        // The adapter is seeded with a copy of the manager's chat history, then scrolled to the
        // newest message.
        chatAdapter.replaceAll(TogetherRoomManager.chatMessages.toList())
        if (chatAdapter.itemCount > 0) {
            rvChat.scrollToPosition(chatAdapter.itemCount - 1)
        }

        btnInvite.setOnClickListener { copyInvite() }
        // Editing is refused while any launch state is active. After the dialog saves, the screen
        // redraws from the manager's current room.
        btnEditRoom.setOnClickListener {
            val room = TogetherRoomManager.currentRoom ?: return@setOnClickListener
            if (isLaunching()) {
                ToastUtil.showShort("启动期间不能修改房间")
                return@setOnClickListener
            }
            TogetherEditRoomDialog.show(this, room) { refreshUi(TogetherRoomManager.currentRoom) }
        }
        findViewById<View>(R.id.btn_publish_activity).setOnClickListener {
            // On success the room is redrawn, which hides the publish button once the room reports
            // it as published.
            TogetherRoomManager.publishActivityCard { ok, err ->
                runOnUiThread {
                    if (ok) {
                        ToastUtil.showShort("已发布到组队动态")
                        refreshUi(TogetherRoomManager.currentRoom)
                    } else {
                        ToastUtil.showShort(err ?: "发布失败")
                    }
                }
            }
        }
        btnLeave.setOnClickListener { confirmLeaveRoom() }
        findViewById<View>(R.id.btn_send_chat).setOnClickListener {
            sendChatText(etChat.text.toString().trim())
        }
        // Quick phrases only fill the input field, with the cursor at the end. The user still has
        // to press send.
        findViewById<View>(R.id.btn_quick_ready).setOnClickListener {
            etChat.setText("我准备好了")
            etChat.setSelection(etChat.text.length)
        }
        findViewById<View>(R.id.btn_quick_start).setOnClickListener {
            etChat.setText("先开吧，我随后接入")
            etChat.setSelection(etChat.text.length)
        }
        findViewById<View>(R.id.btn_cancel_countdown).setOnClickListener { cancelCountdown() }
        // Retry clears the stored error and reruns the full launch, including the server check and
        // the countdown.
        findViewById<View>(R.id.btn_retry_launch).setOnClickListener {
            launchError = null
            startHostLaunch()
        }
        btnReturnGame.setOnClickListener { TogetherGamingBridge.returnToGame(this) }

        btnPrimary.setOnClickListener { onPrimaryClick() }

        // A room id of 0 makes loadGameInfo skip the request, so the title keeps its fallback.
        refreshUi(TogetherRoomManager.currentRoom)
        loadGameInfo(TogetherRoomManager.currentRoom?.game_id ?: 0)
        updatePlayingMode()
    }

    override fun onDestroy() {
        // The timer is cancelled so it cannot tick into a destroyed activity.
        countdownTimer?.cancel()
        countdownTimer = null
        TogetherRoomManager.removeListener(this)
        // The isInitialized check covers an activity destroyed before bindViews assigned the
        // lateinit pageRoot.
        if (::pageRoot.isInitialized) {
            pageRoot.viewTreeObserver.removeOnGlobalLayoutListener(keyboardLayoutListener)
        }
        super.onDestroy()
    }


    /**
     * Pushes the toolbar below the status bar. Top padding equals the status bar height, and the
     * height becomes the dp44 dimension plus that same amount, so the content area keeps its size.
     */
    private fun applyToolbarStatusInset() {
        val toolbar = findViewById<View>(R.id.together_toolbar)
        val statusH = SystemUiUtils.getStatusBarHeight()
        toolbar.setPadding(toolbar.paddingLeft, statusH, toolbar.paddingRight, toolbar.paddingBottom)
        val lp = toolbar.layoutParams
        lp.height = resources.getDimensionPixelSize(R.dimen.dp44) + statusH
        toolbar.layoutParams = lp
    }

    /**
     * Starts with the keyboard hidden. On API 30+ the decor stops fitting system windows, so the
     * insets listener receives the IME and navigation insets itself. requestApplyInsets forces the
     * first dispatch.
     */
    private fun setupKeyboardAvoidance() {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                val ime = insets.getInsets(WindowInsets.Type.ime())
                val nav = insets.getInsets(WindowInsets.Type.navigationBars())
                applyBottomInsets(ime.bottom, nav.bottom)
                v.onApplyWindowInsets(insets)
            }
            pageRoot.requestApplyInsets()
        }
        pageRoot.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    private fun applyKeyboardInsetLegacy() {
        // The listener is registered on every API level, so this guard keeps it inactive where
        // window insets are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return
        val rect = Rect()
        pageRoot.getWindowVisibleDisplayFrame(rect)
        val screenHeight = pageRoot.rootView.height
        val visibleBottom = rect.bottom
        // The keyboard height is the root height minus the bottom of the visible frame, floored at
        // 0.
        val keyboardHeight = (screenHeight - visibleBottom).coerceAtLeast(0)
        // A gap only counts as a keyboard when it exceeds a quarter of the root height. Example
        // with a root of 2400: a visible bottom of 1500 gives 900, which is above 600 and so
        // counts; a visible bottom of 2300 gives 100 and is treated as 0.
        val imeVisible = keyboardHeight > screenHeight / 4
        applyBottomInsets(if (imeVisible) keyboardHeight else 0, 0)
    }

    /**
     * Records the insets and resizes the page. On API 30+ the target is the larger of the two
     * insets: IME 0 and nav 126 give 126, so content clears the navigation bar; IME 900 and nav
     * 126 give 900. Below API 30 only the IME value counts.
     */
    private fun applyBottomInsets(imeBottom: Int, navBottom: Int) {
        imeBottomPx = imeBottom
        navBottomPx = navBottom
        val target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            maxOf(imeBottomPx, navBottomPx)
        } else {
            imeBottomPx
        }
        // An unchanged target returns early. This keeps the global layout listener from
        // re-applying the same size on each layout pass.
        if (target == appliedBottomPx) return
        appliedBottomPx = target

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pageRoot.setPadding(pageRoot.paddingLeft, pageRoot.paddingTop, pageRoot.paddingRight, target)
        } else {
            // Below API 30 the root is shrunk to the root height minus the keyboard instead of
            // being padded, and it returns to MATCH_PARENT when the keyboard closes.
            val lp = pageRoot.layoutParams
            val screenHeight = pageRoot.rootView.height
            lp.height = if (imeBottom > 0) {
                screenHeight - imeBottom
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
            pageRoot.layoutParams = lp
        }

        // With the keyboard up, the bottom bars are hidden and the scroll view jumps to its end
        // after layout, so the chat input stays above the keyboard.
        if (imeBottom > 0) {
            llBottomActions.visibility = View.GONE
            btnReturnGame.visibility = View.GONE
            svPrep.post {
                val child = svPrep.getChildAt(0) ?: return@post
                svPrep.smoothScrollTo(0, child.height)
            }
        } else {
            // When the keyboard closes, the bottom bars come back through updatePlayingMode.
            updatePlayingMode()
        }
    }

    private fun bindViews() {
        tvTitle = findViewById(R.id.tv_toolbar_title)
        tvRoomTitle = findViewById(R.id.tv_room_title)
        tvRoomMeta = findViewById(R.id.tv_room_meta)
        tvMemberTag = findViewById(R.id.tv_member_tag)
        tvRoomId = findViewById(R.id.tv_room_id)
        tvRoomPhase = findViewById(R.id.tv_room_phase)
        tvRosterStage = findViewById(R.id.tv_roster_stage)
        tvRosterHint = findViewById(R.id.tv_roster_hint)
        ivGameIcon = findViewById(R.id.iv_game_icon)
        btnPrimary = findViewById(R.id.btn_primary)
        btnLeave = findViewById(R.id.btn_leave)
        btnInvite = findViewById(R.id.btn_invite)
        btnEditRoom = findViewById(R.id.btn_edit_room)
        btnReturnGame = findViewById(R.id.btn_return_game)
        llBottomActions = findViewById(R.id.ll_bottom_actions)
        llCountdown = findViewById(R.id.ll_countdown)
        tvCountdown = findViewById(R.id.tv_countdown)
        llPrecheck = findViewById(R.id.ll_precheck)
        tvPrecheckDetail = findViewById(R.id.tv_precheck_detail)
        llLaunchError = findViewById(R.id.ll_launch_error)
        tvLaunchError = findViewById(R.id.tv_launch_error)
        rvSeats = findViewById(R.id.rv_seats)
        rvChat = findViewById(R.id.rv_chat)
        etChat = findViewById(R.id.et_chat)
        svPrep = findViewById(R.id.sv_together_prep)
        // pageRoot is the first child of the content frame, which is the root of the inflated
        // layout.
        pageRoot = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
    }

    /**
     * Returns 0 when there is no room. Launch paths use it as the fallback game id.
     */
    private fun roomGameId(): Int = TogetherRoomManager.currentRoom?.game_id ?: 0

    private fun loadGameInfo(gameId: Int) {
        // Non-positive ids skip the request. The callback receives the id and this activity.
        if (gameId <= 0) return
        ServiceCenter.getService(IHttpRequest::class.java).getTogetherGames(
            TogetherPrepGameInfoCallback(gameId, this)
        )
    }

    private fun updateToolbarTitle(room: TogetherRoom?) {
        val roomName = room?.room_name.orEmpty()
        // A null or blank room name falls back to the default title.
        tvTitle.text = roomName.ifBlank { "轻松组队，一起开玩" }
    }

    /**
     * The single redraw path, called after nearly every state change. A null room finishes the
     * activity.
     */
    internal fun refreshUi(room: TogetherRoom?) {
        if (room == null) {
            finish()
            return
        }
        // Phase 1 is treated as playing. Local launch state is cleared here, before isLaunching is
        // read below, so a started game no longer shows as launching unless the manager's
        // countdown flag is still set.
        if (room.room_phase == 1) {
            stopAlignedCountdown()
            awaitingHostStart = false
            launchingInProgress = false
        }
        updateToolbarTitle(room)

        val gameName = game?.game_name?.takeIf { it.isNotBlank() } ?: "一起玩"
        val phaseLabel = if (room.has_password) "密码房" else "公开房"
        tvRoomTitle.text = gameName
        tvRoomMeta.text = phaseLabel
        val occ = TogetherRoomDisplayHelper.occupancyText(room)
        tvMemberTag.text = occ
        val roomCode = room.room_id.orEmpty()
        if (roomCode.isNotBlank()) {
            tvRoomId.visibility = View.VISIBLE
            tvRoomId.text = "ID:$roomCode"
        } else {
            tvRoomId.visibility = View.GONE
        }
        val playing = room.room_phase == 1
        tvRoomPhase.visibility = if (playing) View.VISIBLE else View.GONE
        tvRoomPhase.text = "游戏中"

        // Computed once, so the labels, the edit and publish buttons, the primary button and the
        // precheck all agree on the same value.
        val launching = isLaunching()
        tvRosterStage.text = when {
            playing -> "玩家与座位"
            launching -> "房主即将进入游戏…"
            else -> "游戏准备中…"
        }
        tvRosterHint.text = when {
            playing -> "游戏中状态实时同步"
            launching -> "房主已确认开始，即将进入游戏"
            else -> "$occ · 房主可独自启动"
        }

        val isHost = TogetherRoomManager.isHost()
        seatAdapter.submit(room, isHost, true)

        // The toolbar invite button is always hidden. Invites go through the seat adapter's
        // callback.
        btnInvite.visibility = View.GONE
        btnEditRoom.visibility = if (isHost && !playing && !launching) View.VISIBLE else View.GONE
        val btnPublish = findViewById<View>(R.id.btn_publish_activity)
        // Either flag counts as published. A null flag counts as not published.
        val published = room.activity_card_ever_published == true || room.activity_published == true
        btnPublish.visibility =
            if (isHost && room.has_password && !published && !playing && !launching) View.VISIBLE else View.GONE

        // The cancel button inside the countdown bar is always hidden, so the host cancels through
        // the primary button.
        llCountdown.visibility = if (countdownTimer != null) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btn_cancel_countdown).visibility = View.GONE

        // Only an explicit false marks the host offline. A null value counts as online.
        val hostOffline = room.host_online == false
        findViewById<View>(R.id.ll_offline_banner).visibility =
            if (hostOffline && !playing) View.VISIBLE else View.GONE

        refreshLaunchError(isHost)

        // The first match wins. For the host the order is countdown, playing, launching, offline,
        // then idle; onPrimaryClick checks in the same order. Example: a host with a running timer
        // in a playing room gets the cancel label.
        when {
            isHost && countdownTimer != null -> {
                btnPrimary.isEnabled = true
                btnPrimary.text = "取消"
                stylePrimaryButton(false)
            }
            isHost && playing -> {
                btnPrimary.isEnabled = true
                btnPrimary.text = "返回游戏"
                stylePrimaryButton(false)
            }
            isHost && launching -> {
                btnPrimary.isEnabled = false
                btnPrimary.text = "启动中"
                stylePrimaryButton(false)
            }
            isHost && hostOffline -> {
                btnPrimary.isEnabled = false
                btnPrimary.text = "房主离线中"
                stylePrimaryButton(false)
            }
            isHost -> {
                btnPrimary.isEnabled = true
                btnPrimary.text = "开始游戏"
                stylePrimaryButton(false)
            }
            else -> {
                val me = TogetherRoomManager.meMember()
                // For members, launching disables the button unless the room is already playing. A
                // member in a playing room can still return or join.
                btnPrimary.isEnabled = !launching || playing
                btnPrimary.text = when {
                    launching -> "即将开始"
                    playing && TogetherGamingBridge.isTogetherEntry() -> "返回游戏"
                    playing -> "加入游戏"
                    // A ready_state of 1 means ready, so the button offers to undo it.
                    me?.ready_state == 1 -> "取消准备"
                    else -> "准备完成"
                }
                stylePrimaryButton(false)
            }
        }
        // Runs after the when block so it can disable the button that block enabled.
        refreshPrecheck(isHost, launching, room)
        btnLeave.visibility = View.VISIBLE
    }

    private fun refreshPrecheck(isHost: Boolean, launching: Boolean, room: TogetherRoom) {
        // The precheck runs only for the host in an idle room. It may disable the primary button
        // that the when block in refreshUi has just enabled.
        if (!isHost || launching || room.room_phase == 1) {
            llPrecheck.visibility = View.GONE
            return
        }
        val items = mutableListOf<String>()
        // The only check is game binding. Each failing item becomes one bulleted line.
        if (room.game_id <= 0) items.add("未绑定游戏")
        if (items.isEmpty()) {
            llPrecheck.visibility = View.GONE
        } else {
            llPrecheck.visibility = View.VISIBLE
            tvPrecheckDetail.text = items.joinToString("\n") { "· $it" }
            btnPrimary.isEnabled = false
        }
    }

    private fun refreshLaunchError(isHost: Boolean) {
        val err = launchError
        // Members never see launch errors, and a blank message hides the panel.
        if (!isHost || err.isNullOrBlank()) {
            llLaunchError.visibility = View.GONE
            return
        }
        llLaunchError.visibility = View.VISIBLE
        tvLaunchError.text = "启动已停止：$err\n未产生计费。"
    }

    /**
     * True if any local launch flag is set or the manager reports an active countdown.
     */
    private fun isLaunching(): Boolean =
        countdownTimer != null || launchingInProgress || awaitingHostStart ||
            TogetherRoomManager.hasActiveLaunchCountdown()

    /**
     * The white style uses a white background with dark text. Every call shown here passes false.
     */
    internal fun stylePrimaryButton(white: Boolean) {
        if (white) {
            btnPrimary.setBackgroundResource(R.drawable.together_white_btn_bg)
            btnPrimary.setTextColor(0xFF15181E.toInt())
        } else {
            btnPrimary.setBackgroundResource(R.drawable.together_picker_match_btn_bg)
            btnPrimary.setTextColor(Color.WHITE)
        }
    }

    private fun restoreLaunchCountdown() {
        // On resume, re-attaches to the countdown the manager still holds, if there is one.
        val countdown = TogetherRoomManager.launchCountdown ?: return
        startAlignedCountdown(countdown)
    }

    private fun startAlignedCountdown(event: TogetherLaunchCountdownEvent) {
        val room = TogetherRoomManager.currentRoom
        // An event for another room is ignored, but only when both ids are non-blank. A blank id
        // on either side is accepted.
        if (event.roomId.isNotBlank() && room?.room_id?.isNotBlank() == true && event.roomId != room.room_id) {
            return
        }
        if (room?.room_phase == 1) {
            stopAlignedCountdown()
            return
        }
        val remainingMs = event.remainingMillis()
        // An already expired event skips the timer and goes straight to the finish logic.
        if (remainingMs <= 0L) {
            onAlignedCountdownFinished()
            return
        }
        // The same event arriving again, for example from onResume and from the listener, only
        // redraws and keeps the running timer.
        if (countdownTimer != null && alignedExpireAt == event.expireAt) {
            refreshUi(TogetherRoomManager.currentRoom)
            return
        }
        alignedExpireAt = event.expireAt
        // The host is marked as launching, and a member is marked as waiting for the host.
        launchingInProgress = TogetherRoomManager.isHost()
        if (!TogetherRoomManager.isHost()) {
            awaitingHostStart = true
        }
        countdownTimer?.cancel()
        countdownTimer = TogetherPrepCountdownTimer(remainingMs, this).start()
        // coerceAtLeast keeps the first label at 1s or more, even when less than a full second
        // remains.
        tvCountdown.text = "${event.remainingSeconds().coerceAtLeast(1)}s"
        refreshUi(TogetherRoomManager.currentRoom)
    }

    /**
     * Runs when the timer finishes or the event has already expired. The host sends the start
     * request; a member keeps waiting with the button disabled.
     */
    internal fun onAlignedCountdownFinished() {
        llCountdown.visibility = View.GONE
        countdownTimer?.cancel()
        countdownTimer = null
        alignedExpireAt = 0L
        if (TogetherRoomManager.isHost()) {
            FigLogManager.info(TAG, "TogetherLaunch countdown UI finished, send StartGameReq")
            // Prefers a positive game id from the stored countdown event and otherwise uses the
            // room's game id.
            val gameId = TogetherRoomManager.launchCountdown?.gameId?.takeIf { it > 0 } ?: roomGameId()
            startHostGameAfterCountdown(gameId)
        } else {
            FigLogManager.info(TAG, "TogetherLaunch countdown UI finished, wait type=15")
            launchingInProgress = false
            // Keeps isLaunching true until a stream-ready, stop or playing-phase update clears it.
            awaitingHostStart = true
            btnPrimary.isEnabled = false
            btnPrimary.text = "即将开始"
            refreshUi(TogetherRoomManager.currentRoom)
        }
    }

    private fun stopAlignedCountdown() {
        // Resets only the timer fields. Each caller clears the launch flags itself.
        countdownTimer?.cancel()
        countdownTimer = null
        alignedExpireAt = 0L
        llCountdown.visibility = View.GONE
    }

    private fun startHostGameAfterCountdown(gameId: Int) {
        // A second finish for the same launch returns here, so the start request is sent once.
        if (hostStartRequested) return
        hostStartRequested = true
        launchingInProgress = true
        awaitingHostStart = false
        btnPrimary.isEnabled = false
        btnPrimary.text = "启动中"
        TogetherGamingBridge.startTogetherGame(this, gameId) { err ->
            runOnUiThread {
                // A finishing activity skips the UI update.
                if (isFinishing) return@runOnUiThread
                launchingInProgress = false
                // On failure the guard is re-armed for a retry and the error is stored for the
                // host's panel. On success hostStartRequested stays set.
                if (err != null) {
                    hostStartRequested = false
                    launchError = err
                    ToastUtil.showShort(err)
                }
                refreshUi(TogetherRoomManager.currentRoom)
                updatePlayingMode()
            }
        }
    }

    /**
     * Resets every launch flag, redraws in the launching state, then asks the server to launch.
     */
    private fun startHostLaunch() {
        launchError = null
        launchingInProgress = true
        hostStartRequested = false
        awaitingHostStart = false
        llLaunchError.visibility = View.GONE
        btnPrimary.isEnabled = false
        btnPrimary.text = "启动中"
        refreshUi(TogetherRoomManager.currentRoom)

        TogetherRoomManager.launchRoom { result ->
            runOnUiThread {
                if (isFinishing) return@runOnUiThread
                when {
                    // The server says the game already started, so the countdown is skipped and
                    // the start request is sent directly.
                    result.alreadyStarted -> {
                        FigLogManager.info(TAG, "TogetherLaunch HTTP already started, StartGameReq now")
                        startHostGameAfterCountdown(result.gameId ?: roomGameId())
                    }
                    !result.ok -> {
                        launchingInProgress = false
                        launchError = result.errmsg
                        ToastUtil.showShort(result.errmsg ?: "启动校验失败")
                        refreshUi(TogetherRoomManager.currentRoom)
                    }
                    else -> {
                        FigLogManager.info(
                            TAG,
                            "TogetherLaunch HTTP ok gameId=${result.gameId} expireAt=${result.countdown?.expireAt} remain=${result.countdown?.remainingSeconds()}s"
                        )
                        // Prefers the countdown from the response, then one the manager already
                        // stored.
                        val countdown = result.countdown ?: TogetherRoomManager.launchCountdown
                        if (countdown != null) {
                            startAlignedCountdown(countdown)
                        } else {
                            // 服务端未返回 countdown 时本地兜底 5s
                            val room = TogetherRoomManager.currentRoom
                            // expireAt is in seconds: 1,700,000,000,123 ms becomes 1,700,000,000,
                            // and adding 5 gives 1,700,000,005.
                            val serverTime = System.currentTimeMillis() / 1000L
                            val fallback = TogetherLaunchCountdownEvent(
                                roomId = room?.room_id.orEmpty(),
                                gameId = result.gameId ?: roomGameId(),
                                ownerUid = room?.owner_uid ?: 0L,
                                countdownSec = 5,
                                expireAt = serverTime + 5,
                                reason = "owner_launch"
                            )
                            startAlignedCountdown(fallback)
                        }
                    }
                }
            }
        }
    }

    private fun cancelCountdown() {
        // Only the host can cancel. For a member this is a no-op, including when leaveRoom calls
        // it.
        if (!TogetherRoomManager.isHost()) return
        FigLogManager.info(TAG, "TogetherLaunch host cancel countdown")
        // The button stays disabled during the request and is re-enabled before the isFinishing
        // check, so it comes back even on failure.
        btnPrimary.isEnabled = false
        TogetherRoomManager.cancelLaunchCountdown { ok, err ->
            runOnUiThread {
                btnPrimary.isEnabled = true
                if (isFinishing) return@runOnUiThread
                if (!ok) {
                    ToastUtil.showShort(err ?: "取消启动失败")
                    return@runOnUiThread
                }
                // Only a confirmed cancel resets the countdown and every launch flag.
                stopAlignedCountdown()
                launchingInProgress = false
                awaitingHostStart = false
                hostStartRequested = false
                btnPrimary.text = "开始游戏"
                stylePrimaryButton(false)
                refreshUi(TogetherRoomManager.currentRoom)
                ToastUtil.showShort("已取消启动")
            }
        }
    }

    private fun copyInvite() {
        val room = TogetherRoomManager.currentRoom
        // A missing room or a blank room id fails before the clipboard is touched.
        val code = room?.room_id?.takeIf { it.isNotBlank() }
        if (code == null) {
            ToastUtil.showShort("邀请失败")
            return
        }
        if (TogetherInviteClipboard.copyInvite(room?.room_name, code)) {
            ToastUtil.showShort("邀请码已复制到剪贴板")
        } else {
            ToastUtil.showShort("复制失败")
        }
    }

    private fun confirmKick(member: TogetherMember) {
        // Falls back to the uid when the nickname is null or blank.
        val name = member.nickname?.takeIf { it.isNotBlank() } ?: member.uid.toString()
        TogetherConfirmDialog.show(
            context = this,
            title = "踢出玩家",
            message = "确定将「$name」移出房间？被踢后 10 分钟内无法再加入。",
            cancelText = "取消",
            confirmText = "踢出",
            onConfirm = {
                TogetherRoomManager.kickMember(member.uid, member.client_type ?: "android") { ok, msg ->
                    runOnUiThread {
                        if (ok) ToastUtil.showShort("已踢出") else ToastUtil.showShort(msg ?: "踢出失败")
                    }
                }
            }
        )
    }

    private fun confirmLeaveRoom() {
        // The dialog text depends on whether the user is the host.
        val message = if (TogetherRoomManager.isHost()) {
            "退出后将尝试把房主转让给符合条件的队友；没有可接管队友时房间将结束。"
        } else {
            "退出后将停止本人计费并释放座位，不影响其他玩家。"
        }
        TogetherConfirmDialog.show(
            context = this,
            title = "退出房间",
            message = message,
            cancelText = "取消",
            confirmText = "确认退出",
            onConfirm = { leaveRoom() }
        )
    }

    private fun leaveRoom() {
        // The cancel is fired but not awaited before the leave request.
        if (isLaunching()) {
            cancelCountdown()
        }
        // The role is captured before the request, so cleanup follows the role held at the moment
        // of leaving. Only non-hosts run it.
        val wasHost = TogetherRoomManager.isHost()
        TogetherRoomManager.leaveRoom { ok, err ->
            runOnUiThread {
                if (ok) {
                    if (!wasHost) {
                        TogetherGamingBridge.cleanupAfterLeaveSuccess()
                    }
                    finish()
                } else {
                    ToastUtil.showShort((err ?: "退出失败") + "，稍后重试")
                }
            }
        }
    }

    private fun sendChatText(text: String) {
        // The text is trimmed by the caller, so whitespace-only input sends nothing.
        if (text.isEmpty()) return
        TogetherRoomManager.sendChat(text) { ok ->
            runOnUiThread {
                if (ok) {
                    // After a successful send the input is cleared, loses focus and closes the
                    // keyboard.
                    etChat.setText("")
                    etChat.clearFocus()
                    KeyBoardUtil.hideKeyboard(etChat, this)
                } else {
                    ToastUtil.showShort("发送失败")
                }
            }
        }
    }

    /**
     * Mirrors the labels chosen in refreshUi, so each label maps to the action taken here.
     */
    private fun onPrimaryClick() {
        val room = TogetherRoomManager.currentRoom ?: return
        if (TogetherRoomManager.isHost()) {
            if (countdownTimer != null) {
                cancelCountdown()
                return
            }
            if (room.room_phase == 1) {
                TogetherGamingBridge.returnToGame(this)
                return
            }
            if (isLaunching()) return
            // Backs up the precheck, which disables the button in the same case.
            if (room.game_id <= 0) {
                ToastUtil.showShort("房间未绑定游戏，无法启动")
                return
            }
            startHostLaunch()
        } else {
            if (room.room_phase == 1) {
                // A member who entered through the together bridge returns to the game. Otherwise
                // the member joins the game already in progress.
                if (TogetherGamingBridge.isTogetherEntry()) {
                    TogetherGamingBridge.returnToGame(this)
                } else {
                    joinInProgressGame()
                }
                return
            }
            if (isLaunching()) return
            val me = TogetherRoomManager.meMember()
            // A null member toggles to ready.
            val nextReady = me?.ready_state != 1
            TogetherRoomManager.setReady(nextReady) { ok, err ->
                runOnUiThread {
                    if (!ok) ToastUtil.showShort(err ?: "操作失败")
                }
            }
        }
    }

    /**
     * Treats the room as playing only when it is in phase 1 and the game was entered through the
     * together bridge.
     */
    private fun updatePlayingMode() {
        val playing = TogetherGamingBridge.isTogetherEntry() &&
            TogetherRoomManager.currentRoom?.room_phase == 1
        updateToolbarTitle(TogetherRoomManager.currentRoom)
        // While the keyboard is up, the bottom bars stay hidden whatever the phase, so
        // applyBottomInsets' hiding is not undone.
        if (imeBottomPx > 0) {
            btnReturnGame.visibility = View.GONE
            llBottomActions.visibility = View.GONE
            if (playing) {
                llCountdown.visibility = View.GONE
                llPrecheck.visibility = View.GONE
                tvRosterStage.text = "玩家与座位"
                tvRosterHint.text = "游戏中状态实时同步"
            }
            return
        }
        // Both branches hide the return button and show the bottom actions. Playing additionally
        // hides the countdown and precheck panels and sets the roster texts.
        if (playing) {
            btnReturnGame.visibility = View.GONE
            llBottomActions.visibility = View.VISIBLE
            llCountdown.visibility = View.GONE
            llPrecheck.visibility = View.GONE
            tvRosterStage.text = "玩家与座位"
            tvRosterHint.text = "游戏中状态实时同步"
        } else {
            btnReturnGame.visibility = View.GONE
            llBottomActions.visibility = View.VISIBLE
        }
    }

    override fun onRoomUpdated(room: TogetherRoom?) {
        runOnUiThread {
            // refreshUi may finish the activity when the room is null, and updatePlayingMode still
            // runs afterwards.
            refreshUi(room)
            updatePlayingMode()
        }
    }

    override fun onChatMessage(message: TogetherChatMessage) {
        runOnUiThread {
            // Appends the message and scrolls to it.
            chatAdapter.add(message)
            rvChat.scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    override fun onStreamReady(event: TogetherStreamReadyEvent) {
        // Like the other callbacks, this one changes state on the UI thread and then calls
        // refreshUi.
        runOnUiThread {
            stopAlignedCountdown()
            awaitingHostStart = false
            launchingInProgress = false
            refreshUi(TogetherRoomManager.currentRoom)
        }
    }

    /**
     * Server countdown events go through the same duplicate check as locally started ones.
     */
    override fun onLaunchCountdown(event: TogetherLaunchCountdownEvent) {
        runOnUiThread { startAlignedCountdown(event) }
    }

    override fun onLaunchCountdownCancelled() {
        runOnUiThread {
            stopAlignedCountdown()
            launchingInProgress = false
            awaitingHostStart = false
            hostStartRequested = false
            refreshUi(TogetherRoomManager.currentRoom)
        }
    }

    override fun onLaunchCountdownStopped(event: TogetherLaunchTimerStopEvent) {
        runOnUiThread {
            FigLogManager.info(TAG, "TogetherLaunch type=17 stop reason=${event.reason}")
            stopAlignedCountdown()
            launchingInProgress = false
            hostStartRequested = false
            // After a stop, a member keeps waiting only if the game has started. The host never
            // waits.
            awaitingHostStart = event.isGameStarted && !TogetherRoomManager.isHost()
            refreshUi(TogetherRoomManager.currentRoom)
        }
    }

    override fun onRoomDissolved(reason: String?) {
        // The dissolve reason is not used. The screen simply closes.
        runOnUiThread {
            finish()
        }
    }

    override fun onHostTransferred(room: TogetherRoom?) {
        runOnUiThread {
            ToastUtil.showShort("房主已变更")
            // The role may now differ, so the whole screen redraws, including host-only controls.
            refreshUi(room)
            updatePlayingMode()
        }
    }

    override fun onResume() {
        super.onResume()
        // Status bar and soft input settings are re-applied on every resume, and API 30+ asks for
        // the insets again.
        setTranslucentStatus()
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            pageRoot.requestApplyInsets()
        }
        // Refreshes room detail from the manager and re-attaches to any stored countdown.
        TogetherRoomManager.refreshCurrentRoomDetail()
        restoreLaunchCountdown()
        // Redraws only when no launch state is active, since startAlignedCountdown already redraws
        // when it runs.
        if (countdownTimer == null && !launchingInProgress && !awaitingHostStart) {
            refreshUi(TogetherRoomManager.currentRoom)
            updatePlayingMode()
        }
    }

    private fun joinInProgressGame() {
        // The member is marked ready first, and game entry is tried only after that succeeds.
        TogetherRoomManager.setReady(true) { ok, err ->
            runOnUiThread {
                if (!ok) {
                    ToastUtil.showShort(err ?: "操作失败")
                    return@runOnUiThread
                }
                // When direct entry returns false, the mid-join screen opens instead.
                if (!TogetherGamingBridge.enterGameAsMember(this)) {
                    TogetherMidJoinActivity.start(this)
                }
            }
        }
    }

    companion object {
        private const val TAG = "TogetherPrepActivity"

        /**
         * Starts the screen with a plain intent and no extras. Room state comes from
         * TogetherRoomManager.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TogetherPrepActivity::class.java))
        }
    }
}
