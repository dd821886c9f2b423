/*
 * Runs on the render thread's looper and turns each SoftVideoRender message code into the matching
 * EGL, surface or draw step, so all GL work stays on that one thread. Unknown codes are ignored.
 */
package app.selnotix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selranor.decode.api.surface.OutputSurface;

public final class RenderHandler extends Handler {
    public final SoftVideoRender renderer;
    public RenderHandler(SoftVideoRender renderer, Looper looper) {
        super(looper);
        this.renderer = renderer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SoftVideoRender.MESSAGE_UPDATE_SUFACE_VIEWPORT:
                SoftVideoRender.updateViewport(renderer, (OutputSurface) msg.obj);
                break;
            case SoftVideoRender.MESSAGE_CREATE_SUFACE:
                SoftVideoRender.createSurface(renderer, (OutputSurface) msg.obj);
                break;
            case SoftVideoRender.MESSAGE_DESTROY_SUFACE:
                OutputSurface outputSurface = (OutputSurface) msg.obj;
                // Destroy only drops the window surface; the EGL core and YUV renderer stay, so a
                // later create message can attach a new surface.
                if (renderer.windowSurface != null) {
                    renderer.windowSurface.release();
                    renderer.windowSurface = null;
                }
                break;
            case SoftVideoRender.MESSAGE_INIT_GLES:
                SoftVideoRender.setupGL(renderer);
                break;
            case SoftVideoRender.MESSAGE_RELEASE:
                SoftVideoRender.releaseResources(renderer);
                // The looper quits after teardown, which ends the thread; messages still queued
                // are discarded.
                getLooper().quit();
                break;
            case SoftVideoRender.MESSAGE_DRAW_FRAME:
                renderer.drawFrame();
                break;
            default:
                break;
        }
    }
}
