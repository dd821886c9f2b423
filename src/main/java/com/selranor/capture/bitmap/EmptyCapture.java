/*
 * Emits placeholder frames on a timer, with no image content. start records the configured size
 * and frame interval and sends the first frame. onDrawFrame gives the listener FrameData carrying
 * mTextureId, which this class leaves at -1, and reposts itself through TimerHandler on the given
 * Looper. stop removes the queued frame and nulls the handler, which ends the loop.
 */
package com.selranor.capture.bitmap;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.gles.GlUtil;

import java.lang.ref.WeakReference;

public class EmptyCapture extends IVideoCapture {

    public static final String TAG = "EmptyCapture";

    public int mTextureId = -1;
    public int mTextureWidth = 0;
    public int mTextureHeight = 0;

    public int mFrameTime = 1000 / 24;
    public TimerHandler mHandler;

    public EmptyCapture(Looper looper) {
        mHandler = new TimerHandler(looper, this);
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
        mTextureWidth = config.width;
        mTextureHeight = config.height;
        // An fps of 25 gives a 40 ms interval; an fps of 0 throws ArithmeticException.
        mFrameTime = 1000 / config.fps;
        onDrawFrame();
        return true;
    }

    private void onDrawFrame() {
        // mHandler is null after stop, so the repost loop ends and a restart sends no frames.
        if (mHandler == null) {
            Log.e(TAG, "onDrawFrame, video has stop.");
            return;
        }
        long beginTime = SystemClock.uptimeMillis();
        if (mListener != null) {
            long timestamp = System.nanoTime();
            FrameData frameData = new FrameData(mTextureId, GLES20.GL_TEXTURE_2D,
                    mTextureWidth, mTextureHeight, GlUtil.IDENTITY_MATRIX,
                    timestamp);
            VideoCollect videoCollect = new VideoCollect();
            videoCollect.captureTs = System.currentTimeMillis();
            frameData.videoCollect = videoCollect;
            mListener.onCaptureResult(frameData);
        }
        long endTime = SystemClock.uptimeMillis();
        long costTime = endTime - beginTime;
        // The delay is the interval minus the time spent in the listener, floored at 0: a 40 ms
        // interval with 12 ms spent waits 28 ms.
        mHandler.sendEmptyMessageDelayed(TimerHandler.MSG_DRAW_FRAME,
                Math.max(mFrameTime - costTime, 0));
    }

    @Override
    public void stop() {
        super.stop();
        if (mHandler != null) {
            mHandler.removeMessages(TimerHandler.MSG_DRAW_FRAME);
            mHandler = null;
        }
    }

    public static class TimerHandler extends Handler {
        public static final String TAG = "BitmapCapture.TimerHandler";
        public static final int MSG_DRAW_FRAME = 0;
        /**
         * Weak so that pending messages do not keep the capture alive; once the capture is
         * collected, a message only logs and returns.
         */
        public final WeakReference<EmptyCapture> mWrapper;

        private TimerHandler(Looper looper, EmptyCapture capture) {
            super(looper);
            mWrapper = new WeakReference<>(capture);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper == null) {
                return;
            }
            EmptyCapture capture = mWrapper.get();
            if (capture == null) {
                JLog.error(TAG, "mWrapper.get() == null");
                return;
            }

            if (msg.what == MSG_DRAW_FRAME) {
                capture.onDrawFrame();
            }
        }
    }
}
