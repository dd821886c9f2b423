/*
 * Owns the VideoHandler on its own looper thread. run creates the handler and signals readiness
 * through lock to the thread waiting in VideoStreamController.start3. It then loops until the
 * looper quits, and afterwards stops the stream and releases the EGL core.
 */
package app.stream.video;

import android.os.Looper;
import android.util.Log;

import com.selranor.sdk.api.log.JLog;

public final class VideoHandlerThread extends Thread {
    public final Object lock;
    public boolean ready;
    public volatile VideoHandler handler;

    public VideoHandlerThread() {
        this.lock = new Object();
        this.ready = false;
        this.setName("VideoStreamCore");
    }

    public void releaseStream() {
        JLog.info("VideoThread", "release...");

        try {
            // Any failure while stopping is logged and swallowed, so the finally block in run
            // still clears ready.
            handler.stopStream();
            if (handler.eglCore != null) {
                handler.eglCore.release();
                handler.eglCore = null;
            }
        } catch (Throwable e) {
            JLog.error("VideoThread", "stopStream exception=%s", e);
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            // handler is volatile and is written before ready is set under lock, so the waiter
            // sees it once ready is true.
            this.handler = new VideoHandler(Looper.myLooper());
            synchronized (lock) {
                ready = true;
                this.lock.notify();
            }

            Looper.loop();
        } catch (Throwable e) {
            JLog.error("VideoThread", "run throwable=%s", Log.getStackTraceString(e));
        } finally {
            // Runs after the loop exits or after a throwable, and clears ready so the flag is
            // false once the thread is done.
            this.releaseStream();
            synchronized (this.lock) {
                this.ready = false;
            }
        }
    }
}
