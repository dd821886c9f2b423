/*
 * Shows the in-game overlay for a shared room: a toggle with stacked member avatars and a count,
 * an expandable player list, and a short-lived join banner. attach() inflates both layouts into
 * the given containers, looks up the views, registers with TogetherRoomManager and binds the
 * current room; detach() unregisters, cancels any pending banner hide and clears both containers.
 * Listener callbacks pass through runOnUi, which runs them on the main thread and drops them once
 * detached. bindRoom feeds the count, the avatar stack and the list adapter, and every panel open
 * or close binds the current room again.
 */
package com.torletra.cloudgame.home.together

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 游戏中 Together 玩家角标。
 */
class TogetherInGameOverlay(
    private val playerContainer: ViewGroup,
    private val bannerContainer: ViewGroup,
) : TogetherRoomListener {

    /**
     * Main-looper handler with two jobs: it carries listener callbacks that arrive off the main
     * thread, and it schedules the banner hide.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A kick tap in the list only opens a confirmation through confirmKick, which needs a top
     * Activity.
     */
    private val adapter = TogetherInGamePlayerAdapter { member -> confirmKick(member) }

    /**
     * These views are assigned only in attach; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toggle: View
    private lateinit var arrowView: ImageView
    private lateinit var panel: View
    private lateinit var countView: TextView
    private lateinit var avatarStack: LinearLayout
    private lateinit var bannerView: TextView

    private var panelOpen = false
    private var attached = false
    /**
     * Together with lastBannerAt this drops repeats: the same text at 0 ms and 600 ms shows once,
     * and at 1200 ms it shows again.
     */
    private var lastBannerText: String? = null
    private var lastBannerAt = 0L

    /**
     * One shared instance, so removeCallbacks can cancel a hide that is already pending.
     */
    private val hideBannerRunnable = Runnable { hideJoinBanner() }

    fun attach() {
        attached = true
        // Clearing first keeps a repeated attach from stacking a second copy of each layout.
        playerContainer.removeAllViews()
        bannerContainer.removeAllViews()
        val playerInflater = LayoutInflater.from(playerContainer.context)
        playerInflater.inflate(R.layout.together_ingame_player_overlay, playerContainer, true)
        LayoutInflater.from(bannerContainer.context)
            .inflate(R.layout.together_ingame_join_banner, bannerContainer, true)

        toggle = playerContainer.findViewById(R.id.together_players_toggle)
        arrowView = playerContainer.findViewById(R.id.iv_player_toggle_arrow)
        avatarStack = playerContainer.findViewById(R.id.together_player_avatars)
        countView = playerContainer.findViewById(R.id.tv_player_count)
        panel = playerContainer.findViewById(R.id.together_player_panel)
        val rv = playerContainer.findViewById<RecyclerView>(R.id.rv_together_players)
        rv.layoutManager = LinearLayoutManager(playerContainer.context)
        rv.adapter = adapter
        bannerView = bannerContainer.findViewById(R.id.tv_together_join_banner)

        toggle.setOnClickListener { togglePanel() }

        TogetherRoomManager.addListener(this)
        // Binds the current room right away instead of waiting for the first update; a null room
        // hides the player container.
        bindRoom(TogetherRoomManager.currentRoom)
        applyToggleStyle()
    }

    fun collapsePanel() {
        // A container with no children means the layouts were removed and the cached views are
        // stale.
        if (!attached || playerContainer.childCount == 0) return
        setPanelOpen(false)
    }

    fun detach() {
        attached = false
        TogetherRoomManager.removeListener(this)
        mainHandler.removeCallbacks(hideBannerRunnable)
        playerContainer.removeAllViews()
        bannerContainer.removeAllViews()
        panelOpen = false
    }

    /**
     * 展开玩家列表。返回 true 表示已展开（或已在展开态）；
     * 返回 false 表示当前容器未挂载 Together 浮窗，需调用方重新 [attach]。
     */
    fun expandPanel(): Boolean {
        if (!attached || playerContainer.childCount == 0) return false
        setPanelOpen(true)
        return true
    }

    /**
     * Compares by identity, and also requires the inflated layout to still be there.
     */
    fun isAttachedTo(container: ViewGroup): Boolean =
        playerContainer === container && playerContainer.childCount > 0

    override fun onMemberJoinedInGame(member: TogetherMember, seatNo: Int) {
        // A positive seat appends its number, so seat 2 gives "玩家已加入·2P"; zero or a negative value
        // gives the plain text.
        val seatText = if (seatNo > 0) "玩家已加入·${seatNo}P" else "玩家已加入"
        runOnUi { showJoinBanner(seatText) }
    }

    override fun onRoomUpdated(room: TogetherRoom?) {
        runOnUi { bindRoom(room) }
    }

    private fun bindRoom(room: TogetherRoom?) {
        // A null room hides the container and the banner but leaves the old count, avatars and
        // rows in place.
        if (room == null) {
            playerContainer.visibility = View.GONE
            hideJoinBanner()
            return
        }
        // When the config flag is set, this call leaves the container's visibility as it was.
        if (!FigGamingRoomConfig.isHideTogetherPlayerList()) {
            playerContainer.visibility = View.VISIBLE
        }
        countView.text = TogetherRoomDisplayHelper.occupancyShort(room)
        bindStackAvatars(room)
        adapter.submit(room, TogetherRoomManager.isHost())
    }

    private fun bindStackAvatars(room: TogetherRoom) {
        // Returns early when attach has not run yet.
        if (!::avatarStack.isInitialized) return
        avatarStack.removeAllViews()
        // Empty seats are dropped, and only the first four members get avatars, so six members
        // show four.
        val members = TogetherRoomDisplayHelper.displaySeatMembers(room).filterNotNull()
        if (members.isEmpty()) return
        val inflater = LayoutInflater.from(avatarStack.context)
        // The dp value is negative: -6 dp at density 3 gives -18 px, so each avatar overlaps the
        // one before it; toInt truncates toward zero.
        val overlapPx =
            (AVATAR_OVERLAP_DP * avatarStack.resources.displayMetrics.density).toInt()
        members.take(MAX_STACK_AVATARS).forEachIndexed { index, member ->
            val wrap = inflater.inflate(
                R.layout.together_ingame_stack_avatar,
                avatarStack,
                false,
            )
            // The first avatar keeps its default margin so the stack starts flush.
            if (index > 0) {
                (wrap.layoutParams as LinearLayout.LayoutParams).marginStart = overlapPx
            }
            val avatar = wrap.findViewById<SimpleDraweeView>(R.id.iv_stack_avatar)
            val initial = wrap.findViewById<TextView>(R.id.tv_stack_avatar)
            TogetherInGameAvatarBinder.bind(avatar, initial, member.avatarValue())
            avatarStack.addView(wrap)
        }
    }

    private fun togglePanel() {
        setPanelOpen(!panelOpen)
    }

    private fun setPanelOpen(open: Boolean) {
        panelOpen = open
        panel.visibility = if (open) View.VISIBLE else View.GONE
        applyToggleStyle()
        // Binds the room again so the list and its kick buttons match the current room; with no
        // room, only visibility and style change.
        TogetherRoomManager.currentRoom?.let { bindRoom(it) }
    }

    private fun applyToggleStyle() {
        if (panelOpen) {
            toggle.setBackgroundResource(R.drawable.together_ingame_toggle_expanded_bg)
            arrowView.rotation = EXPANDED_ARROW_ROTATION
        } else {
            toggle.setBackgroundResource(R.drawable.together_ingame_toggle_bg)
            arrowView.rotation = COLLAPSED_ARROW_ROTATION
        }
    }

    private fun confirmKick(member: TogetherMember) {
        // Without a top Activity the kick request silently does nothing.
        val act = FigLifecycleManager.gStack.topActivity() as? Activity ?: return
        TogetherPlayerListDialog.confirmKick(act, member)
    }

    private fun showJoinBanner(text: String) {
        val now = SystemClock.uptimeMillis()
        // Only identical text within BANNER_DEDUPE_MS is skipped; a different seat text shows at
        // once.
        if (text == lastBannerText && now - lastBannerAt < BANNER_DEDUPE_MS) return
        lastBannerText = text
        lastBannerAt = now
        bannerView.text = text
        bannerView.visibility = View.VISIBLE
        // Restarting the timer means every accepted banner stays up for the full JOIN_BANNER_MS.
        mainHandler.removeCallbacks(hideBannerRunnable)
        mainHandler.postDelayed(hideBannerRunnable, JOIN_BANNER_MS)
    }

    private fun hideJoinBanner() {
        // bindRoom(null) can reach this before attach has assigned the banner.
        if (!::bannerView.isInitialized) return
        bannerView.visibility = View.GONE
    }

    private fun runOnUi(block: () -> Unit) {
        // attached is checked when the block runs, so a block posted before detach is dropped.
        val run: () -> Unit = { if (attached) block() }
        if (Looper.myLooper() == Looper.getMainLooper()) run() else mainHandler.post(run)
    }

    companion object {
        private const val JOIN_BANNER_MS = 2600L
        private const val BANNER_DEDUPE_MS = 1000L
        private const val COLLAPSED_ARROW_ROTATION = 180f
        private const val EXPANDED_ARROW_ROTATION = 0f
        private const val MAX_STACK_AVATARS = 4
        private const val AVATAR_OVERLAP_DP = -6f
    }
}
