package gl;

/**
 * Draw target on a window: a Surface, SurfaceTexture or SurfaceHolder.
 */
public class EglSurface extends DrawTarget {
    public EglSurface(EglCore eglCore, Object surface) {
        super(eglCore);
        eglSurface = eglCore.createWindowSurface(surface);
    }
}
