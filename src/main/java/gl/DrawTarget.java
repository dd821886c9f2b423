package gl;

import android.opengl.EGLSurface;

/**
 * An EGL surface together with the EglCore whose context draws into it.
 */
public class DrawTarget {
    public final EglCore eglCore;
    public EGLSurface eglSurface;

    public DrawTarget(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void release() {
        if (eglSurface != null) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
    }
}
