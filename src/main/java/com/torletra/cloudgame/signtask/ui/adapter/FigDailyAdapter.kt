/*
 * Shows a row of daily sign-in reward items in a RecyclerView, choosing one of four layouts per
 * day from its sDesc and iBig fields. setData must run first: it stores the day list, the selected
 * index and the day number of the first item, then asks for a full rebind. getItemViewType picks a
 * layout code, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from
 * the shared selected index and first-day value, marking days before, at and after the selected
 * one differently. getSpan gives each item a weighted share of MAX_SPAN_COUNT, wider for special
 * days.
 */
package com.torletra.cloudgame.signtask.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.signtask.R
import com.raldavex.collections.ListEx
import com.dornezo.YYT.CGSignDayInfo

class FigDailyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Total that getSpan divides among the items; each share is truncated, so the shares can
         * sum a little below it.
         */
        val MAX_SPAN_COUNT = 1000
        val MAX_ITEM_COUNT = 5

        /**
         * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they must
         * stay distinct.
         */
        val AWARD_ONE_HOUR = 1
        val AWARD_LOTTERY_ONE_HOUR = 2
        val AWARD_TWO_HOUR = 3
        val AWARD_LOTTERY_TWO_HOUR = 4

        /**
         * Weights used by getSpan: a special day counts 1.3 times as wide as a common one.
         */
        val AWARD_COMMON_RATIO = 1.0f
        val AWARD_SPECIAL_RATIO = 1.3f
    }

    /**
     * Adapter's own list, refilled only by setData.
     */
    private val mDatas = mutableListOf<CGSignDayInfo>()
    /**
     * Stays -1 until setData runs, so no item is shown as today and none as already passed.
     */
    private var mSelectedIndex: Int = -1
    private var mFirstDate: Int = -1

    override fun getItemCount(): Int = mDatas.size

    /**
     * Must stay in step with getItemViewType: an item counts as special (wider span) when the
     * "1小时" description gives it a special layout; iBig only picks the lottery variant.
     */
    private fun isSpecialAward(info: CGSignDayInfo): Boolean =
        "1小时" == info.sDesc

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions fall back to the common layout instead of reading the list.
        if (position >= mDatas.size) {
            return AWARD_ONE_HOUR
        }

        // ListEx.getAt receives a fresh default CGSignDayInfo as a fallback, so a missing entry
        // compares like an ordinary non-special day.
        val signInfo = ListEx.getAt(mDatas, position, CGSignDayInfo())
        // sDesc picks the special layout pair and iBig then chooses the lottery variant within it,
        // e.g. sDesc "1小时" with iBig 1 gives AWARD_LOTTERY_TWO_HOUR.
        return if ("1小时" == signInfo.sDesc) {
            if (signInfo.iBig == 1) {
                AWARD_LOTTERY_TWO_HOUR
            } else {
                AWARD_TWO_HOUR
            }
        } else {
            if (signInfo.iBig == 1) {
                AWARD_LOTTERY_ONE_HOUR
            } else {
                AWARD_ONE_HOUR
            }
        }
    }

    /**
     * 获取每个Item所占比例
     * @param position Int
     * @return Int
     */
    fun getSpan(position: Int) : Int {
        // Also covers an empty list, so weightSum below is never zero when it is divided by.
        if (position >= mDatas.size) {
            return 0
        }
        var commonCount = 0
        var specialCount = 0
        val weightSum: Float
        var weightCur: Float
        // Counts are rebuilt on every call, so each call walks the whole list.
        mDatas.forEach {
            if (isSpecialAward(it)) {
                ++specialCount
            } else {
                ++commonCount
            }
        }
        val signInfo = ListEx.getAt(mDatas, position, CGSignDayInfo())
        weightSum = AWARD_COMMON_RATIO * commonCount + AWARD_SPECIAL_RATIO * specialCount
        weightCur = if (isSpecialAward(signInfo)) AWARD_SPECIAL_RATIO else AWARD_COMMON_RATIO
        // Example: six common days and one special day give weightSum 7.3; a common day gets
        // (1/7.3)*1000 = 136 after truncation and the special one 178, for a total of 994.
        return ((weightCur / weightSum) * MAX_SPAN_COUNT).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {

        if(viewType==AWARD_ONE_HOUR) {
            val view: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.fig_daily_sign_common_item, parent, false)
            return FigDailyCommonHolder(view)
        } else if(viewType==AWARD_LOTTERY_ONE_HOUR) {
            val view: View = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.fig_lottery_daily_sign_common_item, parent, false)
            return FigDailyLotteryCommonHolder(view)
        } else if(viewType==AWARD_TWO_HOUR) {
            val view: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.fig_daily_sign_special_item, parent, false)
            return FigDailySpecialHolder(view)
        } else if(viewType==AWARD_LOTTERY_TWO_HOUR) {
            val view: View = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.fig_lottery_daily_sign_special_item, parent, false)
            return FigDailyLotterySpecialHolder(view)
        } else {
            val view: View = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.fig_daily_sign_common_item, parent, false)
            return FigDailyCommonHolder(view)
        }
    }

    private fun setDateText(position: Int, textView: TextView) {
        // 当前天数用文字“今天”，其他天数用 xx天
        textView.text = if (position == mSelectedIndex) {
            "今天"
        } else {
            // Day number is offset from the first item: with firstDate 5, position 2 shows "7天".
            val curSignDay = position + mFirstDate
            "${curSignDay}天"
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the end of the list leave the holder unbound.
        if (position >= mDatas.size) {
            return
        }
        if(holder is FigDailyCommonHolder) {
            // Both branches set every view because holders are recycled; leaving one out would
            // carry another day's state into this one.
            if (position == mSelectedIndex) {
                holder.mReceiveState.visibility = View.VISIBLE
                holder.mMsg.isSelected = true
                holder.mBase.visibility = View.VISIBLE
                holder.mImg.isEnabled = true
            } else {
                holder.mReceiveState.visibility = View.GONE
                holder.mMsg.isSelected = false
                holder.mBase.visibility = View.GONE
                holder.mImg.isEnabled = false
            }
            // Selected marks days before the current one, while enabled marks only the current
            // one.
            holder.mImg.isSelected = position < mSelectedIndex
            setDateText(position, holder.mMsg)

        } else if(holder is FigDailyLotteryCommonHolder) {
            // Holders other than the common one have no received badge or base, so only the
            // enabled and selected flags change.
            holder.mImg.isEnabled = position == mSelectedIndex
            holder.mMsg.isSelected = position == mSelectedIndex
            holder.mImg.isSelected = position < mSelectedIndex
            setDateText(position, holder.mMsg)

        } else if(holder is FigDailySpecialHolder) {
            holder.mImg.isEnabled = position == mSelectedIndex
            holder.mMsg.isSelected = position == mSelectedIndex
            holder.mImg.isSelected = position < mSelectedIndex
            setDateText(position, holder.mMsg)

        } else if(holder is FigDailyLotterySpecialHolder) {
            holder.mImg.isEnabled = position == mSelectedIndex
            holder.mMsg.isSelected = position == mSelectedIndex
            holder.mImg.isSelected = position < mSelectedIndex
            setDateText(position, holder.mMsg)
        }
    }

    /**
     * 设置Adapter数据
     * @param selectedIndex Int    当前选中的位置
     * @param firstDate Int        第一项对应的天数
     */
    fun setData(data: List<CGSignDayInfo>, selectedIndex : Int, firstDate: Int) {
        mSelectedIndex = selectedIndex
        mFirstDate = firstDate
        // Clearing first makes setData replace the list rather than append to it.
        ListEx.clear(mDatas)
        ListEx.addAll(mDatas, data, false)
        // A full refresh is needed because spans, view types and the today and past marking all
        // depend on the whole list and the selected index.
        notifyDataSetChanged()
    }

    /**
     * Only this holder has the received badge and base background that onBindViewHolder shows for
     * today.
     */
    class FigDailyCommonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mReceiveState: View = itemView.findViewById(R.id.fig_daily_sign_received)
        val mMsg: TextView = itemView.findViewById(R.id.fig_daily_sign_received_award)
        val mImg: ImageView = itemView.findViewById(R.id.fig_daily_sign_received_pic)
        val mBase: View = itemView.findViewById(R.id.fig_daily_sign_received_base_bg)
    }

    class FigDailySpecialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mMsg: TextView = itemView.findViewById(R.id.fig_daily_sign_received_award)
        val mImg: ImageView = itemView.findViewById(R.id.fig_daily_sign_received_pic)
    }

    class FigDailyLotteryCommonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mMsg: TextView = itemView.findViewById(R.id.fig_daily_sign_received_award)
        val mImg: ImageView = itemView.findViewById(R.id.fig_daily_sign_received_pic)
    }

    class FigDailyLotterySpecialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mMsg: TextView = itemView.findViewById(R.id.fig_daily_sign_received_award)
        val mImg: ImageView = itemView.findViewById(R.id.fig_daily_sign_received_pic)
    }
}
