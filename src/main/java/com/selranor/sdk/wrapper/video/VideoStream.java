/*
 * Front-end API for a capture thread: each public call becomes a Message with a numeric code and
 * optional payload, queued to the VideoHandler running on a VideoThread's Looper, so that work
 * runs on that one thread in send order. mHandlerLock guards mHandler and mThread; methods check
 * the handler under it, and calls made before startStream or after stopStream are only logged or
 * dropped. startStream creates the thread and sends provider then config; stopStream queues the
 * stop, waits for the thread and clears both references so a later startStream can build a new
 * thread. A few getters and setEncodeFrameListener call the handler directly on the caller's
 * thread instead of messaging.
 */
package com.selranor.sdk.wrapper.video;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.FloatRange;

import com.selranor.capture.api.LiveMode;
import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.CameraParamListener;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.apm.ApmTrackerCore;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.utils.FileUtil;
import com.selranor.sdk.wrapper.video.api.DrawFrameListener;
import com.selranor.sdk.wrapper.video.api.EncodeFrameListener;
import com.selranor.sdk.wrapper.video.api.StreamReleaseListener;
import com.selranor.sdk.wrapper.video.api.TakeShotCallback;
import com.selranor.sdk.wrapper.video.api.VideoProvider;

import java.util.Map;
import java.util.Objects;

/**
 *<p>
 * Description : Video 采集 和 渲染 使用到的 API
 * 所有操作以消息形式发送到采集线程的 Handler
 *</p>
 */
public class VideoStream {
    protected static final String TAG = "VideoStreamCore";

    private final Object mPreviewStopLock = new Object();
    private boolean mPreviewStop = false;


    /**
     * 使用这个 Handler 必须加锁
     */
    protected final Object mHandlerLock;
    /**
     * Null means no capture thread is running, which is exactly what threadReady() reports; all
     * shown reads and writes happen under mHandlerLock.
     */
    protected volatile VideoHandler mHandler;
    private VideoThread mThread;

    public VideoStream() {
        mHandlerLock = new Object();
    }

    /**
     * Lets a caller supply the monitor so its own code and this stream serialize on one lock.
     */
    public VideoStream(Object lock) {
        mHandlerLock = lock;
    }

    /**
     * Called only under mHandlerLock. waitUntilReady blocks until the new thread has created its
     * handler, so mHandler is non-null before startStream queues anything.
     */
    private void init() {
        MonitorCore.getInstance().startMonitor(VideoCaptureTracker.class);
        mThread = new VideoThread("VideoStreamCore");
        mThread.start();
        mThread.waitUntilReady();
        mHandler = mThread.getHandler();
    }

    /**
     * 停止采集
     */
    public void stopVideoCapture() {
        synchronized (mHandlerLock) {
            if (!threadReady()) {
                JLog.info(TAG, "stopCapture mHandler == null");
                return;
            }
            JLog.info(TAG, "stopCapture");
            // Code 13 with no payload; like all sends here it is only queued, so the log after the
            // lock does not mean capture has stopped.
            Message message = mHandler.obtainMessage(13, null);
            mHandler.sendMessage(message);
        }
        JLog.info(TAG, "stopCapture end");
    }

    /**
     * 启动捕获
     */
    public void startVideoCapture() {
        synchronized (mHandlerLock) {
            if (!threadReady()) {
                JLog.info(TAG, "startCapture mHandler == null");
                return;
            }
            JLog.info(TAG, "startCapture");
            // Uses code 5 with a null payload, the same code startPreview sends with a Surface, so
            // the two differ only by the object.
            Message message = mHandler.obtainMessage(5, null);
            mHandler.sendMessage(message);
        }
        JLog.info(TAG, "startCapture end");
    }

    public void updateMirror(int type) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "updateMirror, mirrorType=%d", type);
                // The mirror type is boxed into obj rather than carried in arg1.
                Message message = mHandler.obtainMessage(201, type);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "updateMirror mHandler == null");
            }
        }
    }

    /**
     * 设置背景图片
     */
    public void changeShowBitmap(Bitmap showBitmap) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "changeDefaultBitmap");
                // sendToTarget delivers to mHandler just like sendMessage; a null bitmap is queued
                // as is.
                mHandler.obtainMessage(202, showBitmap).sendToTarget();
            } else {
                JLog.info(TAG, "changeDefaultBitmap mHandler == null");
            }
        }
    }

    public void updatePreviewSize(int width, int height) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "updatePreviewSize, width=%d, height=%d", width, height);
                // Width and height travel in arg1 and arg2, so no payload object is allocated.
                Message message = mHandler.obtainMessage(6, width, height);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "updatePreviewSize mHandler == null");
            }
        }
    }

    /**
     * 开始启动捕获
     */
    public void startStream(VideoConfig config, VideoProvider mVideoProvider) {
        // Checked before taking the lock: in a video-file live mode a missing videoFilePath aborts
        // without creating the thread.
        if (LiveMode.isVideoFile(config.liveMode) && !FileUtil.isExists(config.videoFilePath)) {
            JLog.error("VideoFileMode but file not exist!!");
            return;
        }

        synchronized (mHandlerLock) {
            // Only starts when no thread exists; a second call while running is ignored along with
            // its new config and provider, so restartStream is the way to change settings.
            if (!threadReady()) {
                JLog.info(TAG, "startStream");
                init();
                // Provider (code 1) is queued before config (code 2); the handler's queue is FIFO,
                // so the provider is in place when the config is processed.
                Message message = mHandler.obtainMessage(1, mVideoProvider);
                mHandler.sendMessage(message);
                message = mHandler.obtainMessage(2, config);
                mHandler.sendMessage(message);
                JLog.info(TAG, "startStream end");
            } else {
                JLog.info(TAG, "startStream != null");
            }
        }
    }

    /**
     * 重启捕获，使用新的参数
     */
    public void restartStream(VideoConfig config) {
        synchronized (mHandlerLock) {
            if (!threadReady()) {
                JLog.info(TAG, "restartStream mHandler == null");
                return;
            }
            JLog.info(TAG, "restartStream");
            ApmTrackerCore.getInstance().restartMedia();
            // Code 4 goes ahead of code 2 with the new config, so the capture thread processes
            // them in that order.
            mHandler.sendEmptyMessage(4);
            Message message = mHandler.obtainMessage(2, config);
            mHandler.sendMessage(message);
        }
        JLog.info(TAG, "restartStream end");
    }

    /**
     * 停止采集，并等待采集线程退出
     */
    public void stopStream(StreamReleaseListener listener) {
        JLog.info(TAG, "stopStream");
        synchronized (mHandlerLock) {
            if (!threadReady()) {
                JLog.info(TAG, "stopStream mHandler == null");
                return;
            }
            // sendMessage returns false when the looper is already quitting; then the references
            // are kept and the method returns early.
            if (!mHandler.sendMessage(mHandler.obtainMessage(3, listener))) {
                JLog.error(TAG, "stopStream send fail.");
                return;
            }
            // 等待最多一秒
            try {
                // Waits at most 1000 ms while still holding mHandlerLock, so other calls on this
                // stream block for that time; if the thread has not ended by then, the references
                // are cleared anyway.
                mThread.join(1000);
            } catch (InterruptedException e) {
                JLog.error(TAG,"mThread join() was interrupted", e);
            }
            // After this threadReady() is false and startStream may create a fresh thread.
            mHandler = null;
            mThread = null;
        }
        JLog.info(TAG, "stopStream end");
    }

    /**
     * 切换直播模式
     * @param liveMode 直播模式
     */
    public void switchLiveMode(int liveMode) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "switchLiveMode, liveMode=%d", liveMode);
                Message message = mHandler.obtainMessage(10, liveMode);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "switchLiveMode mHandler == null");
            }
        }
    }

    /**
     * 切换直播模式
     * @param liveMode 直播模式
     */
    public void switchLiveModeWithConfig(int liveMode, VideoConfig config) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "switchLiveModeWithConfig, liveMode=%d", liveMode);
                // Drops any still-queued code 15 request, so with rapid calls only the latest
                // liveMode and config pair reaches the handler.
                mHandler.removeMessages(15);
                // Payload order is the boxed liveMode first, then the config.
                Message message = mHandler.obtainMessage(15, new Object[]{liveMode, config});
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "switchLiveModeWithConfig mHandler == null");
            }
        }
    }

    public void updateDrawData(DrawData previewDrawData, DrawData encodeDrawData) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "updateDrawData, previewDrawData=%s, encodeDrawData=%s",
                                Objects.toString(previewDrawData, "null"),
                                Objects.toString(encodeDrawData, "null"));

                // Either DrawData may be null; the array keeps preview at index 0 and encode at
                // index 1.
                Message message = mHandler.obtainMessage(203, new Object[]{previewDrawData, encodeDrawData});
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "updateDrawData mHandler == null");
            }
        }
    }

    /**
     * 更换摄像头
     */
    public void switchCamera() {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "switchCamera");
                mHandler.sendEmptyMessage(102);
            } else {
                JLog.info(TAG, "switchCamera mHandler == null");
            }
        }
    }

    /**
     * 配置变化，旋转屏幕时候
     * @param configuration 屏幕旋转的配置
     */
    public void onConfigurationChanged(int configuration) {
        synchronized (mHandlerLock) {
            // Tests mHandler directly and logs nothing, the same check as threadReady() since the
            // lock is reentrant; configuration goes in arg1 and arg2 is 0.
            if (mHandler != null) {
                Message message = mHandler.obtainMessage(101, configuration, 0);
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * 开启 闪光灯
     */
    public void setFlash(boolean isFlash) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "setFlash, isOn=%b", isFlash);
                Message message = mHandler.obtainMessage(104, isFlash);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "setFlash mHandler == null");
            }
        }
    }

    /**
     * 请求一个关键帧
     */
    public void requireAnVideoIFrame() {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "requireAnVideoIFrame");
                mHandler.sendEmptyMessage(402);
            } else {
                JLog.info(TAG, "requireAnVideoIFrame mHandler == null");
            }
        }
    }

    /**
     * 需要等到 EGL 启动好
     */
    public long getEGLNativeHandle() {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                // Read directly from the handler on the caller's thread rather than through the
                // queue; 0 is returned when no thread exists.
                return mHandler.getEglNativeHandle();
            } else {
                JLog.info(TAG, "getEGLNativeHandle mHandler == null");
            }
        }
        return 0L;
    }

    /**
     * 需要等到 EGL 启动好
     */
    public EglCore getEglCore() {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                // Same direct read as above; null when no thread exists.
                return mHandler.getEglCore();
            } else {
                JLog.info(TAG, "getEGLNativeHandle mHandler == null");
            }
        }
        return null;
    }

    public Object getHandlerLock() {
        return mHandlerLock;
    }

    /**
     * 获取Handler
     */
    public Handler getGlHandler() {
        // Returns the current handler, possibly null; the reference goes stale once stopStream
        // runs.
        synchronized (mHandlerLock) {
            return mHandler;
        }
    }

    public void onPreviewHasStop() {
        JLog.info(TAG, "onPreviewHasStop");
    }

    /**
     * 设置预览画面的透明度
     *
     * @param alpha 透明度，0-1
     */
    public void setPreviewAlpha(@FloatRange(from = 0f, to = 1f) float alpha) {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // Alpha is boxed into obj; the 0 to 1 range is only an annotation and is not
                // checked here.
                Message message = mHandler.obtainMessage(205, alpha);
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * 设置固定背景
     */
    public void setRenderBg(String path, Bitmap b) {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // Payload is {path, bitmap} in that order, each element passed as given, including
                // null.
                Message message = mHandler.obtainMessage(204, new Object[]{path, b});
                mHandler.sendMessage(message);
            }
        }
    }
    /**
     * 设置一次性截图,截图需要在 GL线程进行
     */
    public void takeOneShot(int width, int height, TakeShotCallback takeShotCallback) {
        // Delegates with a null crop rectangle.
        takeOneShot(width, height, null, takeShotCallback);
    }

    public void takeOneShot(int width, int height, RectF cropU, TakeShotCallback takeShotCallback) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "takeOneShot");
                // On the capture thread itself the shot is taken synchronously, since posting
                // would defer it until after the current message; from any other thread it is
                // queued as code 12 with {width, height, cropU, callback}.
                if (Thread.currentThread() == mHandler.getLooper().getThread()) {
                    mHandler.takeShot(width, height, cropU, takeShotCallback);
                } else {
                    mHandler.obtainMessage(12, new Object[]{width, height, cropU, takeShotCallback}).sendToTarget();
                }
            } else {
                JLog.info(TAG, "takeOneShot mHandler == null");
            }
        }
    }

    /**
     * 设置 缩放
     */
    public void setZoom(float zoom) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "setZoom, zoom=%f", zoom);
                Message message = mHandler.obtainMessage(103, zoom);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "setZoom mHandler == null");
            }
        }
    }

    /**
     * 设置 GL Thread DrawFrame 之后的回调
     */
    public void setDrawFrameListener(DrawFrameListener listener) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "setDrawFrameListener, listener=", listener);
                // The listener is queued as code 11, unlike setEncodeFrameListener which is
                // applied immediately.
                Message message = mHandler.obtainMessage(11, listener);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "setDrawFrameListener mHandler == null");
            }
        }
    }

    public void startPreview(Surface s) {
        synchronized (mHandlerLock) {
            if (!threadReady()) {
                JLog.info(TAG, "startPreview mHandler == null");
                return;
            }
            JLog.info(TAG, "startPreview");
            Message message = mHandler.obtainMessage(5, s);
            mHandler.sendMessage(message);
        }
        JLog.info(TAG, "startPreview end");
    }

    /**
     * Code 8 with the encode config; nothing here checks that preview or capture is running first.
     */
    public void startEncode(VideoEncodeConfig encodeConfig) {
        JLog.info(TAG, "startEncode");
        synchronized (mHandlerLock) {
            if (!threadReady()) {
                JLog.info(TAG, "startEncode mHandler == null");
                return;
            }
            Message message = mHandler.obtainMessage(8, encodeConfig);
            mHandler.sendMessage(message);
        }
        JLog.info(TAG, "startEncode end");
    }

    public void setEncodeFrameListener(EncodeFrameListener listener) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "setEncodeFrameListener, listener=", listener);
                // Set directly on the handler from the caller's thread, not queued, so it takes
                // effect before any earlier queued messages are processed.
                mHandler.setEncodeFrameListener(listener);
            } else {
                JLog.info(TAG, "setDrawFrameListener mHandler == null");
            }
        }
    }

    /**
     * Returns true once code 7 is queued, not when the preview has stopped; false means no thread
     * exists.
     */
    public boolean stopPreview() {
        synchronized (mHandlerLock) {
            if (!threadReady()) {
                JLog.info(TAG, "stopPreview mHandler == null");
            } else {
                JLog.info(TAG, "stopPreview");
                mHandler.sendEmptyMessage(7);
                return true;
            }
        }
        return false;
    }

    public void stopVideoEncode() {
        synchronized (mHandlerLock) {
            // Returns silently, without logging, when no thread exists.
            if (mHandler == null) {
                return;
            }
            mHandler.sendEmptyMessage(9);
        }
        JLog.info(TAG, "stopVideoEncode");
    }

    /**
     * True from the end of init until stopStream clears mHandler; it says a thread was started,
     * not that the camera opened.
     */
    public boolean threadReady() {
        synchronized (mHandlerLock) {
            return mHandler != null;
        }
    }

    public boolean isCameraOpenFailed() {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // Direct call on the caller's thread; false when no thread exists.
                return mHandler.isCameraOpenFailed();
            }
        }
        return false;
    }

    public void queryCameraParams(CameraParamListener listener) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "queryCameraParams");
                Message message = mHandler.obtainMessage(106, listener);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "queryCameraParams mHandler == null");
            }
        }
    }

    public void setCameraParams(Map<CameraParam.SetType, String> cameraParams) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "setCameraParams, cameraParams=%s", cameraParams);
                // The map object itself is queued, so changes the caller makes to it before the
                // handler runs are seen there.
                Message message = mHandler.obtainMessage(107, cameraParams);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "setCameraParams mHandler == null");
            }
        }
    }

    public void adjustFrameRate(int fps) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "adjustFrameRate, fps=%d", fps);
                // fps goes in arg1, while adjustBitRate below passes its value boxed in obj.
                Message message = mHandler.obtainMessage(403, fps, 0);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "adjustFrameRate mHandler == null");
            }
        }
    }

    public void adjustBitRate(int bitRateInBps) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "adjustBitRate, bitRateInbps=%d", bitRateInBps);
                Message message = mHandler.obtainMessage(401, bitRateInBps);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "adjustBitRate mHandler == null");
            }
        }
    }

    public void setExposureCompensation(int progress) {
        synchronized (mHandlerLock) {
            if (threadReady()) {
                JLog.info(TAG, "setExposureCompensation, progress=%d", progress);
                Message message = mHandler.obtainMessage(105, progress);
                mHandler.sendMessage(message);
            } else {
                JLog.info(TAG, "setExposureCompensation mHandler == null");
            }
        }
    }

    // 更换 图片直播模式 的动图
    public void switchPicLiveBg(String filePath) {
        synchronized (mHandlerLock) {
            if (mHandler != null) {
                // The file path goes as obj under code 112, and the call is dropped without
                // logging when no thread exists.
                Message message = mHandler.obtainMessage(112, filePath);
                mHandler.sendMessage(message);
            }
        }
    }
}
