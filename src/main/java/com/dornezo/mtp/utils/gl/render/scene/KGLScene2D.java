/*
 * Scene type whose units are restricted to 2D units.
 */
package com.dornezo.mtp.utils.gl.render.scene;

import com.dornezo.mtp.utils.gl.unit.KGLUnit2D;

public class KGLScene2D extends KGLAbsScene<KGLUnit2D> {
}
