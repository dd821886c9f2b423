/*
 * A full-screen queue dialog that shows a game's cover, icon, name and queue progress, and sends
 * the user's choices to FigGamingRoomQueue. newInstance puts its arguments into a Bundle.
 * onViewCreated reads them back, lays the panel out for portrait or landscape through
 * initOrientation and fills mQueueView. It then registers this fragment as the queue callback,
 * which stays in place until onDestroyView removes it. FigGamingRoomQueue then pushes rank,
 * remaining time and ad time through the callback methods, and each value is posted to the main
 * thread before it reaches mQueueView.
 */
package com.torletra.cloudgame.queue

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.torletra.cloudgame.cgsupport.R
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomQueueCallback
import com.torletra.cloudgame.gamingroom.api.FigGamingRoomSourceEnum
import com.torletra.cloudgame.gamingroom.impl.queue.FigGamingRoomQueue
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomDialogFragment
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager

class FigQueueFragment : FigGamingRoomDialogFragment(), View.OnClickListener, FigGamingRoomQueueCallback {

    companion object {
        const val TAG = "FigQueueFragment"
        const val KEY_ID = "id"
        const val KEY_COVER = "cover"
        const val KEY_ICON = "icon"
        const val KEY_NAME = "name"
        const val KEY_MOBILE = "mobile"
        const val PORTRAIT = "portrait"
        const val SOURCE = "source"


        /**
         * The literal keys used here match the KEY_ constants, PORTRAIT and SOURCE that
         * onViewCreated reads back. A renamed key must change on both sides.
         */
        fun newInstance(
            id: String,
            name: String,
            cover: String,
            icon: String,
            isMobile: Boolean,
            portarit: Boolean,
            source: String
        ): DialogFragment {
            val dialogFragment = FigQueueFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putString("name", name)
            bundle.putString("cover", cover)
            bundle.putString("icon", icon)
            bundle.putBoolean("mobile", isMobile)
            bundle.putBoolean("portrait", portarit)
            bundle.putString("source", source)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    /**
     * Both views are set in onViewCreated and are null before then, so every use goes through a
     * safe call.
     */
    private var mRootView: LinearLayout? = null
    private var mQueueView: FigQueueView? = null
    override fun getLayout(): Int {
        return R.layout.fig_queue_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks on the root view reach onClick just like the buttons, and onClick treats any id
        // other than the cancel and confirm ids as confirm.
        view.setOnClickListener(this)
        // The layout's root must be a LinearLayout, because this cast throws otherwise and
        // initOrientation sets gravity on it.
        mRootView = view as LinearLayout
        mQueueView = view.findViewById(R.id.queue_view)
        mQueueView?.initClickListener(this)

        val bundle = arguments
        bundle?.let {
            val cover = bundle.getString(KEY_COVER, "")
            val icon = bundle.getString(KEY_ICON, "")
            val name = bundle.getString(KEY_NAME, "")
            val isMobile = bundle.getBoolean(KEY_MOBILE, false)
            val source = bundle.getString(SOURCE, "")
            // Portrait is the default when the flag is missing. Missing strings fall back to empty
            // and the mobile flag falls back to false.
            val portrait = bundle.getBoolean(PORTRAIT, true)
            initOrientation(portrait = portrait, source = source!!);
            mQueueView?.initBaseData(name, cover, isMobile, icon, source)
        }

        // Registered only after mQueueView is bound, so queue updates that arrive have a view to
        // update.
        FigGamingRoomQueue.setCallback(this)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so the status bar is hidden again whenever the dialog comes
        // back on screen.
        hideStatusBar()
    }

    fun hideStatusBar() {
        val decorView = dialog?.window?.decorView
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * Portrait anchors both the root and the window to the bottom and uses the bottom-sheet
     * animation. Landscape anchors them to the right, uses the right-sheet animation and gives
     * mQueueView a fixed width from dp360 at full height.
     */
    fun initOrientation(portrait: Boolean, source: String) {
        when (portrait) {
            true -> {
                mRootView?.setGravity(Gravity.BOTTOM)
                dialog?.window?.attributes?.gravity = Gravity.BOTTOM
                dialog?.window?.attributes?.windowAnimations = R.style.bottomSheet_animation
                val layoutParams: ViewGroup.LayoutParams?
                if (FigGamingRoomSourceEnum.isOpenSource(source)) {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp324)
                    )
                } else {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                mQueueView?.layoutParams = layoutParams
            }
            false -> {
                mRootView?.setGravity(Gravity.RIGHT)
                dialog?.window?.attributes?.gravity = Gravity.RIGHT
                dialog?.window?.attributes?.windowAnimations = R.style.rightSheet_animation
                val layoutParams = LinearLayout.LayoutParams(
                    FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp360),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                mQueueView?.layoutParams = layoutParams
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the queue view each time the dialog returns to the foreground.
        mQueueView?.updateQueueViewForResume()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both cancel ids send false. The confirm id, and every other clicked view including
            // the root, send true.
            R.id.queue_cancel, R.id.starting_game_cancel -> {
                FigGamingRoomQueue.onAction(false)
            }
            R.id.starting_game_confirm -> {
                FigGamingRoomQueue.onAction(true)
            }
            else -> {
                FigGamingRoomQueue.onAction(true)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

        FigGamingRoomQueue.removeCallback(this)
    }

    override fun outQueue() {
        dismissAllowingStateLoss()
    }

    /**
     * Unlike FigGamingRoomQueuingFragment, this passes the wait time on together with the rank.
     */
    override fun inQueue(rank: Int, waitTime: Long) {
        update(rank, waitTime)
    }

    override fun queueTiming(remainTime: Long) {
        // Negative times are dropped. A valid time goes out with rank -1; for example,
        // queueTiming(12) becomes onQueueChanged(-1, 12).
        if (remainTime >= 0) {
            update(-1, remainTime)
        }
    }

    override fun adRemainTime(remainAdvTime: Long) {
        // Both the log and the view update run on the main thread, because the value goes straight
        // into mQueueView.
        FigLifecycleManager.runOnMainThread {
            FigLogManager.info(TAG, "remainAdvTime = $remainAdvTime")
            mQueueView?.setAdRemainTime(remainAdvTime)
        }
    }

    /**
     * Posting to the main thread keeps all changes to mQueueView on one thread, whichever thread
     * the queue callbacks run on.
     */
    private fun update(rank: Int, remainTime: Long) {
        FigLifecycleManager.runOnMainThread {
            mQueueView?.onQueueChanged(rank, remainTime)
        }
    }
}
