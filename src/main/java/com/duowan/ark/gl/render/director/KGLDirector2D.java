/*
 * Director for 2D scenes, built from the camera returned by KGLCamera2D.create() and a coordinate
 * made from twelve fixed values.
 */
package com.duowan.ark.gl.render.director;

import com.duowan.ark.gl.camera.KGLCamera2D;
import com.duowan.ark.gl.core.KGLCoordinate;
import com.duowan.ark.gl.render.scene.KGLScene2D;

public class KGLDirector2D extends KGLAbsDirector<KGLScene2D>
{
    public KGLDirector2D(int i)
    {
        super(KGLCamera2D.create(), KGLCoordinate.fromArray(1f, -1f, 1f, 2f, -1f, 0f, -1f, 1f, 2f, 1f, 1f, 1f));
    }
}
