/*
 * Declares one method giving an adapter's real item count.
 */
package com.torletra.cloudgame.home.widget.game;

public interface FigInfiniteBeanAdapter {
    int getRealCount();
}
