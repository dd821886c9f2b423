/*
 * Shows one game picked for group play: its header details, a paged list of joinable rooms, and
 * buttons to quick-match or create a room. The game id comes from an intent extra, and onCreate
 * wires the views and then requests the game list and the first page of rooms. onResume asks for
 * page one again. Paging state (page, hasMore, loadingRooms) is shared between loadRooms and its
 * Retrofit callbacks, and later pages are merged in through a de-duplication step keyed on room
 * id. Match and create both run only after TogetherRealNameHelper.ensureVerified calls back.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherGame
import com.torletra.applibrary.http.entity.together.TogetherGameListRsp
import com.torletra.applibrary.http.entity.together.TogetherRoomListRsp
import com.torletra.applibrary.http.entity.together.TogetherRoomSummary
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 游戏一起玩：选中游戏详情 + 快速匹配 + 开房间 + 可加入的房间列表。
 */
class TogetherGameDetailActivity : FigGamingBaseActivity() {

    private lateinit var tvGameName: TextView
    private lateinit var tvGamePlayers: TextView
    private lateinit var tvGameMatchHint: TextView
    private lateinit var ivGameIcon: SimpleDraweeView
    private lateinit var ivKeyboardMouse: ImageView
    private lateinit var ivGamePad: ImageView
    private lateinit var tvRoomsEmpty: TextView
    private lateinit var rvRooms: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var roomAdapter: TogetherDiscoverRoomAdapter

    /**
     * Set from the intent extra, and 0 when the extra is absent; it is used both to pick the
     * header game and to filter the room query.
     */
    private var gameId = 0
    private var game: TogetherGame? = null
    /**
     * Set just before a room request and cleared in both callbacks, so only one room request is in
     * flight at a time.
     */
    private var loadingRooms = false
    /**
     * One-based page for the next load-more; it advances only after a successful response that
     * leaves more data.
     */
    private var page = 1
    private var hasMore = true
    private val rooms = mutableListOf<TogetherRoomSummary>()

    companion object {
        private const val EXTRA_GAME_ID = "game_id"
        // A page shorter than this is read as the last page.
        private const val PAGE_SIZE = 50
        private const val TAG = "TogetherGameDetailActivity"

        fun start(context: Context, gameId: Int) {
            context.startActivity(Intent(context, TogetherGameDetailActivity::class.java).apply {
                putExtra(EXTRA_GAME_ID, gameId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_together_game_detail)

        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)

        findViewById<TextView>(R.id.tv_toolbar_title).text = "游戏详情"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }

        tvGameName = findViewById(R.id.tv_game_name)
        tvGamePlayers = findViewById(R.id.tv_game_players)
        tvGameMatchHint = findViewById(R.id.tv_game_match_hint)
        ivGameIcon = findViewById(R.id.iv_game_icon)
        ivKeyboardMouse = findViewById(R.id.iv_keyboard_mouse)
        ivGamePad = findViewById(R.id.iv_game_pad)
        tvRoomsEmpty = findViewById(R.id.tv_rooms_empty)
        rvRooms = findViewById(R.id.rv_rooms)
        refreshLayout = findViewById(R.id.refresh_layout)

        // Pull-to-refresh is off, so reset loads come only from onCreate and onResume, and the
        // footer drives paging.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnLoadMoreListener { loadRooms(reset = false) }

        findViewById<View>(R.id.btn_match).setOnClickListener {
            TogetherRealNameHelper.ensureVerified(this) { match() }
        }
        findViewById<View>(R.id.btn_create).setOnClickListener {
            TogetherRealNameHelper.ensureVerified(this) {
                TogetherCreateActivity.start(this, gameId)
            }
        }

        // The adapter is given the same rooms list instance, so changing rooms and then calling
        // notifyDataSetChanged is enough to redraw.
        roomAdapter = TogetherDiscoverRoomAdapter(rooms) { room ->
            TogetherJoinHelper.join(this, room)
        }
        rvRooms.layoutManager = LinearLayoutManager(this)
        rvRooms.adapter = roomAdapter

        loadGame()
        loadRooms(reset = true)
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate on first launch; if that first request is still running,
        // the loadingRooms guard drops this call silently because reset is true.
        loadRooms(reset = true)
    }

    /**
     * A null game resets the header and passes -1 as the operation type, so no matched game still
     * leaves a consistent header.
     */
    private fun bindGame(selected: TogetherGame?) {
        game = selected
        if (selected == null) {
            tvGameName.text = "游戏详情"
            tvGamePlayers.text = ""
            tvGameMatchHint.text = ""
            FigGameOperationTypeHelper.bindOperationType(ivKeyboardMouse, ivGamePad, -1)
            return
        }

        tvGameName.text = selected.game_name
        FigGameOperationTypeHelper.bindOperationType(
            ivKeyboardMouse,
            ivGamePad,
            TogetherInputHelper.resolveOperationType(selected)
        )
        // The displayed maximum is never below 2; for example, max_players 0 shows 2.
        val max = maxOf(2, selected.max_players)
        tvGamePlayers.text = "最多 $max 人"
        tvGameMatchHint.text = "优先匹配游戏中，其次等待房"
        // A null or blank URL is passed as null rather than as an empty string.
        ivGameIcon.setImageURI(
            TogetherImageHelper.resolveSquareIconUrl(selected.mobile_image_url, selected.main_image_url)
                ?.takeUnless { it.isNullOrBlank() }
        )
    }

    private fun loadGame() {
        val http = ServiceCenter.getService(IHttpRequest::class.java)
        http.getTogetherGames(object : Callback<TogetherGameListRsp> {
            override fun onResponse(call: Call<TogetherGameListRsp>, response: Response<TogetherGameListRsp>) {
                val body = response.body()
                if (body == null) {
                    FigLogManager.error(TAG, "loadGame error body=null http=${response.code()}")
                    return
                }
                if (body.errcode != 0) {
                    FigLogManager.error(
                        TAG,
                        "loadGame error http=${response.code()} errcode=${body.errcode} errmsg=${body.errmsg}"
                    )
                    return
                }
                // Only the record whose game_id equals gameId is bound; if none matches,
                // bindGame(null) resets the header.
                val first = body.records?.firstOrNull { it.game_id == gameId }
                bindGame(first)
                // The full list is cached and the room rows are redrawn afterwards; the
                // isInitialized check covers a callback that runs before the adapter is assigned.
                TogetherRoomManager.cacheTogetherGames(body.records)
                if (::roomAdapter.isInitialized) {
                    roomAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<TogetherGameListRsp>, t: Throwable?) {
                if (t != null) {
                    FigLogManager.error(TAG, "loadGame onFailure msg=${t.message}", t)
                } else {
                    FigLogManager.error(TAG, "loadGame onFailure msg=null")
                }
            }
        })
    }

    /**
     * reset=true restarts at page 1 and replaces rooms, while reset=false requests the stored page
     * and appends. Only the reset=false path has a spinning footer to close, so every early exit
     * finishes it only when !reset.
     */
    private fun loadRooms(reset: Boolean) {
        if (loadingRooms) {
            // A load-more that arrives while another request is running closes the footer as
            // failed instead of leaving it spinning.
            if (!reset) finishLoadMore(success = false, noMoreData = false)
            return
        }
        // Once hasMore is false, a further load-more ends immediately with the no-more-data footer
        // and sends no request.
        if (!reset && !hasMore) {
            finishLoadMore(success = true, noMoreData = true)
            return
        }
        if (reset) {
            page = 1
            hasMore = true
            refreshLayout.setNoMoreData(false)
        }
        // The page is captured here so the callback advances from the page that was actually
        // requested.
        val requestPage = page
        loadingRooms = true
        val http = ServiceCenter.getService(IHttpRequest::class.java)
        http.getTogetherRooms(requestPage, PAGE_SIZE, gameId, null, null, object : Callback<TogetherRoomListRsp> {
            override fun onResponse(call: Call<TogetherRoomListRsp>, response: Response<TogetherRoomListRsp>) {
                loadingRooms = false
                val body = response.body()
                if (body == null) {
                    FigLogManager.error(TAG, "loadRooms error body=null http=${response.code()}")
                    if (!reset) finishLoadMore(success = false, noMoreData = false)
                    return
                }
                // A missing records list is handled the same way as a non-zero errcode: nothing is
                // changed and a load-more is marked failed.
                if (body.errcode != 0 || body.records == null) {
                    FigLogManager.error(
                        TAG,
                        "loadRooms error http=${response.code()} errcode=${body.errcode} errmsg=${body.errmsg}"
                    )
                    if (!reset) finishLoadMore(success = false, noMoreData = false)
                    return
                }
                val pageRecords = body.records
                if (reset) {
                    rooms.clear()
                    rooms.addAll(pageRecords)
                } else {
                    appendRooms(pageRecords)
                }
                // For example, with a page size of 50, a second page of 50 records and
                // record_total 120 leaves 100 rooms, so hasMore is true and page becomes 3. A
                // third page of 20 records sets it to false. A record_total of 0 skips the total
                // check.
                hasMore = !(pageRecords.size < PAGE_SIZE ||
                    (body.record_total > 0 && rooms.size >= body.record_total))
                if (hasMore) page = requestPage + 1
                roomAdapter.notifyDataSetChanged()
                val empty = rooms.isEmpty()
                tvRoomsEmpty.visibility = if (empty) View.VISIBLE else View.GONE
                rvRooms.visibility = if (empty) View.GONE else View.VISIBLE
                // A reset load has no pending footer, so it only sets the no-more-data flag.
                if (reset) {
                    refreshLayout.setNoMoreData(!hasMore)
                } else {
                    finishLoadMore(success = true, noMoreData = !hasMore)
                }
            }

            override fun onFailure(call: Call<TogetherRoomListRsp>, t: Throwable?) {
                loadingRooms = false
                if (t != null) {
                    FigLogManager.error(TAG, "loadRooms onFailure msg=${t.message}", t)
                } else {
                    FigLogManager.error(TAG, "loadRooms onFailure msg=null")
                }
                if (!reset) finishLoadMore(success = false, noMoreData = false)
            }
        })
    }

    /**
     * Rooms with a null or blank id are always appended. A non-blank id that is already in the
     * list, or repeated earlier in the same page, is skipped. Because of this, rooms.size can grow
     * by less than the page size.
     */
    private fun appendRooms(pageRecords: List<TogetherRoomSummary>) {
        if (pageRecords.isEmpty()) return
        val seen = rooms.mapNotNullTo(mutableSetOf()) { it.room_id?.takeIf(String::isNotBlank) }
        for (room in pageRecords) {
            val id = room.room_id
            if (!id.isNullOrBlank() && !seen.add(id)) continue
            rooms.add(room)
        }
    }

    private fun finishLoadMore(success: Boolean, noMoreData: Boolean) {
        // Checked because this can be reached from a network callback.
        if (!::refreshLayout.isInitialized) return
        if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore(success)
        }
    }

    /**
     * The match result is posted to the UI thread before it is handled, because handling it
     * touches the activity.
     */
    private fun match() {
        TogetherRoomManager.matchRoom(gameId, true) { result ->
            runOnUiThread { handleMatchResult(result) }
        }
    }

    /**
     * The retry lambda starts the same match again, and a successful enter navigates to the
     * returned room.
     */
    private fun handleMatchResult(result: TogetherEnterResult) {
        TogetherEnterHelper.handle(
            context = this,
            action = TogetherEnterAction.MATCH,
            result = result,
            retry = { match() },
            onSuccess = { room ->
                TogetherEnterHelper.navigateAfterEnter(this, room)
            }
        )
    }
}
