/*
 * Lets a unit ask its container whether it is currently visible.
 */
package com.dornezo.mtp.utils.gl.unit;

public interface KGLIUnitParent {
    boolean isVisible();
}
