/*
 * Binds a fixed list of together-play room cards to RecyclerView rows inflated from
 * item_together_room_card. Each bind fills the title, game and host label, lock icon, occupancy,
 * member avatars, room id with status, icon and VIP-free tag. Formatting is handed to
 * TogetherRoomDisplayHelper, TogetherImageHelper and TogetherCardMemberAvatarBinder. The action
 * button is chosen per row: the current room opens TogetherPrepActivity, a joinable room calls
 * onJoin, and any other room shows a disabled status label.
 */
package com.torletra.cloudgame.home.together

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torletra.applibrary.http.entity.together.TogetherActivityCard
import com.torletra.cloudgame.home.R
import com.torletra.cloudgame.home.util.FigGameOperationTypeHelper
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 一起玩已开启房间卡片：名称、游戏、人数与头像、ID、操作按钮。
 */
class TogetherActivityAdapter(
    private val items: List<TogetherActivityCard>,
    private val onJoin: (TogetherActivityCard) -> Unit
) : RecyclerView.Adapter<TogetherActivityAdapter.Holder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_together_room_card, parent, false)
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Null or blank room and game names fall back to fixed default labels.
        val titleText = item.room_name?.takeIf { it.isNotBlank() } ?: "一起玩房间"
        holder.title.text = titleText
        val gameName = item.game_name?.takeIf { it.isNotBlank() } ?: "一起玩"
        val hostName = TogetherRoomDisplayHelper.hostNickname(item.owner_nickname)
        holder.gameName.visibility = View.VISIBLE
        holder.gameName.text = "$gameName · 房主:$hostName"
        // Only room_phase 1 shows the in-game label; any other value, including unknown ones,
        // shows waiting.
        val statusText = when (item.room_phase) {
            1 -> "游戏中"
            else -> "等待中"
        }
        val hasPassword = TogetherRoomDisplayHelper.isPasswordRequired(item)
        holder.lock.visibility = if (hasPassword) View.VISIBLE else View.GONE
        holder.occupancy.text = TogetherRoomDisplayHelper.occupancyText(item)
        TogetherCardMemberAvatarBinder.bind(
            holder.avatars,
            TogetherRoomDisplayHelper.discoverAvatars(item)
        )
        // A null or blank room id is shown as "-".
        val roomIdText = item.room_id.orEmpty().ifBlank { "-" }
        holder.subtitle.text = "房间ID: $roomIdText · $statusText"
        val iconUrl = TogetherImageHelper.resolveSquareIconUrl(item.mobile_image_url, item.main_image_url)
        // A null or blank resolved URL is passed as a null URI rather than as an empty string.
        holder.icon.setImageURI(if (iconUrl.isNullOrBlank()) null else iconUrl)
        FigGameOperationTypeHelper.bindVipFreeCornerTag(holder.vipFreeTag, item.game_id.toLong())
        // Background and text colour are set on every bind, because all three branches below share
        // them.
        holder.action.setBackgroundResource(R.drawable.fig_start_game_btn_bg)
        holder.action.setTextColor(Color.WHITE)
        // The current room is checked before joinability, so the user's own room always shows the
        // return action. Every branch sets text, enabled state and listener, clearing the listener
        // in the last one, so a recycled holder carries no stale click action.
        if (TogetherRoomManager.isCurrentRoom(item.room_id)) {
            holder.action.text = "返回队伍"
            holder.action.isEnabled = true
            holder.action.setOnClickListener { TogetherPrepActivity.start(holder.itemView.context) }
        } else if (TogetherRoomDisplayHelper.isJoinable(item)) {
            holder.action.text = "加入"
            holder.action.isEnabled = true
            holder.action.setOnClickListener { onJoin(item) }
        } else {
            holder.action.text = statusText
            holder.action.isEnabled = false
            holder.action.setOnClickListener(null)
        }
    }

    /**
     * Looks up the card's views once per inflated row, so binds reuse them without further
     * findViewById calls.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.iv_game_icon)
        val lock: ImageView = view.findViewById(R.id.iv_lock)
        val title: TextView = view.findViewById(R.id.tv_title)
        val gameName: TextView = view.findViewById(R.id.tv_game_name)
        val occupancy: TextView = view.findViewById(R.id.tv_occupancy)
        val avatars: LinearLayout = view.findViewById(R.id.ll_member_avatars)
        val subtitle: TextView = view.findViewById(R.id.tv_subtitle)
        val action: TextView = view.findViewById(R.id.btn_action)
        val vipFreeTag: TextView = view.findViewById(R.id.tv_vip_free)
    }
}
