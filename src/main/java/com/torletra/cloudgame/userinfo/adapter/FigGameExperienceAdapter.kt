/*
 * Shows a player's game play records as clickable rows in a RecyclerView, each with an icon, a
 * game name and a play-time label. The nullable list is read on each call, so replacing it and
 * notifying the adapter is enough to change the rows. Clicking a row looks up the game-detail
 * component through ServiceCenter and opens the detail page for that row's game, passing the fixed
 * source label "我的页".
 */
package com.torletra.cloudgame.userinfo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent
import com.torletra.cloudgame.userinfo.utils.TimeUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.welvolia.userinfo.impl.R
import com.dornezo.YYT.CloudGameUserGamePlayInfo
import com.dornezo.biz.util.image.ImageLoader
import com.teldevia.oak.componentkit.service.ServiceCenter

class FigGameExperienceAdapter(
        var list: MutableList<CloudGameUserGamePlayInfo>?,
        var enableEdit: Boolean) : RecyclerView.Adapter<FigGameExperienceAdapter.GameExperienceViewHolder>() {

    class GameExperienceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: SimpleDraweeView = itemView.findViewById(R.id.iv_love_game_icon)
        val name: TextView = itemView.findViewById(R.id.tv_game_name)
        val gameTime: TextView = itemView.findViewById(R.id.tv_game_time)
    }

    /**
     * A null list yields zero rows, so onBindViewHolder is never asked to bind anything.
     */
    override fun getItemCount() = if (null != list) list!!.size else 0

    override fun onBindViewHolder(holder: GameExperienceViewHolder, position: Int) {
        list?.run {
            // Guards against a position beyond the current list, which leaves the row's old
            // contents in place instead of throwing.
            if (position >= size) {
                return
            }
            // The click listener captures this info, so each rebind replaces the listener with one
            // for the row's current item.
            val info = list!![position]
            ImageLoader.getInstance().displayImage(info.sMobilePic, holder.img)
            holder.name.text = info.sGameName
            val timeStrArray = TimeUtils.getTime(info.lPlayTime)
            // The first two entries from TimeUtils.getTime are joined with nothing between them.
            holder.gameTime.text = timeStrArray[0] + timeStrArray[1]
            //点击跳转游戏详情
            holder.itemView.setOnClickListener {
                (ServiceCenter.getService(IFigGameDetailComponent::class.java) as IFigGameDetailComponent).startGameDetail(it.context, info.sGameId, info.sGameName, "我的页")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameExperienceViewHolder {
        return GameExperienceViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.fig_user_game_experience_item, null))
    }


}
