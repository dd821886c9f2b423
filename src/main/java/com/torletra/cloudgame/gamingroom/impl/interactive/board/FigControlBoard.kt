package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer

/**
 * Base of the palette boards that FigConfigTransfer shows and hides while a config is edited.
 */
open class FigControlBoard : FrameLayout, FigConfigTransfer.FigControlBoardTransfer {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun show(needAnim: Boolean) {
        FigGameBoard.show(this, FigGameBoard.BOTTOM_TO_TOP, needAnim)
    }

    override fun hide(needAnim: Boolean) {
        FigGameBoard.hide(this, FigGameBoard.TOP_TO_BOTTOM, needAnim)
    }
}
