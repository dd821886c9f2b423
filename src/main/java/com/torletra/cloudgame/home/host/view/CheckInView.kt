/*
 * Draws one day of the check-in grid: the day label, the reward text, a clock icon, a background
 * and, for non-VIP users, a VIP bonus line. Every constructor calls initView, which inflates the
 * item layout into this view, so the lateinit fields are bound before setModel can run. setModel
 * chooses the VIP or the normal path. Both map the entity state through CheckStatus to one of
 * three shared styling methods, and the normal path then adjusts the bonus line.
 */
package com.torletra.cloudgame.home.host.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torletra.applibrary.http.entity.CheckInEntity
import com.torletra.cloudgame.home.R

class CheckInView : RelativeLayout {

    private lateinit var bgView: RelativeLayout
    private lateinit var dateTextView: TextView
    private lateinit var timeTextView: TextView
    private lateinit var vipTimeTextView: TextView
    private lateinit var clockImageView: ImageView

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * index is zero-based. The VIP path ignores normalEntity, and the normal path uses vipEntity
     * only for its reward amount.
     */
    fun setModel(
        isVip: Boolean,
        index: Int,
        normalEntity: CheckInEntity,
        vipEntity: CheckInEntity,
    ) {
        dateTextView.text = buildDayText(index)
        if (isVip) {
            applyVipModel(vipEntity)
        } else {
            applyNormalModel(normalEntity, vipEntity)
        }
    }

    private fun applyVipModel(entity: CheckInEntity) {
        // VIP users get no bonus line. INVISIBLE keeps its space, so slots stay the same height.
        vipTimeTextView.visibility = INVISIBLE
        // The state is compared as a raw Int. Any value other than 0 or 1, including unknown
        // codes, gets the future styling.
        when (entity.state) {
            CheckStatus.RECEIVED.status -> {
                applyReceivedState()
            }

            CheckStatus.AVAILABLE.status -> {
                applyAvailableState(formatMinutes(entity.reward))
            }

            else -> {
                applyFutureState(formatMinutes(entity.reward))
            }
        }
    }

    private fun buildDayText(index: Int): String {
        // An index of 0 gives 第1天, and 6 gives 第7天.
        return "第${index + 1}天"
    }

    /**
     * The codes match the state values in CheckInEntity. AVAILABLE_IN_FUTURE is never matched by
     * name and is reached only through the else branches.
     */
    enum class CheckStatus(val status: Int) {
        RECEIVED(0),
        AVAILABLE(1),
        AVAILABLE_IN_FUTURE(2),
    }

    /**
     * A received day shares bg_01 with future days. It differs by grey text, clock_2 and no reward
     * amount.
     */
    private fun applyReceivedState() {

        timeTextView.text = "已领取"
        timeTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color_999999))
        dateTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color_999999))

        bgView.setBackgroundResource(R.drawable.ds_check_in_bg_01)

        clockImageView.setImageResource(R.drawable.ds_check_in_clock_2)
    }

    private fun applyAvailableState(text: String) {

        timeTextView.text = text
        timeTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        dateTextView.setTextColor(ContextCompat.getColor(context, R.color.white))

        bgView.setBackgroundResource(R.drawable.ds_check_in_bg_02)
        clockImageView.setImageResource(R.drawable.ds_check_in_clock_1)
    }

    private fun applyFutureState(text: String) {
        timeTextView.text = text
        timeTextView.setTextColor(ContextCompat.getColor(context, R.color.color_181818))
        dateTextView.setTextColor(ContextCompat.getColor(context, R.color.color_181818))

        bgView.setBackgroundResource(R.drawable.ds_check_in_bg_01)

        clockImageView.setImageResource(R.drawable.ds_check_in_clock_1)
    }

    private fun applyNormalModel(
        normalEntity: CheckInEntity,
        vipEntity: CheckInEntity
    ) {

        // The bonus line is shown again first because an earlier setModel call on this view may
        // have hidden it.
        vipTimeTextView.visibility = VISIBLE

        val vipMinutesText = formatVipMinutes(vipEntity.reward)

        when (normalEntity.state) {

            CheckStatus.RECEIVED.status -> {
                applyReceivedState()
                // Claimed days hide the bonus line and leave its old text in place.
                vipTimeTextView.visibility = INVISIBLE

            }

            CheckStatus.AVAILABLE.status -> {
                applyAvailableState(formatMinutes(normalEntity.reward))
                vipTimeTextView.text = vipMinutesText
            }

            else -> {
                applyFutureState(formatMinutes(normalEntity.reward))
                vipTimeTextView.text = vipMinutesText
            }
        }
    }

    /**
     * Integer division truncates, so 90 seconds gives +1分钟 and 59 gives +0分钟.
     */
    private fun formatMinutes(rewardSeconds: Int): String {
        return "+${rewardSeconds / 60}分钟"
    }

    private fun formatVipMinutes(rewardSeconds: Int): String {
        return "会员+${rewardSeconds / 60}分"
    }

    fun initView() {
        // attachToRoot is true, so the item layout's views become children of this RelativeLayout
        // and the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.ds_check_in_item, this, true)
        bgView = this.findViewById(R.id.check_in_rl)
        dateTextView = findViewById(R.id.check_in_date_tv)
        timeTextView = findViewById(R.id.check_in_time_tv)
        vipTimeTextView = findViewById(R.id.check_in_vip_time_tv)
        clockImageView = findViewById(R.id.check_in_clock_iv)

    }
}
