package draw;

import java.util.ArrayList;

import gl.GlRenderer;

/**
 * The layers drawn, in order, on an output of outputWidth x outputHeight.
 */
public final class LayerList {
    public final int outputHeight;
    public final int outputWidth;
    public final ArrayList<Layer> drawItems;

    public LayerList(int outputWidth, int outputHeight, ArrayList<Layer> drawItems) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.drawItems = drawItems;
    }

    @Override
    public final String toString() {
        return "DrawData";
    }


    /**
     * Releases each non-null entry in drawItems; null slots are skipped and the list itself is
     * kept.
     */
    public final void release() {
        for (Layer slot : drawItems) {
            if (slot != null) {
                slot.release();
            }
        }
    }

    /**
     * Gives the list's only layer, when it is a SelfTextureLayer, the texture to draw.
     */
    public final void setOnlySelfTexture(int textureId, int textureTarget) {
        if (drawItems.size() == 1 && drawItems.get(0) instanceof SelfTextureLayer) {
            SelfTextureLayer layer = (SelfTextureLayer) drawItems.get(0);
            layer.textureId = textureId;
            layer.textureTarget = textureTarget;
        }
    }

    /**
     * Draws every layer in order; a texture layer picks the OES or the 2D drawer by its target.
     */
    public final void draw(GlRenderer oesDrawer, GlRenderer defaultDrawer, float[] mvpMatrix) {
        for (Layer layer : drawItems) {
            if (layer != null) {
                layer.draw(oesDrawer, defaultDrawer, mvpMatrix);
            }
        }
    }
}
