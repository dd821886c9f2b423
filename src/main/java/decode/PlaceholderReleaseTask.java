/*
 * Tears down a PlaceholderSurface on its own handler thread: it releases the Surface and
 * SurfaceTexture, deletes the texture, destroys the EGL surface and context, and then quits that
 * thread.
 */
package decode;

import android.opengl.EGL14;
import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;

/**
 * 占位 Surface 释放任务
 * 用于释放 PlaceholderSurface 的所有资源并结束其线程
 */
public final class PlaceholderReleaseTask implements Runnable
{
    public final PlaceholderSurface target;

    public PlaceholderReleaseTask(PlaceholderSurface target)
    {
        this.target = target;
    }

    @Override
    public final void run()
    {
        try
        {
            // 释放 Surface 和 SurfaceTexture
            if (target.surface != null)
            {
                target.surface.release();
                target.surface = null;
            }
            if (target.surfaceTexture != null)
            {
                // The listener is detached before release, so no frame callback reaches a released
                // texture.
                target.surfaceTexture.setOnFrameAvailableListener(null);
                target.surfaceTexture.release();
                target.surfaceTexture = null;
            }

            // 按顺序销毁 EGL 资源
            if (target.eglDisplay != EGL14.EGL_NO_DISPLAY)
            {
                // 删除纹理
                if (target.eglContext != EGL14.EGL_NO_CONTEXT && target.textureIds[0] != 0)
                {
                    // glDeleteTextures acts on the context current on this thread, so it has to
                    // run before eglMakeCurrent unbinds that context.
                    GLES20.glDeleteTextures(1, target.textureIds, 0);
                    target.textureIds[0] = 0;
                }

                // 清除当前上下文
                EGL14.eglMakeCurrent(target.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);

                // 销毁 EGL 资源
                if (target.eglSurface != EGL14.EGL_NO_SURFACE)
                {
                    EGL14.eglDestroySurface(target.eglDisplay, target.eglSurface);
                }
                if (target.eglContext != EGL14.EGL_NO_CONTEXT)
                {
                    EGL14.eglDestroyContext(target.eglDisplay, target.eglContext);
                }
                EGL14.eglReleaseThread();
            }
        }
        catch (Throwable throwable)
        {
            JLog.warn(TAG, "releaseGl failed: " + throwable.getMessage());
        }
        // The handles are reset even when teardown threw, so a second run skips the whole EGL
        // block.
        target.eglSurface = EGL14.EGL_NO_SURFACE;
        target.eglContext = EGL14.EGL_NO_CONTEXT;
        target.eglDisplay = EGL14.EGL_NO_DISPLAY;
        JLog.info(TAG, "released");
        // quitSafely lets messages already due run first; after that, posts to this handler are
        // refused.
        target.handlerThread.quitSafely();
    }

    private static final String TAG = "decodePlaceholderSurface";
}
