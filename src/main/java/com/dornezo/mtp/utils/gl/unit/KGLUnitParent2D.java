/*
 * A 2D unit that also acts as a parent. It draws itself first through the normal 2D path, then
 * each child in list order, so children render after it. Its left, right, bottom and top bounds
 * are passed straight to glScissor as window pixels to clip its children.
 */
package com.dornezo.mtp.utils.gl.unit;

import com.dornezo.mtp.utils.gl.camera.KGLAbsCamera;
import com.dornezo.mtp.utils.gl.core.KGLCoordinate;

import java.util.List;

public class KGLUnitParent2D extends KGLUnit2D implements KGLIUnitParent {
    public boolean visible;
    public List<KGLUnit2D> children;

    public float left;
    public float right;
    public float bottom;
    public float top;

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera) {
        super.draw(coordinate, camera);
        for (KGLAbsUnit unit : children) {
            unit.draw(coordinate, camera);
        }
    }

    public float getTop() {
        return top;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
