/*
 * Shows a two-column lobby grid of together games plus header rows for the current room, with
 * actions to create a room, quick match, return to the team, or open a game. The game list is
 * fetched into `games`. `refreshList` pushes that list and `TogetherRoomManager.currentRoom` into
 * the adapter. Room-manager callbacks and session syncs also trigger `refreshList`. On every
 * scroll and after each refresh, `dispatchHeaderScroll` reports the first row's offset to a parent
 * `TogetherHomeFragment`. The `loading` flag keeps game fetches from overlapping, and each resume
 * may offer a room invite found on the clipboard.
 */
package com.torletra.cloudgame.home.together

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherGame
import com.torletra.applibrary.http.entity.together.TogetherGameListRsp
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.applibrary.http.entity.together.TogetherRoomRsp
import com.torletra.cloudgame.fragment.FigBaseFragment
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.ui.refresh.FigRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TogetherLobbyFragment : FigBaseFragment(), TogetherRoomListener {

    /**
     * Set before each games request and cleared in finishRefreshIfNeeded on every callback path.
     * While true, further loadGames calls return at once, but a pull-to-refresh still closes its
     * spinner.
     */
    private var loading = false
    private var lobbyAdapter: TogetherLobbyAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var lobbyList: RecyclerView? = null
    /**
     * Backs the adapter, the icon lookup in refreshList and quick match. It is replaced only after
     * a successful response, so a failed load keeps the previous list.
     */
    private val games = mutableListOf<TogetherGame>()
    /**
     * Held in a field so that onDestroyView can remove this same listener instance.
     */
    private val headerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            dispatchHeaderScroll()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_together_lobby, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration makes onRoomUpdated redraw the list; the listener is removed again in
        // onDestroyView.
        TogetherRoomManager.addListener(this)

        val adapter = TogetherLobbyAdapter(
            onCreateRoom = {
                TogetherRealNameHelper.ensureVerified(requireContext()) {
                    startActivity(Intent(requireContext(), TogetherCreateActivity::class.java))
                }
            },
            onQuickMatch = {
                TogetherRealNameHelper.ensureVerified(requireContext()) {
                    quickMatch()
                }
            },
            onReturnTeam = { TogetherPrepActivity.start(requireContext()) },
            onGameClick = { game ->
                TogetherGameDetailActivity.start(requireContext(), game.game_id)
            }
        )
        lobbyAdapter = adapter

        refreshLayout = view.findViewById(R.id.refresh_layout)
        lobbyList = view.findViewById(R.id.rv_lobby)
        val manager = GridLayoutManager(context, SPAN_COUNT).apply {
            // The adapter decides how many of the two spans each row takes. gameColumnDecoration
            // relies on span size 1 to recognise game tiles.
            spanSizeLookup = adapter.spanSizeLookup(SPAN_COUNT)
        }
        lobbyList?.run {
            layoutManager = manager
            // The sheet decoration paints in onDraw, behind the item views; the column decoration
            // only adds offsets.
            addItemDecoration(TogetherLobbySheetDecoration(adapter))
            addItemDecoration(gameColumnDecoration())
            setHasFixedSize(true)
            this.adapter = adapter
            addOnScrollListener(headerScrollListener)
            // Deferred until after the first layout; before layout findFirstVisibleItemPosition
            // returns NO_POSITION and the reported offset would be 0.
            post { dispatchHeaderScroll() }
        }

        refreshLayout?.setRefreshHeader(FigRefreshHeader(requireContext()))
        refreshLayout?.setHeaderHeight(80f)
        refreshLayout?.setEnableLoadMore(false)
        // A pull refreshes both the room session and the games, but only loadGames with
        // fromRefresh = true closes the spinner.
        refreshLayout?.setOnRefreshListener {
            syncCurrentRoomSession()
            loadGames(fromRefresh = true)
        }

        // The list is drawn at once with the current room and whatever games are held, which is
        // empty on first creation. Games themselves are requested from onResume or
        // setUserVisibleHint.
        refreshList()
        syncCurrentRoomSession()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists nothing is loaded; onResume loads later if the hint is still
        // true.
        if (isVisibleToUser && view != null) {
            loadGames(fromRefresh = false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the network fetch is gated on the visible hint; the redraw, session sync and
        // clipboard check run on every resume.
        if (userVisibleHint) {
            loadGames(fromRefresh = false)
        }
        refreshList()
        syncCurrentRoomSession()
        offerClipboardInvite()
    }

    /** A room invite copied by another player ([TogetherInviteClipboard.copyInvite]) is offered once for joining. */
    private fun offerClipboardInvite() {
        val ctx = context ?: return
        if (!TogetherInviteClipboard.hasInviteContent(ctx)) return
        val text = TogetherInviteClipboard.readText(ctx)
        val roomId = TogetherInviteClipboard.parseRoomId(text) ?: return
        // Marked before the dialog is shown, so the same clipboard text is not offered again on
        // the next resume even if the dialog is dismissed.
        TogetherInviteClipboard.markHandled(ctx, text)
        TogetherConfirmDialog.show(ctx, "组队邀请", "是否加入房间 $roomId？", confirmText = "加入") {
            // The invite names only the room: its detail tells whether the join asks for the room's password.
            (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getTogetherRoomDetail(roomId, object : Callback<TogetherRoomRsp> {
                // A failure is routed through onResponse with a null response, so the join still
                // proceeds with defaults: game 0, no password, phase 0 and owner 0.
                override fun onFailure(call: Call<TogetherRoomRsp>, t: Throwable?) = onResponse(call, null)

                override fun onResponse(call: Call<TogetherRoomRsp>, response: Response<TogetherRoomRsp>?) {
                    val room = response?.body()?.data
                    // If the fragment is detached, activity is null and the join is skipped.
                    activity?.runOnUiThread {
                        TogetherJoinHelper.join(ctx, roomId, room?.game_id ?: 0, room?.has_password == true, room?.room_phase ?: 0, room?.owner_uid ?: 0L)
                    }
                }
            })
        }
    }

    /**
     * The callback may arrive off the main thread, hence the hop before touching the adapter.
     */
    override fun onRoomUpdated(room: TogetherRoom?) {
        activity?.runOnUiThread { refreshList() }
    }

    override fun onDestroyView() {
        // Listeners are detached before the view references are nulled. Later posts and network
        // callbacks then find null fields and do nothing.
        lobbyList?.removeOnScrollListener(headerScrollListener)
        TogetherRoomManager.removeListener(this)
        lobbyAdapter = null
        refreshLayout = null
        lobbyList = null
        super.onDestroyView()
    }

    private fun loadGames(fromRefresh: Boolean) {
        // An overlapping request is dropped rather than queued.
        if (loading) {
            if (fromRefresh) refreshLayout?.finishRefresh()
            return
        }
        loading = true
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getTogetherGames(
            object : Callback<TogetherGameListRsp> {
                override fun onFailure(call: Call<TogetherGameListRsp>, t: Throwable?) {
                    if (t != null) {
                        FigLogManager.error(TAG, "loadGames onFailure msg=${t.message}", t)
                    } else {
                        FigLogManager.error(TAG, "loadGames onFailure msg=null")
                    }
                    finishRefreshIfNeeded(fromRefresh)
                }

                override fun onResponse(
                    call: Call<TogetherGameListRsp>,
                    response: Response<TogetherGameListRsp>?
                ) {
                    // A detached fragment discards the result but still resets loading, so the
                    // next attach can fetch again.
                    if (!isAdded) {
                        finishRefreshIfNeeded(fromRefresh)
                        return
                    }
                    val body = response?.body()
                    if (body == null) {
                        FigLogManager.error(TAG, "loadGames error body=null http=${response?.code()}")
                        finishRefreshIfNeeded(fromRefresh)
                        return
                    }
                    // A nonzero errcode or missing records is only logged; the displayed games
                    // stay as they were.
                    if (body.errcode != 0 || body.records == null) {
                        FigLogManager.error(
                            TAG,
                            "loadGames error http=${response?.code()} errcode=${body.errcode} errmsg=${body.errmsg}"
                        )
                    } else {
                        games.clear()
                        games.addAll(body.records)
                        // The same records are handed to TogetherRoomManager so that other screens
                        // can look games up.
                        TogetherRoomManager.cacheTogetherGames(body.records)
                        refreshList()
                    }
                    finishRefreshIfNeeded(fromRefresh)
                }
            }
        )
    }

    private fun finishRefreshIfNeeded(fromRefresh: Boolean) {
        loading = false
        if (fromRefresh) refreshLayout?.finishRefresh()
    }

    private fun refreshList() {
        // The icon resolver finds the game by id in the current list. An unknown id passes two
        // nulls to resolveSquareIconUrl.
        lobbyAdapter?.submit(TogetherRoomManager.currentRoom, games) { gameId ->
            val game = games.firstOrNull { it.game_id == gameId }
            TogetherImageHelper.resolveSquareIconUrl(game?.mobile_image_url, game?.main_image_url)
        }
        // Rows may change height when a room appears or disappears, so the header offset is
        // recomputed after the next layout.
        lobbyList?.post { dispatchHeaderScroll() }
    }

    private fun syncCurrentRoomSession() {
        // Logged-out users get no session request, only a redraw from the cached current room.
        if (!(ServiceCenter.getService(ILoginComponent::class.java) as ILoginComponent).getLoginModule().isLogin()) {
            refreshList()
            return
        }
        // The callback's argument is ignored; the redraw reads TogetherRoomManager.currentRoom
        // directly.
        TogetherRoomManager.refreshCurrentSession { _ ->
            activity?.runOnUiThread { refreshList() }
        }
    }

    private fun quickMatch() {
        if (games.isEmpty()) {
            ToastUtil.showShort("暂无可用游戏")
            return
        }
        // The first game in the list is preselected in the picker.
        val recommended = games.firstOrNull()?.game_id
        TogetherGamePickerDialog.show(
            requireContext(),
            games,
            recommended,
            TogetherGamePickerDialog.Mode.MATCH
        ) { game ->
            TogetherRoomManager.matchRoom(game.game_id, autoJoin = true) { result ->
                activity?.runOnUiThread { handleMatchResult(game.game_id, result) }
            }
        }
    }

    /**
     * Each retry calls matchRoom again and routes its result back into this method, so a chain of
     * retries keeps the same gameId and handler. A detached fragment drops the result.
     */
    private fun handleMatchResult(gameId: Int, result: TogetherEnterResult) {
        val ctx = context ?: return
        TogetherEnterHelper.handle(
            context = ctx,
            action = TogetherEnterAction.MATCH,
            result = result,
            retry = {
                TogetherRoomManager.matchRoom(gameId, autoJoin = true) { retry ->
                    activity?.runOnUiThread { handleMatchResult(gameId, retry) }
                }
            },
            onSuccess = { TogetherPrepActivity.start(ctx) }
        )
    }

    /**
     * A left-column tile gets the outer edge margin on its left and halfGap on its right; a
     * right-column tile gets the mirror. Two adjacent tiles therefore sit 2 × halfGap apart. Any
     * span index above 0 is treated as the right column, which matches SPAN_COUNT of 2.
     */
    private fun gameColumnDecoration(): RecyclerView.ItemDecoration {
        val edge = resources.getDimensionPixelSize(R.dimen.dp12)
        val halfGap = resources.getDimensionPixelSize(R.dimen.dp4)
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val manager = parent.layoutManager as? GridLayoutManager ?: return
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                // Rows spanning more than one column keep zero offsets.
                if (manager.spanSizeLookup.getSpanSize(position) != 1) return
                val span = manager.spanSizeLookup.getSpanIndex(position, manager.spanCount)
                if (span == 0) {
                    outRect.left = edge
                    outRect.right = halfGap
                } else {
                    outRect.left = halfGap
                    outRect.right = edge
                }
            }
        }
    }

    private fun headerBgScrollRange(): Int {
        // The header background is taller when a current room exists, so the range at which it
        // counts as fully scrolled changes with it.
        val hasActiveRoom = TogetherRoomManager.currentRoom != null
        return resources.getDimensionPixelSize(
            if (hasActiveRoom) R.dimen.together_lobby_header_bg_height_with_room
            else R.dimen.together_lobby_header_bg_height
        )
    }

    fun dispatchHeaderScroll() {
        val recyclerView = lobbyList ?: return
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val first = manager.findFirstVisibleItemPosition()
        // With no rows the offset is 0. Once row 0 has left the screen, the full negative range is
        // reported, so the header counts as completely scrolled. Otherwise row 0's top is used:
        // after a 50 px scroll, top is -50 and -50 is sent.
        val offset = when {
            first == RecyclerView.NO_POSITION -> 0
            first > 0 -> -headerBgScrollRange()
            else -> {
                val bgView = manager.findViewByPosition(0)
                bgView?.top ?: 0
            }
        }
        // Only a TogetherHomeFragment parent receives the offset; any other parent gets nothing.
        val home = parentFragment as? TogetherHomeFragment
        home?.onLobbyHeaderScroll(offset)
    }

    /** 从分区位置开始绘制白色圆角底板。 */
    inner class TogetherLobbySheetDecoration(
        private val adapter: TogetherLobbyAdapter
    ) : RecyclerView.ItemDecoration() {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        private val rect = RectF()
        private val path = Path()
        /**
         * Resolved when the decoration is constructed, which needs the fragment to be attached.
         */
        private val radius = resources.getDimension(R.dimen.together_lobby_sheet_radius)

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // A negative position means the adapter has no section row, so no sheet is drawn.
            val sheetPosition = adapter.sectionPosition()
            if (sheetPosition < 0) return

            // If the section row is laid out, the sheet starts at its top. If the list is scrolled
            // past it, the sheet starts at 0 and fills the view. If the row is still below the
            // visible items, nothing is drawn.
            val top = parent.findViewHolderForAdapterPosition(sheetPosition)?.itemView?.top?.toFloat()
                ?: run {
                    val manager = parent.layoutManager as? GridLayoutManager ?: return
                    if (manager.findFirstVisibleItemPosition() > sheetPosition) 0f else return
                }
            if (top >= parent.height) return

            // The rectangle extends one radius below the view, so the bottom corners fall outside
            // the clip and only the top corners appear rounded.
            rect.set(0f, top, parent.width.toFloat(), parent.height + radius)
            path.reset()
            path.addRoundRect(rect, radius, radius, Path.Direction.CW)
            c.save()
            c.clipRect(0, 0, parent.width, parent.height)
            c.drawPath(path, paint)
            c.restore()
        }
    }

    companion object {
        private const val TAG = "TogetherLobbyFragment"
        /**
         * Used for both the grid and the span lookup; gameColumnDecoration assumes exactly two
         * columns.
         */
        private const val SPAN_COUNT = 2
    }
}
