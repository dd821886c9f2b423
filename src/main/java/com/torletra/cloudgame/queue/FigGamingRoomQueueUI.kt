/*
 * Shows and dismisses the queue dialogs on whichever activity is on top of
 * FigLifecycleManager.gStack. It handles two dialog types. FigGamingRoomQueuingFragment goes
 * through the show/hideOldQueuingFragment pair. FigQueueFragment goes through showQueuingFragment
 * and hideQueuingFragment, which only delegate to private helpers. Each method looks the dialog up
 * by its TAG in the top activity's supportFragmentManager. A dialog shown on one activity is
 * therefore found again only while that activity stays on top. Nothing is shown or dismissed when
 * the top activity is not a FragmentActivity or is finishing.
 */
package com.torletra.cloudgame.queue

import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.gamingroom.api.GameStartArgs
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigGamingRoomQueueUI {
    private const val TAG = "FigGamingRoomQueueUI"

    /**
     * Dismisses with state loss allowed, so the call does not throw after the activity has saved
     * its state. It does nothing when no fragment with that tag exists.
     */
    fun hideOldQueuingFragment() {
        val topActivity = FigLifecycleManager.gStack.topActivity()
        if (topActivity is FragmentActivity && !topActivity.isFinishing) {
            val fragmentManager = topActivity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(FigGamingRoomQueuingFragment.TAG)
            if (fragment is FigGamingRoomQueuingFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    fun showOldQueuingFragment(startUpArgs: GameStartArgs?) {
        if (startUpArgs == null) {
            return
        }

        val topActivity = FigLifecycleManager.gStack.topActivity()
        if (topActivity is FragmentActivity && !topActivity.isFinishing) {
            val fragmentManager = topActivity.supportFragmentManager
            // A fragment already registered under the tag is reused, so repeated calls do not
            // stack a second copy.
            var fragment = fragmentManager.findFragmentByTag(FigGamingRoomQueuingFragment.TAG)
            if (fragment == null) {
                // A PC game uses mPCIcon when it is non-empty. A mobile game, or a PC game with an
                // empty mPCIcon, falls back to mGameIcon.
                val icon = if (!startUpArgs.mMobileGame && !startUpArgs.mPCIcon.isEmpty()) {
                    startUpArgs.mPCIcon
                } else {
                    startUpArgs.mGameIcon
                }
                fragment = FigGamingRoomQueuingFragment.newInstance(startUpArgs.mGameId, startUpArgs.mGameName, icon, startUpArgs.mMobileGame)
            }

            if (fragment is FigGamingRoomQueuingFragment) {
                // show runs only for a fragment that is not yet added, which is the case for one
                // built just above.
                if (!fragment.isAdded) {
                    fragment.show(fragmentManager, FigGamingRoomQueuingFragment.TAG)
                }
            }
            // Returning here means the error log below is reached only when the top activity is
            // missing, is not a FragmentActivity, or is finishing.
            return
        }

        FigLogManager.error(TAG, "showQueuingFragment  activity not match")
    }

    fun hideQueuingFragment() {
        hideQueueFragment()
    }

    /**
     * Returns true when FigQueueFragment is shown or is already added. Returns false when it could
     * not be shown.
     */
    fun showQueuingFragment(startUpArgs: GameStartArgs?): Boolean {
        return showQueueFragment(startUpArgs)
    }

    private fun hideQueueFragment() {
        val topActivity = FigLifecycleManager.gStack.topActivity()
        if (topActivity is FragmentActivity && !topActivity.isFinishing) {
            val fragmentManager = topActivity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(FigQueueFragment.TAG)
            if (fragment is FigQueueFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    private fun showQueueFragment(startUpArgs: GameStartArgs?): Boolean {
        if (startUpArgs == null) {
            FigLogManager.error(TAG, "showQueueFragment startUpArgs is null")
            return false
        }

        val topActivity = FigLifecycleManager.gStack.topActivity()
        // Unlike the old-dialog path, this also rejects destroyed activities. Below, it also
        // rejects a FragmentManager whose state is saved, because show commits a transaction, and
        // a commit throws after onSaveInstanceState.
        if (topActivity is FragmentActivity && !topActivity.isFinishing && !topActivity.isDestroyed) {
            val fragmentManager = topActivity.supportFragmentManager
            if (fragmentManager.isStateSaved) {
                FigLogManager.error(TAG, "showQueueFragment state already saved")
                return false
            }

            val fragment = fragmentManager.findFragmentByTag(FigQueueFragment.TAG)
            // An already-added dialog counts as success, so a repeated call returns true without
            // adding a second dialog.
            if (fragment is FigQueueFragment && fragment.isAdded) {
                return true
            }

            // Only ORIENTATION_PORTRAIT passes true. Landscape and undefined orientations both
            // pass false, which FigQueueFragment lays out as a right-hand panel.
            val orientation = topActivity.resources.getConfiguration().orientation
            FigQueueFragment.newInstance(startUpArgs.mGameId, startUpArgs.mGameName, startUpArgs.mGameCover,
                startUpArgs.mPCIcon, startUpArgs.mMobileGame, orientation == Configuration.ORIENTATION_PORTRAIT, startUpArgs.mSource)
                .show(fragmentManager, FigQueueFragment.TAG)
            return true
        } else {
            FigLogManager.error(TAG, "showQueueFragment activity not match")
            return false
        }
    }
}
