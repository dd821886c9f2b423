/*
 * A CoordinatorLayout behavior that sizes a toolbar FrameLayout from a MySettingPanelNestView
 * sibling. On each change of the panel, the toolbar height is derived from the panel's
 * getShouldPaddingTop. The background child inside the toolbar is then scaled and positioned by
 * the ratio of that height to BehaviorConfig.itemHeight.
 */
package com.torletra.cloudgame.home.host.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.host.view.MySettingPanelNestView;

public class ToolbarUserInfoBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    public ToolbarUserInfoBehavior() {
    }

    public ToolbarUserInfoBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FrameLayout child, View dependency) {
        return dependency instanceof MySettingPanelNestView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FrameLayout child,
            View dependency) {
        if (dependency instanceof MySettingPanelNestView) {
            int paddingTop = ((MySettingPanelNestView) dependency).getShouldPaddingTop();
            int width = child.getLayoutParams().width;

            // Height = panel padding + BehaviorConfig.largeSpacing; ratio is that height over
            // BehaviorConfig.itemHeight, so 1.0 means full size.
            child.getLayoutParams().height = paddingTop + BehaviorConfig.largeSpacing;

            // For example, with itemHeight 200 and a computed height of 150, the ratio is 0.75; on
            // a 1080 px screen the background becomes 150 tall and 810 wide, with topMargin 0 and
            // leftMargin 135.
            float ratio = (float) child.getLayoutParams().height / (float) BehaviorConfig.itemHeight;

            // The background scales by the same ratio in both axes, is aligned to the bottom and
            // centred across DSArkValue.screenWidth, so it shrinks toward the middle.
            ViewGroup.LayoutParams layoutParams = child.findViewById(R.id.host_toolbar_background)
                    .getLayoutParams();
            layoutParams.height = (int) (BehaviorConfig.itemHeight * ratio);
            layoutParams.width = (int) (DSArkValue.screenWidth * ratio);
            ((FrameLayout.LayoutParams) layoutParams).topMargin =
                    child.getLayoutParams().height - layoutParams.height;
            ((FrameLayout.LayoutParams) layoutParams).leftMargin = (DSArkValue.screenWidth - layoutParams.width) / 2;

            // A single requestLayout on the toolbar applies both its new height and the
            // background's size and margins.
            child.requestLayout();
        }
        // This returns true even for other dependency types, although layoutDependsOn only admits
        // the panel.
        return true;
    }
}
