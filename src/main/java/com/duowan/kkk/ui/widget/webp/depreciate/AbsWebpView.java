/*
 * Plays an animated WebP on a transparent GL surface: a background thread decodes the frames and
 * hands them one at a time to a renderer. start stops and joins any previous decoder thread. A new
 * thread then reads the file named by getFilePath, parses its info and loops over the frames,
 * treating each frameIndex as a millisecond offset from the start time. Frames pass through a
 * queue guarded by this view's monitor: setWebpFrameData blocks until getFrameData takes the
 * waiting frame, and stopRender or surface destruction wakes it. Listener callbacks are posted to
 * the UI thread, which also updates mAnimating.
 */
package com.duowan.kkk.ui.widget.webp.depreciate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.ui.widgets.R;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.ui.widget.webp.IWebpView;
import com.duowan.kkk.webp.WebpBuffer;
import com.duowan.kkk.webp.WebpDecoder;
import com.duowan.kkk.webp.WebpFrameData;
import com.duowan.kkk.webp.WebpGLRender;
import com.duowan.kkk.webp.WebpGLSurfaceView;
import com.duowan.kkk.webp.WebpInfo;
import com.duowan.kkk.webp.WebpJni;
import com.duowan.kkk.webp.WebpUtils;
import com.raldavex.collections.QueueEx;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Deque;
import java.util.LinkedList;

/**
 * webp 播放组件
 */
public abstract class AbsWebpView<T> extends FrameLayout implements WebpDecoder, IWebpView<T> {
    public static final String TAG = "WebpView";
    /**
     * Canvas height and width in pixels, used when no attributes are given or an attribute is
     * absent.
     */
    public static final int DEFAULT_SIZE = 100;

    public WebpGLRender mWebpRender;
    public boolean mAnimating = false;
    public WebpAnimListener<T> mAnimationListener;
    /**
     * These flags are volatile because GL surface callbacks and stopRender write them while the
     * decoder thread reads them.
     */
    public volatile boolean mSurfaceCreated = false; // 是否已创建
    public volatile boolean mSurfaceDestroyed = false;
    public volatile boolean mRenderCancelled = false;
    /**
     * Guarded by this object's monitor. The producer waits while it holds a frame, so it holds at
     * most one frame unless a stop lets the producer add without waiting.
     */
    public Deque<WebpFrameData> mWebpFrameQueue = new LinkedList<>();
    /**
     * Volatile so that start and stopDecoderThread see the thread most recently created by
     * startDecoderThread.
     */
    public volatile WebpDecoderThread mWebpDecoderThread;

    public AbsWebpView(Context context) {
        super(context);
        initView(context, null);
    }

    public AbsWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private synchronized void setWebpFrameData(WebpFrameData frameData) {
        // The wait is released by notifyAll from getFrameData, stopRender or surface destruction.
        // After a stop the loop leaves without waiting for the renderer to take the frame.
        while (mWebpFrameQueue.size() >= 1 && !isRenderStopped()) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
        // Wakes the renderer side, or any other waiter, once the new frame is queued.
        QueueEx.add(mWebpFrameQueue, frameData);
        try {
            notifyAll();
        } catch (Exception e) {
            KLog.errorException(TAG, e);
        }
    }

    public void cancel() {
        stopRender();
    }

    @Override
    public synchronized WebpFrameData getFrameData() {
        if (mWebpFrameQueue.size() < 1) {
            return null;
        }
        final WebpFrameData ret = mWebpFrameQueue.pollFirst();
        try {
            notifyAll();
        } catch (Exception e) {
            KLog.errorException(TAG, e);
        }
        return ret;
    }

    @Override
    public void closeDecoder() {
        stopRender();
    }

    /**
     * The queue is emptied under the monitor, while the renderer is stopped outside the lock.
     */
    public final void clearFrames() {
        synchronized (this) {
            QueueEx.clear(mWebpFrameQueue);
        }
        mWebpRender.stopRendering();
    }

    public final void stopRender() {
        KLog.info(TAG, "enter closeRender");
        // The flag is set before waking waiters, so a producer leaving wait() sees isRenderStopped
        // as true and stops blocking.
        mRenderCancelled = true;
        mWebpRender.pauseRendering();
        notifyWaiters();
    }

    /**
     * Only stops when a decoder thread is still alive. It does not join the old thread; start waits
     * for it to end.
     */
    public final void stopDecoderThread() {
        if (mWebpDecoderThread != null && mWebpDecoderThread.isAlive()) {
            stopRender();
        }
    }

    public boolean isAnimating() {
        return this.mAnimating;
    }

    /**
     * Reads the canvas size attributes, inflates the surface layout, and configures GL ES 2 with
     * an 8-bit RGBA config and 16-bit depth. The surface is layered on top and transparent.
     */
    public final void initView(Context context, AttributeSet attrs) {
        int canvasHeight = DEFAULT_SIZE;
        int canvasWidth = DEFAULT_SIZE;
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbsWebpView);
            canvasHeight = a.getDimensionPixelOffset(R.styleable.AbsWebpView_canvas_height, DEFAULT_SIZE);
            canvasWidth = a.getDimensionPixelOffset(R.styleable.AbsWebpView_canvas_width, DEFAULT_SIZE);
            a.recycle();
        }
        setBackgroundColor(Color.TRANSPARENT);
        UIUtils.inflate(context, R.layout.widget_webp_frame_layout, this);
        WebpGLSurfaceView glSurfaceView = (WebpGLSurfaceView) findViewById(R.id.webp_surface_view);
        // The height is passed before the width, matching the renderer constructor's order as it
        // is called here.
        mWebpRender = new WebpGLRender(glSurfaceView, this, canvasHeight, canvasWidth);
        glSurfaceView.setSurfaceListener(new WebpGLSurfaceView.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                KLog.debug(TAG, "webpView surfaceCreated");
                // Clearing the destroyed flag lets playback continue on a recreated surface.
                mSurfaceDestroyed = false;
                mSurfaceCreated = true;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                KLog.debug(TAG, "webpView surfaceDestroyed");
                mSurfaceDestroyed = true;
                // Wakes a producer blocked in setWebpFrameData so it sees isRenderStopped and
                // leaves the loop.
                notifyWaiters();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                KLog.info(TAG, "callback surfaceChanged");
            }
        });
        glSurfaceView.setEGLContextClientVersion(2);//设置版本

        //使用透明框
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSurfaceView.setZOrderOnTop(true);
        glSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);//设置View图层透明

        glSurfaceView.setRenderer(mWebpRender);
        // Rendering stays paused until playWebpData calls resumeRendering.
        mWebpRender.pauseRendering();
    }

    /**
     * 判断renderer 是否可以停止
     */
    public final boolean isRenderStopped() {
        // mRenderCancelled is cleared only in startDecoderThread, and mSurfaceDestroyed only in
        // surfaceCreated.
        return mRenderCancelled || mSurfaceDestroyed;
    }

    public final synchronized void notifyWaiters() {
        try {
            notifyAll();
        } catch (Exception e) {
            KLog.errorException(TAG, e);
        }
    }

    /**
     * Each post method runs its callback on the UI thread through View.post, so listeners never
     * run on the decoder thread.
     */
    public final void postStopped(final T data) {
        post(new Runnable() {
            @Override
            public void run() {
                mAnimating = false;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimStopped(data);
                }
            }
        });
    }

    public final void postFinished(final T data) {
        post(new Runnable() {
            @Override
            public void run() {
                mAnimating = false;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimFinished(data);
                }
            }
        });
    }

    /**
     * Unlike stopped or finished, an error leaves mAnimating unchanged.
     */
    public final void postError(final T data, final String s) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimError(data, s);
                }
            }
        });
    }

    public final void postLoading(final T data) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mAnimationListener != null) {
                    mAnimationListener.onLoading(data);
                }
            }
        });
    }

    public final void postStarted(final T data) {
        post(new Runnable() {
            @Override
            public void run() {
                mAnimating = true;
                if (mAnimationListener != null) {
                    mAnimationListener.onAnimStarted(data);
                }
            }
        });
    }
    /**
     * Runs on the decoder thread. If reading fails, the error is posted here and playWebpData is
     * not called.
     */
    public final void loadWebpFile(@NonNull T data) {
        // Loading is reported before any file access, so listeners hear of it even if the path
        // turns out empty.
        postLoading(data);
        byte[] body = null;

        String filepath = getFilePath(data);
        // A null or empty path ends here with an error and no playback.
        if (TextUtils.isEmpty(filepath)) {
            postError(data, "empty file path");
            return;
        } else {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filepath);
                body = WebpUtils.readStreamToBytes(fis);
            } catch (Exception e) {
                KLog.errorThrowable(TAG, filepath + "webp file not fount ", e);
                postError(data, "file not found");
                return;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        KLog.errorException(TAG, e);
                    }
                }
            }
        }

        playWebpData(data, body);
    }


    /**
     * Runs on the decoder thread. It returns early with an error for a null body or failed info
     * parsing. Otherwise it posts started, resumes the renderer and feeds frames until all are
     * done or a stop is seen.
     */
    public final void playWebpData(final T data, byte[] body) {
        if (body == null) {
            KLog.error(TAG, "webp file stream data is null!");
            postError(data, "webp file stream data is null!");
            return;
        }
        WebpInfo webpInfo = WebpJni.parseInfo(body, body.length);
        if (webpInfo == null) {
            postError(data, "WebpJni.initWebpAnim failed, return null!");
            KLog.error(TAG, "WebpJni.initWebpAnim failed, return null!");
            ArkUtils.reportError(TAG, "WebpJni.initWebpAnim failed, return null!");
            return;
        }

        KLog.infoFormatted(TAG, "webp info = %s", webpInfo);

        WebpFrameData frameData;
        final int totalFrames = webpInfo.frameCount;
        boolean stopped = false;
        postStarted(data);

        final long startTime = System.currentTimeMillis();
        mWebpRender.resumeRendering();
        for (int i = 0; i < totalFrames; i++) {
            // Each frame is parsed from the shared buffer singleton sized from webpInfo.
            frameData = WebpJni.parseFrame(WebpBuffer.getInstance().getBuffer(webpInfo));
            // 结束该webp解析
            if (frameData == null || isRenderStopped()) {
                clearFrames();
                stopped = true;
                break;
            }

            // Before the surface exists, the frame is dropped and the thread sleeps until that
            // frame's target time instead of queueing it.
            if (!mSurfaceCreated) {
                // Example: if a dropped frame has frameIndex 80 and 30 ms have passed, the thread
                // sleeps 50 ms so later frames stay on schedule.
                long dropSleep = frameData.frameIndex - (System.currentTimeMillis() - startTime);
                if (dropSleep > 0) {
                    sleepQuietly(dropSleep);
                }
                continue;
            }

            // Only the last frame is flagged resetRequested.
            if (i == totalFrames - 1) {
                frameData.resetRequested = true;
            }
            // Blocks until the renderer takes the previous frame or a stop releases the wait.
            setWebpFrameData(frameData);

            // Checked again because a stop may be what released the wait, and the queued frame
            // must then be discarded.
            if (isRenderStopped()) {
                clearFrames();
                stopped = true;
                break;
            }
            final long endTime = System.currentTimeMillis();
            // Example: a frameIndex of 80 with 55 ms elapsed gives 25 ms of sleep. A negative
            // value means the decoder is late, so it skips sleeping.
            long sleepNeed = frameData.frameIndex - (endTime - startTime);// 距开始时间需要休眠的时间间隔
            if (sleepNeed > 0) {
                sleepQuietly(sleepNeed);
            }
        }

        // The native decoder is torn down and reinitialized after each run, whether it was stopped
        // or finished.
        WebpJni.destroy();
        WebpJni.initialize();
        if (stopped) {
            postStopped(data);
        } else {
            postFinished(data);
        }
        KLog.info(TAG, "leave showWebpAnim ");
    }

    /**
     * An interrupt cuts the sleep short and restores the interrupt flag on the thread.
     */
    public final void sleepQuietly(long time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            KLog.errorException(TAG, e);
            Thread.currentThread().interrupt();
        }
    }


    /**
     * Returns the path to read for data. A null or empty result makes loadWebpFile post an error.
     */
    public abstract String getFilePath(T data);

    public void setWebpAnimListener(WebpAnimListener<T> listener) {
        this.mAnimationListener = listener;
    }

    /**
     * Stops the running decoder, then joins the previous thread so two decoders never share the
     * queue or the native decoder. The caller blocks until the old thread returns.
     */
    public void start(T data) {
        WebpDecoderThread previous = mWebpDecoderThread;
        stopDecoderThread();
        if (previous != null) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                KLog.errorException(TAG, e);
                Thread.currentThread().interrupt();
            }
        }
        startDecoderThread(data);
    }

    public final void startDecoderThread(T data) {
        // Cleared before the new thread starts, so a stop meant for the old thread does not end
        // the new playback at once.
        mRenderCancelled = false;
        mWebpDecoderThread = new WebpDecoderThread(data);
        mWebpDecoderThread.start();
    }

    public class WebpDecoderThread extends Thread {
        public final T source;

        public WebpDecoderThread(T webpFilePath) {
            this.source = webpFilePath;
        }

        @Override
        public void run() {
            // The whole load and playback runs on this thread, including the frame pacing sleeps.
            loadWebpFile(source);
        }
    }
}
