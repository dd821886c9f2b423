/*
 * Waits until the video container has a nonzero width and height. It then unregisters itself and
 * binds the render view, passing a reason prefixed with "layout:".
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.view.ViewTreeObserver

/**
 * view 已挂载但 layout 未完成（宽高为 0）时，等布局完成后再绑定渲染视图。
 */
internal class BindAfterLayoutListener(val reason: String, val allowRecreate: Boolean) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val container = DSPlayerManager.mVideoContainer ?: return
        if (container.width <= 0 || container.height <= 0) return
        if (container.viewTreeObserver.isAlive) {
            container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
        // The identity check clears only this listener's slot, so a newer pending listener
        // registered meanwhile is kept.
        if (DSPlayerManager.pendingLayoutListener === this) {
            DSPlayerManager.pendingLayoutListener = null
        }
        DSPlayerManager.bindRenderView("layout:$reason", allowRecreate = allowRecreate)
    }
}
