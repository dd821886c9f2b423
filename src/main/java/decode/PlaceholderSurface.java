/*
 * Provides a Surface that a producer can render into with no visible output. The constructor
 * starts a dedicated HandlerThread. initGl then sets up an EGL display, context and pbuffer, makes
 * them current on the calling thread, generates one GL texture and wraps it in a SurfaceTexture
 * and Surface. Each new frame reaches onFrameAvailable on the handler thread, which latches it
 * with updateTexImage.
 */
package decode;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.selranor.sdk.api.log.JLog;

public final class PlaceholderSurface implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Volatile for reads from other threads; initGl assigns it last, so a non-null value means the
     * texture and listener are already in place.
     */
    public volatile Surface surface;
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public SurfaceTexture surfaceTexture;
    public final int[] textureIds = new int[1];
    public final HandlerThread handlerThread;
    public final Handler handler;

    public PlaceholderSurface() {
        HandlerThread handlerThread = new HandlerThread("LJPlaceholderSurface");
        this.handlerThread = handlerThread;
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns false at the first EGL step that fails and true only once the Surface exists; any
     * Throwable is logged and turned into false. Objects created before a failure stay in the
     * fields.
     */
    public static boolean initGl(PlaceholderSurface surface) {
        try {
            surface.eglDisplay = EGL14.eglGetDisplay(0);
            int[] version = new int[2];
            if (surface.eglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(surface.eglDisplay, version, 0, version, 1)) {
                return false;
            }
            int[] configAttribs = {12324, 8, 12323, 8, 12322, 8, 12321, 8, 12352, 4, 12339, 1, 12344};
            EGLConfig[] configs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            // Asks for at most one config and fails when none matches.
            if (!EGL14.eglChooseConfig(surface.eglDisplay, configAttribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] <= 0) {
                return false;
            }
            int[] contextAttribs = {12440, 2, 12344};
            surface.eglContext = EGL14.eglCreateContext(surface.eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
            if (surface.eglContext == EGL14.EGL_NO_CONTEXT) {
                return false;
            }
            int[] surfaceAttribs = {12375, 1, 12374, 1, 12344};
            surface.eglSurface = EGL14.eglCreatePbufferSurface(surface.eglDisplay, configs[0], surfaceAttribs, 0);
            if (surface.eglSurface != EGL14.EGL_NO_SURFACE && EGL14.eglMakeCurrent(surface.eglDisplay, surface.eglSurface, surface.eglSurface, surface.eglContext)) {
                GLES20.glGenTextures(1, surface.textureIds, 0);
                surface.surfaceTexture = new SurfaceTexture(surface.textureIds[0]);
                // Passing the handler makes onFrameAvailable run on the handler thread, not on the
                // thread that called initGl.
                surface.surfaceTexture.setOnFrameAvailableListener(surface, surface.handler);
                surface.surface = new Surface(surface.surfaceTexture);
                return true;
            }
            return false;
        } catch (Throwable t) {
            JLog.error("decodePlaceholderSurface", "initGl failed: " + t);
            return false;
        }
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        SurfaceTexture texture = this.surfaceTexture;
        if (texture == null) {
            return;
        }
        try {
            texture.updateTexImage();
        } catch (Throwable t) {
            JLog.warn("decodePlaceholderSurface", "updateTexImage failed: " + t.getMessage());
        }
    }
}
