/*
 * Control panel that adds nothing beyond reporting config type 1.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.panel

class FigKeyboardMousePanel : FigControlPanel() {
    override fun getControlsConfigType(): Int {
        return 1
    }
}
