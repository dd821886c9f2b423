/*
 * Single-method listener that receives the new integer position when a slider position changes.
 */
package com.torletra.cloudgame.gamingroom.impl.interactive.settingpanel.view.stepslider;

public interface OnSliderPositionChangeListener {
        // 位置变化
        void onPositionChanged(int position);
}
