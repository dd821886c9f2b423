/*
 * Turns an optional current room and a list of games into one flat list of rows for a grid: one
 * header, then one section title, then one cell per game. `submit` rebuilds that row list and
 * refreshes the whole list. The row list is shared state: view types, holder creation, binding and
 * the span lookup all read from it. The header shows the create and match actions, and also a
 * current-team card when a room is present. All taps go to the four callbacks passed to the
 * constructor.
 */
package com.torletra.cloudgame.home.together

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.together.TogetherGame
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.dornezo.system.SystemUiUtils

/**
 * 一起玩大厅列表：顶部操作区 + 当前组队卡片 + 分区标题 + 游戏宫格。
 */
class TogetherLobbyAdapter(
    private val onCreateRoom: () -> Unit,
    private val onQuickMatch: () -> Unit,
    private val onReturnTeam: () -> Unit,
    private val onGameClick: (TogetherGame) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row kind has a distinct view type; `onCreateViewHolder` treats any value other than
     * header or section as a game cell.
     */
    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_SECTION = 3
        private const val TYPE_GAME = 4
    }

    /**
     * `submit` always adds rows in this order: Header, Section, then Game rows.
     */
    sealed class Row {
        data class Header(val team: CurrentTeam?) : Row()
        object Section : Row()
        data class Game(val game: TogetherGame) : Row()
    }

    /**
     * Display-ready text for the header's team card, built in `submit` from the room and the
     * matching game.
     */
    data class CurrentTeam(
        val title: String,
        val occupancy: String,
        val state: String,
        val iconUrl: String?
    )

    /**
     * Replaced only by `submit`; empty until the first call, so the list shows nothing before
     * then.
     */
    private val rows = mutableListOf<Row>()

    /**
     * `spanCount` should equal the grid's span count. With 3, the header and section each fill a
     * whole line while games sit three per line.
     */
    fun spanSizeLookup(spanCount: Int): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A position outside `rows` gets `null` here, which falls to the full-width branch
                // instead of throwing.
                return when (rows.getOrNull(position)) {
                    is Row.Game -> 1
                    else -> spanCount
                }
            }
        }
    }

    /** 分区标题所在的位置，不存在时返回 -1。 */
    fun sectionPosition(): Int {
        // Linear scan; after any `submit` this finds index 1, and before the first `submit` it
        // returns -1.
        rows.forEachIndexed { index, row ->
            if (row is Row.Section) return index
        }
        return -1
    }

    /**
     * Phase 1 means in game; any other value, including 0, shows as waiting.
     */
    private fun teamStateText(room: TogetherRoom): String {
        return if (room.room_phase == 1) "游戏中" else "等待中"
    }

    fun submit(
        currentRoom: TogetherRoom?,
        games: List<TogetherGame>,
        resolveIcon: (Int) -> String?
    ) {
        // Cleared first so that no row from an earlier call survives the rebuild.
        rows.clear()
        // A team exists only when `currentRoom` is non-null. The title prefers the matching game's
        // non-blank name, then the room name, then the default slogan. For example, a room whose
        // `game_id` matches no game and whose name is blank gets the slogan.
        val team = currentRoom?.let { room ->
            val game = games.find { it.game_id == room.game_id }
            val title = game?.game_name?.takeIf { it.isNotBlank() }
                ?: room.room_name.orEmpty().ifBlank { "轻松组队，一起开玩" }
            CurrentTeam(
                title = title,
                occupancy = TogetherRoomDisplayHelper.occupancyText(room),
                state = teamStateText(room),
                iconUrl = resolveIcon(room.game_id)
            )
        }
        // The header is added even when there is no team, so header and section are always present
        // and a game's position equals its list index plus 2.
        rows.add(Row.Header(team))
        rows.add(Row.Section)
        games.forEach { rows.add(Row.Game(it)) }
        // The whole list is invalidated because rows are rebuilt wholesale, with no diffing.
        notifyDataSetChanged()
    }

    /**
     * Exhaustive over the sealed `Row`, so adding a row kind forces an update here.
     */
    override fun getItemViewType(position: Int): Int =
        when (rows[position]) {
            is Row.Header -> TYPE_HEADER
            is Row.Section -> TYPE_SECTION
            is Row.Game -> TYPE_GAME
        }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderHolder(
                inflater.inflate(R.layout.item_together_lobby_header, parent, false)
            )
            TYPE_SECTION -> SectionHolder(
                inflater.inflate(R.layout.item_together_lobby_section, parent, false)
            )
            else -> GameHolder(
                inflater.inflate(R.layout.item_together_game, parent, false)
            )
        }
    }

    /**
     * The casts rely on `getItemViewType` and `onCreateViewHolder` agreeing on which holder each
     * row kind gets.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> (holder as HeaderHolder).bind(row.team)
            is Row.Section -> Unit
            is Row.Game -> (holder as GameHolder).bind(row.game)
        }
    }

    /**
     * An inner class so that clicks can reach the adapter's callbacks.
     */
    inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val headerSpacer: View = view.findViewById(R.id.header_team_spacer)
        private val actionCaptions: View = view.findViewById(R.id.ll_action_captions)
        private val btnCreate: View = view.findViewById(R.id.btn_create_room)
        private val btnMatch: View = view.findViewById(R.id.btn_quick_match)
        private val teamCard: View = view.findViewById(R.id.card_current_team)
        private val teamIcon: SimpleDraweeView = view.findViewById(R.id.iv_current_team_icon)
        private val teamTitle: TextView = view.findViewById(R.id.tv_current_team_title)
        private val teamOccupancy: TextView = view.findViewById(R.id.tv_current_team_occupancy)
        private val teamState: TextView = view.findViewById(R.id.tv_current_team_state)
        private val btnReturnTeam: View = view.findViewById(R.id.btn_return_team)

        /**
         * Top padding is the design offset minus the status bar and the 44dp title bar, clamped at
         * 0. For example, 150px - 60px - 132px gives 0, not -42.
         */
        private fun applyActionTopPadding() {
            val res = itemView.resources
            val designTop = res.getDimensionPixelSize(R.dimen.together_lobby_action_top)
            val titleBar = res.getDimensionPixelSize(R.dimen.dp44)
            val paddingTop = (designTop - SystemUiUtils.getStatusBarHeight() - titleBar).coerceAtLeast(0)
            itemView.setPadding(
                itemView.paddingLeft,
                paddingTop,
                itemView.paddingRight,
                itemView.paddingBottom
            )
        }

        /**
         * Does nothing if the item has no layout params yet. Both branches zero the bottom padding
         * so that recycled holders start alike.
         */
        private fun applyHeaderHeight(hasTeam: Boolean) {
            val res = itemView.resources
            val lp = itemView.layoutParams ?: return
            if (hasTeam) {
                val bgDesignHeight = res.getDimensionPixelSize(
                    R.dimen.together_lobby_header_bg_height_with_room
                )
                val titleBar = res.getDimensionPixelSize(R.dimen.dp44)
                lp.height = (bgDesignHeight - SystemUiUtils.getStatusBarHeight() - titleBar)
                    .coerceAtLeast(ViewGroup.LayoutParams.WRAP_CONTENT)
                itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, 0)
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, 0)
            }
            itemView.layoutParams = lp
        }

        /**
         * Every visibility, padding and listener is set on both paths, because a recycled header
         * may last have shown the other state.
         */
        fun bind(team: CurrentTeam?) {
            applyActionTopPadding()
            btnCreate.setOnClickListener { onCreateRoom() }
            btnMatch.setOnClickListener { onQuickMatch() }
            // With no team, the card and its listeners are cleared and the action captions take
            // its place, with their own bottom padding.
            if (team == null) {
                headerSpacer.visibility = View.GONE
                teamCard.visibility = View.GONE
                teamCard.setOnClickListener(null)
                btnReturnTeam.setOnClickListener(null)
                actionCaptions.visibility = View.VISIBLE
                val res = actionCaptions.resources
                actionCaptions.setPadding(
                    actionCaptions.paddingLeft,
                    actionCaptions.paddingTop,
                    actionCaptions.paddingRight,
                    res.getDimensionPixelSize(R.dimen.together_lobby_action_caption_bottom)
                )
                applyHeaderHeight(false)
                return
            }
            headerSpacer.visibility = View.VISIBLE
            teamCard.visibility = View.VISIBLE
            actionCaptions.visibility = View.GONE
            applyHeaderHeight(true)
            teamTitle.text = team.title
            teamOccupancy.text = team.occupancy
            teamState.text = team.state
            // A blank icon URL is passed as `null` rather than as an empty string.
            teamIcon.setImageURI(
                if (team.iconUrl.isNullOrBlank()) null else team.iconUrl
            )
            // One shared listener lets both the whole card and the return button go back to the
            // team.
            val returnListener = View.OnClickListener { onReturnTeam() }
            teamCard.setOnClickListener(returnListener)
            btnReturnTeam.setOnClickListener(returnListener)
        }
    }

    /**
     * Static content; `onBindViewHolder` binds nothing for it.
     */
    class SectionHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class GameHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: SimpleDraweeView = view.findViewById(R.id.game_icon)
        private val name: TextView = view.findViewById(R.id.game_name)
        private val desc: TextView = view.findViewById(R.id.game_desc)
        private val vipFreeTag: TextView = view.findViewById(R.id.tv_vip_free)

        fun bind(game: TogetherGame) {
            name.text = game.game_name
            // The corner tag is chosen by the game id, widened to `Long`.
            FigGameOperationTypeHelper.bindVipFreeCornerTag(vipFreeTag, game.game_id.toLong())
            // The player count is at least 2, so a `max_players` of 1 or 0 reads "支持2人一起玩".
            desc.text = "支持${game.max_players.coerceAtLeast(2)}人一起玩"
            val coverUrl = TogetherImageHelper.resolveHomeCoverUrl(
                game.is_vertical,
                game.main_image_url,
                game.mobile_image_url
            )
            // A blank cover URL becomes `null`, like the team icon.
            icon.setImageURI(coverUrl?.takeIf { it.isNotBlank() })
            // Set again on each bind, so a recycled cell reports the game it now shows.
            itemView.setOnClickListener { onGameClick(game) }
        }
    }
}
