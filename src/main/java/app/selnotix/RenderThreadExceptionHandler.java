/*
 * Logs a throwable that escapes the render thread as two lines, a marker and then the stack trace,
 * each tagged with the renderer's tag and description.
 */
package app.selnotix;

import android.util.Log;

import com.selranor.sdk.api.log.JLog;

public final class RenderThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final SoftVideoRender renderer;
    public RenderThreadExceptionHandler(SoftVideoRender renderer) {
        this.renderer = renderer;
    }
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // It only logs; it neither restarts the thread nor frees GL resources.
        JLog.info(SoftVideoRender.getTag(renderer), "render thread uncaughtException" + SoftVideoRender.getDescription(renderer));
        // The stack trace is logged for any throwable, Errors included.
        JLog.info(SoftVideoRender.getLogTag(renderer), Log.getStackTraceString(e) + SoftVideoRender.getLogDescription(renderer));
    }
}
