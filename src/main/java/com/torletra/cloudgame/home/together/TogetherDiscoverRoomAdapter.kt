/*
 * Renders a list of room summaries as cards for a RecyclerView. For each row, bind-time logic
 * works out whether the room can be joined, chooses the lock, type and phase tags, builds an owner
 * label, and lays out overlapping member avatars. Joinability comes from
 * `TogetherRoomDisplayHelper`, and only joinable rows get a click listener, which calls `onJoin`
 * with that row's summary. The adapter keeps no state other than the list it was constructed with.
 */
package com.torletra.cloudgame.home.together

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.together.TogetherRoomSummary
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The adapter holds the caller's list reference; if its contents change, the caller must notify
 * the adapter.
 */
class TogetherDiscoverRoomAdapter(
    private val items: List<TogetherRoomSummary>,
    private val onJoin: (TogetherRoomSummary) -> Unit
) : RecyclerView.Adapter<TogetherDiscoverRoomAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_together_discover_room, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val join = resolveJoinState(item)
        val locked = TogetherRoomDisplayHelper.isPasswordRequired(item)
        holder.lock.visibility = if (locked) View.VISIBLE else View.GONE
        holder.title.text = item.room_name.orEmpty().ifBlank { "一起玩房间" }
        val ownerName =
            item.owner_nickname?.takeIf { it.isNotBlank() } ?: item.owner_uid.takeIf { it > 0 }?.toString() ?: "-"
        holder.subtitle.text = "房主 $ownerName · ${TogetherRoomDisplayHelper.occupancyText(item)}"
        // Only phase 1 counts as in-game; every other value, including 0, shows the waiting tag
        // and colours.
        val isGaming = item.room_phase == 1
        holder.typeTag.text = if (locked) "密码房" else "公开房"
        holder.statusTag.text = if (isGaming) "游戏中" else "等待中"
        if (isGaming) {
            holder.statusTag.setBackgroundResource(R.drawable.together_status_chip_bg)
            holder.statusTag.setTextColor(0xFF168658.toInt())
        } else {
            holder.statusTag.setBackgroundResource(R.drawable.together_status_chip_disabled_bg)
            holder.statusTag.setTextColor(0xFF9297A0.toInt())
        }
        bindAvatars(holder.seats, item)
        holder.joinBtn.text = join.actionText
        // Background and text colour are reset on every bind because holders are recycled between
        // rows.
        holder.joinBtn.setBackgroundResource(R.drawable.fig_start_game_btn_bg)
        holder.joinBtn.setTextColor(0xFFFFFFFF.toInt())
        if (join.joinable) {
            holder.joinBtn.isEnabled = true
            // When the room is not joinable the listener is cleared, so a recycled holder cannot
            // keep firing for an earlier room.
            holder.joinBtn.setOnClickListener { onJoin(item) }
        } else {
            holder.joinBtn.isEnabled = false
            holder.joinBtn.setOnClickListener(null)
        }
    }

    private fun bindAvatars(container: LinearLayout, item: TogetherRoomSummary) {
        // Cleared first because a recycled container still holds the previous room's avatars.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        val avatars = TogetherRoomDisplayHelper.discoverAvatars(item)
        // Negative start margin so that consecutive avatars overlap.
        val overlapPx = (-6 * container.resources.displayMetrics.density).toInt()
        avatars.forEachIndexed { index, url ->
            val itemView = inflater.inflate(R.layout.item_together_discover_avatar, container, false)
            // The first avatar keeps its layout margin; only later avatars are pulled left.
            if (index > 0) {
                (itemView.layoutParams as android.widget.LinearLayout.LayoutParams).marginStart = overlapPx
            }
            val avatar = itemView.findViewById<SimpleDraweeView>(R.id.iv_discover_avatar)
            TogetherInGameAvatarBinder.bind(avatar, fallback = null, avatarUrl = url)
            container.addView(itemView)
        }
    }

    /**
     * The helper decides joinability, and the phase only picks the label. Phase 1 offers joining
     * the game; any other phase offers joining the team.
     */
    private fun resolveJoinState(item: TogetherRoomSummary): JoinState {
        if (!TogetherRoomDisplayHelper.isJoinable(item)) {
            return JoinState(joinable = false, actionText = reasonText(item))
        }
        return when (item.room_phase) {
            1 -> JoinState(joinable = true, actionText = "加入游戏")
            else -> JoinState(joinable = true, actionText = "加入队伍")
        }
    }

    private fun reasonText(item: TogetherRoomSummary): String {
        // A non-blank `join_reason` wins. Otherwise "full" is shown when `member_count` reaches
        // the maximum. A non-positive maximum becomes `Int.MAX_VALUE`, so such rooms never read as
        // full. Example: max 4 with 4 members shows full; max 0 shows the generic unavailable
        // text.
        return item.join_reason?.takeIf { it.isNotBlank() }
            ?: if (item.member_count >= TogetherRoomDisplayHelper.maxMembers(item).takeIf { it > 0 } ?: Int.MAX_VALUE) {
                "已满员"
            } else {
                "暂不可加入"
            }
    }

    /**
     * Views are looked up once per holder and reused on every rebind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_room_title)
        val lock: ImageView = view.findViewById(R.id.iv_lock)
        val subtitle: TextView = view.findViewById(R.id.tv_room_subtitle)
        val typeTag: TextView = view.findViewById(R.id.tv_type_tag)
        val statusTag: TextView = view.findViewById(R.id.tv_status_tag)
        val joinBtn: TextView = view.findViewById(R.id.btn_join)
        val seats: LinearLayout = view.findViewById(R.id.ll_seat_avatars)
    }

    data class JoinState(
        val joinable: Boolean,
        val actionText: String
    )
}
