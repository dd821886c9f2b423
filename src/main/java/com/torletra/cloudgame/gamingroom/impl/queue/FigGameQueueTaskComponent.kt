/*
 * Drives a three-slot queue reward panel. The constructor looks up the child views and applies
 * night-theme styling, then bindViewHolder walks a list of CloudGameQueueTaskInfo entries and sets
 * each slot's icon and labels from the entry's iStatus. During that walk, bindViewHolder moves the
 * shared stage field among the four SEEK_FIRE values, and onStatusUpdate recolors the labels and
 * plays a pass animation only when stage actually changes. After the walk, a one-shot global
 * layout listener sizes the progress bar and places the fire marker from the final stage. The
 * award counts and getAwardName are then pushed to FigGamingRoomReport; of the public methods,
 * only bindViewHolder changes state.
 */
package com.torletra.cloudgame.gamingroom.impl.queue

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.ui.CustomTypefaceSpan
import com.torletra.cloudgame.gamingroom.impl.ui.widget.FigAnimationView
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager.gStack
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager.mContext
import com.torletra.cloudgame.gamingroom.span.CustomAbsoluteSizeColorSpan
import com.torletra.cloudgame.gamingroom.span.CustomForegroundColorSpan
import com.duowan.ark.util.KLog
import com.dornezo.YYT.CloudGameQueueTaskInfo
import com.dornezo.mtp.utils.DensityUtil

/**
 * The view may be null: every lookup uses a null-safe call, so with a null view all view fields
 * stay null. Binding then only updates counters and reports, and no layout listener is added
 * because the progress bar field is null.
 */
class FigGameQueueTaskComponent(view: RelativeLayout?) {

    private val TAG = FigGameQueueTaskComponent::class.java.simpleName

    /**
     * Stage values shared by stage, onStatusUpdate, setSeekWidth, setFireMargin and getAwardName.
     * ONE is the starting stage, and FOUR is reached when the third slot reports status 1 or 2.
     */
    companion object {
        const val SEEK_FIRE_ONE = 1
        const val SEEK_FIRE_TWO = 2
        const val SEEK_FIRE_THREE = 3
        const val SEEK_FIRE_FOUR = 4
    }

    /**
     * Main description line, written by upDateWaitingTime, upDateWaitingTimeAgain or
     * updateWaitingTimeLast depending on which slot the bind finds current.
     */
    private var mFigGameQueueDesc: TextView? = null

    /**
     * Tapping this view opens the dialog built in setViewOnClick.
     */
    private var mFigGameQueueIcon:TextView? = null

    /**
     * This field and the next two are the per-slot labels filled by setWaitingTime for slots 0, 1
     * and 2. onStatusUpdate gives the current slot's label the black1 color and the others black3.
     */
    private var mFigGameQueueIconOne: TextView? = null

    private var mFigGameQueueIconFive: TextView? = null

    private var mFigGameQueueIconFifteen: TextView? = null

    /**
     * This field and the next two are the per-slot labels showing sTaskDesc with the minute suffix
     * via showWaitingTime; slots 0, 1 and 2 use the Ten, FifTeen and Thirty fields.
     */
    private var mFigGameQueueTaskTimeTen: TextView? = null

    private var mFigGameQueueTaskTimeFifTeen: TextView? = null

    private var mFigGameQueueTaskTimeThirty: TextView? = null

    /**
     * Only its background is set here; the width that tracks stage belongs to
     * mFigGameQueueTaskProgressBar instead.
     */
    private var mProgressBar: View? = null

    //可以领取奖励的数量
    private var aWardNum = 0

    //不可以领取奖励的数量
    private var mUnAWardNum = 0

    /**
     * Marker moved along the bar by setFireMargin; findViewHolderInner loads it with the fire
     * animation file.
     */
    private var mFigGameQueueTaskSeekFire: FigAnimationView? = null

    /**
     * This field and the next two are the pass animations for slots 0, 1 and 2, played by
     * onStatusUpdate on entering stages TWO, THREE and FOUR respectively.
     */
    private var mFigGameQueueTaskIconAnimTen: FigAnimationView? = null

    private var mFigGameQueueTaskIconAnimFifteen: FigAnimationView? = null

    private var mFigGameQueueTaskIconAnimThirty: FigAnimationView? = null

    /**
     * Filled part of the bar; setSeekWidth sets its width from stage once a layout pass has
     * happened.
     */
    private var mFigGameQueueTaskProgressBar: FrameLayout? = null

    /**
     * This field and the next two are the slot status icons: the starting drawable for status 0,
     * the pass drawable for status 1 and the started drawable for status 2.
     */
    private var mFigGameQueueTaskStartTen: ImageView? = null

    private var mFigGameQueueTaskStartFifteen: ImageView? = null

    private var mFigGameQueueTaskStartThirty: ImageView? = null

    /**
     * This field and the next two hold the parsed sTaskDesc of slots 0, 1 and 2 for getAwardName.
     * Each is overwritten whenever its slot's entry has status 0, 1 or 2 and otherwise keeps its
     * old value.
     */
    private var mWaitingTimeOne: Int = 0

    private var mWaitingTimeFive: Int = 0

    private var mWaitingTimeFifteen: Int = 0

    /**
     * Starts at ONE, so a first bind whose slot 0 is not started leaves it there without calling
     * onStatusUpdate.
     */
    private var stage = SEEK_FIRE_ONE

    /**
     * The value comes from status-2 entries in bindViewHolder and equals the slot index plus one.
     * It is never reset to zero, so it survives binds that contain no status-2 entry.
     */
    fun getAwardNum(): Int {
        return aWardNum
    }

    /**
     * Number of status-0 slots counted by the last bindViewHolder that received at least three
     * entries.
     */
    fun getUnAwardNum(): Int {
        return mUnAWardNum
    }

    /**
     * Sums the parsed sTaskDesc of the slots before the current stage: ONE gives 0, TWO gives slot
     * 0, THREE gives slots 0 and 1, and FOUR gives all three. For example, with values 10, 15 and
     * 30 at stage THREE it returns 25.
     */
    fun getAwardName(): Int {
        var waitingTime = 0
        when(stage) {
            SEEK_FIRE_TWO -> {
                waitingTime = mWaitingTimeOne
            }
            SEEK_FIRE_THREE -> {
                waitingTime = mWaitingTimeOne + mWaitingTimeFive
            }
            SEEK_FIRE_FOUR -> {
                waitingTime = mWaitingTimeOne + mWaitingTimeFive + mWaitingTimeFifteen
            }
        }
        return waitingTime
    }

    /**
     * Loads the font from assets on every call, so each span gets its own Typeface;
     * upDateWaitingTime and upDateWaitingTimeAgain each call this twice.
     */
    private fun createTypefaceSpan(): CustomTypefaceSpan {
        val typeface =
            Typeface.createFromAsset(mContext.assets, "fonts/DINAlternateBold.ttf")
        val typefaceSpan = CustomTypefaceSpan("", typeface)
        return typefaceSpan
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * every field above has been set to its default. A field with an initializer declared below
     * this block would be reset after findViewHolderInner assigned it.
     */
    init {
        findViewHolderInner(view)
        setViewOnClick()
    }

    /**
     * Fills every view field from the layout. The null-safe lookups leave the fields null when
     * view is null, and the styling block below only runs for a non-null view.
     */
    private fun findViewHolderInner(view: RelativeLayout?) {
        mFigGameQueueDesc = view?.findViewById(R.id.tv_fig_game_room_queue_message_desc)
        mFigGameQueueIcon = view?.findViewById(R.id.tv_fig_game_room_queue_message_icon)
        mFigGameQueueTaskTimeTen = view?.findViewById(R.id.tv_fig_game_queue_task_time_ten)
        mFigGameQueueTaskTimeFifTeen = view?.findViewById(R.id.tv_fig_game_queue_task_time_fifteen)
        mFigGameQueueTaskTimeThirty = view?.findViewById(R.id.tv_fig_game_queue_task_time_thirty)
        mProgressBar = view?.findViewById(R.id.layout_fig_game_queue_task_seek_not)
        mFigGameQueueTaskStartTen = view?.findViewById(R.id.iv_fig_game_queue_task_start_ten)
        mFigGameQueueTaskStartFifteen = view?.findViewById(R.id.iv_fig_game_queue_task_start_fifteen)
        mFigGameQueueTaskStartThirty = view?.findViewById(R.id.iv_fig_game_queue_task_start_thirty)
        mFigGameQueueTaskIconAnimTen = view?.findViewById(R.id.lottie_fig_game_queue_task_icon_ten)
        mFigGameQueueTaskIconAnimFifteen = view?.findViewById(R.id.lottie_fig_game_queue_task_icon_fifteen)
        mFigGameQueueTaskIconAnimThirty = view?.findViewById(R.id.lottie_fig_game_queue_task_icon_thirty)
        mFigGameQueueTaskProgressBar = view?.findViewById(R.id.layout_fig_game_queue_task_progress_bar)
        mFigGameQueueTaskSeekFire = view?.findViewById(R.id.tv_fig_game_room_queue_seek_fire)
        mFigGameQueueIconOne = view?.findViewById(R.id.tv_fig_game_room_queue_task_time_one_min)
        mFigGameQueueIconFive = view?.findViewById(R.id.tv_fig_game_room_queue_task_time_five_min)
        mFigGameQueueIconFifteen = view?.findViewById(R.id.tv_fig_game_room_queue_task_time_fifteen)
        if (view != null) {
            // All three slots share one pass animation file; only the fire marker uses a different
            // one.
            mFigGameQueueTaskSeekFire?.setAnimation("anim/fig_game_room_queue_task_fire.json")
            mFigGameQueueTaskIconAnimTen?.setAnimation("anim/fig_game_room_queue_task_pass.json")
            mFigGameQueueTaskIconAnimFifteen?.setAnimation("anim/fig_game_room_queue_task_pass.json")
            mFigGameQueueTaskIconAnimThirty?.setAnimation("anim/fig_game_room_queue_task_pass.json")
            view.setBackgroundResource(R.drawable.fig_game_room_queue_task_bg_night)
            mFigGameQueueDesc?.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.text_black1_color_night
                )
            )
            mFigGameQueueIcon?.setBackgroundResource(R.drawable.fig_game_room_queue_task_tip_night)
            mProgressBar?.setBackgroundResource(R.drawable.fig_game_room_queue_task_seek_white_bg_night)
            // These starting colors match what onStatusUpdate applies for SEEK_FIRE_ONE, which is
            // also the initial stage, so no transition call is needed before the first bind.
            mFigGameQueueIconOne?.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.text_black1_color_night
                )
            )
            mFigGameQueueIconFive?.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.text_black3_color_night
                )
            )
            mFigGameQueueIconFifteen?.setTextColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.text_black3_color_night
                )
            )
        }
    }

    /**
     * Called only from bindViewHolder right after stage changes, so the report and the animation
     * run once per transition rather than on every bind. TWO and THREE highlight slots 1 and 2 and
     * play the pass animation of the slot just left; FOUR greys all labels and plays slot 2's
     * animation.
     */
    private fun onStatusUpdate(status: Int) {

        // Reported on each stage transition, before any view changes.
        FigGamingRoomReport.onGetAwardDesc()

        when (status) {
            SEEK_FIRE_ONE -> {
                mFigGameQueueIconOne?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black1_color_night
                    )
                )
                mFigGameQueueIconFive?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                mFigGameQueueIconFifteen?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
            }
            SEEK_FIRE_TWO -> {
                mFigGameQueueIconOne?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                mFigGameQueueIconFive?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black1_color_night
                    )
                )
                mFigGameQueueIconFifteen?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                // The listener keeps the animation view visible only while it plays and hides it
                // on end or cancel, so the pass effect disappears once finished.
                mFigGameQueueTaskIconAnimTen?.addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            mFigGameQueueTaskIconAnimTen?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            mFigGameQueueTaskIconAnimTen?.visibility = View.GONE
                        }

                        override fun onAnimationStart(animation: Animator) {
                            mFigGameQueueTaskIconAnimTen?.visibility = View.VISIBLE
                        }
                    })
                mFigGameQueueTaskIconAnimTen?.playAnimation()
            }
            SEEK_FIRE_THREE -> {
                mFigGameQueueIconOne?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                mFigGameQueueIconFive?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                mFigGameQueueIconFifteen?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black1_color_night
                    )
                )
                // Same show-while-playing pattern as stage TWO, applied to slot 1's animation.
                mFigGameQueueTaskIconAnimFifteen?.addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            mFigGameQueueTaskIconAnimFifteen?.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            mFigGameQueueTaskIconAnimFifteen?.visibility = View.GONE
                        }

                        override fun onAnimationStart(animation: Animator) {
                            mFigGameQueueTaskIconAnimFifteen?.visibility = View.VISIBLE
                        }
                    }
                )
                mFigGameQueueTaskIconAnimFifteen?.playAnimation()
            }
            SEEK_FIRE_FOUR -> {
                mFigGameQueueIconOne?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                mFigGameQueueIconFive?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                mFigGameQueueIconFifteen?.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_black3_color_night
                    )
                )
                // Same pattern again, for slot 2's animation at the last stage.
                mFigGameQueueTaskIconAnimThirty?.addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            mFigGameQueueTaskIconAnimThirty?.visibility = View.GONE

                        }

                        override fun onAnimationCancel(animation: Animator) {
                            mFigGameQueueTaskIconAnimThirty?.visibility = View.GONE
                        }

                        override fun onAnimationStart(animation: Animator) {
                            mFigGameQueueTaskIconAnimThirty?.visibility = View.VISIBLE
                        }

                    }
                )
                mFigGameQueueTaskIconAnimThirty?.playAnimation()
            }
        }
    }

    /**
     * The view must be non-null and carry RelativeLayout.LayoutParams, or the cast throws. The
     * values 20, 116 and 226 passed to DensityUtil.dip2px sit alongside the bar widths 44, 140 and 250
     * in setSeekWidth. Changing one set without the other moves the marker off the bar end.
     */
    internal fun setFireMargin(status: Int, figGameQueueTaskSeekFire: View?) {
        val mLayoutParams =
            figGameQueueTaskSeekFire?.layoutParams as RelativeLayout.LayoutParams
        figGameQueueTaskSeekFire?.visibility = View.VISIBLE
        // For any other status the marker is still made visible, and the unchanged params are
        // assigned back.
        when (status) {
            SEEK_FIRE_ONE -> {
                val marginLeft = DensityUtil.dip2px(mContext, 20f)
                mLayoutParams.setMargins(marginLeft, 0, 0, 0)
            }
            SEEK_FIRE_TWO -> {
                val marginLeft = DensityUtil.dip2px(mContext, 116f)
                mLayoutParams.setMargins(marginLeft, 0, 0, 0)

            }
            SEEK_FIRE_THREE -> {
                val marginLeft = DensityUtil.dip2px(mContext, 226f)
                mLayoutParams.setMargins(marginLeft, 0, 0, 0)
            }
            SEEK_FIRE_FOUR -> {
                // At the last stage the marker is hidden but keeps its previous margin, and
                // INVISIBLE still reserves its space in layout.
                figGameQueueTaskSeekFire?.visibility = View.INVISIBLE
            }

        }
        // Assigning layoutParams back requests a new layout; changing the margins on the params
        // object alone would not.
        figGameQueueTaskSeekFire?.layoutParams = mLayoutParams
    }

    /**
     * Sets the filled width to 44, 140 or 250 dp for stages ONE to THREE and to match parent at
     * FOUR. A null bar makes this a no-op, and an unknown status leaves the width unchanged.
     */
    internal fun setSeekWidth(status: Int, figGameQueueTaskProgressBar: FrameLayout?) {
        val figGameQueueTaskProgress = figGameQueueTaskProgressBar?.layoutParams
        when (status) {
            SEEK_FIRE_ONE -> {
                figGameQueueTaskProgress?.width = DensityUtil.dip2px(mContext, 44f)
            }
            SEEK_FIRE_TWO -> {
                figGameQueueTaskProgress?.width = DensityUtil.dip2px(mContext, 140f)
            }
            SEEK_FIRE_THREE -> {
                figGameQueueTaskProgress?.width = DensityUtil.dip2px(mContext, 250f)
            }
            SEEK_FIRE_FOUR -> {
                figGameQueueTaskProgress?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Assigning the params back triggers a layout with the new width.
        figGameQueueTaskProgressBar?.layoutParams = figGameQueueTaskProgress

    }

    /**
     * The top activity is checked once, at construction. If none is on top then, the icon never
     * gets a click listener, even after an activity appears.
     */
    private fun setViewOnClick() {
        if (gStack.topActivity() == null) {
            return
        }
        mFigGameQueueIcon?.setOnClickListener {
            // The dialog is built on whatever activity is on top at click time. It is not
            // cancelable, so only the positive button closes it.
            CustomAlertView.Builder(gStack.topActivity())
                .setCustomView2(
                    LayoutInflater.from(gStack.topActivity())
                        .inflate(
                            R.layout.fig_queue_compensate_content_view,
                            null
                        )
                )
                .setCancelable(false)
                .setPositive3(mContext.getString(R.string.fig_gaming_queue_task_dialog_button))
                .setOnClickListener2 { alertDialog: DialogInterface, which: Int ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        alertDialog.dismiss()
                    }
                }
                .buildAndShow()

        }
    }

    /**
     * Divides by 60 into whole minutes and a remainder, and adds one when the minutes are zero or
     * the remainder is over 30. So 30 shows 1, 90 shows 1, 91 shows 2, 150 shows 2 and 151 shows
     * 3. Callers pass each entry's lQueueTime here.
     */
    private fun setWaitingTime(lRemainQueueTime: Long, textView: TextView?) {
        var waitingTime = (lRemainQueueTime % 60)
        var waitingTimeDesc = (lRemainQueueTime / 60)
        if (waitingTimeDesc == 0L || waitingTime > 30) {
            waitingTimeDesc += 1
        }
        val textViewTx = String.format("%d分钟", waitingTimeDesc)
        textView?.text = textViewTx
    }

    /**
     * Shows sTaskDesc as given with the minute suffix, without parsing it.
     */
    private fun showWaitingTime(gameQueueTask: CloudGameQueueTaskInfo, textTv: TextView?) {
        val textTV = String.format("%s分钟", gameQueueTask.sTaskDesc)
        textTv?.text = textTV

    }


    /**
     * Builds the description for a not-started slot using the same rounding as setWaitingTime. The
     * rounded minutes and sTaskDesc each get a size-16 span, a blue color span and the custom
     * typeface span, with plain text between them.
     */
    private fun upDateWaitingTime(lRemainQueueTime: Long, sTaskDesc: String, textView: TextView?) {
        var waitingTime = (lRemainQueueTime % 60)
        var waitingTimeDesc = (lRemainQueueTime / 60)
        if (waitingTimeDesc == 0L || waitingTime > 30) {
            waitingTimeDesc += 1
        }
        val ssb = SpannableStringBuilder("")
        ssb.append("等待")
        val sizeSpan =
            CustomAbsoluteSizeColorSpan(
                16, true
            )
        val colorSpan =
            CustomForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.text_blue_color_night
                )
            )
        val typefaceSpan = createTypefaceSpan()

        //记录字体的起始索引
        typefaceSpan.mStart = ssb.toString().length
        // pressedColor and normalColor hold the span's start and end offsets here, so they must be
        // read before and after the append.
        sizeSpan.pressedColor = ssb.toString().length
        colorSpan.pressedColor = ssb.toString().length
        // With the two-character prefix and 3 minutes, the number covers offsets 2 to 3.
        ssb.append(waitingTimeDesc.toString())
        //记录字体的终止索引
        typefaceSpan.mEnd = ssb.toString().length
        sizeSpan.normalColor = ssb.toString().length
        colorSpan.normalColor = ssb.toString().length

        // SPAN_INCLUSIVE_EXCLUSIVE does not extend the span over text appended at its end, so the
        // plain text that follows stays unstyled.
        ssb.setSpan(
            sizeSpan,
            sizeSpan.pressedColor, sizeSpan.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(colorSpan, colorSpan.pressedColor, colorSpan.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(typefaceSpan, typefaceSpan.mStart, typefaceSpan.mEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append("分钟，即可获得")
        val sizeSpan3 =
            CustomAbsoluteSizeColorSpan(
                16, true
            )
        val colorSpan2 =
            CustomForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.text_blue_color_night
                )
            )
        val typefaceSpan2 = createTypefaceSpan()

        //记录字体的起始索引
        typefaceSpan2.mStart = ssb.toString().length
        sizeSpan3.pressedColor = ssb.toString().length
        colorSpan2.pressedColor = ssb.toString().length
        // Continuing the example, the seven-character middle text brings the length to 10, so an
        // sTaskDesc of 10 covers offsets 10 to 12.
        ssb.append(sTaskDesc)
        //记录字体的终止索引
        typefaceSpan2.mEnd = ssb.toString().length
        sizeSpan3.normalColor = ssb.toString().length
        colorSpan2.normalColor = ssb.toString().length

        ssb.setSpan(
            sizeSpan3,
            sizeSpan3.pressedColor, sizeSpan3.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(colorSpan2, colorSpan2.pressedColor, colorSpan2.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(typefaceSpan2, typefaceSpan2.mStart, typefaceSpan2.mEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        ssb.append("分钟游戏时长")
        textView?.text = ssb
    }

    /**
     * Same layout and rounding as upDateWaitingTime, used for slots 1 and 2 once every earlier
     * entry has a non-zero status. The prefix and middle text are each one character longer, so
     * with 3 minutes the number covers 3 to 4 and sTaskDesc starts at 12.
     */
    private fun upDateWaitingTimeAgain(
        lRemainQueueTime: Long,
        sTaskDesc: String,
        textView: TextView?,
    ) {
        var waitingTime = (lRemainQueueTime % 60)
        var waitingTimeDesc = (lRemainQueueTime / 60)
        if (waitingTimeDesc == 0L || waitingTime > 30) {
            waitingTimeDesc += 1
        }
        val ssb = SpannableStringBuilder("")
        ssb.append("再等待")
        val sizeSpan =
            CustomAbsoluteSizeColorSpan(
                16, true
            )
        val colorSpan =
            CustomForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.text_blue_color_night
                )
            )
        val typefaceSpan = createTypefaceSpan()

        //记录字体的起始索引
        typefaceSpan.mStart = ssb.toString().length
        sizeSpan.pressedColor = ssb.toString().length
        colorSpan.pressedColor = ssb.toString().length
        ssb.append(waitingTimeDesc.toString())
        //记录字体的终止索引
        typefaceSpan.mEnd = ssb.toString().length
        sizeSpan.normalColor = ssb.toString().length
        colorSpan.normalColor = ssb.toString().length

        ssb.setSpan(
            sizeSpan,
            sizeSpan.pressedColor, sizeSpan.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(colorSpan, colorSpan.pressedColor, colorSpan.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(typefaceSpan, typefaceSpan.mStart, typefaceSpan.mEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.append("分钟，即可再获得")
        val sizeSpan3 =
            CustomAbsoluteSizeColorSpan(
                16, true
            )
        val colorSpan2 =
            CustomForegroundColorSpan(
                ContextCompat.getColor(
                    mContext,
                    R.color.text_blue_color_night
                )
            )
        val typefaceSpan2 = createTypefaceSpan()

        //记录字体的起始索引
        typefaceSpan2.mStart = ssb.toString().length
        sizeSpan3.pressedColor = ssb.toString().length
        colorSpan2.pressedColor = ssb.toString().length
        ssb.append(sTaskDesc)
        //记录字体的终止索引
        typefaceSpan2.mEnd = ssb.toString().length
        sizeSpan3.normalColor = ssb.toString().length
        colorSpan2.normalColor = ssb.toString().length

        ssb.setSpan(
            sizeSpan3,
            sizeSpan3.pressedColor, sizeSpan3.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(colorSpan2, colorSpan2.pressedColor, colorSpan2.normalColor,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(typefaceSpan2, typefaceSpan2.mStart, typefaceSpan2.mEnd,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        ssb.append("分钟游戏时长")
        textView?.text = ssb
    }


    /**
     * gameTime is the sum of sTaskDesc over status-1 entries. At zero or below the view is hidden;
     * otherwise the number gets the size and blue spans but not the custom typeface.
     */
    private fun updateQueueGameTime(gameQueueTask: TextView?, gameTime: Int) {
        if (gameTime > 0) {
            val ssb = SpannableStringBuilder("")
            ssb.append("本次排队补偿游戏时长")
            val sizeSpan =
                CustomAbsoluteSizeColorSpan(
                    16, true
                )
            val colorSpan =
                CustomForegroundColorSpan(
                    ContextCompat.getColor(
                        mContext,
                        R.color.text_blue_color_night
                    )
                )
            // The prefix is ten characters, so a gameTime of 25 covers offsets 10 to 12.
            sizeSpan.pressedColor = ssb.toString().length
            colorSpan.pressedColor = ssb.toString().length
            ssb.append(gameTime.toString())
            sizeSpan.normalColor = ssb.toString().length
            colorSpan.normalColor = ssb.toString().length
            ssb.setSpan(
                sizeSpan,
                sizeSpan.pressedColor, sizeSpan.normalColor,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                colorSpan, colorSpan.pressedColor, colorSpan.normalColor,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.append("分钟 进入游戏后自动发放")
            gameQueueTask?.text = ssb
            gameQueueTask?.visibility = View.VISIBLE
        } else {
            gameQueueTask?.visibility = View.GONE
        }
    }

    /**
     * When no activity is on top, getString is skipped and the text is set to null, which clears
     * the view.
     */
    private fun updateWaitingTimeLast(textView: TextView?) {
        if (textView == null) return
        textView.text = gStack.topActivity()?.getString(R.string.fig_gaming_queue_task_desc_last)
    }

    /**
     * Lists that are null or shorter than three skip every view update. The report calls at the
     * end still run, using counts and stage left from earlier binds.
     */
    fun bindViewHolder(
        taskInfos: List<CloudGameQueueTaskInfo>?,
        gameQueueTask: TextView?,
    ) {
        if (taskInfos != null && taskInfos.size >= 3) {
            // Minutes summed from status-1 entries, shown by updateQueueGameTime.
            var gameTime = 0
            // Position in the whole list, advanced for every entry including those whose iTaskType
            // is not 1. Such an entry still occupies a slot position and leaves that slot
            // untouched, and entries past the third are ignored.
            var index = 0
            // Count of status-0 slots, stored into mUnAWardNum after the loop.
            var num = 0

            taskInfos.forEach {
                if (it.iTaskType == 1) {
                    // Every branch parses sTaskDesc with toInt, which throws NumberFormatException
                    // for non-numeric text.
                    when (it.iStatus) {
                        //未开始
                        0 -> {
                            when (index) {
                                0 -> {
                                    mFigGameQueueTaskTimeTen?.visibility = View.VISIBLE
                                    mFigGameQueueTaskTimeTen?.setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.text_blue_color_night
                                        )
                                    )
                                    mWaitingTimeOne = it.sTaskDesc.toInt()
                                    showWaitingTime(it, mFigGameQueueTaskTimeTen)
                                    setWaitingTime(it.lQueueTime, mFigGameQueueIconOne)
                                    mFigGameQueueTaskStartTen?.setImageResource(R.drawable.fig_game_room_queue_task_starting)
                                    num++
                                    if (stage != SEEK_FIRE_ONE) {
                                        // A not-started slot 0 puts stage back to ONE;
                                        // onStatusUpdate runs only when the stage really changed.
                                        stage = SEEK_FIRE_ONE
                                        onStatusUpdate(SEEK_FIRE_ONE)
                                    }
                                    // Slot 0 at status 0 always writes the description, while
                                    // later not-started slots write it only when all earlier
                                    // entries are non-zero. The text therefore follows the
                                    // earliest not-started slot, unless slot 2 later overwrites it
                                    // with the final string.
                                    upDateWaitingTime(it.lRemainQueueTime, it.sTaskDesc, mFigGameQueueDesc)
                                }
                                1 -> {
                                    mFigGameQueueTaskTimeFifTeen?.visibility = View.VISIBLE
                                    mFigGameQueueTaskTimeFifTeen?.setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.text_blue_color_night
                                        )
                                    )
                                    mWaitingTimeFive = it.sTaskDesc.toInt()
                                    setWaitingTime(it.lQueueTime, mFigGameQueueIconFive)
                                    showWaitingTime(it, mFigGameQueueTaskTimeFifTeen)
                                    num++
                                    mFigGameQueueTaskStartFifteen?.setImageResource(R.drawable.fig_game_room_queue_task_starting)
                                    // taskInfos[0] is slot 0 because index counts every entry. The
                                    // stage moves to TWO only once that entry has a non-zero
                                    // status.
                                    if (stage != SEEK_FIRE_TWO && taskInfos[0].iStatus != 0) {
                                        stage = SEEK_FIRE_TWO
                                        onStatusUpdate(SEEK_FIRE_TWO)
                                    }
                                    if (taskInfos[0].iStatus != 0) {
                                        upDateWaitingTimeAgain(
                                            it.lRemainQueueTime,
                                            it.sTaskDesc,
                                            mFigGameQueueDesc
                                        )
                                    }

                                }
                                2 -> {
                                    mFigGameQueueTaskTimeThirty?.visibility = View.VISIBLE
                                    mFigGameQueueTaskTimeThirty?.setTextColor(
                                        ContextCompat.getColor(
                                            mContext,
                                            R.color.text_blue_color_night
                                        )
                                    )
                                    mWaitingTimeFifteen = it.sTaskDesc.toInt()
                                    setWaitingTime(it.lQueueTime, mFigGameQueueIconFifteen)
                                    showWaitingTime(it, mFigGameQueueTaskTimeThirty)
                                    mFigGameQueueTaskStartThirty?.setImageResource(R.drawable.fig_game_room_queue_task_starting)
                                    num++
                                    if (stage != SEEK_FIRE_THREE && taskInfos[0].iStatus != 0 && taskInfos[1].iStatus != 0) {
                                        // THREE needs both earlier entries to have a non-zero
                                        // status, checked by list position.
                                        stage = SEEK_FIRE_THREE
                                        onStatusUpdate(SEEK_FIRE_THREE)
                                    }
                                    if (taskInfos[0].iStatus != 0 && taskInfos[1].iStatus != 0) {
                                        upDateWaitingTimeAgain(
                                            it.lRemainQueueTime,
                                            it.sTaskDesc,
                                            mFigGameQueueDesc
                                        )
                                    }
                                }
                            }

                        }
                        // Status 1 marks the slot passed and adds its minutes to gameTime.
                        1 -> when (index) {
                            0 -> {
                                mFigGameQueueTaskStartTen?.setImageResource(R.drawable.fig_game_room_queue_icon_pass)
                                gameTime += it.sTaskDesc.toInt()
                                mWaitingTimeOne = it.sTaskDesc.toInt()
                                setWaitingTime(it.lQueueTime, mFigGameQueueIconOne)
                                showWaitingTime(it, mFigGameQueueTaskTimeTen)
                            }
                            1 -> {
                                mFigGameQueueTaskStartFifteen?.setImageResource(R.drawable.fig_game_room_queue_icon_pass)
                                gameTime += it.sTaskDesc.toInt()
                                mWaitingTimeFive = it.sTaskDesc.toInt()
                                setWaitingTime(it.lQueueTime, mFigGameQueueIconFive)
                                showWaitingTime(it, mFigGameQueueTaskTimeFifTeen)
                            }
                            2 -> {
                                mFigGameQueueTaskStartThirty?.setImageResource(R.drawable.fig_game_room_queue_icon_pass)
                                gameTime += it.sTaskDesc.toInt()
                                mWaitingTimeFifteen = it.sTaskDesc.toInt()
                                setWaitingTime(it.lQueueTime, mFigGameQueueIconFifteen)
                                showWaitingTime(it, mFigGameQueueTaskTimeThirty)
                                // Slot 2 at status 1 or 2 replaces the description with the final
                                // string and moves to the last stage.
                                updateWaitingTimeLast(mFigGameQueueDesc)
                                if (stage != SEEK_FIRE_FOUR) {
                                    stage = SEEK_FIRE_FOUR
                                    onStatusUpdate(SEEK_FIRE_FOUR)
                                }
                            }
                        }
                        //中奖
                        2 -> when (index) {
                            // Status 2 sets aWardNum to slot index plus one, so the highest
                            // status-2 slot decides the value. These entries do not add to
                            // gameTime.
                            0 -> {
                                mFigGameQueueTaskStartTen?.setImageResource(R.drawable.fig_game_room_queue_task_started)
                                aWardNum = 1
                                mWaitingTimeOne = it.sTaskDesc.toInt()
                                setWaitingTime(it.lQueueTime, mFigGameQueueIconOne)
                                showWaitingTime(it, mFigGameQueueTaskTimeTen)
                            }
                            1 -> {
                                mFigGameQueueTaskStartFifteen?.setImageResource(R.drawable.fig_game_room_queue_task_started)
                                aWardNum = 2
                                mWaitingTimeFive = it.sTaskDesc.toInt()
                                setWaitingTime(it.lQueueTime, mFigGameQueueIconFive)
                                showWaitingTime(it, mFigGameQueueTaskTimeFifTeen)
                            }
                            2 -> {
                                mFigGameQueueTaskStartThirty?.setImageResource(R.drawable.fig_game_room_queue_task_started)
                                aWardNum = 3
                                mWaitingTimeFifteen = it.sTaskDesc.toInt()
                                setWaitingTime(it.lQueueTime, mFigGameQueueIconFifteen)
                                showWaitingTime(it, mFigGameQueueTaskTimeThirty)
                                updateWaitingTimeLast(mFigGameQueueDesc)
                                if (stage != SEEK_FIRE_FOUR) {
                                    stage = SEEK_FIRE_FOUR
                                    onStatusUpdate(SEEK_FIRE_FOUR)
                                }
                            }
                        }
                    }
                }
                index++
            }

            // Sizing waits for a layout pass. The listener removes itself on its first callback
            // and reads stage at that moment, so it uses the final stage of this bind; each bind
            // registers another such listener.
            val viewTreeObserver = mFigGameQueueTaskProgressBar?.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //移除监听
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    setSeekWidth(stage, mFigGameQueueTaskProgressBar)
                    // setFireMargin casts the marker's layoutParams, so the marker view must exist
                    // whenever the progress bar does.
                    setFireMargin(stage, mFigGameQueueTaskSeekFire)
                }
            })
            // Runs after the loop, so gameTime includes every status-1 slot.
            updateQueueGameTime(gameQueueTask, gameTime)
            // Assigned only here, so a short or null list leaves the previous count in place.
            mUnAWardNum = num
        }
        // These report calls run on every bind, including null or short lists.
        FigGamingRoomReport.setAwardNum(getAwardNum())
        FigGamingRoomReport.setUnAwardNum(getUnAwardNum())
        KLog.info(TAG, "award-name: ${getAwardName()}")
        FigGamingRoomReport.setAwardName(getAwardName())
    }

}
