/*
 * Binds the same play-record type as FigGameExperienceAdapter into rows with an icon, a game name
 * and a play-time label, using a separate share-dialog item layout. Rows here have no click
 * handling. A null list gives zero rows.
 */
package com.torletra.cloudgame.userinfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.userinfo.utils.TimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.welvolia.userinfo.impl.R
import com.dornezo.YYT.CloudGameUserGamePlayInfo
import com.dornezo.biz.util.image.ImageLoader

class FigUserShareDialogAdapter(
        var list: MutableList<CloudGameUserGamePlayInfo>?
) : RecyclerView.Adapter<FigUserShareDialogAdapter.GameExperienceViewHolder>() {

    class GameExperienceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: SimpleDraweeView = itemView.findViewById(R.id.iv_love_game_icon)
        val name: TextView = itemView.findViewById(R.id.tv_game_name)
        val gameTime: TextView = itemView.findViewById(R.id.tv_game_time)
    }

    /**
     * The count comes from the current list on each call, so swapping the list field takes effect
     * after a notify call.
     */
    override fun getItemCount() = if (null != list) list!!.size else 0

    override fun onBindViewHolder(holder: GameExperienceViewHolder, position: Int) {
        list?.run {
            // No size check here: it relies on RecyclerView only passing positions below
            // getItemCount.
            val info = list!![position]
            ImageLoader.getInstance().displayImage(info.sMobilePic, holder.img)
            holder.name.text = info.sGameName
            val timeStrArray = TimeUtils.getTime(info.lPlayTime)
            // The play-time label is the first two TimeUtils.getTime entries concatenated without
            // a separator.
            holder.gameTime.text = timeStrArray[0] + timeStrArray[1]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameExperienceViewHolder {
        return GameExperienceViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.fig_user_share_dialog_item, null))
    }


}
