/*
 * Keeps a weak handle on the player view and adjusts its scale and translation, and keeps the last
 * saved state in this singleton between calls. savePlayerViewState takes a snapshot of the view,
 * and recoverScale later applies that snapshot again to the player and, if given, to a mouse view.
 * resetPlayerView sets the view back to identity. translate and resetKeyboardOffset move the
 * player vertically while the soft keyboard is shown and put it back afterwards, and they hide or
 * show config through FigConfigTransfer on the way. recoverScale does nothing unless a snapshot
 * was saved and has not been cleared since.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.view.View
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.FigPlayerViewState
import com.torletra.cloudgame.gamingroom.impl.interactive.touch.MouseInfoManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import java.lang.ref.WeakReference

object FigGamingRoomPlayerScaler {

    private const val TAG = "FigGamingRoomPlayerScaler"

    /**
     * Held weakly, so this object does not keep the view alive; once the view is collected,
     * getPlayerView returns null and every method leaves the view alone.
     */
    private var mPlayer: WeakReference<View>? = null
    /**
     * Null until savePlayerViewState runs and again after clearPlayerViewState; while null,
     * recoverScale only logs.
     */
    private var mPlayerState: FigPlayerViewState? = null
    /**
     * True while translate has moved the player for the keyboard; mTranslationY then holds the
     * translationY from before the first move.
     */
    private var mKeyboardOffsetActive = false
    private var mTranslationY = 0f

    /**
     * A null view is ignored, so the previous reference stays in place.
     */
    fun setPlayerView(player: View?) {
        if (player == null) {
            return
        }
        mPlayer = WeakReference(player)
    }

    fun getPlayerView(): View? {
        return mPlayer?.get()
    }

    fun savePlayerViewState() {
        val player: View? = getPlayerView()
        if (player != null) {
            // Only scaleX is captured; recoverScale applies it to both axes.
            mPlayerState = FigPlayerViewState(
                player.width, player.height, player.scaleX, player.translationX, player.translationY
            )
            FigLogManager.debug(
                TAG,
                "save player state " + mPlayerState
            )
        }
    }

    fun recoverScale(mouse: View?) {
        val player: View? = getPlayerView()
        FigLogManager.debug(
            TAG, "恢复详情：播放器" + player + "，鼠标" + mouse + "，缩放情况" + mPlayerState
        )
        val state: FigPlayerViewState? = mPlayerState
        if (state != null && player != null) {
            // Pivot at the top-left so the saved scale grows from the view's origin and the saved
            // translation lines up with it.
            player.pivotX = 0f
            player.pivotY = 0f
            player.translationX = state.translationX
            player.translationY = state.translationY
            player.scaleX = state.scale
            player.scaleY = state.scale
            if (mouse != null) {
                // Throws if the mouse view's layout params are not FrameLayout.LayoutParams.
                val params = mouse.layoutParams as FrameLayout.LayoutParams
                params.leftMargin = MouseInfoManager.getInstance().mouseX.toInt()
                params.topMargin = MouseInfoManager.getInstance().mouseY.toInt()
                mouse.layoutParams = params
                // The margins place the mouse at its coordinates, and the negative pivot points
                // back to the parent origin, so the mouse scales about the same point as the
                // player; e.g. mouseX 100.7 gives leftMargin 100 and pivotX -100.
                mouse.pivotX = (-MouseInfoManager.getInstance().mouseX.toInt()).toFloat()
                mouse.pivotY = (-MouseInfoManager.getInstance().mouseY.toInt()).toFloat()
                mouse.translationX = state.translationX
                mouse.translationY = state.translationY
                mouse.scaleX = state.scale
                mouse.scaleY = state.scale
                FigLogManager.debug(
                    TAG, "save mouse success " + params.leftMargin + " " + params.topMargin
                )
            }
            // Width and height are only logged here, never applied.
            val width: Int = state.width
            val height: Int = state.height
            FigLogManager.debug(
                TAG, "setup player state " + state + " width:" + width + " height:" + height
            )
        }
    }

    fun clearPlayerViewState() {
        mPlayerState = null
        FigLogManager.debug(TAG, "clearPlayerViewState")
    }

    /**
     * Pivot and the saved snapshot are left unchanged.
     */
    fun resetPlayerView() {
        val player: View? = getPlayerView()
        if (player != null) {
            player.scaleX = 1f
            player.scaleY = 1f
            player.translationX = 0f
            player.translationY = 0f
        }
    }

    fun setTranslationX(translateX: Float) {
        val player: View? = getPlayerView()
        if (player != null) {
            player.translationX = translateX
            FigLogManager.debug(
                TAG,
                "setTranslationX " + translateX
            )
        }
    }

    fun setTranslationY(translateY: Float) {
        val player: View? = getPlayerView()
        if (player != null) {
            player.translationY = translateY
            FigLogManager.debug(
                TAG,
                "setTranslationY " + translateY
            )
        }
    }

    /**
     * A non-zero y means the keyboard is shown; 0 means it is hidden.
     */
    fun translate(y: Int) {
        val player: View? = getPlayerView()
        if (player != null) {
            if (y != 0) {
                // The player moves only when the mouse is visible, and translationY becomes y
                // minus the scaled mouse Y; e.g. y=600, scaleY=2, mouseY=400 gives -200, which
                // puts the mouse point at screen y 600 when pivotY is 0. Config is hidden either
                // way.
                if (MouseInfoManager.getInstance().isMouseVisible()) {
                    // The base is recorded only on the first shift, so repeated calls with a
                    // different y still restore the original position.
                    if (!mKeyboardOffsetActive) {
                        mTranslationY = player.translationY
                        mKeyboardOffsetActive = true
                    }
                    // 此处仅作位移
                    player.translationY =
                        y - player.scaleY * MouseInfoManager.getInstance().mouseY
                }
                FigLogManager.info(TAG, "[HIDE_LAYOUT] translate ime show -> hideConfig(false)")
                FigConfigTransfer.hideConfig(false)
            } else {
                // Translation is restored only if translate moved it; otherwise it is left as it
                // is.
                if (mKeyboardOffsetActive) {
                    player.translationY = mTranslationY
                    mKeyboardOffsetActive = false
                    mTranslationY = 0f
                }
                FigLogManager.info(TAG, "[HIDE_LAYOUT] translate ime hide -> showConfig(false)")
                FigConfigTransfer.showConfig(false)
            }
            FigLogManager.info(
                TAG,
                "translateY " + player.translationY + " keyboardOffset=" + mKeyboardOffsetActive + " y=" + y
            )
        }
    }

    /**
     * Unlike translate(0), this also clears the offset flags when the view is gone, and it shows
     * config with true as well as refreshing the render layout.
     */
    fun resetKeyboardOffset() {
        FigLogManager.info(
            TAG,
            "resetKeyboardOffset active=" + mKeyboardOffsetActive + " base=" + mTranslationY
        )
        val player = getPlayerView()
        if (player != null && mKeyboardOffsetActive) {
            player.translationY = mTranslationY
            mKeyboardOffsetActive = false
            mTranslationY = 0f
        } else if (player == null) {
            mKeyboardOffsetActive = false
            mTranslationY = 0f
        }
        val restore = {
            FigLogManager.info(TAG, "[HIDE_LAYOUT] resetKeyboardOffset -> showConfig(true)")
            FigConfigTransfer.showConfig(true)
            DSPlayerManager.refreshRenderLayoutAfterIme()
        }
        // Posting to the view defers the restore until after the current work on its message
        // queue.
        if (player != null) {
            player.post { restore() }
        } else {
            restore()
        }
    }
}
