/*
 * Base of drawable items, holding a pixel size and crop bounds. Drawing with the OES or 2D
 * renderer, and releasing resources, are left to subclasses.
 */
package draw;

import android.graphics.Rect;
import android.graphics.RectF;

import gl.GlRenderer;

public abstract class Layer {
    public int width;
    public int height;
    public RectF bounds;

    public Layer() {
        this.width = 0;
        this.height = 0;
        this.bounds = null;
    }

    public Layer(int width, int height, Rect rect, RectF bounds) {
        this.width = width;
        this.height = height;
        this.bounds = bounds;
    }

    public abstract void draw(GlRenderer oesDrawer, GlRenderer defaultDrawer, float[] mvpMatrix);

    public abstract void release();


}
