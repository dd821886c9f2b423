/*
 * A queue dialog built on the gaming-room starting screen. It sends button taps to
 * FigGamingRoomQueue and shows the queue progress that FigGamingRoomQueue reports back. The
 * fragment registers itself as the queue callback once its view exists and removes itself in
 * onDestroyView, so updates reach it only while its view is alive. Each view update is posted
 * through FigLifecycleManager.runOnMainThread before it touches mFigGamingRoomStartingView.
 */
package com.torletra.cloudgame.queue

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.cgsupport.R
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomQueueCallback
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomStartingFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager

class FigGamingRoomQueuingFragment : FigGamingRoomStartingFragment(), FigGamingRoomQueueCallback {

    companion object {
        const val TAG = "FigGamingRoomQueuingFragment"

        /**
         * Puts the launch values into the arguments bundle, so they survive when the fragment is
         * recreated.
         */
        fun newInstance(id: String, name: String, icon: String, isMobile: Boolean): DialogFragment {
            val queuingFragment = FigGamingRoomQueuingFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("name", name)
            bundle.putString("icon", icon)
            bundle.putBoolean("mobile", isMobile)
            queuingFragment.arguments = bundle
            return queuingFragment
        }
    }


    override fun onClick(v: View) {
        // The confirm button sends true and the cancel button sends false. Taps on any other view
        // are ignored.
        when (v.id) {
            R.id.starting_game_confirm -> {
                FigGamingRoomQueue.onAction(true)
            }
            R.id.starting_game_cancel -> {
                FigGamingRoomQueue.onAction(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FigGamingRoomQueue.setCallback(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FigGamingRoomQueue.removeCallback(this)
    }

    override fun outQueue() {
        dismissAllowingStateLoss()
    }

    override fun inQueue(rank: Int, waitTime: Long) {
        // The wait time is dropped, and the view gets the rank with a remaining time of 0.
        update(true, rank, 0)
    }

    override fun queueTiming(remainTime: Long) {
        // Negative remaining times are ignored. A valid time goes out with rank -1; for example,
        // queueTiming(30) becomes onQueueChanged(true, -1, 30).
        if (remainTime >= 0) {
            update(true, -1, remainTime)
        }
    }

    override fun adRemainTime(remainAdvTime: Long) {

    }

    private fun update(inQueue: Boolean, rank: Int, remainTime: Long) {
        FigLifecycleManager.runOnMainThread {
            mFigGamingRoomStartingView.onQueueChanged(inQueue, rank, remainTime)
        }
    }
}
