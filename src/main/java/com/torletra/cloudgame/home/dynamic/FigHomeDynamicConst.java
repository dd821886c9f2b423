/*
 * Declares an empty constant interface that has no members at all.
 */
package com.torletra.cloudgame.home.dynamic;

public interface FigHomeDynamicConst {
}
