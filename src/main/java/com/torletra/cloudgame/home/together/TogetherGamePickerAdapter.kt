package com.torletra.cloudgame.home.together

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.torletra.cloudgame.home.R

/** The game picker's list: each game with its icon and name, the chosen one tinted; a tap picks it. */
class TogetherGamePickerAdapter(
    private val selectedGameId: Int?,
    private val onPick: (HomeGameListItem) -> Unit
) : RecyclerView.Adapter<TogetherGamePickerAdapter.Holder>() {

    private val items = mutableListOf<HomeGameListItem>()

    fun submit(list: List<HomeGameListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_together_game, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val game = items[position]
        holder.name.text = game.game_name
        holder.icon.setImageURI(TogetherImageHelper.resolveSquareIconUrl(game.mobile_image_url, game.main_image_url))
        holder.itemView.setBackgroundColor(if (game.game_id == selectedGameId) 0xFFE3F4EC.toInt() else 0xFFFFFFFF.toInt())
        holder.itemView.setOnClickListener { onPick(game) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: SimpleDraweeView = view.findViewById(R.id.game_icon)
        val name: TextView = view.findViewById(R.id.game_name)
    }
}
