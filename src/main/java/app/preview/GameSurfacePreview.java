/*
 * A preview renderer that only clears a window surface. start wraps the Surface in an EglSurface
 * on the shared EglCore. Each draw makes that surface current, binds the default framebuffer,
 * clears to transparent black and swaps. Frame content, layers and alpha are ignored. setSize only
 * records the size, which must be nonzero before draw does anything. release frees the EGL surface
 * so that start can create a new one.
 */
package app.preview;

import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.selranor.sdk.api.log.JLog;

import app.capture.model.CaptureFrame;
import gl.EglCore;
import gl.EglSurface;
import gl.GlUtil;
import draw.LayerList;

public final class GameSurfacePreview extends PreviewRenderer {
    public final EglCore eglCore;
    public final Surface surface;
    public EglSurface eglSurface;
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;

    public GameSurfacePreview(EglCore eglCore, Surface surface) {
        this.eglCore = eglCore;
        this.surface = surface;
    }

    @Override
    public final void setDrawData(LayerList layers) {
    }

    @Override
    public final void release() {
        if (this.eglSurface != null) {
            this.eglSurface.release();
            this.eglSurface = null;
        }
    }

    @Override
    public final void setSize(int width, int height) {
        if (this.surfaceWidth != width || this.surfaceHeight != height) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
        }
    }

    @Override
    public final void setAlpha(float alpha) {
    }

    @Override
    public final void start(DrawData data) {
        try {
            GlUtil.trace("startPreview");
            // If creation throws, eglSurface stays null and every draw returns early with a log.
            this.eglSurface = new EglSurface(this.eglCore, this.surface);
            GlUtil.trace("startPreview end");
        } catch (Exception e) {
            JLog.error("GameSurfacePreview", e);
        }
    }

    @Override
    public final void draw(CaptureFrame frame) {
        if (this.eglSurface == null || this.surfaceWidth == 0 || this.surfaceHeight == 0) {
            JLog.info("GameSurfacePreview", "no set surface");
            return;
        }

        try {
            // On failure the frame is skipped, so no clear goes to some other current surface.
            this.eglSurface.makeCurrent();
        } catch (Exception e) {
            JLog.error("GameSurfacePreview", "switchToSurface ", Log.getStackTraceString(e));
            return;
        }
        // 36160 is GL_FRAMEBUFFER, so 0 selects the window's own framebuffer; 16384 below is
        // GL_COLOR_BUFFER_BIT.
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);

        if (this.eglSurface != null) {
            this.eglSurface.swapBuffers();
        }
    }
}
