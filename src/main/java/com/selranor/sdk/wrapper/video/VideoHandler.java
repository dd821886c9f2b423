/*
 * Runs the video pipeline on one Looper thread: requests arrive as messages, and handleMessage
 * dispatches each what code to a private method, so capture, preview, encoder and EGL state are
 * touched from that thread. startStream creates an EGL context with a 1x1 offscreen surface and
 * two full-frame drawers, then starts the capture chosen by the config's live mode. Each capture
 * reports frames back through onCaptureResult. A frame may pass through a drop or fill frame-rate
 * policy and then the ignore-frame gate. It then goes to the preview, the GPU download path and
 * any pending screenshot, and through the main frame-rate policy to the encoder and the encode
 * listener. stopStream tears these down, MSG_STOP_STREAM quits the looper, and release frees the
 * EGL context.
 */
package com.selranor.sdk.wrapper.video;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.LiveMode;
import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.capture.api.camera.CameraConfig;
import com.selranor.capture.api.camera.CameraFaceType;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.capture.api.camera.CameraParamListener;
import com.selranor.capture.api.camera.DualCameraConfig;
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.screen.ProjectionCaptureConfig;
import com.selranor.capture.bitmap.BitmapCapture;
import com.selranor.capture.bitmap.BitmapCaptureConfig;
import com.selranor.capture.bitmap.EmptyCapture;
import com.selranor.capture.videocapture.VideoFileCaptureConfig;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.apm.ApmTrackerCore;
import com.selranor.sdk.capture.capability.CountFrameTimeLog;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.capture.draw.DrawUtil;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.gles.EglCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.monitor.ResMonitorTracker;
import com.selranor.sdk.utils.BitmapUtils;
import com.selranor.sdk.wrapper.video.api.DrawFrameListener;
import com.selranor.sdk.wrapper.video.api.EncodeFrameListener;
import com.selranor.sdk.wrapper.video.api.StreamReleaseListener;
import com.selranor.sdk.wrapper.video.api.TakeShotCallback;
import com.selranor.sdk.wrapper.video.api.VideoProvider;
import com.selranor.sdk.wrapper.video.api.VideoRenderCallback;
import com.selranor.sdk.wrapper.video.frameRatePolicy.DropFrameRatePolicyConfig;
import com.selranor.sdk.wrapper.video.frameRatePolicy.FillFrameRatePolicy;
import com.selranor.sdk.wrapper.video.frameRatePolicy.FrameRatePolicyConfig;
import com.selranor.sdk.wrapper.video.frameRatePolicy.FrameRatePolicyFactory;
import com.selranor.sdk.wrapper.video.frameRatePolicy.HandlerFrameRatePolicy;
import com.selranor.sdk.wrapper.video.frameRatePolicy.IFrameRatePolicy;
import com.selranor.sdk.wrapper.video.preview.GameSurfacePreview;
import com.selranor.sdk.wrapper.video.preview.IPreview;
import com.selranor.sdk.wrapper.video.preview.PreviewConfig;
import com.selranor.sdk.wrapper.video.preview.PreviewListener;
import com.selranor.sdk.wrapper.video.preview.SurfacePreview;

import java.io.File;
import java.util.Map;

/**
 * Besides dispatching messages, the handler is the listener for its capture, its SurfacePreview,
 * its encoder and its main frame-rate policy, so all of their callbacks come back into this class.
 */
@TargetApi(18)
public class VideoHandler extends Handler implements IVideoCapture.Listener, PreviewListener, IVideoEncoder.Listener
        , IFrameRatePolicy.Listener {
    private static final String TAG = "VideoHandler";
    /**
     * Delay in milliseconds between scheduling a camera health check in checkCamera and running it
     * in checkCameraImpl.
     */
    private static final int CHECK_CAMERA_TIME = 3000;// 3s
    /**
     * checkCameraImpl restarts only while the fail count is not above this value and then
     * increments it. From 0 that gives restarts at counts 0, 1, 2 and 3, so four restarts per
     * camera start before it gives up at 4.
     */
    private static final int CHECK_CAMERA_MAX_COUNT = 3;
    /**
     * Threshold for mIgnoreFrame: frames are dropped while the counter is below it. Starting from
     * 0 (switchCamera) ten frames are dropped; starting from 5 (startCameraCapture) five are
     * dropped.
     */
    private static final int SWITCH_CAMERA_IGNORE_FRAME = 10;

    private static final int MSG_CORE = 0;
    /**
     * These codes are package-private, so other classes in the package can send them; obj, arg1
     * and arg2 must carry the types that handleMessage casts for each code.
     */
    static final int MSG_SET_CONSTRUCTION_PROVIDER = 1;
    static final int MSG_START_STREAM = 2;
    static final int MSG_STOP_STREAM = 3;
    static final int MSG_DO_STOP_STREAM = 4;
    static final int MSG_START_PREVIEW = 5;
    static final int MSG_UPDATE_PREVIEW_SIZE = 6;
    static final int MSG_STOP_PREVIEW = 7;
    static final int MSG_START_ENCODE = 8;
    static final int MSG_STOP_ENCODE = 9;
    static final int MSG_SWITCH_LIVE_MODE = 10;
    static final int MSG_SET_DRAWFRAME_LISTENER = 11;
    static final int MSG_TAKE_SHOT = 12;
    static final int MSG_STOP_CAPTURE = 13;
    static final int MSG_STAR_CAPTURE = 14;
    static final int MSG_SWITCH_LIVE_MODE_WITH_CONFIG = 15;
    static final int MSG_UPDATE_DISPLAY_ORIENTATION = 101;
    static final int MSG_SET_ZOOM = 103;
    static final int MSG_SET_FLASH = 104;
    static final int MSG_SET_EXPOSURE_COMPENSATION = 105;
    static final int MSG_QUERY_CAMERA_PARAMS = 106;
    static final int MSG_SET_CAMERA_PARAMS = 107;
    static final int MSG_ADJUST_BITRATE = 401;
    static final int MSG_REQUIRE_AN_VIDEO_I_FRAME = 402;
    static final int MSG_ADJUST_FRAME_RATE = 403;
    static final int MSG_CHANGE_SHOW_BITMAP = 202;
    static final int MSG_UPDATE_DRAW_DATA = 203;
    static final int MSG_SET_RENDER_BG = 204;
    static final int MSG_SET_PREVIEW_ALPAH = 205;

    static final int MSG_SWITCH_DUAL_CAMERA = 110;
    static final int MSG_SET_DUAL_CAMERA_RECTF = 111;
    static final int MSG_SWITCH_PIC_LIVE_BG = 112;
    static final int MSG_UPDATE_VIDEO_FILE_PATH = 113;
    /**
     * Sent only by checkCamera, delayed, back to this handler; removeMessages with this code
     * cancels a pending check.
     */
    private static final int MSG_CHECK_CAMERA = 108;

    private static final int MSG_CAPTURE = 100;
    private static final int MSG_ENCODE = 400;
    private static final int MSG_PREPROCESS = 200;
    static final int MSG_SWITCH_CAMERA = 102;

    /**
     * Set by startStream or switchLiveModeWithConfig and released and cleared by stopStream; many
     * handlers return early or log when it is null.
     */
    private VideoConfig mVideoConfig;
    /**
     * Kept from the last startEncode so updateDrawData can restart the encoder with the same
     * settings.
     */
    private VideoEncodeConfig mVideoEncodeConfig;
    /**
     * Created once by startStream and kept across stopStream, so the next stream reuses it; only
     * release() frees it.
     */
    private EglCore mEglCore;
    /**
     * Drawers for 2D and external textures; the same pair is passed into every capture, preview
     * and encoder config and is released in stopStream.
     */
    private FullFrameRect mDraw2d;
    private FullFrameRect mDrawExt;
    /**
     * 1x1 offscreen surface; switchToSurface makes it current again after the preview or encoder
     * has drawn.
     */
    private EGLSurface mEglSurface;
    /**
     * Size and crop of the pending screenshot, read by onMirrorPreview on the next frame.
     */
    private int mTakeShotWidth;
    private int mTakeShotHeight;
    private RectF mTakeShotCropRect;
    /**
     * Non-null only when the draw-frame listener's format is not 4; it downloads each preview
     * frame for that listener.
     */
    private GPUDrawFrameCallback mDownloadData;
    private DrawFrameListener mDrawFrameListener;
    private EncodeFrameListener mEncodeFrameListener;
    private VideoRenderCallback mVideoRenderCallback;
    private IVideoCapture mCapture;
    private IVideoEncoder mVideoEncoder;
    /**
     * Fallback source of bitmap frames started while a camera is opening; onCaptureResult stops it
     * as soon as the real capture delivers a frame.
     */
    private BitmapCapture mBitmapEncodeCapture;
    private IPreview mPreview;
    /**
     * Main output policy, placed between preprocessing and the encoder; it is created per live
     * mode from the config.
     */
    private IFrameRatePolicy mFrameRatePolicy;
    /**
     * Thins frames from a source that runs faster than the configured rate; dual-camera frames
     * bypass it.
     */
    private IFrameRatePolicy mDropFrameRatePolicy;
    private IFrameRatePolicy mFillFrameRatePolicy;// 采集端帧率少时做补帧
    /**
     * One-shot: onMirrorPreview clears it after delivering a single bitmap.
     */
    private TakeShotCallback mTakeShotCallback;
    /**
     * Logs the arrival of fallback bitmap frames under the tag BackgroundCaptureFps.
     */
    private final CountFrameTimeLog mBackgroundCaptureLog = new CountFrameTimeLog(
            "BackgroundCaptureFps", 10000L);
    /**
     * Set when the preview stops outside screen mode and cleared by startPreview and startStream.
     */
    private boolean mIsInBackground = false;
    private VideoProvider mVideoProvider;
    /**
     * The initial value 10 equals the threshold, so no frame is dropped until a camera start or
     * switch lowers it.
     */
    private int mIgnoreFrame = 10; // 切换摄像头的时候,忽略包
    /**
     * Number of camera restarts done by checkCameraImpl; reset to 0 at every camera start or
     * preview-driven restart.
     */
    private int mCameraOpenFailCount = 0;
    /**
     * Volatile because it may be read from another thread. stopCapture sets it, and startStream
     * and startPreview clear it.
     */
    private volatile boolean mNeedRestartCamera; // 标示是否要在下次调用startPreview时重启摄像头

    /**
     * The looper given here is the video thread; isVideoThread compares against it, and every
     * capture created here is given Looper.myLooper(), which is the same looper when called from
     * handleMessage.
     */
    public VideoHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        int arg1 = msg.arg1, arg2 = msg.arg2;
        switch (msg.what) {
            case MSG_SET_CONSTRUCTION_PROVIDER:
                setConstructionProvider((VideoProvider) obj);
                break;
            case MSG_START_STREAM:
                startStream((VideoConfig) obj);
                break;
            case MSG_SET_ZOOM:
                setZoom((float) obj);
                break;
            case MSG_SET_FLASH:
                setFlash((boolean) obj);
                break;
            case MSG_SET_EXPOSURE_COMPENSATION:
                setExposureCompensation((int) obj);
                break;
            case MSG_QUERY_CAMERA_PARAMS:
                queryCameraParams((CameraParamListener) obj);
                break;
            case MSG_SET_CAMERA_PARAMS:
                setCameraParams((Map<CameraParam.SetType, String>) obj);
                break;
            case MSG_START_PREVIEW:
                startPreview((Surface) obj);
                break;
            case MSG_UPDATE_PREVIEW_SIZE:
                updatePreviewSize(arg1, arg2);
                break;
            case MSG_STOP_PREVIEW:
                stopPreview();
                break;
            case MSG_ADJUST_BITRATE:
                adjustBitRate((int) obj);
                break;
            case MSG_REQUIRE_AN_VIDEO_I_FRAME:
                requireAnVideoIFrame();
                break;
            case MSG_ADJUST_FRAME_RATE:
                adjustFrameRate(arg1);
                break;
            case MSG_SWITCH_LIVE_MODE:
                switchLiveMode((int) obj);
                break;
            case MSG_SWITCH_PIC_LIVE_BG:
                switchPictureLiveBackground((String) obj);
                break;
            case MSG_UPDATE_VIDEO_FILE_PATH:
                updateVideoFilePath((String) obj);
                break;
            case MSG_UPDATE_DRAW_DATA:
                // obj is a two-element array: preview draw data first, then encode draw data,
                // either of which may be null.
                Object[] drawDatas = (Object[]) obj;
                updateDrawData((DrawData) drawDatas[0], (DrawData) drawDatas[1]);
                break;
            case MSG_UPDATE_DISPLAY_ORIENTATION:
                updateDisplayOrientation(arg1);
                break;
            // Tears down the pipeline but keeps the looper running, unlike MSG_STOP_STREAM below.
            case MSG_DO_STOP_STREAM:
                stopStream(null);
                break;
            case MSG_SWITCH_CAMERA:
                switchCamera();
                break;
            case MSG_SET_PREVIEW_ALPAH:
                setPreviewAlpha((float) obj);
                break;
            // Only drops the provider and quits the looper; it releases no capture, preview,
            // encoder or GL object. Messages still queued behind it are not delivered after the
            // quit, so MSG_DO_STOP_STREAM has to be handled before it.
            case MSG_STOP_STREAM:
                mVideoProvider = null;
                Looper looper = Looper.myLooper();
                looper.quit();
                JLog.info(TAG, "VideoHandler quit looper.");
                break;
            case MSG_STOP_CAPTURE:
                stopCapture();
                break;
            case MSG_SWITCH_LIVE_MODE_WITH_CONFIG:
                // obj is a two-element array holding the boxed live mode and the new VideoConfig.
                Object[] objArry = (Object[]) obj;
                switchLiveModeWithConfig((int) objArry[0], (VideoConfig) objArry[1]);
                break;
            case MSG_START_ENCODE:
                startEncode((VideoEncodeConfig) obj);
                break;
            case MSG_STOP_ENCODE:
                stopEncode();
                break;
            case MSG_SET_DRAWFRAME_LISTENER:
                setDrawFrameListener((DrawFrameListener) obj);
                break;
            case MSG_TAKE_SHOT:
                // obj is a four-element array: width, height, crop rect and callback, in that
                // order.
                Object[] params = (Object[]) obj;
                takeShot((int) params[0], (int) params[1], (RectF) params[2], (TakeShotCallback) params[3]
                );
                break;

            case MSG_CHECK_CAMERA:
                checkCameraImpl();
                break;

        }
    }

    private void setConstructionProvider(VideoProvider provider) {
        mVideoProvider = provider;
    }

    /**
     * Starts the drop policy with fps as its target only when fps does not exceed the configured
     * rate. With a configured 30, fps 20 starts it and fps 40 is ignored; mVideoConfig must be
     * set.
     */
    public void onAdjustFps(int fps) {
        if (fps <= mVideoConfig.frameRate) {
            startDropFrameRatePolicy(fps);
        }
    }

    /**
     * True only when called on the looper this handler was built with.
     */
    private boolean isVideoThread() {
        Looper looper = Looper.myLooper();
        return looper == getLooper();
    }

    @Override
    public void onCaptureResult(FrameData frameData) {
        if (!isVideoThread()) {
            Log.e(TAG, "onCaptureResult, is not video thread.");
            return;
        }
        if (mBitmapEncodeCapture != null) {
            stopBitmapEncodeCapture();
        }
        if (frameData.textureId == -1) {
            return;
        }
        doMonitor();
        boolean isdualCameraMode = frameData.isDualCameraMode;
        if (mDropFrameRatePolicy != null && !isdualCameraMode) {
            mDropFrameRatePolicy.put(frameData);
        } else if (mFillFrameRatePolicy != null) {
            mFillFrameRatePolicy.put(frameData);
        } else {
            dealPreprocess(frameData);
        }
    }

    /**
     * Reports result code 0 to the VCSRate tracker when that tracker exists, and counts one
     * capture result on the video capture tracker.
     */
    private void doMonitor() {
        ResMonitorTracker sliceTracker = MonitorCore.getInstance().getTracker(ResMonitorTracker.class, "VCSRate");
        if (sliceTracker != null) {
            sliceTracker.reportResults(0, "\u91c7\u96c6\u6210\u529f");
        }
        VideoCaptureTracker tracker = MonitorCore.getInstance().getTracker(VideoCaptureTracker.class);
        tracker.onVideoCaptureResult();
    }

    /**
     * Common entry for frames that reach preprocessing: the direct path and both the drop and fill
     * policy listeners end here.
     */
    private void dealPreprocess(FrameData frameData) {
        onPreprocessResult(frameData);
    }


    public void onPreprocessResult(FrameData frameData) {
        // The ignore gate applies only when the config enables it. For example, after switchCamera
        // sets the counter to 0, frames 1 to 10 only raise it to 10, and the eleventh frame goes
        // through.
        if (mVideoConfig != null && mVideoConfig.ignoreFrameWhenOpenCamera && mIgnoreFrame < SWITCH_CAMERA_IGNORE_FRAME) {
            mIgnoreFrame++;
            return;
        }
        onDualCameraResult(frameData);
    }

    /**
     * Preview, download and screenshot handling come before the encode path for the same frame.
     */
    public void onDualCameraResult(FrameData frameData) {
        onMirrorPreview(frameData);
        onMirrorEncode(frameData);
    }

    public void onMirrorPreview(FrameData frameData) {
        int cameraTextureId = frameData.textureId;
        int width = frameData.width;
        int height = frameData.height;
        // The preview draws the frame, then the offscreen surface is made current again so later
        // GL work on this thread does not target the preview's surface.
        if (mPreview != null) {
            mPreview.put(frameData);
            switchToSurface();
        }
        if (mDownloadData != null) {
            mDownloadData.drainData(frameData);
        }
        // The shot is rendered with the 2D drawer from the frame's texture at the requested size
        // and crop. The callback is then cleared, so each takeShot request yields one bitmap.
        if (mTakeShotCallback != null) {
            Bitmap bitmap = GlHelper.takeShot(mDraw2d, cameraTextureId,
                    mTakeShotWidth, mTakeShotHeight,
                    width, height, mTakeShotCropRect
            );
            mTakeShotCallback.onShot(bitmap);
            mTakeShotCallback = null;
        }
    }

    public void onMirrorEncode(FrameData frameData) {
        // The delay in milliseconds assumes the frame timestamp is on the System.nanoTime clock; a
        // frame stamped 40,000,000 ns earlier adds 40 to the draw-process total.
        long encodeTs = System.nanoTime();
        long end = (encodeTs - frameData.timestamp) / 1000000;
        ApmTrackerCore.getInstance().accumulateDrawProcessTime(end);
        // Without a main policy, for example in empty or picture mode, each frame goes straight to
        // the encoder.
        if (mFrameRatePolicy != null) {
            mFrameRatePolicy.put(frameData);
        } else {
            onFrameRatePolicyResult(frameData);
        }
    }

    @Override
    public void onFrameRatePolicyResult(FrameData frameData) {
        VideoCollect videoCollect = frameData.videoCollect;
        if (videoCollect != null) {
            videoCollect.preprocessTs = System.currentTimeMillis();
            VideoCaptureTracker tracker = MonitorCore.getInstance().getTracker(VideoCaptureTracker.class);
            tracker.onVideoCaptureCost((int) (videoCollect.preprocessTs - videoCollect.captureTs));
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.drainData(frameData);
            switchToSurface();
        }
        if (mEncodeFrameListener != null) {
            mEncodeFrameListener.onPreEncodeDrawFrame(frameData.textureId, frameData.width, frameData.height,
                    frameData.timestamp);
        }
    }

    @Override
    public void onYUVCaptureResult(byte[] yuvData, int width, int height, int dataFormat, long timestamp) {
        if (mDrawFrameListener != null && mDrawFrameListener.getFrameFormat() == 4) {
            boolean isFrontCamera = (mVideoConfig.cameraFacing == 1);
            int degree = (isFrontCamera ? 90 : 270);
            mDrawFrameListener.onPreviewDrawFrame(yuvData, width, height, degree, timestamp);
        }
    }

    @Override
    public void onCaptureError(CaptureError error) {
        if (mVideoRenderCallback != null) {
            mVideoRenderCallback.onCaptureError(error);
        }
        ResMonitorTracker sliceTracker = MonitorCore.getInstance().getTracker(ResMonitorTracker.class, "VCSRate");
        sliceTracker.reportResults(
                error.code, error.msg
        );
    }

    @Override
    public void onCameraStart(CameraParam param) {
        if (mVideoRenderCallback != null && mCapture instanceof ICameraCapture) {
            mVideoRenderCallback.onCameraStart(param);
        }
    }

    @Override
    public void onCaptureFps(final int fps) {
        JLog.info(TAG, "onCaptureFps, fps=%d", fps);
        ApmTrackerCore.getInstance().getMediaProcessStatistics().setCaptureSrcFps(fps);
        post(new Runnable() {
            @Override
            public void run() {
                stopDropFrameRatePolicy();
                if (mVideoConfig.frameRate < fps && mVideoConfig.enableCameraDropFrame) {
                    startDropFrameRatePolicy(fps);
                }
            }
        });
    }

    @Override
    public void onEncodeResult(EncodeData encodeData) {
        if (mEncodeFrameListener != null) {
            mEncodeFrameListener.onEncodeDrawFrame(encodeData);
        }
        ApmTrackerCore.getInstance().onVideoEncodeResult();
    }

    @Override
    public IEncodeCore onCreateEncodeCore(boolean enableAsyncMediacodec) {
        if (mVideoProvider == null) {
            JLog.error(TAG, "startEncode mConstructionProvider is null");
            return null;
        }
        return mVideoProvider.createEncodeCore(enableAsyncMediacodec);
    }

    @Override
    public void onAfterProcess(FrameData frameData, Rect srcRect, RectF dstRect, RectF rotateRect) {

    }

    /**
     * Reports the outcome of an action to the render callback; switchCamera uses action 1003 with
     * code 0 for success and -1 for failure.
     */
    public void doActionCallback(int code, int action, String msg) {
        if (mVideoRenderCallback != null) {
            mVideoRenderCallback.onVideoActionCallback(code, action, msg);
        }
    }

    public void setListener(VideoRenderCallback callback) {
        mVideoRenderCallback = callback;
    }

    public void setEncodeFrameListener(EncodeFrameListener listener) {
        mEncodeFrameListener = listener;
    }

    /**
     * Stored in the config as well, so a preview created later by startPreview starts with the
     * same alpha.
     */
    public void setPreviewAlpha(float previewAlpha) {
        if (mVideoConfig != null) {
            mVideoConfig.previewAlpha = previewAlpha;
        }
        if (mPreview != null) {
            mPreview.setRenderAlpha(previewAlpha);
        }
    }

    /**
     * In video-file mode the capture is restarted with the new path. Otherwise the path is stored
     * and the mode switched to 1; this relies on mode 1 being a video-file mode, because
     * startLiveModeCapture clears the path for any other mode.
     */
    private void updateVideoFilePath(String path) {
        if (mVideoConfig == null) {
            JLog.error(TAG, "updateVideoFilePath, mVideoConfig == null");
            return;
        }
        if (LiveMode.isVideoFile(mVideoConfig.liveMode)) {
            stopLiveModeCapture();
            mVideoConfig.videoFilePath = path;
            startLiveModeCapture();
        } else {
            mVideoConfig.videoFilePath = path;
            switchLiveMode(1);
        }
    }

    /**
     * False when there is no capture or the capture is not a camera.
     */
    public boolean isCameraOpenFailed() {
        if (mCapture == null) {
            return false;
        }
        if (mCapture instanceof ICameraCapture) {
            ICameraCapture cameraCapture = (ICameraCapture) mCapture;
            return cameraCapture.isCameraOpenFailed();
        }
        return false;
    }

    /**
     * A null color string gives color 0. Color.parseColor throws IllegalArgumentException on an
     * unparseable string. When there is no config the string is not parsed, so the preview
     * receives color 0 even if a string was given.
     */
    public void setRenderBg(String bgColor, Bitmap bgBitmap) {
        int color = 0;
        if (mVideoConfig != null) {
            if (bgColor != null) {
                color = Color.parseColor(bgColor);
            }
            mVideoConfig.bgColor = color;
            mVideoConfig.bgBitmap = bgBitmap;
        }
        if (mPreview != null) {
            mPreview.setRenderBg(color, bgBitmap);
        }
    }

    /**
     * Asking for the current mode while a capture exists is rejected. The same mode with no
     * capture restarts it. The old capture and its policies are stopped before the mode changes,
     * so the new capture never shares the policies of the old one.
     */
    private void switchLiveMode(int liveMode) {
        if (mVideoConfig.liveMode == liveMode && mCapture != null) {
            JLog.error(TAG, "switchLiveMode, liveMode is equal to liveMode, value=%d", liveMode);
            return;
        }
        JLog.info(TAG, "switchLiveMode=" + liveMode);
        stopLiveModeCapture();
        mVideoConfig.liveMode = liveMode;
        startLiveModeCapture();
    }

    /**
     * Replaces the whole config object and restarts capture even when the mode is unchanged,
     * unlike switchLiveMode.
     */
    private void switchLiveModeWithConfig(int liveMode, VideoConfig videoConfig) {
        stopLiveModeCapture();
        mVideoConfig = videoConfig;
        startLiveModeCapture();
    }

    /**
     * With no capture, a picture capture is attempted directly from the stored path; with no
     * config nothing is started. An empty path returns to mode 0.
     */
    private void switchPictureLiveBackground(String path) {
        if (mCapture == null || mVideoConfig == null) {
            JLog.error(TAG, "switchPictureLiveBackground failed: capture or videoConfig is null");
            if (mVideoConfig != null) {
                startPictureLiveCapture();
            }
            return;
        }
        // pictureLivePath为空时,切换回默认模式
        if (TextUtils.isEmpty(path)) {
            if (mVideoConfig.liveMode != 0) {
                switchLiveMode(0);
            }
            return;
        }
        // The path is stored before any mode switch, because startPictureLiveCapture reads it from
        // the config.
        mVideoConfig.pictureLivePath = path;
        // Already in mode 2 with a bitmap capture, the image is swapped in place without
        // restarting capture; in any other case the mode is switched to 2.
        if (mVideoConfig.liveMode == 2 && mCapture instanceof BitmapCapture) {
            if (!new File(path).exists()) {
                JLog.error(TAG, "switchPictureLiveBackground, file not exist");
                return;
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                ((BitmapCapture) mCapture).changeBitmap(bitmap);
            } catch (Exception e) {
                JLog.error(TAG, "switchPictureLiveBackground:" + e.getMessage());
            }
        } else {
            switchLiveMode(2);
        }
    }

    /**
     * Any pending check is removed first, so at most one health check is queued; no check is
     * scheduled for non-camera captures.
     */
    private void checkCamera() {
        removeMessages(VideoHandler.MSG_CHECK_CAMERA);
        if (!(mCapture instanceof ICameraCapture)) {
            return;
        }
        sendMessageDelayed(Message.obtain(this, VideoHandler.MSG_CHECK_CAMERA), CHECK_CAMERA_TIME);
    }

    /**
     * Each failed check restarts the camera and schedules another check, until the fail count
     * passes CHECK_CAMERA_MAX_COUNT. A successful check ends the chain without scheduling again.
     */
    private void checkCameraImpl() {
        JLog.info(TAG, "checkCameraImpl failCount=" + mCameraOpenFailCount);
        if (mCapture == null) {
            return;
        }
        // 当前是否是 相机模式
        if (!(mCapture instanceof ICameraCapture)) {
            return;
        }
        if (((ICameraCapture) mCapture).isCameraOpenFailed()) {
            if (mCameraOpenFailCount > CHECK_CAMERA_MAX_COUNT) {
                JLog.info(TAG, "checkCameraImpl failed");
                return;
            }
            mCameraOpenFailCount += 1;
            ((ICameraCapture) mCapture).restartCamera();
            checkCamera();
        } else {
            JLog.info(TAG, "checkCameraImpl ok");
        }

    }

    /**
     * Besides resizing the preview, the capture's display orientation is recomputed, since a size
     * change may follow a rotation.
     */
    private void updatePreviewSize(int width, int height) {
        JLog.info(TAG, "updatePreviewSize");
        if (mPreview != null) {
            mPreview.updateSize(width, height);
        }
        if (mCapture != null) {
            mCapture.updateDisplayOrientation();
        }
    }

    private void adjustBitRate(int bitRate) {
        if (mVideoEncoder != null) {
            mVideoEncoder.adjustBitRate(bitRate);
        }
    }

    private void requireAnVideoIFrame() {
        if (mVideoEncoder != null) {
            mVideoEncoder.requireAnVideoIFrame();
        }
    }

    /**
     * Only the main output policy is updated; the drop and fill policies keep their rates.
     */
    private void adjustFrameRate(int frameRate) {
        if (mFrameRatePolicy != null) {
            mFrameRatePolicy.update(new FrameRatePolicyConfig(frameRate));
        }
    }

    /**
     * The bitmap is stored in the config for a later fallback capture and swapped into whichever
     * bitmap capture is running: the live one in picture mode, otherwise the fallback.
     */
    private void changeShowBitmap(Bitmap showBitmap) {
        if (mVideoConfig != null) {
            mVideoConfig.showBitmap = showBitmap;
        }
        if (mCapture instanceof BitmapCapture) {
            ((BitmapCapture) mCapture).changeBitmap(showBitmap);
        } else if (mBitmapEncodeCapture != null) {
            mBitmapEncodeCapture.changeBitmap(showBitmap);
        }
    }

    /**
     * Both layouts are compared by reference. A replaced preview layout is released and the
     * preview switches to the new one, or to a self-only layout at the encode size when null. A
     * changed encode layout restarts a running encoder with the saved encode config, because the
     * layout is fixed into EncodeConfig at start.
     */
    private void updateDrawData(DrawData previewDrawData, DrawData encodeDrawData) {
        if (mVideoConfig == null) {
            JLog.error(TAG, "updateDrawData, videoConfig == null");
            return;
        }
        if (mVideoConfig.previewDrawData != previewDrawData) {
            if (mVideoConfig.previewDrawData != null) {
                mVideoConfig.previewDrawData.release();
            }
            mVideoConfig.previewDrawData = previewDrawData;
            if (mPreview != null) {
                DrawData data = previewDrawData;

                if (data == null) {

                    data = DrawUtil.onlySelfDrawData(mVideoConfig.encodeWidth, mVideoConfig.encodeHeight);
                }
                mPreview.updateDrawData(data);
            }
        }
        if (mVideoConfig.encodeDrawData != encodeDrawData) {
            mVideoConfig.encodeDrawData = encodeDrawData;
            if (mVideoEncoder != null) {
                stopEncode();
                startEncode(mVideoEncodeConfig);
            }
        }
    }

    /**
     * True while an encoder runs or when the config asks for bitmap capture in the background.
     */
    private boolean isNeedStartBitmapCapture() {
        return (mVideoEncoder != null) || mVideoConfig.captureBitmapInBackground;
    }

    /**
     * Zoom, flash and camera parameters apply only to a camera capture; zoom and flash log an
     * error otherwise, and the rest are ignored silently.
     */
    private void setZoom(float zoom) {
        if (mCapture != null && mCapture instanceof ICameraCapture) {
            ((ICameraCapture) mCapture).setZoom(zoom);
        } else {
            JLog.error(TAG, "setZoom, mCapture is not a ICameraCapture");
        }
    }

    private void setFlash(boolean open) {
        if (mCapture != null && mCapture instanceof ICameraCapture) {
            ((ICameraCapture) mCapture).setFlash(open);
        } else {
            JLog.error(TAG, "setFlash, mCapture is not a ICameraCapture");
        }
    }

    private void setExposureCompensation(int exposureCompensation) {
        if (mCapture instanceof ICameraCapture) {
            ((ICameraCapture) mCapture).setExposureCompensation(exposureCompensation);
        }
    }

    private void queryCameraParams(CameraParamListener listener) {
        if (mCapture != null && mCapture instanceof ICameraCapture) {
            ((ICameraCapture) mCapture).queryCameraParams(listener);
        }
    }

    private void setCameraParams(Map<CameraParam.SetType, String> paramMap) {
        if (mCapture != null && mCapture instanceof ICameraCapture) {
            ((ICameraCapture) mCapture).setCameraParams(paramMap);
        }
    }

    /**
     * The capture is stopped before its policies, and all three policies are cleared, so a
     * restarted mode builds its own set.
     */
    private void stopLiveModeCapture() {
        releaseCapture();
        if (mFrameRatePolicy != null) {
            mFrameRatePolicy.stop();
            mFrameRatePolicy = null;
        }
        stopDropFrameRatePolicy();
        stopFillFrameRatePolicy();
    }

    /**
     * stopCapture also marks the camera for restart on the next startPreview; the reference is
     * then dropped.
     */
    private void releaseCapture() {
        stopCapture();
        mCapture = null;
    }

    /**
     * Gives up with a log when the path is empty, the file is missing or no provider is set. The
     * bitmap capture runs on the current looper at the encode size. A CameraParam with a null zoom
     * range is reported to the render callback once capture has started.
     */
    private void startPictureLiveCapture() {
        if (TextUtils.isEmpty(mVideoConfig.pictureLivePath)) {
            JLog.error(TAG, "startPictureLiveCapture, picture is null");
            return;
        }
        File file = new File(mVideoConfig.pictureLivePath);
        if (!file.exists()) {
            JLog.error(TAG, "startPictureLiveCapture, file not exist");
            return;
        }
        if (mVideoProvider == null) {
            JLog.error(TAG, "startPictureLiveCapture mConstructionProvider is null");
            return;
        }
        BitmapCapture capture = new BitmapCapture(Looper.myLooper());
        capture.setListener(this);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(mVideoConfig.pictureLivePath);
            capture.setBitmap(bitmap);
            capture.start(new BitmapCaptureConfig(mVideoConfig.context,
                    mVideoConfig.encodeWidth,
                    mVideoConfig.encodeHeight,
                    mVideoConfig.frameRate,
                    mDrawExt,
                    mDraw2d)
            );
            mCapture = capture;
            CameraParam param = new CameraParam();
            param.zoomRange = null;
            mVideoRenderCallback.onCameraStart(param);
        } catch (Exception e) {
            JLog.error(TAG, "startPictureLiveCapture:" + e.getMessage());
        }
    }

    /**
     * An unrecognized mode starts no capture. For every mode other than a video file the stored
     * path is cleared, so returning to file mode later needs a new path.
     */
    private void startLiveModeCapture() {
        if (mVideoConfig == null) {
            JLog.error(TAG, "startLiveModeCapture, videoConfig == null");
            return;
        }
        JLog.info(TAG, "startLiveModeCapture liveMode=%d", mVideoConfig.liveMode);
        int liveMode = mVideoConfig.liveMode;
        if (LiveMode.isEmptyMode(liveMode)) {
            startEmptyCaptureModule();
        } else if (LiveMode.isCamera(liveMode)) {
            startCameraCaptureModule();
        } else if (LiveMode.isVideoFile(liveMode)) {
            startVideoFileCapture();
        } else if (LiveMode.isPicLive(liveMode)) {
            startPictureLiveCapture();
        } else if (LiveMode.isScreen(liveMode)) {
            startScreenCapture();
        }
        if (!LiveMode.isVideoFile(liveMode)) {
            mVideoConfig.videoFilePath = "";
        }
    }

    /**
     * The main policy is created only after the camera capture has been started, at the configured
     * frame rate.
     */
    private void startCameraCaptureModule() {
        if (mVideoProvider == null) {
            JLog.error(TAG, "startCameraCapture mConstructionProvider is null");
            return;
        }
        startCameraCapture();
        mFrameRatePolicy = FrameRatePolicyFactory.createFrameRatePolicy(mVideoConfig.frameRatePolicy);
        mFrameRatePolicy.setListener(this);
        mFrameRatePolicy.start(new FrameRatePolicyConfig(mVideoConfig.frameRate));
    }

    private void startEmptyCaptureModule() {
        EmptyCapture capture = new EmptyCapture(Looper.myLooper());
        capture.setListener(this);
        capture.start(new IVideoCapture.VideoCaptureConfig(mVideoConfig.context,
                mVideoConfig.encodeWidth,
                mVideoConfig.encodeHeight,
                mVideoConfig.frameRate)
        );
        mCapture = capture;
    }

    /**
     * The counter is set to 5, so five frames are dropped when ignoreFrameWhenOpenCamera is on.
     * The fallback bitmap capture starts before the camera so that frames flow while it opens. The
     * fail count is reset and a health check is scheduled after start.
     */
    private void startCameraCapture() {
        mIgnoreFrame = 5;
        if (mVideoProvider == null) {
            JLog.error(TAG, "startCameraCapture mConstructionProvider is null");
            return;
        }
        if (mVideoConfig.captureBitmapWhenCameraNotCall) {
            startBitmapEncodeCapture();
        }
        mCapture = mVideoProvider.createCapture(0, mVideoConfig.cameraType);
        mCapture.setListener(this);
        mCapture.start(getCameraConfig(false)
        );
        mCameraOpenFailCount = 0;
        checkCamera();
    }

    /**
     * The single-camera config uses the preview size and copies the extra camera flags. The dual
     * config uses the encode size, passes null in place of the flashlight flag and copies no
     * extras.
     */
    private CameraConfig getCameraConfig(boolean isdual) {
        if (!isdual) {
            CameraConfig config = new CameraConfig(
                    mVideoConfig.context,
                    mVideoConfig.cameraFacing,
                    mVideoConfig.previewWidth,
                    mVideoConfig.previewHeight,
                    mVideoConfig.frameRate,
                    mVideoConfig.isFlashlight,
                    mDrawExt,
                    mDraw2d
            );
            config.lookupPreviewFps = mVideoConfig.lookupPreviewFps;
            config.enableHDR = mVideoConfig.enableHDR;
            config.enableCameraFaceDetection = mVideoConfig.enableCameraFaceDetection;
            config.enableSetRecordingHint = mVideoConfig.enableSetRecordingHint;
            config.enableStabilization = mVideoConfig.enableStabilization;
            config.yuvOnly = mVideoConfig.yuvOnly;
            return config;
        } else {
            DualCameraConfig config = new DualCameraConfig(
                    mVideoConfig.context,
                    mVideoConfig.cameraFacing,
                    mVideoConfig.encodeWidth,
                    mVideoConfig.encodeHeight,
                    mVideoConfig.frameRate,
                    null,
                    mDrawExt,
                    mDraw2d
            );
            return config;
        }
    }

    private void startPreview(Surface displaySurface) {
        JLog.info(TAG, "startPreview");
        if (mVideoConfig == null) {
            JLog.error(TAG, "startPreview, videoConfig == null");
            return;
        }
        // A capture stopped since the stream began is restarted here with the current facing, and
        // the health check is re-armed. This runs even if a preview already exists.
        if (mNeedRestartCamera && mCapture != null && mCapture instanceof ICameraCapture) {
            ((ICameraCapture) mCapture).setCameraFaceType(mVideoConfig.cameraFacing);
            ((ICameraCapture) mCapture).restartCamera();
            mCameraOpenFailCount = 0;
            checkCamera();
        }
        mNeedRestartCamera = false;
        mIsInBackground = false;
        if (mPreview != null) {
            JLog.error(TAG, "startPreview, mPreview has already start.");
            return;
        }
        // Screen mode uses GameSurfacePreview with no draw layout and output sized to the encode
        // size, and does not register this as its listener. Other modes use SurfacePreview with
        // the preview layout, or a self-only one. Nothing is created when needPreview is false or
        // the surface is null.
        if (mPreview == null && mVideoConfig.needPreview && displaySurface != null) {
            if (LiveMode.isScreen(mVideoConfig.liveMode)) {
                mPreview = new GameSurfacePreview(mEglCore, displaySurface);
                PreviewConfig previewConfig = new PreviewConfig(
                        null, mDrawExt, mDraw2d, mVideoConfig.bgColor, mVideoConfig.bgBitmap,
                        mVideoConfig.previewAlpha
                );
                previewConfig.outPutWidth = mVideoConfig.encodeWidth;
                previewConfig.outPutHeight = mVideoConfig.encodeHeight;
                mPreview.start(previewConfig);
            } else {
                SurfacePreview preview = new SurfacePreview(mEglCore, displaySurface);
                preview.setListener(this);
                mPreview = preview;
                DrawData previewData = mVideoConfig.previewDrawData;
                if (previewData == null) {
                    previewData = DrawUtil.onlySelfDrawData(mVideoConfig.encodeWidth, mVideoConfig.encodeHeight);
                }
                PreviewConfig previewConfig = new PreviewConfig(
                        previewData, mDrawExt, mDraw2d, mVideoConfig.bgColor, mVideoConfig.bgBitmap,
                        mVideoConfig.previewAlpha
                );
                mPreview.start(previewConfig);
            }

        }
    }

    /**
     * The background flag is set only when a preview existed and the mode is not screen. The
     * render callback and the statistics are notified even when there was no preview.
     */
    private void stopPreview() {
        JLog.info(TAG, "stopPreview");
        if (mPreview != null) {
            if (!LiveMode.isScreen(mVideoConfig.liveMode)) {
                mIsInBackground = true;
            }
            mPreview.stop();
            mPreview = null;
        }
        if (mVideoRenderCallback != null) {
            mVideoRenderCallback.onPreviewHasStop();
        }
        ApmTrackerCore.getInstance().getMediaProcessStatistics().stopPreView();
    }

    /**
     * A GPU download path is created for every listener format except 4, which receives YUV
     * directly. It reads mVideoConfig, so it needs a started stream. A previous download path is
     * stopped first.
     */
    public void setDrawFrameListener(DrawFrameListener listener) {
        if (mDownloadData != null) {
            mDownloadData.stop();
            mDownloadData = null;
        }
        if (listener != null && listener.getFrameFormat() != 4) {
            mDownloadData = new GPUDrawFrameCallback(listener);
            mDownloadData.start(mVideoConfig);
        }
        // Stored even for format 4, because onYUVCaptureResult reads it for raw YUV delivery.
        mDrawFrameListener = listener;
    }

    /**
     * The request is served on the next frame in onMirrorPreview; a second call before then
     * replaces the first, and its callback is never invoked.
     */
    public void takeShot(int width, int height, RectF factor, TakeShotCallback callback) {
        this.mTakeShotCallback = callback;
        this.mTakeShotWidth = width;
        this.mTakeShotHeight = height;
        this.mTakeShotCropRect = factor;
    }

    /**
     * The capture reference is kept here; releaseCapture clears it. The pending health check is
     * cancelled so it cannot restart a stopped camera.
     */
    private void stopCapture() {
        mNeedRestartCamera = true;
        removeMessages(MSG_CHECK_CAMERA);
        if (mCapture != null) {
            mCapture.stop();
        }
    }

    /**
     * Frame consumers (fallback capture, main policy, encoder, preview, drop and fill policies)
     * stop before the capture, then the drawers are released, then the offscreen surface is
     * released with no context current. The EglCore itself survives for the next startStream. The
     * render callback is cleared only when a release listener is given, after it is notified.
     */
    public void stopStream(StreamReleaseListener listener) {
        JLog.info(TAG, "stopStream start");
        if (mVideoConfig != null && mVideoConfig.previewDrawData != null) {
            mVideoConfig.previewDrawData.release();
        }
        stopBitmapEncodeCapture();
        if (mFrameRatePolicy != null) {
            mFrameRatePolicy.setListener(null);
            mFrameRatePolicy.stop();
            mFrameRatePolicy = null;
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder = null;
        }
        if (mPreview != null) {
            mPreview.stop();
            mPreview = null;
        }
        stopDropFrameRatePolicy();
        stopFillFrameRatePolicy();
        releaseCapture();
        if (mDrawExt != null) {
            mDrawExt.release(false);
            mDrawExt = null;
        }
        if (mDraw2d != null) {
            mDraw2d.release(false);
            mDraw2d = null;
        }

        if (mEglCore != null && mEglSurface != null) {
            mEglCore.makeNothingCurrent();
            mEglCore.releaseSurface(mEglSurface);
            mEglSurface = null;
        }
        JLog.info(TAG, "stopStream end");
        if (listener != null) {
            listener.onReleased();
            mVideoRenderCallback = null;
        }
        if (mDownloadData != null) {
            mDownloadData.stop();
            mDownloadData = null;
        }
        mDrawFrameListener = null;
        mEncodeFrameListener = null;
        if (mVideoConfig != null) {
            mVideoConfig.release();
            mVideoConfig = null;
        }
    }

    private void startStream(VideoConfig videoConfig) {
        // A stream that is still active is torn down first; its EglCore is then reused instead of
        // being recreated.
        if (mEglCore != null) {
            JLog.info(TAG, "bug startStream mEglCore != null should stop stream first");
            stopStream(null);
        }
        mNeedRestartCamera = false;
        if (videoConfig == null) {
            JLog.error(TAG, "startStream, videoConfig == null");
            return;
        }
        mVideoConfig = videoConfig;
        mIsInBackground = false;
        setListener(mVideoConfig.listener);
        if (mEglCore == null) {
            mEglCore = new EglCore(null, 1, TAG);
        }
        // The offscreen surface is made current before the GL programs are built, because building
        // them needs a current context. The capture starts only after both drawers exist, since
        // every capture config carries them.
        mEglSurface = mEglCore.createOffscreenSurface(1, 1);

        switchToSurface();
        mDrawExt = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mDraw2d = new FullFrameRect(
                new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        startLiveModeCapture();
        if (mVideoRenderCallback != null) {
            mVideoRenderCallback.onEGLContextResult(mEglCore.getContext().getNativeHandle());
        }
    }

    /**
     * A missing projection result is only logged and capture still starts. The fill policy runs at
     * half the configured rate with integer division, so 30 gives 15 and 25 gives 12. The main
     * policy keeps the full rate.
     */
    private void startScreenCapture() {
        if (mVideoProvider == null) {
            JLog.error(TAG, "startScreenRecordCapture mConstructionProvider is null");
            return;
        }
        if (mVideoConfig.resultData == null) {
            JLog.error(TAG, "startScreenRecordCapture resultData is null...");
        }
        JLog.info(TAG, "startScreenRecordCapture start...");
        mCapture = mVideoProvider.createCapture(3, "0");
        mCapture.setListener(this);
        ProjectionCaptureConfig config = new ProjectionCaptureConfig(
                mVideoConfig.context,
                mDrawExt, mDraw2d,
                mVideoConfig.encodeWidth,
                mVideoConfig.encodeHeight,
                mVideoConfig.frameRate,
                mVideoConfig.dpi,
                mVideoConfig.resultData);
        mCapture.start(config);
        startFillFrameRatePolicy((mVideoConfig.frameRate / 2));
        mFrameRatePolicy = FrameRatePolicyFactory.createFrameRatePolicy(mVideoConfig.frameRatePolicy);
        mFrameRatePolicy.setListener(this);
        // 录屏模式下仍按直播帧率输出
        mFrameRatePolicy.start(new FrameRatePolicyConfig(mVideoConfig.frameRate));
        JLog.info(TAG, "startScreenRecordCapture start finish...");
    }

    /**
     * The file capture uses the preview size rather than the encode size and reads the path stored
     * in the config.
     */
    private void startVideoFileCapture() {
        if (mVideoProvider == null) {
            JLog.error(TAG, "startVideoFileCapture mConstructionProvider is null");
            return;
        }
        mCapture = mVideoProvider.createCapture(1, "0");
        mCapture.setListener(this);
        VideoFileCaptureConfig config =
                new VideoFileCaptureConfig(
                        mVideoConfig.context,
                        mVideoConfig.previewWidth,
                        mVideoConfig.previewHeight,
                        mVideoConfig.frameRate,
                        mDrawExt, mDraw2d);
        config.videoPath = mVideoConfig.videoFilePath;
        mCapture.start(config);
        // 采用统一的帧率策略
        mFrameRatePolicy = FrameRatePolicyFactory.createFrameRatePolicy(mVideoConfig.frameRatePolicy);
        mFrameRatePolicy.setListener(this);
        mFrameRatePolicy.start(new FrameRatePolicyConfig(mVideoConfig.frameRate));
    }

    /**
     * Does nothing if the fallback already runs. An asset path takes priority over the config's
     * showBitmap. Its frames skip the drop and fill policies and the ignore gate: they go to the
     * preview only when captureBitmapWhenCameraNotCall is set, and always to the encode path.
     */
    private void startBitmapEncodeCapture() {
        if (mBitmapEncodeCapture != null) {
            return;
        }
        if (mVideoConfig == null) {
            JLog.error(TAG, "startBitmapEncodeCapture, videoConfig == null");
            return;
        }
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(mVideoConfig.defaultBitmapPath)) {
            bitmap = BitmapUtils.loadBitmapFromAsset(
                    LJSDK.instance().getAppContext(),
                    mVideoConfig.defaultBitmapPath);
        } else {
            bitmap = mVideoConfig.showBitmap;
        }
        mBitmapEncodeCapture = new BitmapCapture(Looper.myLooper());
        mBitmapEncodeCapture.setBitmap(bitmap);
        mBitmapEncodeCapture.setListener(new IVideoCapture.Listener() {

            @Override
            public void onYUVCaptureResult(byte[] yuvData, int width, int height, int dataFormat, long timestamp) {
            }

            @Override
            public void onCaptureResult(FrameData frameData) {
                mBackgroundCaptureLog.info("CaptureResult");
                if (mVideoConfig != null && mVideoConfig.captureBitmapWhenCameraNotCall) {
                    onMirrorPreview(frameData);
                }
                onMirrorEncode(frameData);
            }

            @Override
            public void onCaptureError(CaptureError error) {
            }

            @Override
            public void onCameraStart(CameraParam param) {
            }

            @Override
            public void onCaptureFps(int fps) {

            }
        });
        BitmapCaptureConfig config = new BitmapCaptureConfig(
                mVideoConfig.context,
                mVideoConfig.encodeWidth,
                mVideoConfig.encodeHeight,
                mVideoConfig.frameRate,
                mDrawExt, mDraw2d);
        mBitmapEncodeCapture.start(config);
    }

    /**
     * The listener is cleared before stopping, so a late frame from the fallback cannot reach the
     * preview or encoder.
     */
    private void stopBitmapEncodeCapture() {
        if (mBitmapEncodeCapture != null) {
            mBitmapEncodeCapture.setListener(null);
            mBitmapEncodeCapture.stop();
            mBitmapEncodeCapture = null;
        }
    }

    /**
     * A second start while an encoder exists is rejected. The VESRate monitor starts before
     * validation, so a null encode or video config is reported as a failure. A missing provider is
     * only logged, after the encode config has been saved. An encode layout of null becomes a
     * self-only layout at the encode size.
     */
    private void startEncode(VideoEncodeConfig config) {
        if (mVideoEncoder != null) {
            JLog.error(TAG, "startEncode, mVideoEncoder has been started.");
            return;
        }
        MonitorCore.getInstance().startMonitor(ResMonitorTracker.class, "VESRate", 0);
        if (config == null) {
            JLog.error(TAG, "startEncode, videoEncodeConfig == null");
            reportEncodeError();
            return;
        }
        if (mVideoConfig == null) {
            JLog.error(TAG, "startEncode, videoConfig == null");
            reportEncodeError();
            return;
        }
        JLog.info(TAG, "startEncode %s, %d, %d ", config.encoderType,
                mVideoConfig.encodeWidth, mVideoConfig.encodeHeight);
        mVideoEncodeConfig = config;
        if (mVideoProvider == null) {
            JLog.error(TAG, "startEncode mConstructionProvider is null");
            return;
        }
        mVideoEncoder = mVideoProvider.createEncoder(config.encoderType);
        mVideoEncoder.setListener(this);
        DrawData encodeDrawData = mVideoConfig.encodeDrawData;
        if (encodeDrawData == null) {
            encodeDrawData = DrawUtil.onlySelfDrawData(mVideoConfig.encodeWidth, mVideoConfig.encodeHeight);
        }
        EncodeConfig encodeConfig = new EncodeConfig(mEglCore,
                mVideoConfig.encodeWidth,
                mVideoConfig.encodeHeight,
                config.bitRate,
                mVideoConfig.frameRate,
                config.bitrateMode,
                config.profile,
                config.codecType,
                config.enableAsyncMediacodec,
                encodeDrawData,
                mDrawExt,
                mDraw2d, config.maxBitRate,
                config.minBitRate
        );
        // The key-frame interval is not a constructor parameter, so it is copied after
        // construction.
        encodeConfig.keyFrameInterval = config.keyFrameInterval;
        // A start failure is reported and mVideoEncoder is cleared, so a later startEncode can try
        // again.
        try {
            mVideoEncoder.start(encodeConfig);
        } catch (Exception e) {
            JLog.error(TAG, "startEncode Fail=" + e);
            reportEncodeError();
            mVideoEncoder.setListener(null);
            mVideoEncoder = null;
        }
        JLog.info(TAG, "startEncode end...");
    }

    /**
     * Reports code -1 to the VESRate tracker when it exists.
     */
    private void reportEncodeError() {
        ResMonitorTracker sliceTracker = MonitorCore.getInstance().getTracker(ResMonitorTracker.class, "VESRate");
        if (sliceTracker != null) {
            sliceTracker.reportResults(
                    -1, "\u521b\u5efa\u7f16\u7801\u5668\u5931\u8d25"
            );
        }
    }


    /**
     * The monitor is stopped even when no encoder is running. The listener is cleared before stop
     * so no result arrives after this returns.
     */
    private void stopEncode() {
        MonitorCore.getInstance().stopMonitor(ResMonitorTracker.class, "VESRate");
        if (mVideoEncoder == null) {
            JLog.error(TAG, "stopEncode, mVideoEncoder has been stop.");
            return;
        }
        JLog.info(TAG, "stopEncode");
        mVideoEncoder.setListener(null);
        mVideoEncoder.stop();
        mVideoEncoder = null;
    }

    /**
     * The orientation argument is not passed on; the capture recomputes its own orientation.
     */
    private void updateDisplayOrientation(int displayOrientation) {
        if (mCapture == null) {
            return;
        }
        mCapture.updateDisplayOrientation();
    }

    /**
     * Exceptions from makeCurrent are printed and swallowed, so a failed switch does not interrupt
     * the frame path.
     */
    private void switchToSurface() {
        if (mEglCore != null && mEglSurface != null) {
            try {
                mEglCore.makeCurrent(mEglSurface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public EglCore getEglCore() {
        return mEglCore;
    }

    /**
     * Returns 0 when no EGL context exists.
     */
    public long getEglNativeHandle() {
        if (mEglCore != null) {
            return mEglCore.getContext().getNativeHandle();
        }
        return 0;
    }

    /**
     * Frees only the EGL context; stopStream must have run first, because it releases the
     * offscreen surface through this context.
     */
    public void release() {
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * The facing in the config is toggled even when the capture is not a camera, so a later camera
     * start uses the new side. Setting the counter to 0 drops the next ten frames when the ignore
     * gate is enabled.
     */
    private void switchCamera() {
        if (mVideoConfig == null) {
            JLog.error(TAG, "switchCamera, videoConfig == null");
            doActionCallback(-1, 1003, "videoConfig == null");
            return;
        }
        mIgnoreFrame = 0;
        mVideoConfig.cameraFacing = CameraFaceType.switchType(mVideoConfig.cameraFacing);
        if (mCapture instanceof ICameraCapture) {
            ((ICameraCapture) mCapture).switchCamera();
            doActionCallback(0, 1003, "");
        } else {
            doActionCallback(-1, 1003, "not a cameraCapture");
        }
    }

    /**
     * The listener is cleared before stopping, so no frame is handed to preprocessing after this
     * returns.
     */
    private void stopDropFrameRatePolicy() {
        if (mDropFrameRatePolicy != null) {
            mDropFrameRatePolicy.setListener(null);
            mDropFrameRatePolicy.stop();
            mDropFrameRatePolicy = null;
        }
    }

    /**
     * Any previous drop policy is stopped and replaced. The config pairs the configured rate with
     * the source rate, for example 15 and 30. Frames it keeps go to dealPreprocess, not back
     * through onCaptureResult.
     */
    private void startDropFrameRatePolicy(final int fps) {
        JLog.info(TAG, "startDropFrameRatePolicy=" + fps);
        if (mDropFrameRatePolicy != null) {
            mDropFrameRatePolicy.stop();
        }
        mDropFrameRatePolicy = new HandlerFrameRatePolicy();
        mDropFrameRatePolicy.setListener(new IFrameRatePolicy.Listener() {

            @Override
            public void onFrameRatePolicyResult(FrameData frameData) {
                dealPreprocess(frameData);
            }
        });
        mDropFrameRatePolicy.start(new DropFrameRatePolicyConfig(mVideoConfig.frameRate, fps));
    }

    /**
     * Any previous fill policy is stopped and replaced. Frames it emits, including filled ones, go
     * to dealPreprocess at the given rate.
     */
    private void startFillFrameRatePolicy(int fps) {
        if (mFillFrameRatePolicy != null) {
            mFillFrameRatePolicy.stop();
        }
        mFillFrameRatePolicy = new FillFrameRatePolicy();
        mFillFrameRatePolicy.setListener(new IFrameRatePolicy.Listener() {

            @Override
            public void onFrameRatePolicyResult(FrameData frameData) {
                dealPreprocess(frameData);
            }
        });
        mFillFrameRatePolicy.start(new FrameRatePolicyConfig(fps));
    }

    /**
     * Stops the fill policy and drops it, so onCaptureResult falls back to the drop policy or
     * direct preprocessing.
     */
    private void stopFillFrameRatePolicy() {
        if (mFillFrameRatePolicy != null) {
            mFillFrameRatePolicy.stop();
            mFillFrameRatePolicy = null;
        }
    }

}
