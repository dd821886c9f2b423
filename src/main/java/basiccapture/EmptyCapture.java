package basiccapture;

import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;

import com.selranor.capture.api.IVideoCapture;

import app.capture.model.CaptureFrame;
import gl.GlUtil;
import perf.FrameStats;

/**
 * A source of black frames at the configured size and rate: the frames carry no texture (-1).
 */
public class EmptyCapture extends IVideoCapture implements Runnable {
    public TimerHandler handler;
    public VideoCaptureConfig config;
    public int frameTime = 1000 / 24;

    public EmptyCapture(Looper looper) {
        handler = new TimerHandler(looper, this);
    }

    @Override
    public int getCaptureType() {
        return 4;
    }

    @Override
    public void updateDisplayOrientation() {
    }

    @Override
    public boolean start(VideoCaptureConfig config) {
        super.start(config);
        this.config = config;
        frameTime = 1000 / config.fps;
        run();
        return true;
    }

    /** Sends one frame and schedules the next, less the time the listener took. */
    @Override
    public void run() {
        if (handler == null) {
            return;
        }
        long begin = SystemClock.uptimeMillis();
        sendFrame(mListener, -1, config);
        handler.sendEmptyMessageDelayed(TimerHandler.MSG_DRAW_FRAME,
                Math.max(frameTime - (SystemClock.uptimeMillis() - begin), 0));
    }

    /**
     * Frames name their texture and target in width and height and their size in rotation and
     * format, as SurfaceTextureImpl sends them.
     */
    static void sendFrame(Listener listener, int textureId, VideoCaptureConfig config) {
        if (listener == null) {
            return;
        }
        float[] matrix = new float[16];
        System.arraycopy(GlUtil.IDENTITY_MATRIX, 0, matrix, 0, 16);
        CaptureFrame frame = new CaptureFrame(textureId, GLES20.GL_TEXTURE_2D, config.width, config.height,
                matrix, System.nanoTime());
        frame.frameStats = new FrameStats();
        frame.frameStats.timestamp = System.currentTimeMillis();
        listener.onCaptureResult(frame);
    }

    @Override
    public void stop() {
        super.stop();
        if (handler != null) {
            handler.removeMessages(TimerHandler.MSG_DRAW_FRAME);
            handler = null;
        }
    }
}
