/*
 * Gives the reply header component an event handler that does nothing: binding is empty, and both
 * click and long-click callbacks return true, so every event is reported as consumed.
 */
package com.torletra.cloudgame.gamedetail.presenter

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.torletra.cloudgame.gamedetail.component.FigGameCommentReplyHeaderComponent

internal class FigGameDetailCommentHeaderEvent :
    FigGameCommentReplyHeaderComponent.Event() {

    override fun onBindViewHolder(componentPosition: Int) {}

    override fun clickCallback(
        activity: Activity?,
        view: View?,
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        return true
    }

    override fun longClickCallback(
        viewKey: String?,
        bundle: Bundle,
        componentPosition: Int
    ): Boolean {
        return true
    }
}
