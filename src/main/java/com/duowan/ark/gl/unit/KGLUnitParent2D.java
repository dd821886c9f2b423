/*
 * A 2D unit that also holds child units and a clip rectangle. It draws its own quad first, then
 * each child in list order, and KGLUnit2D children clip to its top, left, right and bottom while
 * visible is true.
 */
package com.duowan.ark.gl.unit;

import com.duowan.ark.gl.camera.KGLAbsCamera;
import com.duowan.ark.gl.core.KGLCoordinate;

import java.util.List;

/**
 * Danh sách các đơn vị con nằm ở đây
 */
public class KGLUnitParent2D extends KGLUnit2D implements KGLIUnitParent
{
    public float top;

    public float left;

    public float right;

    public float bottom;

    /**
     * Read by KGLUnit2D children before they draw; this unit's own quad does not check it.
     */
    public boolean visible;

    public List<KGLAbsUnit> children;

    @Override
    public boolean isVisible()
    {
        return visible;
    }

    @Override
    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera)
    {
        super.draw(coordinate, camera);

        for(KGLAbsUnit child : children)
        {
            child.draw(coordinate, camera);
        }
    }

    public float getTop()
    {
        return top;
    }

    public float getLeft()
    {
        return left;
    }

    public float getRight()
    {
        return right;
    }

    public float getBottom()
    {
        return bottom;
    }
}
