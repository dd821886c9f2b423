package com.duowan.ark.gl.render.scene;

import com.duowan.ark.gl.camera.KGLAbsCamera;
import com.duowan.ark.gl.core.KGLCoordinate;
import com.duowan.ark.gl.unit.KGLAbsUnit;

import java.util.List;

public abstract class KGLAbsScene<T extends KGLAbsUnit>
{
    public List<T> units;

    /**
     * Vẽ scene
     * @param coordinate His coordinate
     * @param camera The camera of scene
     */
    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera)
    {
        // Units draw in list order, so later units are painted over earlier ones. A null units
        // list throws here.
        for(KGLAbsUnit unit : this.units)
            unit.draw(coordinate, camera);
    }
}
