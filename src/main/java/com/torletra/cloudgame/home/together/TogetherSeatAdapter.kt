/*
 * Shows a together room's seats as cards in a RecyclerView. submit turns a room snapshot into
 * numbered SeatItems, saves the room phase, the kick and invite permissions and the owner uid,
 * then redraws every row. onBindViewHolder draws an occupied seat with an avatar, a name and one
 * status badge, or hands an empty seat to bindEmpty, which may turn the card into an invite
 * button. Kick and invite taps go back to the caller only through the constructor callbacks.
 */
package com.torletra.cloudgame.home.together

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A null onKick keeps kick buttons hidden, and a null onInvite makes empty seats non-tappable.
 */
class TogetherSeatAdapter(
    private val onKick: ((TogetherMember) -> Unit)? = null,
    private val onInvite: (() -> Unit)? = null
) : RecyclerView.Adapter<TogetherSeatAdapter.Holder>() {

    /**
     * seatNo starts at 1. A null member marks an empty seat.
     */
    data class SeatItem(val seatNo: Int, val member: TogetherMember?)

    private val items = mutableListOf<SeatItem>()
    private var roomInGame = false
    private var canKick = false
    private var canInvite = false
    /**
     * 0 means no owner uid is known, so isHost relies only on the member's role.
     */
    private var ownerUid = 0L

    /**
     * Each call replaces all items and flags from the previous room snapshot.
     */
    fun submit(room: TogetherRoom, hostCanKick: Boolean = false, hostCanInvite: Boolean = false) {
        items.clear()
        // Only phase 1 counts as in game; any other value shows the ready or waiting badges.
        roomInGame = room.room_phase == 1
        canKick = hostCanKick
        // A supplied onInvite enables invites even when hostCanInvite is false, so submit(room)
        // with a callback still enables them.
        canInvite = hostCanInvite || onInvite != null
        ownerUid = room.owner_uid
        // Seat numbers follow the helper's order: index 0 becomes seat 1, and null entries become
        // empty seats.
        TogetherRoomDisplayHelper.displaySeatMembers(room).forEachIndexed { index, member ->
            items.add(SeatItem(index + 1, member))
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_together_seat, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val member = item.member
        // Read on every bind, so the "me" highlight follows the current uid.
        val myUid = UserIdGenerator.getUid()
        holder.title.visibility = View.GONE
        if (member == null) {
            bindEmpty(holder)
            return
        }
        val isMe = member.uid == myUid
        holder.root.setBackgroundResource(
            if (isMe) R.drawable.together_seat_card_me_bg else R.drawable.together_seat_card_bg
        )
        // A recycled view may come from an empty seat that had invite listeners and clickability
        // set, so these are cleared before an occupied seat is drawn.
        holder.root.setOnClickListener(null)
        holder.root.isClickable = false
        holder.inviteIcon.setOnClickListener(null)
        holder.inviteIcon.isClickable = false
        holder.name.setOnClickListener(null)
        holder.inviteIcon.visibility = View.GONE
        holder.avatarImage.visibility = View.VISIBLE
        holder.avatarFallback.visibility = View.GONE
        TogetherInGameAvatarBinder.bind(holder.avatarImage, holder.avatarFallback, member.avatarValue())
        // role 0 marks the owner; otherwise fall back to comparing with the room's owner uid
        val isHost = member.role == 0 || (ownerUid > 0L && member.uid == ownerUid)
        // A null, empty or whitespace-only nickname (for example "  " trims to "") shows the
        // fallback label.
        val name = member.nickname?.trim().orEmpty().ifBlank { "未知" }
        holder.name.text = name
        holder.name.setTextColor(0xFF15181E.toInt())
        // The badge checks go in priority order: host, then in game, then ready_state 1, then
        // waiting. A host in a running room therefore still shows the host badge.
        if (isHost) {
            holder.badge.visibility = View.VISIBLE
            holder.badge.text = "房主"
            holder.badge.setBackgroundResource(R.drawable.together_seat_badge_host_bg)
            holder.badge.setTextColor(0xFFFFFFFF.toInt())
        } else if (roomInGame) {
            holder.badge.visibility = View.VISIBLE
            holder.badge.text = "游戏中"
            holder.badge.setBackgroundResource(R.drawable.together_seat_badge_playing_bg)
            holder.badge.setTextColor(0xFFFFFFFF.toInt())
        } else if (member.ready_state == 1) {
            holder.badge.visibility = View.VISIBLE
            holder.badge.text = "已准备"
            holder.badge.setBackgroundResource(R.drawable.together_seat_badge_ready_bg)
            holder.badge.setTextColor(0xFFFFFFFF.toInt())
        } else {
            holder.badge.visibility = View.VISIBLE
            holder.badge.text = "等待中"
            holder.badge.setBackgroundResource(R.drawable.together_seat_badge_wait_bg)
            holder.badge.setTextColor(0xFFFFFFFF.toInt())
        }
        // A member can never kick themselves or the host. Kicking also needs permission from
        // submit and a callback.
        val showKick = canKick && !isMe && !isHost && onKick != null
        holder.kick.visibility = if (showKick) View.VISIBLE else View.GONE
        // The listener is always replaced, but showKick is captured at bind time, so a hidden
        // button does nothing.
        holder.kick.setOnClickListener {
            if (showKick) onKick?.invoke(member)
        }
    }

    /**
     * Clearing the image URI stops a recycled view from briefly showing the previous member's
     * avatar.
     */
    private fun bindEmpty(holder: Holder) {
        holder.root.setBackgroundResource(R.drawable.together_seat_card_empty_bg)
        holder.avatarImage.visibility = View.GONE
        holder.avatarImage.setImageURI(null as String?)
        holder.avatarFallback.visibility = View.GONE
        holder.inviteIcon.visibility = View.VISIBLE
        holder.badge.visibility = View.GONE
        holder.kick.visibility = View.GONE
        // canInvite can be true while onInvite is null (when hostCanInvite is true), so the
        // callback is checked again. In that case the seat shows the waiting label and is not
        // tappable.
        val canTapInvite = canInvite && onInvite != null
        holder.name.text = if (canTapInvite) "邀请好友" else "等待玩家"
        holder.name.setTextColor(0xFF9A9FA7.toInt())
        // The same listener goes on the card, the icon and the name, so a tap on any of them
        // invites. Null removes listeners left from an earlier bind.
        val invite = if (canTapInvite) {
            View.OnClickListener { onInvite?.invoke() }
        } else {
            null
        }
        holder.root.isClickable = canTapInvite
        holder.root.setOnClickListener(invite)
        holder.inviteIcon.isClickable = canTapInvite
        holder.inviteIcon.setOnClickListener(invite)
        holder.name.setOnClickListener(invite)
    }

    /**
     * The child views are looked up once per holder and reused on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val root: View = view
        val title: TextView = view.findViewById(R.id.tv_seat_title)
        val name: TextView = view.findViewById(R.id.tv_seat_name)
        val avatarImage: SimpleDraweeView = view.findViewById(R.id.iv_seat_avatar)
        val avatarFallback: TextView = view.findViewById(R.id.tv_seat_avatar)
        val inviteIcon: ImageView = view.findViewById(R.id.iv_seat_invite)
        val badge: TextView = view.findViewById(R.id.tv_seat_badge)
        val kick: TextView = view.findViewById(R.id.btn_kick)
    }
}
