/*
 * Draws captured frames through a LayerList onto a window Surface with OpenGL ES. start stores the
 * DrawData and creates the EglSurface. setSize and setDrawData recompute a viewport that fits the
 * layers' output size into the surface. draw renders a lone self-texture layer straight to the
 * surface. Otherwise it renders all layers into an offscreen texture of the layer output size and
 * draws that texture into the viewport with the current alpha. Each draw's duration goes to
 * VideoCaptureTracker.
 */
package app.preview;

import android.graphics.Color;
import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.Surface;

import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.monitor.Monitors;

import javax.microedition.khronos.opengles.GL10;

import app.capture.model.CaptureFrame;
import app.stream.video.VideoHandler;
import gl.FramebufferPool;
import gl.EglCore;
import gl.EglSurface;
import gl.GlRenderer;
import gl.GlUtil;
import draw.Layer;
import draw.LayerList;
import draw.SelfTextureLayer;
import draw.ViewportCalculator;

public final class SurfacePreview extends PreviewRenderer {
    public final EglCore eglCore;
    public VideoHandler output;
    public final Surface surface;
    public float alpha;
    /**
     * Reused frame object, updated only while output is set; its width field receives the
     * offscreen texture id.
     */
    public CaptureFrame cachedFrame;
    public DrawData drawData;
    public float clearA;
    public float clearB;
    public float clearG;
    public float clearR;
    /**
     * Offscreen framebuffer and its color texture; -1 means not allocated, and the two are created
     * and deleted together.
     */
    public int fbo;
    public int fboTexture;
    public int height;
    /**
     * Layer output size the offscreen texture was allocated at; each draw compares it with the
     * current size to decide whether to reallocate.
     */
    public int lastHeight;
    public int lastWidth;
    public EglSurface eglSurface;
    /**
     * Where the final image lands on the surface, from ViewportCalculator.computeFitRect; empty
     * until updateSize runs.
     */
    public Rect viewport;
    /**
     * Surface size last passed to updateSize.
     */
    public int width;

    public SurfacePreview(EglCore eglCore, Surface surface) {
        super();
        // Opaque until start applies the DrawData alpha.
        this.alpha = 1;
        this.viewport = new Rect();
        this.width = 0;
        this.height = 0;
        this.fboTexture = -1;
        this.fbo = -1;
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.eglCore = eglCore;
        this.surface = surface;
    }

    @Override
    public final void setDrawData(LayerList layers) {
        JLog.info("SurfacePreview", "updateDrawData");
        // Ignored before start; afterwards the viewport is refit to the new layers' output size at
        // the stored surface size.
        if (drawData != null) {
            drawData.layers = layers;
            updateSize(width, height);
        }
    }

    @Override
    public final void release() {
        // Afterwards drawData is null, so draw and setDrawData do nothing until start runs again.
        output = null;
        if (eglSurface != null) {
            eglSurface.release();
            eglSurface = null;
        }
        FramebufferPool.deleteTexture(fboTexture);
        fboTexture = -1;
        FramebufferPool.deleteFramebuffer(fbo);
        fbo = -1;
        drawData = null;
    }

    @Override
    public final void setSize(int width, int height) {
        // Needs start first, since drawData itself is read without a check; an unchanged size
        // skips the viewport recompute.
        if (this.drawData.layers == null) {
            JLog.error("SurfacePreview", "mDrawData == null");
        } else if (this.width != width || this.height != height) {
            updateSize(width, height);
        }
    }

    @Override
    public final void setAlpha(float alpha) {
        // Ignored before start, leaving the own alpha at 1; afterwards both the DrawData and the
        // alpha used for the final texture draw change.
        if (drawData != null) {
            drawData.alpha = alpha;
            this.alpha = alpha;
        }
    }

    @Override
    public final void start(final DrawData drawData) {
        try {
            this.drawData = drawData;

            // Color 0 has all four components at 0, so surfaces are cleared to transparent black.
            int color = 0;
            this.clearR = (float) Color.red(color) * 1.0f / 255;
            this.clearG = (float) Color.green(color) * 1.0f / 255;
            this.clearB = (float) Color.blue(color) * 1.0f / 255;
            this.clearA = (float) Color.alpha(color) * 1.0f / 255;

            resetDrawState();
            // Runs after drawData is stored, because setAlpha ignores calls while it is null.
            setAlpha(drawData.alpha);

            GlUtil.trace("draw start5");
            // drawData stays set even if this throws; later draws then skip makeCurrent and
            // swapBuffers.
            this.eglSurface = new EglSurface(eglCore, surface);
            GlUtil.trace("draw start6");
        } catch (Exception e) {
            JLog.error("SurfacePreview", e);
        }
    }

    @Override
    public final void draw(CaptureFrame frame) {
        GlRenderer drawer;
        if (drawData == null || drawData.layers == null) {
            JLog.error("SurfacePreview", "put mConfig or mDrawData is null");
            return;
        }

        // Chooses by comparing frame.height with GL_TEXTURE_EXTERNAL_OES. Only the chosen renderer
        // is null-checked; the draws below use drawData's renderers directly.
        if (frame.height == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            drawer = drawData.oesDrawer;
        } else {
            drawer = drawData.texDrawer;
        }
        if (drawer == null) {
            JLog.error("SurfacePreview", "put drawer == null");
            return;
        }
        // Start of the preview cost reported to the tracker at the end.
        long currentTimeMillis = SystemClock.uptimeMillis();

        // On this path any offscreen buffers from an earlier multi-layer draw are freed, so a
        // later switch back reallocates them.
        if (drawData.layers.drawItems.size() == 1 && (drawData.layers.drawItems.get(0) instanceof SelfTextureLayer)) {
            // Only the camera texture itself: draw straight to the surface without an offscreen FBO
            FramebufferPool.deleteTexture(fboTexture);
            fboTexture = -1;
            FramebufferPool.deleteFramebuffer(fbo);
            fbo = -1;
            // Makes the window current, clears it and sets the fit viewport before the layer draws
            // into it.
            prepareSurface();


            drawData.layers.setOnlySelfTexture(frame.width, frame.height);
            drawData.layers.draw(drawData.oesDrawer, drawData.texDrawer, frame.matrix);
        } else {
            // First multi-layer draw: a texture of the layer output size is allocated and attached
            // to a new framebuffer.
            if (fboTexture == -1 && fbo == -1) {
                this.lastWidth = drawData.layers.outputWidth;
                this.lastHeight = drawData.layers.outputHeight;
                this.fboTexture = FramebufferPool.createTexture(this.lastWidth, this.lastHeight);
                this.fbo = FramebufferPool.createFramebuffer();
                FramebufferPool.attachTexture(this.fbo, this.fboTexture);
            } else if (this.lastWidth != drawData.layers.outputWidth || this.lastHeight != drawData.layers.outputHeight) {
                FramebufferPool.deleteTexture(fboTexture);
                fboTexture = -1;
                FramebufferPool.deleteFramebuffer(fbo);
                fbo = -1;
                this.lastWidth = drawData.layers.outputWidth;
                this.lastHeight = drawData.layers.outputHeight;
                this.fboTexture = FramebufferPool.createTexture(this.lastWidth, this.lastHeight);
                this.fbo = FramebufferPool.createFramebuffer();
                FramebufferPool.attachTexture(this.fbo, this.fboTexture);
            }

            // 36160 equals GL_FRAMEBUFFER, so the layers render into the offscreen texture,
            // cleared first to the color from start.
            GLES20.glBindFramebuffer(36160, this.fbo);
            GLES20.glClearColor(this.clearR, this.clearG, this.clearB, this.clearA);
            GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            if (drawData.layers.drawItems.size() != 0) {
                for (Layer layer : drawData.layers.drawItems) {

                }
            }

            drawData.layers.draw(drawData.oesDrawer, drawData.texDrawer, frame.matrix);

            // Copies rotation and format from the input into the reused frame, with the offscreen
            // texture id in its width.
            if (this.output != null) {
                if (this.cachedFrame == null) {
                    this.cachedFrame = new CaptureFrame();
                }
                this.cachedFrame.rotation = frame.rotation;
                this.cachedFrame.format = frame.format;
                this.cachedFrame.width = this.fboTexture;
            }

            // Back to the window framebuffer before prepareSurface clears it and sets the
            // viewport.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            prepareSurface();

            // The frame matrix already went to the layer draw, so the offscreen texture is drawn
            // with the identity matrix and the current alpha.
            float[] matrix = GlUtil.IDENTITY_MATRIX;
            drawData.texDrawer.drawFrame(this.fboTexture, matrix, this.alpha);
        }

        // Presents on both paths; skipped when no EGL surface exists.
        if (this.eglSurface != null) {
            this.eglSurface.swapBuffers();
        }
        long currentTimeMillis1 = SystemClock.uptimeMillis();
        // Uptime difference in ms, cast to int, covering the layer drawing and the swap.
        Monitors.core.getTracker(VideoCaptureTracker.class).onVideoCapturePreviewCost((int) (currentTimeMillis1 - currentTimeMillis));
    }

    /**
     * Makes the window surface current, clears it and sets the viewport; a makeCurrent failure is
     * only logged and the GL calls still run.
     */
    public final void prepareSurface() {
        if (this.eglSurface != null) {
            try {
                this.eglSurface.makeCurrent();
            } catch (Exception e2) {
                JLog.error("SurfacePreview", "switchToSurface, e=%s", e2);
            }
        }

        GLES20.glClearColor(this.clearR, this.clearG, this.clearB, this.clearA);
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(this.viewport.left, this.viewport.top, this.viewport.width(), this.viewport.height());
    }

    public final void resetDrawState() {
    }

    /**
     * Stores the surface size even without drawData, so a later setDrawData can fit the viewport
     * from it.
     */
    public final void updateSize(int width, int height) {
        this.width = width;
        this.height = height;

        if (drawData == null || drawData.layers == null) {
            JLog.error("SurfacePreview", "updateSizeImpl outputSize is null");
            return;
        }

        this.viewport = ViewportCalculator.computeFitRect(width, height, this.drawData.layers.outputWidth, this.drawData.layers.outputHeight);
        resetDrawState();
        JLog.info("SurfacePreview",
                "glViewport viewportWidth=%d, viewportHeight=%d, deltaX=%d, deltaY=%d",
                this.viewport.width(),
                this.viewport.height(),
                this.viewport.left,
                this.viewport.top);
    }
}
