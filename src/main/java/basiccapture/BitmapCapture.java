package basiccapture;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Looper;
import android.os.SystemClock;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.sdk.api.log.JLog;

import draw.ViewportCalculator;
import gl.FramebufferPool;
import gl.GlUtil;

/**
 * A picture as the video source: the bitmap is drawn once into a texture of the configured size,
 * which every frame then carries.
 */
public class BitmapCapture extends IVideoCapture implements Runnable {
    private static final String TAG = "BitmapCapture";

    public int textureId = -1;
    public int frameBufferId = -1;
    public BitmapCaptureConfig config;
    public Bitmap bitmap;
    public int frameTime = 1000 / 24;
    public TimerHandler handler;

    /** Frames are drawn on this looper's thread, which needs a current GL context. */
    public BitmapCapture(Looper looper) {
        handler = new TimerHandler(looper, this);
    }

    @Override
    public int getCaptureType() {
        return 2;
    }

    @Override
    public void updateDisplayOrientation() {
    }

    @Override
    public boolean start(VideoCaptureConfig config) {
        super.start(config);
        if (!(config instanceof BitmapCaptureConfig)) {
            JLog.error(TAG, "start, config is not a BitmapCaptureConfig.");
            return false;
        }
        this.config = (BitmapCaptureConfig) config;
        if (textureId != -1) {
            JLog.error(TAG, "start, texture already drawn");
            return false;
        }
        drawToTexture();
        frameTime = 1000 / config.fps;
        run();
        return true;
    }

    private void drawToTexture() {
        if (bitmap == null || bitmap.isRecycled() || config.draw2d == null) {
            JLog.error(TAG, "drawToTexture, no bitmap or drawer");
            return;
        }
        int[] source = new int[1];
        GLES20.glGenTextures(1, source, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, source[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        textureId = FramebufferPool.createTexture(config.width, config.height);
        frameBufferId = FramebufferPool.createFramebuffer();
        FramebufferPool.attachTexture(frameBufferId, textureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        Rect rect = ViewportCalculator.computeFitRect(config.width, config.height, bitmap.getWidth(), bitmap.getHeight());
        GLES20.glViewport(rect.left, rect.top, rect.width(), rect.height());
        // bitmaps are stored top row first, textures bottom row first
        float[] flip = new float[16];
        Matrix.setIdentityM(flip, 0);
        Matrix.translateM(flip, 0, 0.0f, 1.0f, 0.0f);
        Matrix.scaleM(flip, 0, 1.0f, -1.0f, 1.0f);
        config.draw2d.drawFrame(source[0], flip, 1.0f);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        FramebufferPool.deleteTexture(source[0]);
        GlUtil.checkGlError("BitmapCapture drawToTexture");
    }

    /** Sends the texture as one frame and schedules the next. */
    @Override
    public void run() {
        if (handler == null) {
            return;
        }
        long begin = SystemClock.uptimeMillis();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        EmptyCapture.sendFrame(mListener, textureId, config);
        handler.sendEmptyMessageDelayed(TimerHandler.MSG_DRAW_FRAME,
                Math.max(frameTime - (SystemClock.uptimeMillis() - begin), 0));
    }

    @Override
    public void stop() {
        super.stop();
        if (handler != null) {
            handler.removeMessages(TimerHandler.MSG_DRAW_FRAME);
            handler = null;
        }
        if (textureId != -1) {
            FramebufferPool.deleteTexture(textureId);
            textureId = -1;
        }
        if (frameBufferId != -1) {
            FramebufferPool.deleteFramebuffer(frameBufferId);
            frameBufferId = -1;
        }
        config = null;
        bitmap = null;
    }
}
