/*
 * Trial-end dialog built on the starting-game fragment's view, with its texts filled from the
 * arguments written by newInstance. It reads three inputs: the remaining trial time, the ended
 * flag, and mIsMobile inherited from the parent. It also checks whether FigTrialTask4Wish
 * currently holds a wish package. From these it picks a title, a content text, a primary button
 * text and an optional secondary button text. The confirm click dismisses the dialog first. It
 * then re-queues the game through FigGamingRoomQueue when trial time remains and the session has
 * not ended, or starts a wish when no time remains.
 */
package com.torletra.cloudgame.gamingroom.impl.trial

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.timelimit.FigGameTimeLimit
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomStartingFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigGamingRoomTrialEndFragment : FigGamingRoomStartingFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTrialEndView()
    }

    private fun initTrialEndView() {
        // Missing arguments give 0, which falls into the no-time-left branch below.
        var remainTime = arguments?.getLong(KEY_REMAIN_TIME, 0) ?: 0L
        val wish = FigTrialTask4Wish.wish
        val isEnded = arguments?.getBoolean(KEY_ENDED) ?: false
        val resources = FigLifecycleManager.mContext.resources
        var title: String
        var contentText: String
        var btnText: String
        var subBtnText: String? = null

        // Texts by case: with time left and ended, the one button offers buy or download. With
        // time left and not ended, the primary button starts the game and the secondary offers buy
        // or download. With no time left and a wish held, the primary button is a wish button and
        // the secondary offers buy or download. With no time left and no wish, only buy or
        // download is shown.
        if(remainTime > 0) {
            title = resources.getString(R.string.fig_trial_remain_time_to_buy, FigGameTimeLimit.getRemainMinute(remainTime))
            if(isEnded){
                if(mIsMobile) {
                    contentText = resources.getString(R.string.fig_trial_time_out_to_download)
                    btnText = resources.getString(R.string.fig_download_game)
                }else{
                    contentText = resources.getString(R.string.fig_trial_time_out_to_buy)
                    btnText = resources.getString(R.string.fig_buy_game)
                }
            }
            else {
                btnText = resources.getString(R.string.fig_start_game)
                if(mIsMobile) {
                    contentText = resources.getString(R.string.fig_trial_time_out_to_download)
                    subBtnText = resources.getString(R.string.fig_download_game)
                }else{
                    contentText = resources.getString(R.string.fig_trial_time_out_to_buy)
                    subBtnText = resources.getString(R.string.fig_buy_game)
                }
            }
        }
        else {
            title = resources.getString(R.string.fig_trial_time_out)
            if (wish != null ) {
                if (isEnded) {
                    contentText = resources.getString(R.string.fig_trial_time_out_to_wish_in_game)
                    btnText = resources.getString(R.string.fig_make_a_wish_in_game)
                } else {
                    contentText = resources.getString(
                        if (mIsMobile) R.string.fig_trial_time_out_to_download else R.string.fig_trial_time_out_to_buy
                    )
                    btnText = resources.getString(R.string.fig_make_a_wish)
                }
                subBtnText = if (mIsMobile) resources.getString(R.string.fig_download_game) else resources.getString(R.string.fig_buy_game)
                // This report fires every time the view is built with a wish present, so it fires
                // again when the view is recreated.
                FigGamingRoomReport.onEvent("usr/click/showwish/people")
            } else {
                contentText = resources.getString(R.string.fig_trial_time_out_to_wish)
                btnText = if (mIsMobile) resources.getString(R.string.fig_download_game) else resources.getString(R.string.fig_buy_game)
            }

        }

        // subBtnText stays null in two cases: time left with the session ended, and no time with
        // no wish.
        mFigGamingRoomStartingView.initTrialEndView(title, contentText, btnText, subBtnText)
    }

    /**
     * The arguments are read again here rather than kept from initTrialEndView, so both methods
     * see the same bundle values.
     */
    override fun onClick(v: View) {
        var isEnded = arguments?.getBoolean(KEY_ENDED) ?: false
        var remainTime = arguments?.getLong(KEY_REMAIN_TIME, 0) ?: 0L
        // The dialog is dismissed for any clicked view; only the confirm button triggers further
        // work.
        dismissAllowingStateLoss()
        if (v.id == R.id.starting_game_confirm) {
            if (remainTime > 0) {
                // With time left and the session ended, this handler takes no action beyond the
                // dismiss.
                if(!isEnded) {
                    GameConnectManager.mStartUpArgs?.apply {
                        FigGamingRoomQueue.offerInner(this)
                    }
                }
            } else {
                // makeWish returns without effect when no wish package is held or no game id is
                // available.
                FigTrialTask4Wish.makeWish()
            }
        }
    }

    companion object {
        const val TAG = "FigGamingRoomTrialEndFragment"

        /**
         * KEY_ACTION is written by newInstance but not read anywhere in this class.
         */
        private const val KEY_ACTION = "key_action"
        private const val KEY_REMAIN_TIME = "key_remain_time"
        private const val KEY_ENDED = "key_ended"

        /**
         * The return type is DialogFragment, so callers that need this class must cast.
         * FigGamingRoomTrial does this with an is check.
         */
        fun newInstance(
            id: String,
            name: String,
            icon: String,
            action: String,
            trialRemainTime: Long,
            isMobile: Boolean,
            isEnded: Boolean = false
        ): DialogFragment {
            val f = FigGamingRoomTrialEndFragment()
            val args = Bundle()
            // The plain "id", "name", "icon" and "mobile" keys are not read in this class.
            args.putString("id", id)
            args.putString("name", name)
            args.putString("icon", icon)
            args.putString(KEY_ACTION, action)
            args.putLong(KEY_REMAIN_TIME, trialRemainTime)
            args.putBoolean("mobile", isMobile)
            args.putBoolean(KEY_ENDED, isEnded)
            f.arguments = args
            return f
        }
    }
}
