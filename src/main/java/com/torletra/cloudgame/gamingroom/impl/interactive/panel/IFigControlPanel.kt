/*
 * Contract for control panels: adding a control view with its CGClientGameControl, reporting a
 * numeric config type, and attach and detach hooks tied to a parent ViewGroup.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.panel

import android.view.ViewGroup

import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigGameControl
import com.dornezo.YYT.CGClientGameControl

interface IFigControlPanel {

    fun addControl(controlView: FigGameControl, control: CGClientGameControl)

    /**
     * 获取面板的类型
     */
    fun getControlsConfigType(): Int

    fun onAttachedToWindow(parent: ViewGroup)

    fun onDetachedFromWindow()
}
