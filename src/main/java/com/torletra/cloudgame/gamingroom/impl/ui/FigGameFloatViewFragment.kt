/*
 * Hosts the game interaction view and passes key and generic motion events from its owner on to
 * that view. onCreate gets the activity-scoped FigGamingRoomViewModel and requests settings for
 * the current game id. onViewCreated binds mInteractionView, applies the intercept flag from the
 * arguments, restores the mouse-view scale on non-mobile devices, and registers a
 * RefreshGameViewReceiver on the host activity. onDestroyView unregisters it. mInteractionView is
 * lateinit, so the forwarding methods and registerReceiver work only after onViewCreated.
 */
package com.torletra.cloudgame.gamingroom.impl.ui

import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.player.FigGamingRoomPlayerScaler
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.ui.widget.GamingRoomInteractionView
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.torletra.cloudgame.gamingroom.impl.vip.RefreshGameViewReceiver

class FigGameFloatViewFragment : Fragment(), ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * The default is true, and onViewCreated replaces it with the argument value.
     */
    private var isInterceptTouchEvent = true
    private lateinit var mInteractionView: GamingRoomInteractionView
    /**
     * The model is scoped to the activity, so other fragments of that activity share the same
     * instance.
     */
    private var mViewModel : FigGamingRoomViewModel?= null;

    private var refreshViewReceiver : RefreshGameViewReceiver? = null
    private fun registerReceiver(){
        // The receiver is created once per fragment, and it is given the interaction view that
        // exists at that first registration.
        if (refreshViewReceiver == null){
            refreshViewReceiver = RefreshGameViewReceiver()
            refreshViewReceiver!!.mInteractionView = mInteractionView
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.torletra.cloudgame.gamingroom.refreshgameview")
        // Registration uses the host activity; if the fragment is detached, activity is null and
        // nothing is registered.
        activity?.registerReceiver(refreshViewReceiver, intentFilter)
    }
    private fun unregisterReceiver(){
        // The reference is kept after unregistering, so a recreated view registers the same
        // receiver instance again.
        val receiver = refreshViewReceiver
        if (receiver != null){
            activity?.unregisterReceiver(receiver)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(requireActivity()).get(FigGamingRoomViewModel::class.java)
        // Settings are requested only when a game id is available.
        GameConnectManager.getGameId()?.let {gameId ->
            this.mViewModel?.getGameSetting(gameId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate( R.layout.fig_gaming_room_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unregisterReceiver()
    }


    /**
     * Calling this before onViewCreated throws UninitializedPropertyAccessException because
     * mInteractionView is lateinit.
     */
    fun onGenericMotionEvent(event: MotionEvent?) : Boolean{
        return mInteractionView.onGenericMotionEvent(event)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?) : Boolean{
        return mInteractionView.onKeyUp(keyCode, event)
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?) : Boolean{
        return mInteractionView.onKeyDown(keyCode, event)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave touch interception on.
        isInterceptTouchEvent = arguments?.getBoolean(INTERCEPT_TOUCH_EVENT) ?: true

        mInteractionView = view.findViewById(R.id.interaction_view)
        mInteractionView.setInterceptTouchEvent(isInterceptTouchEvent)

        // Scale recovery applies only when the connection is not mobile.
        if (!GameConnectManager.isMobile()) {
            FigGamingRoomPlayerScaler.recoverScale(view.findViewById(R.id.mouse_view))
        }
        registerReceiver()

    }

    companion object {
        const val INTERCEPT_TOUCH_EVENT = "intercept_touch_event"

        /**
         * The intercept choice is stored in the arguments so that onViewCreated can read it,
         * including after the fragment is recreated.
         */
        fun getInstance(interceptTouchEvent: Boolean) : FigGameFloatViewFragment = FigGameFloatViewFragment().apply {
            val bundle = Bundle().apply {
                putBoolean(INTERCEPT_TOUCH_EVENT, interceptTouchEvent)
            }
            arguments = bundle
        }
    }

}
