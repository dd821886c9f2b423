/*
 * Starts the video looper thread and turns calls into messages for its VideoHandler. start3 must
 * run first: it blocks until the thread reports ready and then copies its handler; before that,
 * every other method logs and returns or does nothing. Commands post what codes 5, 6, 7 and 9 and
 * return without waiting, so the work runs later on the looper thread. setEncodeFrameListener
 * instead writes the uploader field directly from the caller's thread.
 */
package app.stream.video;

import android.os.Message;
import android.view.Surface;

import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.monitor.Monitors;
import mediasource.VideoManager;

public final class VideoStreamController {

    /**
     * Guards each read of handler in the command methods; isHandlerReady takes it again from
     * inside, which Java monitors allow because they are reentrant.
     */
    public final Object lock = new Object();
    public volatile VideoHandler handler;
    public VideoHandlerThread handlerThread;

    public void start3() {
        Monitors.core.startTracker(VideoCaptureTracker.class);
        handlerThread = new VideoHandlerThread();
        handlerThread.start();
        // 等待线程内 Handler 创建完成
        VideoHandlerThread thread = handlerThread;
        synchronized (thread.lock) {
            // Loops on ready to cover spurious wakeups; an interrupt is ignored and waiting
            // continues, so this blocks until run sets ready.
            while (!thread.ready) {
                try {
                    thread.lock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // Until this assignment, isHandlerReady returns false and the commands are dropped.
        handler = handlerThread.handler;
    }

    public void updatePreviewSize(int width, int height) {
        synchronized (this.lock) {
            if (isHandlerReady()) {
                JLog.info("VideoStreamCore", "updatePreviewSize, width=%d, height=%d", width, height);
                // arg1 and arg2 carry the width and height.
                Message msg = handler.obtainMessage(6, width, height);
                handler.sendMessage(msg);
            } else {
                JLog.info("VideoStreamCore", "updatePreviewSize mHandler == null");
            }
        }
    }

    public void startPreview(Surface surface) {
        synchronized (this.lock) {
            if (!isHandlerReady()) {
                JLog.info("VideoStreamCore", "startPreview mHandler == null");
                return;
            }
            JLog.info("VideoStreamCore", "startPreview");
            Message msg = this.handler.obtainMessage(5, surface);
            this.handler.sendMessage(msg);
        }
        JLog.info("VideoStreamCore", "startPreview end");
    }

    public void setEncodeFrameListener(VideoManager listener) {
        synchronized (this.lock) {
            if (isHandlerReady()) {
                JLog.info("VideoStreamCore", "setEncodeFrameListener, listener=", listener);
                VideoHandler videoHandler = handler;
                // Assigned on the caller's thread with no message, unlike the other commands.
                videoHandler.uploader = listener;
                return;
            }
            JLog.info("VideoStreamCore", "setDrawFrameListener mHandler == null");
        }
    }

    public void startCapture() {
        synchronized(lock) {
            if (!isHandlerReady()) {
                JLog.info("VideoStreamCore", "startCapture mHandler == null");
                return;
            }
            JLog.info("VideoStreamCore", "startCapture");
            // Uses the same what code 5 as startPreview, but with a null surface as obj.
            Message msg = this.handler.obtainMessage(5, null);
            this.handler.sendMessage(msg);
        }

        JLog.info("VideoStreamCore", "startCapture end");
    }

    public void stopPreview() {
        synchronized(this.lock) {
            if (!this.isHandlerReady()) {
                JLog.info("VideoStreamCore", "stopPreview mHandler == null");
                return;
            }
            JLog.info("VideoStreamCore", "stopPreview");
            this.handler.sendEmptyMessage(7);
        }
    }

    public void stopVideoEncode() {
        synchronized(this.lock) {
            // Unlike the other commands, this checks the field directly and logs nothing when the
            // handler is not ready.
            if (this.handler == null) {
                return;
            }

            this.handler.sendEmptyMessage(9);
        }

        JLog.info("VideoStreamCore", "stopVideoEncode");
    }

    public boolean isHandlerReady() {
        synchronized (lock) {
            return handler != null;
        }
    }
}
