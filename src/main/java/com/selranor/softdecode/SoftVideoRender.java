/*
 * Draws software-decoded YUV420 frames onto an output Surface from its own HandlerThread, which
 * owns the EGL context, the window surface and the YUV420Draw. Each GL step is a message handled
 * in posting order: the constructor queues setup, surface messages come through setOutputSurface,
 * each decoded frame queues a draw, and release tears everything down and quits the looper. Frame
 * buffers are handed over on the caller's thread under a lock on SoftVideoRender.class. All
 * instances share that lock, and it also guards creating and clearing the YUV420Draw.
 */
package com.selranor.softdecode;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

import com.selranor.decode.api.OnScreenshotListener;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoDecodedFrame;
import com.selranor.decode.api.render.AbsVideoRender;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.draw.YUV420Draw;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.WindowSurface;

/**
 * soft decode renderer
 */
public class SoftVideoRender extends AbsVideoRender {
    /**
     * Message codes for the render thread's handler; setOutputSurface maps incoming surface
     * message types onto them.
     */
    private final static int kMsgSetupGL = 1;
    private final static int kMsgReleaseGL = 2;
    private final static int kMsgCreateSurface = 3;
    private final static int kMsgAddOutputSurface = 4;
    private final static int kMsgRemoveOutputSurface = 5;
    private final static int kMsgResetVideoSize = 7;
    private final static int kMsgDraw = 8;

    private Handler mRenderHandler;
    private EglCore mEglCore;
    private YUV420Draw mYUV420Draw;
    private HandlerThread mRenderThread;
    private WindowSurface mWindowSurface;

    public SoftVideoRender(String description, String tag) {
        super(description, tag);
        createRenderThread();
    }

    private void createRenderThread() {
        JLog.info(TAG, "createRenderThread" + mDescription);
        mRenderThread = new HandlerThread("MSoftVideoRender",
                Process.THREAD_PRIORITY_URGENT_AUDIO);
        mRenderThread.start();
        // Uncaught exceptions on the render thread are only logged.
        mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                JLog.info(TAG, "render thread uncaughtException" + mDescription);
                JLog.info(TAG, Log.getStackTraceString(ex) + mDescription);
            }
        });
        mRenderHandler = new Handler(mRenderThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case kMsgSetupGL:
                        setupGL();
                        break;
                    case kMsgReleaseGL:
                        handleReleaseRenderThread();
                        // After teardown the looper quits, so messages sent later are not handled.
                        getLooper().quit();
                        break;
                    case kMsgCreateSurface:
                        createSurface((OutputSurface) msg.obj);
                        break;
                    case kMsgRemoveOutputSurface:
                        handleSurfaceDestroy((OutputSurface) msg.obj);
                        break;
                    case kMsgAddOutputSurface:
                        handleSurfaceChange((OutputSurface) msg.obj);
                        break;
                    case kMsgDraw:
                        drawData();
                        break;
                }
            }
        };
        // Queued first, so setupGL runs before any surface or draw message sent after
        // construction.
        mRenderHandler.sendMessage(mRenderHandler.obtainMessage(kMsgSetupGL));
    }

    @Override
    public boolean hasRenderTarget() {
        return false;
    }

    public void onDecodedVideoData(LJVideoFrame videoData) {
        // The lock keeps the YUV420Draw from being created or stopped on the render thread while
        // this frame's buffer is handed to it.
        synchronized (SoftVideoRender.class) {
            VideoDecodedFrame videoDecodedFrame = videoData.mVideoDecodedFrame;
            YUV420Draw yuv420Draw = mYUV420Draw;
            // Before setupGL has run, or after release, the buffer is dropped but a draw is still
            // queued; drawData then returns early.
            if (null != yuv420Draw) {
                // U and V both use widthUV as their stride.
                yuv420Draw.setVideoBuffer(videoDecodedFrame.width, videoDecodedFrame.height,
                        videoDecodedFrame.widthY, videoDecodedFrame.widthUV, videoDecodedFrame.widthUV,
                        videoDecodedFrame.offsetY, videoDecodedFrame.offsetU,
                        videoDecodedFrame.offsetV,
                        videoData.mData);
            }
            if (null != mRenderHandler) {
                mRenderHandler.sendEmptyMessage(kMsgDraw);
            }
        }
    }

    @Override
    public void getScreenshot(OnScreenshotListener screenshotCallback, int x, int y) {

    }

    @Override
    public void release() {
        JLog.info(TAG, "release:" + Thread.currentThread().getName());
        // Messages already queued, such as pending draws, run before the teardown.
        mRenderHandler.sendEmptyMessage(kMsgReleaseGL);
    }

    public void setOutputSurface(int msgType, OutputSurface outputSurface) {
        // map the surface message type to a render thread message
        int renderType = kMsgSetupGL;
        switch (msgType) {
            case 1:
                renderType = kMsgCreateSurface;
                break;
            case 2:
                renderType = kMsgAddOutputSurface;
                break;
            case 3:
                renderType = kMsgRemoveOutputSurface;
                break;
        }
        JLog.info(TAG, "setOutputSurface:msgType :" + renderType + " : " + outputSurface + mDescription);
        if (null != mRenderHandler) {
            mRenderHandler.sendMessage(mRenderHandler.obtainMessage(renderType, outputSurface));
        }
    }

    private void setupGL() {
        JLog.info(TAG, "setupGL:" + Thread.currentThread().getName());
        // Repeated setup messages are ignored once mEglCore exists.
        if (null == mEglCore) {
            mEglCore = new EglCore(null, 1, "SoftVideoRender");
            synchronized (SoftVideoRender.class) {
                mYUV420Draw = new YUV420Draw();
            }
        }
    }

    private void drawData() {
        // Frames that arrive before a surface exists, or after it is removed, are not drawn.
        if (null == mYUV420Draw || null == mWindowSurface) {
            return;
        }
        // Only the hand-over of buffered data is locked; drawing and swapping run outside the
        // lock, so the caller's thread does not wait on GL work.
        synchronized (SoftVideoRender.class) {
            mYUV420Draw.refreshData();
        }
        mYUV420Draw.draw(null, null, null);
        mWindowSurface.swapBuffers();
    }

    private void createSurface(OutputSurface outputSurface) {
        // A second create without a remove in between is ignored, and the existing window surface
        // is kept.
        if (null == mEglCore || null != mWindowSurface) {
            JLog.info(TAG, "createSurface:mEglCore == null || mWindowSurface != null");
            return;
        }
        JLog.info(TAG, "createSurface:" + outputSurface + mDescription);
        mWindowSurface = new WindowSurface(mEglCore, (Surface) outputSurface.surface, false);
        // Makes the context current on the render thread, where all later GL calls run.
        mWindowSurface.makeCurrent();
    }

    private void handleReleaseRenderThread() {
        synchronized (SoftVideoRender.class) {
            if (null != mYUV420Draw) {
                mYUV420Draw.stop();
                mYUV420Draw = null;
            }
        }
        if (null != mWindowSurface) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
        if (null != mEglCore) {
            mEglCore.release();
            mEglCore = null;
        }
        // The listener is notified last, after all GL resources are released; LJSoftDecodePlayer
        // uses this to report that release has completed.
        if (null != mRenderListener) {
            mRenderListener.onRenderDestroy();
        }
    }

    private void handleSurfaceChange(OutputSurface renderDraw) {
        // The viewport covers the whole surface, and the immediate redraw shows the new size
        // without waiting for the next decoded frame.
        GLES20.glViewport(0, 0, renderDraw.width, renderDraw.height);
        if (null != mYUV420Draw) {
            mYUV420Draw.setSurfaceHW(renderDraw.width, renderDraw.height, renderDraw.scaleMode);
            drawData();
        }
    }

    private void handleSurfaceDestroy(OutputSurface renderDraw) {
        // Only the window surface is released; the EGL core and the YUV420Draw remain, so a later
        // create message can resume drawing.
        if (null != mWindowSurface) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
    }
}
