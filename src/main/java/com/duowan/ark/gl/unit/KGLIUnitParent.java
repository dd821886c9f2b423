/*
 * Parent of a unit, whose visibility decides whether clipped 2D children are drawn.
 */
package com.duowan.ark.gl.unit;

public interface KGLIUnitParent
{
    boolean isVisible();
}
