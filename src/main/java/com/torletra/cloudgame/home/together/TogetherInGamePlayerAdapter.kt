/*
 * Backs the in-game player list. submit turns a room into rows of seat number and member and
 * stores the owner uid, the in-game phase and whether the local user may kick, then redraws the
 * whole list. Each bind fills in avatar, name and status through the display helper and shows a
 * kick button only for qualifying rows.
 */
package com.torletra.cloudgame.home.together

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.together.TogetherMember
import com.torletra.applibrary.http.entity.together.TogetherRoom
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView
import java.util.ArrayList

/** 游戏中 Together 玩家浮窗列表。 */
/**
 * @param onKick 仅在本人为房主且对方非房主时触发；参数为待踢成员。
 */
class TogetherInGamePlayerAdapter(
    private val onKick: (TogetherMember) -> Unit,
) : RecyclerView.Adapter<TogetherInGamePlayerAdapter.Holder>() {

    /**
     * seatNo is the 1-based index in the display seat list, so empty seats leave gaps: members at
     * indices 0 and 2 become seats 1 and 3.
     */
    data class Row(val seatNo: Int, val member: TogetherMember)

    private val rows = ArrayList<Row>()
    private var canKick = false
    private var ownerUid = 0L
    private var roomInGame = false

    fun submit(room: TogetherRoom, hostCanKick: Boolean) {
        rows.clear()
        canKick = hostCanKick
        ownerUid = room.owner_uid
        // A room_phase of 1 counts as in game for the status text.
        roomInGame = room.room_phase == 1
        TogetherRoomDisplayHelper.displaySeatMembers(room).forEachIndexed { index, member ->
            member?.let { rows.add(Row(index + 1, it)) }
        }
        // A full refresh is used because the rows are rebuilt from scratch on every submit.
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_together_ingame_player, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        val member = row.member
        // The seat TextView is handed to the avatar binder together with the image view.
        TogetherInGameAvatarBinder.bind(holder.avatar, holder.seat, member.avatarValue())
        holder.name.text = TogetherRoomDisplayHelper.memberDisplayName(member, ownerUid)
        holder.status.text = TogetherRoomDisplayHelper.memberStatusText(member, roomInGame)
        val uid = UserIdGenerator.getUid()
        // A kick needs three things: kicking must be allowed, the row is not the local user, and
        // the row is not the room owner.
        val canKickRow = canKick &&
            member.uid != uid &&
            !TogetherRoomDisplayHelper.isOwner(member, ownerUid)
        holder.kick.visibility = if (canKickRow) View.VISIBLE else View.GONE
        // The listener is set again on every bind because holders are recycled, and the captured
        // canKickRow guards the click.
        holder.kick.setOnClickListener {
            if (canKickRow) onKick(member)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: SimpleDraweeView = view.findViewById(R.id.iv_player_avatar)
        val seat: TextView = view.findViewById(R.id.tv_player_seat)
        val name: TextView = view.findViewById(R.id.tv_player_name)
        val status: TextView = view.findViewById(R.id.tv_player_status)
        val kick: TextView = view.findViewById(R.id.btn_player_kick)
    }
}
