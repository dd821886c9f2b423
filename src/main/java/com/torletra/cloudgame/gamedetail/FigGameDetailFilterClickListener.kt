/*
 * Supplies the comment header component a filter listener; clicks on the view do nothing.
 */
package com.torletra.cloudgame.gamedetail

import android.view.View
import com.torletra.cloudgame.gamedetail.component.FigGameDetailCommentHeaderComponent

class FigGameDetailFilterClickListener : FigGameDetailCommentHeaderComponent.IFigGameDetailFilterListener {
    override fun onClick(view: View) {}
}
