package com.torletra.cloudgame.gamedetail.view

import android.annotation.TargetApi
import android.os.Build
import android.view.View

/**
 * Compatibility utilities
 */
object Compat {
    /**
     * Approximate length of a frame at 60 FPS
     */
    private const val SIXTY_FPS_INTERVAL = 1000 / 60

    /**
     * Replacement for original postOnAnimation for API 16+.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun postOnAnimationJellyBean(view: View, runnable: Runnable) {
        // The action runs just before the next frame is drawn rather than right away.
        view.postOnAnimation(runnable)
    }

    /**
     * Compatibility replacement for [android.view.View.postOnAnimation].
     *
     * @param view     The view to post the action to
     * @param runnable The action to execute
     */
    fun postOnAnimation(view: View, runnable: Runnable) {
            // Callers use this entry point instead of calling the view directly, so posting
            // behaviour changes in one place.
            postOnAnimationJellyBean(view, runnable)
    }
}
