/*
 * Displays chat rows, each a bold sender label followed by the text and an avatar, capped at the
 * newest 100. add skips repeated non-blank ids and then trims the oldest rows, while replaceAll
 * swaps the whole list under the same cap. A width change reaches already bound rows as a payload
 * that only sets maxWidth. Names and avatars are resolved on each bind from the message and the
 * current room's members. Avatar views keep a tag so an unchanged avatar is not bound again.
 */
package com.torletra.cloudgame.home.together

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView

class TogetherChatAdapter(
    private val items: MutableList<TogetherChatMessage>,
    private val itemLayoutRes: Int = R.layout.item_together_chat
) : RecyclerView.Adapter<TogetherChatAdapter.Holder>() {

    companion object {
        private const val AVATAR_TAG_DEFAULT = "chat_avatar_default"
        private const val AVATAR_TAG_SYSTEM = "chat_avatar_system"
        private const val PAYLOAD_MAX_WIDTH = "max_text_width"
    }

    /**
     * Stays at Int.MAX_VALUE until setMaxTextWidth runs, and every full bind copies it onto the
     * row's text.
     */
    private var maxTextWidthPx: Int = Int.MAX_VALUE

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val text: TextView = v.findViewById(R.id.tv_chat)
        val avatar: SimpleDraweeView? = v.findViewById(R.id.iv_chat_avatar)
        val avatarFallback: TextView? = v.findViewById(R.id.tv_chat_avatar)
        val avatarContainer: View? = v.findViewById(R.id.fl_chat_avatar)
    }

    fun add(m: TogetherChatMessage) {
        // Messages with blank ids are never treated as duplicates.
        if (items.any { it.msgId == m.msgId && m.msgId.isNotBlank() }) return
        items.add(m)
        // The insert is reported before trimming: with 100 rows, the new row lands at index 100,
        // then index 0 is removed and reported.
        notifyItemInserted(items.size - 1)
        trimOverflow()
    }

    fun replaceAll(messages: List<TogetherChatMessage>) {
        items.clear()
        items.addAll(messages)
        // Keep only the latest 100 messages
        val overflow = items.size - 100
        if (overflow > 0) {
            // Dropping from the front keeps the newest messages, so 130 messages leave the last
            // 100.
            repeat(overflow) { items.removeAt(0) }
        }
        notifyDataSetChanged()
    }

    fun setMaxTextWidth(widthPx: Int) {
        // Zero or negative widths become 1, and an unchanged width returns before any row is
        // rebound.
        val safeWidth = widthPx.coerceAtLeast(1)
        if (this.maxTextWidthPx == safeWidth) return
        this.maxTextWidthPx = safeWidth
        if (itemCount > 0) {
            // This payload routes to the three-argument bind, which only updates maxWidth.
            notifyItemRangeChanged(0, itemCount, PAYLOAD_MAX_WIDTH)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        // Chat list items are neither clickable nor long-pressable
        v.isClickable = false
        v.isLongClickable = false
        v.isFocusable = false
        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val m = items[position]
        val name = displayName(m)
        val full = "$name：${m.text}"
        val sp = SpannableStringBuilder(full)
        // The span covers the name and the separator after it, so a one-character name is bold
        // over indices 0 to 2.
        sp.setSpan(StyleSpan(Typeface.BOLD), 0, name.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.text.text = sp
        holder.text.isClickable = false
        holder.text.isLongClickable = false
        holder.text.isFocusable = false
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnLongClickListener(null)
        bindAvatar(holder, m)
        if (holder.text.maxWidth != maxTextWidthPx) {
            holder.text.maxWidth = maxTextWidthPx
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // Any other payload falls through to super, which runs the full bind.
        if (payloads.contains(PAYLOAD_MAX_WIDTH)) {
            holder.text.maxWidth = maxTextWidthPx
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = items.size

    private fun bindAvatar(holder: Holder, item: TogetherChatMessage) {
        val avatarView = holder.avatar ?: return
        val fallback = holder.avatarFallback
        val container = holder.avatarContainer
        container?.visibility = View.VISIBLE

        if (item.isSystem) {
            if (avatarView.tag == AVATAR_TAG_SYSTEM) return
            TogetherInGameAvatarBinder.bind(avatarView, fallback, null)
            fallback?.visibility = View.VISIBLE
            fallback?.text = "系"
            avatarView.visibility = View.INVISIBLE
            avatarView.tag = AVATAR_TAG_SYSTEM
            return
        }

        val avatar = resolveAvatar(item)
        val targetTag = avatar ?: AVATAR_TAG_DEFAULT
        // The bind is skipped only when the same value is tagged and the image is visible. A row
        // recycled from the system path carries the system tag and an invisible image, so it
        // always rebinds.
        if (avatarView.tag == targetTag && avatarView.visibility == View.VISIBLE) return
        TogetherInGameAvatarBinder.bind(avatarView, fallback, avatar)
        avatarView.tag = targetTag
    }

    private fun displayName(item: TogetherChatMessage): String {
        // A system row keeps its nickname unless it is blank, and a self row gets a fixed label
        // before any lookup.
        if (item.isSystem) return item.nickname.ifBlank { "系统" }
        if (item.isSelf) return "我"
        val nick = resolveNickname(item)
        val roomOwnerUid = TogetherRoomManager.currentRoom?.owner_uid ?: 0L
        // The owner prefix needs a positive owner uid, so with no room (uid 0) no sender is
        // marked.
        return if (roomOwnerUid > 0 && item.fromUid == roomOwnerUid) {
            "房主-$nick"
        } else {
            nick
        }
    }

    private fun resolveAvatar(item: TogetherChatMessage): String? {
        if (item.isSelf) {
            // If the own member or its avatar is missing, the lookup falls through to the room's
            // member list.
            TogetherRoomManager.meMember()?.avatarValue()?.let { return it }
        }
        val room = TogetherRoomManager.currentRoom ?: return null
        val members = room.members ?: return null
        // A member matching both uid and client type is preferred, and a blank client type matches
        // any. Otherwise the first member with the same uid is taken.
        val exact = members.firstOrNull {
            it.uid == item.fromUid && (item.fromClientType.isBlank() || it.client_type == item.fromClientType)
        } ?: members.firstOrNull { it.uid == item.fromUid }
        return exact?.avatarValue()
    }

    private fun resolveNickname(item: TogetherChatMessage): String {
        val raw = item.nickname.trim()
        // This value counts as a placeholder: it triggers the member lookup and is returned again
        // when no member name is found.
        if (raw.isNotBlank() && raw != "队友") return raw
        val room = TogetherRoomManager.currentRoom
        val members = room?.members
        val exact = members?.firstOrNull {
            it.uid == item.fromUid && (item.fromClientType.isBlank() || it.client_type == item.fromClientType)
        } ?: members?.firstOrNull { it.uid == item.fromUid }
        val fromMember = exact?.nickname?.trim()?.takeIf { it.isNotBlank() }
        if (!fromMember.isNullOrBlank()) return fromMember
        return raw.ifBlank { "队友" }
    }

    private fun trimOverflow() {
        val overflow = items.size - 100
        if (overflow <= 0) return
        repeat(overflow) { items.removeAt(0) }
        // Unlike replaceAll, this reports an exact removal range, which keeps positions in step
        // with the row just inserted.
        notifyItemRangeRemoved(0, overflow)
    }
}
