/*
 * Shows one row per invited friend, with a masked name, the bind date and a status badge that also
 * works as a claim button. onBindViewHolder works out expiry and claimability through
 * isReceiveExpired and canClaim, then picks the badge text by a fixed priority. applyStatusStyle
 * colours the badge from the same inputs. Taps on the badge reach the listener only for claimable
 * records.
 */
package com.torletra.cloudgame.home.invite

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.InviteV2Record
import com.torletra.cloudgame.home.R
import com.dornezo.mtp.utils.TimeUtil

class InviteRecordAdapter : RecyclerView.Adapter<InviteRecordAdapter.Holder>() {

    companion object {
        /**
         * Claim window in seconds added to bind_ts, for records whose source is not "v2".
         */
        private const val V1_RECEIVE_EXPIRE_SECONDS = 608400L
    }

    interface OnClaimClickListener {
        fun onClaim(record: InviteV2Record)
    }

    private val data = ArrayList<InviteV2Record>()
    private var listener: OnClaimClickListener? = null

    /**
     * Replaces all rows; a null list yields an empty adapter.
     */
    fun setData(list: List<InviteV2Record>?) {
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
            .inflate(R.layout.ds_invite_reward_adapter, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]

        val showPhone = !item.phone_mask.isNullOrEmpty()
        holder.name.text = if (showPhone) {
            "好友 ${item.phone_mask}"
        } else {
            "好友"
        }

        // bind_ts is in seconds while formatTime takes milliseconds, hence the multiplication by
        // 1000. A zero or negative value hides the time view.
        val bindTimeText = if (item.bind_ts > 0) {
            TimeUtil.formatTime(item.bind_ts * 1000, TimeUtil.DATE_FORMAT) + " 绑定"
        } else {
            ""
        }
        holder.time.text = bindTimeText
        holder.time.visibility = if (bindTimeText.isEmpty()) View.GONE else View.VISIBLE

        val expired = isReceiveExpired(item)
        val canClaim = canClaim(item)
        // Order matters: claimable beats expired, which beats received; only then is the server's
        // status_text or the default for the status code used. For example, status 1 with
        // inviter_reward_status 1 matches none of the first three branches and shows status_text.
        val statusText = when {
            canClaim -> holder.status.context.getString(R.string.ds_join_invite_state_can_receive)
            expired -> holder.status.context.getString(R.string.ds_join_invite_expired)
            item.inviter_reward_status == 2 && item.status == 1 -> holder.status.context.getString(R.string.ds_join_invite_has_receive)
            item.status_text.isNullOrEmpty() -> defaultStatusText(item.status)
            else -> item.status_text
        }

        holder.status.text = statusText
        applyStatusStyle(
            holder.status,
            item.status,
            item.inviter_reward_status,
            statusText,
            canClaim,
            expired
        )

        holder.status.setOnClickListener {
            if (canClaim) {
                listener?.onClaim(item)
            }
        }
    }

    /**
     * Fallback label for each status code; any other code yields an empty string.
     */
    private fun defaultStatusText(status: Int): String {
        return when (status) {
            0 -> "已注册待开玩"
            1 -> "已完成"
            2 -> "已失效"
            3 -> "审核中"
            4 -> "已作废"
            else -> ""
        }
    }

    private fun canClaim(record: InviteV2Record): Boolean {
        // A record is claimable only when status is 1, inviter_reward_status is 0, and it has not
        // expired.
        return record.status == 1 && record.inviter_reward_status == 0 && !isReceiveExpired(record)
    }

    /**
     * Reward status 1 or 2 never counts as expired. A status_text containing the expired marker
     * always does, whatever the status. Otherwise only records with status 1, a non-v2 source and
     * a positive bind_ts can expire by time. For example, bind_ts 1000 gives expireTs 609400, so
     * the record is expired from now 609401 onward.
     */
    private fun isReceiveExpired(record: InviteV2Record): Boolean {
        if (record.inviter_reward_status == 2 || record.inviter_reward_status == 1) {
            return false
        }
        if (record.status_text?.contains("已过期") == true) return true
        if (record.status != 1) return false
        if ("v2" == record.source) return false
        if (record.bind_ts <= 0) return false
        val expireTs = record.bind_ts + V1_RECEIVE_EXPIRE_SECONDS
        val nowSeconds = System.currentTimeMillis() / 1000
        return nowSeconds > expireTs
    }

    private fun applyStatusStyle(
        view: TextView,
        status: Int,
        inviterRewardStatus: Int,
        statusText: String,
        canClaim: Boolean,
        expired: Boolean
    ) {
        view.isEnabled = canClaim
        // Clears any background left by a recycled row, including the GradientDrawable set further
        // down.
        view.setBackgroundResource(0)

        if (canClaim) {
            view.setTextColor(Color.WHITE)
            view.setBackgroundResource(R.drawable.ds_invite_milestone_btn_claimable)
            return
        }

        // Expired text, status 2 or status 4 gets the grey style even when the record was not
        // flagged as expired.
        if (expired || statusText.contains("已过期") || status == 2 || status == 4) {
            view.setTextColor(Color.parseColor("#8D8D8D"))
            view.setBackgroundResource(R.drawable.ds_invite_record_btn_expired)
            return
        }

        // A granting marker in the text, or reward status 1, takes precedence over the status
        // code. Unknown status codes share the colours of status 1.
        val (textColor, bgColor) = when {
            statusText.contains("发放中") || inviterRewardStatus == 1 -> {
                val c = Color.parseColor("#37769B")
                c to Color.parseColor("#E6F3FB")
            }

            status == 0 -> {
                val c = Color.parseColor("#B97716")
                c to Color.parseColor("#FFF0CF")
            }

            status == 1 -> {
                val c = Color.parseColor("#E56628")
                c to Color.parseColor("#FFEDE2")
            }

            status == 3 -> {
                val c = Color.parseColor("#8C67B2")
                c to Color.parseColor("#F0E8F8")
            }

            else -> {
                val c = Color.parseColor("#E56628")
                c to Color.parseColor("#FFEDE2")
            }
        }
        view.setTextColor(textColor)
        // 14 is in dp and is converted to pixels; at density 3.0 the radius is 42 px.
        val radius = 14 * view.resources.displayMetrics.density
        view.background = GradientDrawable().apply {
            cornerRadius = radius
            setColor(bgColor)
        }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.invite_name_tv)
        val time: TextView = itemView.findViewById(R.id.invite_bind_time_tv)
        val status: TextView = itemView.findViewById(R.id.invite_reward_tv)
    }
}
