/*
 * What a preview renderer gets on start: the layer list, the two renderers and an opacity. The
 * layers and alpha stay mutable for later updates.
 */
package app.preview;

import gl.GlRenderer;
import draw.LayerList;

public final class DrawData {
    public LayerList layers;
    public final GlRenderer oesDrawer;
    public final GlRenderer texDrawer;
    public float alpha;

    public DrawData(LayerList layers, GlRenderer oesDrawer, GlRenderer texDrawer, float alpha) {
        this.layers = layers;
        this.oesDrawer = oesDrawer;
        this.texDrawer = texDrawer;
        this.alpha = alpha;
    }

}
