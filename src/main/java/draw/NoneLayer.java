package draw;

import gl.GlRenderer;

/**
 * A layer that draws nothing: it only gives a layer list its output size.
 */
public final class NoneLayer extends Layer {
    public NoneLayer(int width, int height) {
        super(width, height, null, null);
    }

    @Override
    public final void draw(GlRenderer oesDrawer, GlRenderer defaultDrawer, float[] mvpMatrix) {
    }

    @Override
    public final void release() {
    }
}
