/*
 * Binds a list of invite milestones to rows. Each row shows a title, a reward line and an action
 * button whose text, colours and enabled state follow the milestone's state string. setData
 * replaces the whole list and redraws every row. A tap on the button reaches the listener given to
 * setListener only when the row was claimable at bind time.
 */
package com.torletra.cloudgame.home.invite

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.InviteV2Milestone
import com.torletra.cloudgame.home.R

class InviteMilestoneAdapter : RecyclerView.Adapter<InviteMilestoneAdapter.Holder>() {

    /**
     * Implemented by the host to handle a claim tap for one milestone.
     */
    interface OnClaimClickListener {
        fun onClaim(milestone: InviteV2Milestone)
    }

    private val data = ArrayList<InviteV2Milestone>()
    private var listener: OnClaimClickListener? = null

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    fun setData(list: List<InviteV2Milestone>?) {
        data.clear()
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(listener: OnClaimClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ds_invite_milestone_item, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]

        holder.title.text = item.title

        val rewardText = SecondTimeHelper.formatReward(item.reward_type, item.reward_value)
        holder.subtitle.text = "额外领取 $rewardText"

        // Button text from the server wins when present. Otherwise the state picks a label, and
        // any unknown or null state is shown as not reached.
        val buttonText = if (!item.button_text.isNullOrEmpty()) {
            item.button_text
        } else {
            when (item.state) {
                "claimable" -> "立即领取"
                "granting" -> "发放中"
                "claimed" -> "已领取"
                else -> "未达成"
            }
        }
        holder.action.text = buttonText

        // Only "claimable" enables the button; granting, claimed and unknown states stay disabled.
        val canClaim = item.state == "claimable"
        holder.action.isEnabled = canClaim

        styleItem(holder, item.state)

        // canClaim and item are captured on each bind, so a recycled row acts on the milestone it
        // currently shows.
        holder.action.setOnClickListener {
            if (canClaim) listener?.onClaim(item)
        }
    }

    /**
     * Every branch sets both the row and button backgrounds and the text colour, so a recycled row
     * never keeps the look of its previous state. A null state falls to the locked style.
     */
    private fun styleItem(holder: Holder, state: String?) {
        when (state) {
            "claimable" -> {
                holder.itemView.setBackgroundResource(R.drawable.ds_invite_milestone_item_claimable)
                holder.action.setTextColor(Color.WHITE)
                holder.action.setBackgroundResource(R.drawable.ds_invite_milestone_btn_claimable)
            }
            "claimed" -> {
                holder.itemView.setBackgroundResource(R.drawable.ds_invite_milestone_item_normal)
                holder.action.setTextColor(Color.parseColor("#D77A4A"))
                holder.action.setBackgroundResource(R.drawable.ds_invite_milestone_btn_claimed)
            }
            else -> {
                holder.itemView.setBackgroundResource(R.drawable.ds_invite_milestone_item_normal)
                holder.action.setTextColor(Color.parseColor("#A7988E"))
                holder.action.setBackgroundResource(R.drawable.ds_invite_milestone_btn_locked)
            }
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.invite_milestone_title)
        val subtitle: TextView = itemView.findViewById(R.id.invite_milestone_subtitle)
        val action: TextView = itemView.findViewById(R.id.invite_milestone_action)
    }
}
