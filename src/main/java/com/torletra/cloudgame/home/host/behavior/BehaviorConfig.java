/*
 * Shared values for game cards: the selected card size, the dim alpha for unselected items and two
 * spacings. Pixel sizes are read from dimension resources once, when the class is first loaded, so
 * DSBaseApp.application must already be set by then.
 */
package com.torletra.cloudgame.home.host.behavior;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.home.R;

public class BehaviorConfig {
    /**
     * 选中的游戏卡片的尺寸
     */
    public static int itemWidth = DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp230);
    public static int itemHeight = DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp166);
    /**
     * 非选中元素的背景
     */
    public static float dimAlpha = 0.6f;

    /**
     * 四周边框
     */
    public static int smallSpacing = DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp8);
    public static int largeSpacing = DSBaseApp.application.getResources().getDimensionPixelSize(R.dimen.dp20);
}
