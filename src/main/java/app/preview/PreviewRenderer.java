/*
 * Shared interface of the preview renderers: start with DrawData, update size, layers and alpha,
 * draw each CaptureFrame, then release.
 */
package app.preview;

import app.capture.model.CaptureFrame;
import draw.LayerList;

public abstract class PreviewRenderer {
    public abstract void start(DrawData data);
    public abstract void release();
    public abstract void setSize(int width, int height);
    public abstract void setDrawData(LayerList layers);
    public abstract void setAlpha(float alpha);
    public abstract void draw(CaptureFrame frame);
}
