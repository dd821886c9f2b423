/*
 * Scene whose unit list holds KGLUnit2D sprites, each drawn in list order.
 */
package com.duowan.ark.gl.render.scene;

import com.duowan.ark.gl.unit.KGLUnit2D;

public class KGLScene2D extends KGLAbsScene<KGLUnit2D>
{
}
