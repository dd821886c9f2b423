/*
 * Shows and hides two dialogs, the trial-end dialog and the task-wish dialog, on the activity
 * currently on top of the lifecycle stack. Nothing happens unless that activity is a
 * FragmentActivity that is not finishing. Each show method looks for a fragment already registered
 * under its tag and creates one only if none is found. It then calls show only when that fragment
 * is not yet added, so repeated calls do not stack duplicate dialogs. The hide methods look up the
 * same tags and dismiss with state loss allowed.
 */
package com.torletra.cloudgame.gamingroom.impl.trial

import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigGamingRoomTrial {
    private const val TAG = "FigGamingRoomTrial"

    /**
     * Dismissing with state loss allowed avoids the exception a normal dismiss throws after the
     * activity has saved its state.
     */
    fun hideTrialEndFragment() {
        (FigLifecycleManager.gStack.topActivity() as? FragmentActivity)?.apply {
            // Because apply is inline, this return leaves the whole method, so the "not match" log
            // below is skipped as well.
            if (isFinishing) {
                return
            }
            (supportFragmentManager.findFragmentByTag(FigGamingRoomTrialEndFragment.TAG) as? FigGamingRoomTrialEndFragment)
                ?.dismissAllowingStateLoss()
        }
    }

    fun hideTrialTaskWishFragment() {
        (FigLifecycleManager.gStack.topActivity() as? FragmentActivity)?.apply {
            if (isFinishing) {
                return
            }
            (supportFragmentManager.findFragmentByTag("FigTrialTaskWishFragment") as? FigTrialTaskWishFragment)
                ?.dismissAllowingStateLoss()
        }
    }

    fun showTrialEndFragment(startUpArgs: GameStartArgs?, isEnded: Boolean = false) {
        (FigLifecycleManager.gStack.topActivity() as? FragmentActivity)?.apply {
            if (isFinishing) {
                return
            }
            if (startUpArgs == null) {
                return
            }
            // The start-up args are pushed into GameConnectManager only when a wish package is
            // currently held.
            if (FigTrialTask4Wish.wish != null) {
                GameConnectManager.initStartUpArgs(startUpArgs)
            }
            supportFragmentManager?.apply {
                // A fragment found under the tag is reused as it is, so the isEnded and remaining
                // time passed in this call do not replace the arguments it was created with.
                var endFragment = findFragmentByTag(FigGamingRoomTrialEndFragment.TAG)
                if (endFragment == null) {
                    endFragment = FigGamingRoomTrialEndFragment.newInstance(
                        startUpArgs.mGameId,
                        startUpArgs.mGameName,
                        startUpArgs.mGameIcon,
                        startUpArgs.mTrialURLAction,
                        startUpArgs.mRemainTime,
                        startUpArgs.mMobileGame,
                        isEnded = isEnded
                    )
                }
                FigLogManager.info(TAG, "showTrialEndFragment")
                // The type check covers a foreign fragment registered under the same tag; in that
                // case nothing is shown.
                if (endFragment is FigGamingRoomTrialEndFragment) {
                    if (!endFragment.isAdded) {
                        endFragment.show(this, FigGamingRoomTrialEndFragment.TAG)
                    }
                }
            }
            // Reached on success, so the log below runs only when the top activity is missing or
            // is not a FragmentActivity.
            return
        }
        FigLogManager.info(TAG,"showTrialEndFragment activity not match")
    }

    /**
     * trialTime defaults to -1 and is passed unchanged to the new fragment.
     */
    fun showTrialTaskWishFragment(trialTime: Int = -1, gameName : String) {
        (FigLifecycleManager.gStack.topActivity() as? FragmentActivity)?.apply {
            if (isFinishing) {
                return
            }
            supportFragmentManager.apply {
                var wishFragment = findFragmentByTag("FigTrialTaskWishFragment")
                if (wishFragment == null) {
                    wishFragment = FigTrialTaskWishFragment.newInstance(trialTime, gameName)
                }
                FigLogManager.info("FigGamingRoomTrial", "showTrialTaskWishFragment")
                if (wishFragment is FigTrialTaskWishFragment) {
                    if (!wishFragment.isAdded) {
                        wishFragment.show(this, "FigTrialTaskWishFragment")
                    }
                }
            }
            return
        }
        FigLogManager.info(TAG,"showTrialTaskWishFragment activity not match")
    }
}
