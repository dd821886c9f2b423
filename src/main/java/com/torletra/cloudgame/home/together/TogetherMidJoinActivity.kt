/*
 * Shows the current together-room's seats and pre-check rows, and lets the user mark ready and
 * enter the game as a member within a 60-second window. TogetherRoomManager supplies the room and
 * pushes changes through the listener callbacks, while TogetherGamingBridge applies credentials
 * and performs entry. Join success, leave, timeout, dissolution, detecting an already-started game
 * and the static finishIfAlive all end in finishAfterEntered. That method cancels the timer and
 * uses enteredOrFinished so the screen closes only once. The listener is added in onCreate and
 * removed in onDestroy.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherGameListRsp
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.impl.FigGamingStatusManager
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 一起玩中途加入页：展示房间与座位信息，60s 倒计时内未进入游戏则超时结束。
 */
class TogetherMidJoinActivity : FigGamingBaseActivity(), TogetherRoomListener {
    internal lateinit var ivGameIcon: SimpleDraweeView
    private lateinit var tvRoomTitle: TextView
    private lateinit var tvRoomMeta: TextView
    private lateinit var tvTimer: TextView
    private lateinit var btnJoin: View

    private val seatAdapter = TogetherSeatAdapter()
    private var timer: CountDownTimer? = null
    /**
     * True while a ready-then-enter attempt is in flight, so repeated taps are ignored; it is
     * reset only when the attempt fails.
     */
    private var joining = false
    /**
     * Set only by finishAfterEntered; once true, every callback stops touching the UI and no
     * second finish happens.
     */
    private var enteredOrFinished = false
    /**
     * Empty until loadGameInfo finds the room's game; refreshUi shows "一起玩" while it is blank.
     */
    internal var gameName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_together_midjoin)
        // Published before any work so finishIfAlive can close this screen; onDestroy clears it
        // only if it still points here, so a newer instance is not dropped.
        aliveInstance = this

        TogetherRoomManager.addListener(this)

        findViewById<TextView>(R.id.tv_toolbar_title).text = "加入游戏"
        findViewById<View>(R.id.btn_back).setOnClickListener { leaveAndFinish() }
        tvRoomTitle = findViewById(R.id.tv_room_title)
        tvRoomMeta = findViewById(R.id.tv_room_meta)
        tvTimer = findViewById(R.id.tv_timer)
        ivGameIcon = findViewById(R.id.iv_game_icon)
        btnJoin = findViewById(R.id.btn_join)

        // These rows only display fixed texts; no check is run here.
        bindCheckRow(R.id.check_network, "网络质量", "正常")
        bindCheckRow(R.id.check_input, "输入设备 · 虚拟手柄", "已连接")
        bindCheckRow(R.id.check_balance, "时长余额", "余额充足")
        bindCheckRow(R.id.check_service, "房间云电脑服务", "运行中")

        findViewById<RecyclerView>(R.id.rv_seats).apply {
            layoutManager = GridLayoutManager(this@TogetherMidJoinActivity, 2)
            adapter = seatAdapter
        }

        btnJoin.setOnClickListener { joinGame() }
        findViewById<View>(R.id.btn_leave).setOnClickListener { leaveAndFinish() }

        // The first render has no game name; loadGameInfo renders again once the game list
        // arrives.
        refreshUi(TogetherRoomManager.currentRoom)
        TogetherRoomManager.currentRoom?.let { TogetherGamingBridge.applyCredentialsFromRoom(it) }
        // With no room the id is 0, which loadGameInfo skips without a request.
        loadGameInfo(TogetherRoomManager.currentRoom?.game_id ?: 0)
        // If a game is already running, the screen closes at once and the timeout is never armed.
        if (FigGamingStatusManager.isStarted()) {
            finishAfterEntered("already_started_on_create")
        } else {
            startTimer()
        }
    }

    override fun onDestroy() {
        timer?.cancel()
        timer = null
        if (aliveInstance === this) aliveInstance = null
        TogetherRoomManager.removeListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Covers returning to this screen after the game was started elsewhere.
        if (FigGamingStatusManager.isStarted()) {
            finishAfterEntered("already_started_on_resume")
        }
    }

    private fun bindCheckRow(includeId: Int, label: String, value: String) {
        val row = findViewById<View>(includeId)
        row.findViewById<TextView>(R.id.tv_check_label).text = label
        row.findViewById<TextView>(R.id.tv_check_value).text = value
    }

    private fun joinGame() {
        if (joining) return
        joining = true
        btnJoin.isEnabled = false
        (btnJoin as? TextView)?.text = "正在接入…"

        // 标记就绪后以成员身份进入游戏
        TogetherRoomManager.setReady(true) { success, msg ->
            runOnUiThread {
                // The ready callback can arrive after a timeout or leave has already closed the
                // screen, so it is dropped then.
                if (enteredOrFinished || isFinishing) return@runOnUiThread
                if (!success) {
                    joining = false
                    btnJoin.isEnabled = true
                    (btnJoin as? TextView)?.text = "加入游戏"
                    ToastUtil.showShort(msg ?: "预检失败")
                    return@runOnUiThread
                }
                // When entry returns false the button is restored with no toast, unlike the ready
                // failure above.
                val entered = TogetherGamingBridge.enterGameAsMember(this@TogetherMidJoinActivity)
                if (entered) {
                    finishAfterEntered("user_join_click")
                } else {
                    joining = false
                    btnJoin.isEnabled = true
                    (btnJoin as? TextView)?.text = "加入游戏"
                }
            }
        }
    }

    private fun leaveAndFinish() {
        // The pending member stream is cleared before the leave request, whatever its outcome.
        TogetherGamingBridge.clearPendingMemberStream()
        TogetherRoomManager.leaveRoom { success, msg ->
            runOnUiThread {
                if (success) {
                    TogetherGamingBridge.cleanupAfterLeaveSuccess()
                } else {
                    ToastUtil.showShort((msg ?: "离开队伍失败") + "，稍后重试")
                }
                // The screen closes whether or not leaving succeeded; failure only adds a toast.
                finishAfterEntered("leave")
            }
        }
    }

    private fun loadGameInfo(gameId: Int) {
        if (gameId <= 0) return
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java)
        httpRequest.getTogetherGames(object : Callback<TogetherGameListRsp?> {
            override fun onFailure(call: Call<TogetherGameListRsp?>, t: Throwable?) {
                if (t != null) {
                    FigLogManager.error(TAG, "loadGameInfo onFailure gameId=$gameId msg=${t.message}", t)
                } else {
                    FigLogManager.error(TAG, "loadGameInfo onFailure gameId=$gameId msg=null")
                }
            }

            override fun onResponse(
                call: Call<TogetherGameListRsp?>,
                response: Response<TogetherGameListRsp?>?
            ) {
                val body = response?.body()
                if (body == null) {
                    FigLogManager.error(TAG, "loadGameInfo error body=null http=${response?.code()} gameId=$gameId")
                    return
                }
                // The response is non-null here because the non-null body came from it.
                if (body.errcode != 0) {
                    FigLogManager.error(
                        TAG,
                        "loadGameInfo error http=${response!!.code()} errcode=${body.errcode} errmsg=${body.errmsg}"
                    )
                    return
                }
                // If the list lacks this game id, nothing is cached and the UI keeps its fallback
                // texts.
                body.records?.firstOrNull { it.game_id == gameId }?.let { g ->
                    TogetherRoomManager.cacheTogetherGames(body.records)
                    gameName = g.game_name.orEmpty()
                    ivGameIcon.setImageURI(
                        run {
                            val url = TogetherImageHelper.resolveSquareIconUrl(
                                g.mobile_image_url,
                                g.main_image_url
                            )
                            // A blank resolved URL becomes null before it reaches setImageURI.
                            if (url.isNullOrBlank()) null else url
                        }
                    )
                    refreshUi(TogetherRoomManager.currentRoom)
                }
            }
        })
    }

    internal fun refreshUi(room: TogetherRoom?) {
        // A null room leaves the previously shown texts unchanged.
        if (room == null) return
        tvRoomTitle.text = room.room_name?.ifBlank { "一起玩房间" } ?: "一起玩房间"
        val uid = UserIdGenerator.getUid()
        val seatNo = TogetherRoomDisplayHelper.displaySeatNumber(room, uid)
        // For example, seat 2 gives "已锁定 2P 座位"; zero or a negative value means no seat is
        // assigned yet.
        val seatInfo = if (seatNo > 0) "已锁定 ${seatNo}P 座位" else "正在分配座位"
        tvRoomMeta.text =
            "${gameName.ifBlank { "一起玩" }} · 房主 ${TogetherRoomDisplayHelper.hostName(room)}\n$seatInfo"
        seatAdapter.submit(room)
    }

    private fun startTimer() {
        timer?.cancel()
        // Ticks every second for 60 s; integer division shows 59999 ms as "59s".
        timer = object : CountDownTimer(60_000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (enteredOrFinished || isFinishing) return
                tvTimer.text = "${millisUntilFinished / 1000}s"
            }

            override fun onFinish() {
                // A game that has started counts as entered, so the screen closes without the
                // timeout screen.
                if (enteredOrFinished || isFinishing || FigGamingStatusManager.isStarted()) {
                    FigLogManager.info(TAG, "timer finish ignored, already entered game")
                    finishAfterEntered("timer_ignored_already_entered")
                    return
                }
                FigLogManager.info(TAG, "mid-join timeout, show terminal")
                // The terminal screen is launched before this one finishes, so the user lands on
                // the timeout message.
                TogetherTerminalActivity.start(
                    this@TogetherMidJoinActivity,
                    "接入超时，座位已释放"
                )
                finishAfterEntered("timeout")
            }
        }.start()
    }

    fun finishAfterEntered(reason: String) {
        // Idempotent: only the first call per instance logs and finishes.
        if (enteredOrFinished || isFinishing) return
        enteredOrFinished = true
        timer?.cancel()
        timer = null
        FigLogManager.info(TAG, "finishAfterEntered reason=$reason")
        if (!isFinishing) finish()
    }

    override fun onRoomUpdated(room: TogetherRoom?) {
        runOnUiThread {
            if (enteredOrFinished || isFinishing) return@runOnUiThread
            refreshUi(room)
            // Credentials are reapplied on every room update, not only at creation.
            room?.let { TogetherGamingBridge.applyCredentialsFromRoom(it) }
            if (FigGamingStatusManager.isStarted()) {
                finishAfterEntered("room_updated_already_started")
            }
        }
    }

    override fun onStreamReady(event: TogetherStreamReadyEvent) {
        // Stream handling is left to TogetherGamingBridge; this screen only logs the event.
        FigLogManager.info(TAG, "onStreamReady delegated to bridge joining=$joining")
    }

    override fun onRoomDissolved(reason: String?) {
        runOnUiThread {
            if (!enteredOrFinished && !isFinishing) {
                finishAfterEntered("dissolved")
            }
        }
    }

    companion object {
        private const val TAG = "TogetherMidJoinActivity"

        /**
         * Volatile makes writes from onCreate and onDestroy visible to callers of finishIfAlive on
         * other threads.
         */
        @Volatile
        private var aliveInstance: TogetherMidJoinActivity? = null

        /**
         * Does nothing when no instance is alive.
         */
        fun finishIfAlive(reason: String = "entered_game") {
            aliveInstance?.finishAfterEntered(reason)
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, TogetherMidJoinActivity::class.java))
        }
    }
}
