/*
 * Shows a panel for adding gamepad controls: it inflates a layout with one FigGamePadBoard, puts
 * that board into add-gamepad mode, and ties FigConfigTransfer's gamepad add button to its own
 * show and hide. The panel registers itself with FigConfigTransfer while attached to a window and
 * passes null on detach.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer

class FigAddGamePadControlBoard : FigControlBoard {
    /**
     * Holds a FigGamePadBoard; it stays null if the layout lacks key_board_view, and then the mode
     * flag below is skipped.
     */
    private var mFigKeyBoardView: FigGamePadBoard? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.fig_add_gamepad_control_board, this, true)
        mFigKeyBoardView = findViewById(R.id.key_board_view)
        // The flag is set once, right after inflation, so it is in place before the board can be
        // attached or shown.
        mFigKeyBoardView?.setAddGamepadKey(true)
    }

    override fun hide(needAnim: Boolean) {
        super.hide(needAnim)
        FigConfigTransfer.setAddGamePadButtonSelected(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FigConfigTransfer.registerFigAddGamePadControlTransfer(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Like FigAddControlBoard, detaching clears the gamepad button's selected state.
        FigConfigTransfer.setAddGamePadButtonSelected(false)
        // The selection is cleared before the registration is dropped, which is the reverse of the
        // order FigAddControlBoard uses.
        FigConfigTransfer.registerFigAddGamePadControlTransfer(null)
    }

    override fun show(needAnim: Boolean) {
        super.show(needAnim)
        FigConfigTransfer.setAddGamePadButtonSelected(true)
    }
}
