/*
 * Runs the video pipeline on one Looper thread, driven by the message codes in Constant.
 * START_STREAM builds an EGL context on a 1x1 offscreen surface and the two shared renderers, and
 * startCapture then opens one capture source chosen by the live mode; later messages attach a
 * window preview, start or restart the encoder, change camera settings or tear everything down in
 * stopStream. Captured frames enter through onCaptureResult, may pass a fill frame-rate limiter
 * (screen mode only), and then go to dispatchVideoFrame, which draws the preview and feeds the YUV
 * exporter. They then pass through the forward dispatcher to accept, which drains them into the
 * encoder. Encoded packets come back through onEncodeResult and are muxed as H.264 or H.265 on the
 * uploader. Capture, preview and encoder all share eglCore and both renderers, so START_STREAM
 * must run before preview, capture or encode work, and stopStream frees them last.
 */
package app.stream.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.selranor.capture.api.camera.ICameraCapture;
import com.selranor.capture.api.screen.ProjectionCaptureConfig;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.monitor.KeyedMonitorTracker;
import com.selranor.sdk.monitor.MonitorCore;
import com.selranor.sdk.monitor.MonitorTracker;
import com.selranor.sdk.monitor.Monitors;

import app.capture.config.CaptureConfig;
import app.capture.framerate.FillFrameRatePolicy;
import app.capture.framerate.FillPolicyHandler;
import app.capture.framerate.ForwardFrameRatePolicy;
import app.capture.framerate.FrameRateConfig;
import app.capture.framerate.FrameRatePolicy;
import app.capture.framerate.FrameSink;
import app.capture.framerate.HandlerFrameRatePolicy;
import app.capture.model.CaptureFrame;
import app.capture.source.CameraProvider;
import app.codec.mux.H264AnnexBMux;
import app.codec.mux.H265Mux;
import app.preview.DrawData;
import app.preview.GameSurfacePreview;
import app.preview.PreviewRenderer;
import app.preview.SurfacePreview;

import basiccapture.BitmapCapture;
import basiccapture.BitmapCaptureConfig;
import basiccapture.EmptyCapture;
import gl.FramebufferPool;
import stats.MetricsStore;
import stats.StatsHolder;
import mediasource.VideoFrameObserverHolder;
import mediasource.VideoManager;
import perf.PairCounter;
import draw.LayerList;
import draw.NoneLayer;
import gl.EglCore;
import gl.GlRenderer;
import gl.GlUtil;
import gl.TextureProgram;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * 负责视频逻辑处理
 */
public final class VideoHandler extends Handler implements
        IVideoCapture.Listener,
        IVideoEncoder.Listener,
        FrameSink {

    private static final String TAG = "VideoHandler";

    /**
     * msg.what codes handled by handleMessage, grouped as stream, preview and encode lifecycle (1
     * to 15), camera control (101 to 108), picture and file sources (112, 113), encoder control
     * (401 to 403) and drawing (203, 205).
     */
    public interface Constant {
        int CONSTRUCTION = 1;
        int START_STREAM = 2;
        int QUIT_STREAM = 3;
        int STOP_STREAM = 4;
        int START_PREVIEW = 5;
        int UPDATE_PREVIEW_SIZE = 6;
        int STOP_PREVIEW = 7;
        int START_ENCODE = 8;
        int STOP_ENCODE = 9;
        int SWITCH_LIVE_MODE = 10;
        int REGISTRY_VIDEO_FRAME = 11;
        int SET_MATRIX = 12;
        int MUTE = 13;//暂停推流
        int RESET_VIDEO_CONFIG = 15;

        /**
         * The camera codes act only when capture is an ICameraCapture; for any other source most
         * of them are dropped without a log.
         */
        int UPDATE_CAPTURE_ORIENTATION = 101;
        int SWITCH_CAMERA = 102;
        int SET_ZOOM = 103;
        int SET_FLASH = 104;
        int SET_EXPOSURE = 105;
        int QUERY_PARAMS = 106;
        int SET_CAMERA_PARAMS = 107;
        int CHECK_CAMERA_DELAY = 108;

        int SWITCH_PICTURE_BG = 112;
        int SWITCH_PICTURE_BITMAP = 113;

        int ENCODER_REQUEST_AN_IFRAME = 402;
        int ENCODER_ADJUST_BITRATE = 401;
        int ENCODER_ADJUST_FRAMERATE = 403;

        int UPDATE_DRAW_DATA = 203;
        int UPDATE_ALPHA = 205;
    }

    //第一次预览帧需要过滤
    private static final int MAX_SKIP_FRAME_COUNT = 10;

    //可外部传入的实现类
    public CameraProvider constructionProvider;

    /**
     * Created by START_STREAM and released in stopStream, which does so only when eglSurface is
     * also set.
     */
    public EglCore eglCore;
    /**
     * Renderer built on the TEXTURE_EXT program; it is handed to every capture, preview and
     * encoder config together with texture2dPipeline.
     */
    public GlRenderer extTexturePipeline;
    /**
     * Renderer built on the TEXTURE_2D program, created in the same context as extTexturePipeline
     * and released with it.
     */
    public GlRenderer texture2dPipeline;
    /**
     * 1x1 offscreen surface that keeps a context current on this thread; it is made current again
     * after each preview draw and each encoder drain.
     */
    public EGLSurface eglSurface;

    public final PairCounter frameTimer = new PairCounter();
    public VideoConfig videoConfig;
    public IVideoCapture capture;
    public PreviewRenderer preview;
    public IVideoEncoder videoEncoder;
    public VideoEncodeConfig encodeConfig;
    /**
     * When set, onCaptureResult routes frames whose ready flag is false to it instead of the
     * limiter and the preview path; every teardown clears its sink before stopping it.
     */
    public HandlerFrameRatePolicy fileRecorder;
    public volatile boolean capturePaused;//是否暂停采集视频的标记
    /**
     * Counts up toward MAX_SKIP_FRAME_COUNT; while videoConfig.skipFrames is set, frames are
     * dropped until it reaches 10. Starting at 10 means nothing is skipped until camera start sets
     * 5 or a camera switch sets 0.
     */
    public int frameSkipCount = MAX_SKIP_FRAME_COUNT;
    /**
     * Created only in screen mode, where it sits between onCaptureResult and dispatchVideoFrame.
     */
    public FillFrameRatePolicy fpsLimiter;
    public FrameRatePolicy videoFrameDispatcher;//视频帧逻辑分发器

    public FrameExporter yuvPusher;//提供摄像头回调数据给外部使用
    /**
     * Holder registered by REGISTRY_VIDEO_FRAME; onYUVCaptureResult reads its format preference.
     */
    public VideoFrameObserverHolder yuvSource;
    /**
     * Receives encoded packets in onEncodeResult; while it is null every packet is dropped.
     * stopStream clears it.
     */
    public VideoManager uploader;

    /**
     * Placeholder picture capture started with a camera when pictureBackground is set; the first
     * frame reaching onCaptureResult stops and clears it.
     */
    public BitmapCapture bitmapCapture;
    /**
     * Number of camera restarts made by CHECK_CAMERA_DELAY since the last camera start; reset to 0
     * whenever a new check cycle is scheduled.
     */
    public int cameraFailCount = 0;

    /**
     * The looper fixes the thread for all messages; onCaptureResult compares against it to reject
     * frames delivered elsewhere.
     */
    public VideoHandler(Looper looper) {
        super(looper);
    }

    /**
     * obj, arg1 and arg2 mean different things per code, and each case casts obj to its own
     * expected type, so a wrong payload fails with a cast or unboxing exception. Codes not listed
     * fall through to default and are ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
        Object obj = msg.obj;
        int arg1 = msg.arg1;
        int arg2 = msg.arg2;

        switch (msg.what) {
            case Constant.CONSTRUCTION:
                // Stores the provider that opens cameras and creates encoders and encode cores;
                // capture and encode starts log an error and skip their work while it is null.
                constructionProvider = (CameraProvider) obj;
                break;
            // obj is the VideoConfig. A second start without a stop tears the old stream down
            // first, and stopStream also nulls videoConfig, which is why the new config is
            // assigned only afterwards.
            case Constant.START_STREAM: {
                VideoConfig videoConfig = (VideoConfig) obj;
                capturePaused = false;

                if (eglCore != null) {
                    JLog.info(TAG, "bug startStream mEglCore != null should stop stream first");
                    stopStream();
                }

                // A null config ends here with no GL context, so later preview and encode messages
                // log and do nothing.
                if (videoConfig == null) {
                    JLog.error(TAG, "startStream, videoConfig == null");
                    break;
                }
                this.videoConfig = videoConfig;
                if (eglCore == null) {
                    eglCore = new EglCore(TAG);
                }
                // A 1x1 offscreen surface is enough because it only needs to hold a current
                // context; real drawing targets are the preview surface and the encoder.
                eglSurface = eglCore.createOffscreenSurface(1, 1);
                if (eglCore != null) {
                    try {
                        // A failure to make the context current is only printed; the renderers are
                        // still built and capture still starts.
                        eglCore.makeCurrent(eglSurface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both programs are created while the new context is current, so they belong to it
                // and are released before it in stopStream.
                TextureProgram vp1 = new TextureProgram(Texture2dProgram
                        .ProgramType.TEXTURE_EXT);
                extTexturePipeline = new GlRenderer(vp1);

                TextureProgram vp2 = new TextureProgram(Texture2dProgram.
                        ProgramType.TEXTURE_2D);
                texture2dPipeline = new GlRenderer(vp2);

                startCapture();
                break;
            }
            case Constant.STOP_STREAM: {
                stopStream();
                break;
            }
            // Looper.quit ends the loop without processing the messages still queued. Nothing is
            // released here, so GL, capture and encoder resources are freed only if STOP_STREAM
            // was handled earlier.
            case Constant.QUIT_STREAM:
                constructionProvider = null;
                Looper.myLooper().quit();
                JLog.info(TAG, "VideoHandler quit looper.");
                break;
            case Constant.START_PREVIEW: {
                // obj is the window Surface; a null surface leaves preview unset while still
                // clearing capturePaused.
                Surface surface = (Surface) obj;
                JLog.info(TAG, "startPreview");
                if (videoConfig == null) {
                    JLog.error(TAG, "startPreview, videoConfig == null");
                    break;
                }

                // After MUTE or a mode switch the flag is set; if a camera capture is still held
                // it is restarted with the configured face type, and a camera check is scheduled
                // for 3000 ms later.
                if (capturePaused && capture != null && capture instanceof ICameraCapture) {
                    ((ICameraCapture) capture).setCameraFaceType(videoConfig.cameraFaceType);
                    ((ICameraCapture) capture).restartCamera();

                    cameraFailCount = 0;
                    removeMessages(Constant.CHECK_CAMERA_DELAY);
                    if (capture instanceof ICameraCapture) {
                        final Message message = Message.obtain(this,
                                Constant.CHECK_CAMERA_DELAY);
                        sendMessageDelayed(message, 3000);
                    }
                }
                // Cleared even when no camera was restarted, so frames from any source reach the
                // new preview.
                capturePaused = false;

                // Only one preview exists at a time; STOP_PREVIEW has to run before another
                // surface is attached.
                if (preview != null) {
                    JLog.error(TAG, "startPreview, mPreview has already start.");
                    break;
                }

                if (preview == null) {
                    if (surface != null) {
                        // Screen mode draws with GameSurfacePreview and no layer list. Other modes
                        // use SurfacePreview with this handler as its output and the preview
                        // layers, falling back to a single NoneLayer of the config size; for
                        // example width 720 and height 1280 give LayerList(720, 1280,
                        // [NoneLayer(720, 1280)]).
                        if (LiveMode.isScreen(videoConfig.liveMode)) {
                            preview = new GameSurfacePreview(eglCore, surface);
                            preview.start(new DrawData(
                                    null,
                                    extTexturePipeline,
                                    texture2dPipeline,
                                    videoConfig.alpha));
                        } else {
                            SurfacePreview surfacePreview = new SurfacePreview(eglCore, surface);
                            surfacePreview.output = this;
                            preview = surfacePreview;

                            VideoConfig videoConfig = this.videoConfig;
                            LayerList preData = videoConfig.previewLayers;
                            if (preData == null) {
                                ArrayList list = new ArrayList();
                                list.add(new NoneLayer(videoConfig.width, videoConfig.height));
                                preData = new LayerList(videoConfig.width, videoConfig.height, list);
                            }
                            preview.start(new DrawData(
                                    preData,
                                    extTexturePipeline,
                                    texture2dPipeline,
                                    videoConfig.alpha));
                        }
                    }
                }
                break;
            }
            // arg1 is the new width and arg2 the new height; the capture also refreshes its
            // display orientation, since a resized surface often comes with a rotation.
            case Constant.UPDATE_PREVIEW_SIZE: {
                JLog.info(TAG, "updatePreviewSize");
                if (preview != null) {
                    preview.setSize(arg1, arg2);
                }
                if (capture != null) {
                    capture.updateDisplayOrientation();
                }
                break;
            }
            // Releases the window preview but leaves capture and encoder running, so encoding
            // continues without a screen.
            case Constant.STOP_PREVIEW: {
                JLog.info(TAG, "stopPreview");
                if (preview != null) {
                    LiveMode.isScreen(videoConfig.liveMode);
                    preview.release();
                    preview = null;
                }
                // The shared statistics map and temp list are cleared on every stop, even when no
                // preview existed.
                MetricsStore metrics = StatsHolder.stats.mStore;
                metrics.statsMap.clear();
                metrics.tempList.clear();
                break;
            }
            case Constant.START_ENCODE: {
                // obj is the VideoEncodeConfig; startEncode ignores it while an encoder is already
                // running.
                startEncode((VideoEncodeConfig) obj);
                break;
            }
            case Constant.STOP_ENCODE: {
                if ((MonitorTracker) Monitors.core.trackers.get(
                        KeyedMonitorTracker.class.getName().concat("VESRate")) != null) {
                    // A keyed "VESRate" tracker that is still registered is removed before the
                    // encoder is released.
                    Monitors.core.trackers.remove(
                            KeyedMonitorTracker.class.getName().concat("VESRate"));
                }
                // A second stop is logged and ignored.
                if (videoEncoder == null) {
                    JLog.error(TAG, "stopEncode, mVideoEncoder has been stop.");
                    break;
                }
                JLog.info(TAG, "stopEncode");
                // Detaching the listener and nulling the field means accept no longer drains
                // frames into this encoder.
                videoEncoder.setListener(null);
                videoEncoder.stop();
                videoEncoder = null;
                break;
            }
            case Constant.SWITCH_LIVE_MODE: {
                // obj is a boxed Integer; a null obj throws on unboxing.
                int liveMode = (int) obj;
                switchLiveMode(liveMode);
                break;
            }
            case Constant.REGISTRY_VIDEO_FRAME: {
                final VideoFrameObserverHolder holder = (VideoFrameObserverHolder) obj;
                // 偏好格式为4时数据走onYUVCaptureResult，不创建导出器
                if (holder != null && holder.observer.getVideoFormatPreference() != 4) {
                    // The new exporter replaces any earlier one in yuvPusher.
                    FrameExporter pusher = new FrameExporter(holder);
                    yuvPusher = pusher;
                    // The exporter receives the current config and moves to state 2 unless it is
                    // in state 3, has no listener, or uses format 4.
                    if (pusher.state.get() != 3 && pusher.listener != null && pusher.videoFormat != 4) {
                        pusher.config = videoConfig;
                        pusher.state.set(2);
                    }
                }
                // Assigned even when holder is null, which clears yuvSource while yuvPusher keeps
                // its previous value.
                yuvSource = holder;
                break;
            }
            case Constant.UPDATE_CAPTURE_ORIENTATION: {
                // Silently ignored before any capture exists.
                if (capture == null) {
                    break;
                }
                capture.updateDisplayOrientation();
                break;
            }
            case Constant.SWITCH_CAMERA: {
                if (videoConfig == null) {
                    JLog.error(TAG, "switchCamera, videoConfig == null");
                    break;
                }
                // Setting 0 means that with skipFrames on, the next 10 frames after the switch are
                // dropped, trace 0 to 10 in dispatchVideoFrame.
                frameSkipCount = 0;
                // The face type in the config is toggled even for non-camera sources, so a later
                // camera restart from START_PREVIEW opens the toggled face.
                videoConfig.cameraFaceType = CameraFaceType.switchType(
                        videoConfig.cameraFaceType);
                if (capture instanceof ICameraCapture) {
                    ((ICameraCapture) capture).switchCamera();
                }
                break;
            }
            case Constant.SET_ZOOM: {
                // obj is a boxed Float zoom value passed unchanged to the camera.
                float zoom = (float) obj;
                if (capture == null || !(capture instanceof ICameraCapture)) {
                    JLog.error(TAG, "setZoom, mCapture is not a ICameraCapture");
                    break;
                }
                ((ICameraCapture) capture).setZoom(zoom);
                break;
            }
            case Constant.SET_FLASH: {
                // obj is a boxed Boolean; true asks the camera to turn the flash on.
                boolean open = (boolean) obj;
                if (capture == null || !(capture instanceof ICameraCapture)) {
                    JLog.error(TAG, "setFlash, mCapture is not a ICameraCapture");
                    break;
                }
                ((ICameraCapture) capture).setFlash(open);
                break;
            }
            case Constant.SET_EXPOSURE: {
                // obj is a boxed Integer exposure compensation; non-camera sources ignore it
                // without logging.
                int exposure = (Integer) obj;
                if (capture == null || !(capture instanceof ICameraCapture)) {
                    break;
                }
                ((ICameraCapture) capture).setExposureCompensation(exposure);
                break;
            }
            case Constant.QUERY_PARAMS: {
                // The listener is handed to the camera, which reports its parameters through it;
                // nothing is reported for non-camera sources.
                CameraParamListener listener = (CameraParamListener) obj;
                if (capture == null || !(capture instanceof ICameraCapture)) {
                    break;
                }
                ((ICameraCapture) capture).queryCameraParams(listener);
                break;
            }
            case Constant.SET_CAMERA_PARAMS: {
                // obj is a raw Map passed as is to the camera.
                Map map = (Map) obj;
                if (capture == null || !(capture instanceof ICameraCapture)) {
                    break;
                }
                ((ICameraCapture) capture).setCameraParams(map);
                break;
            }
            // Self-rescheduling check that runs 3000 ms after each camera start or restart. Trace:
            // a failed open with count 0 restarts and counts 1, then 2, 3 and 4 on later checks;
            // the check that finds 4 logs the failure and stops, so there are at most four
            // restarts. A successful open ends the cycle.
            case Constant.CHECK_CAMERA_DELAY: {
                JLog.info(TAG, "checkCameraImpl failCount=" + cameraFailCount);
                if (capture == null
                        || !(capture instanceof ICameraCapture)) {
                    break;
                }
                if (((ICameraCapture) capture).isCameraOpenFailed()) {
                    if (cameraFailCount > 3) {
                        JLog.info(TAG, "checkCameraImpl failed");
                        break;
                    }
                    cameraFailCount++;
                    ((ICameraCapture) capture).restartCamera();

                    // Removing pending checks first keeps at most one check queued.
                    removeMessages(Constant.CHECK_CAMERA_DELAY);
                    if (capture instanceof ICameraCapture) {
                        final Message message = Message.obtain(this,
                                Constant.CHECK_CAMERA_DELAY);
                        sendMessageDelayed(message, 3000);
                    }
                } else {
                    JLog.info(TAG, "checkCameraImpl ok");
                }
                break;
            }
            case Constant.SWITCH_PICTURE_BG: {
                // obj is the picture path; an empty or null path means leaving picture mode.
                String picturePath = (String) obj;
                // With no running capture but a config this falls back to starting a picture
                // capture from the stored path.
                if (capture == null || videoConfig == null) {
                    JLog.error(TAG, "switchPictureLiveBackground failed: capture or videoConfig is null");
                    if (videoConfig != null) {
                        startPictureCapture();
                    }
                    break;
                }
                // Empty path returns to mode 0, unless the mode is already 0.
                if (TextUtils.isEmpty(picturePath)) {
                    if (videoConfig.liveMode != 0)
                        switchLiveMode(0);
                } else {
                    // The path is stored before any mode switch so the restarted picture capture
                    // reads it from the config.
                    videoConfig.picturePath = picturePath;
                    // When mode 2 already runs a BitmapCapture the picture is swapped in place;
                    // otherwise switchLiveMode(2) rebuilds the capture.
                    if (videoConfig.liveMode == 2
                            && capture instanceof BitmapCapture) {
                        File file = new File(picturePath);
                        if (!file.exists()) {
                            JLog.error(TAG, "switchPictureLiveBackground, file not exist");
                        } else {
                            try {
                                // A fresh decode is a new object, so the capture restarts unless
                                // both the old and the decoded bitmap are null.
                                Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                                BitmapCapture pictureCapture = (BitmapCapture) capture;
                                if (pictureCapture.config == null) {
                                    JLog.error("BitmapCapture", "changeBitmap, mConfig is null.");
                                } else if (pictureCapture.bitmap != bitmap) {
                                    // 更换图片后释放旧纹理和帧缓冲再重新开始
                                    pictureCapture.bitmap = bitmap;
                                    // Pending message 0 on the capture's own handler is dropped
                                    // before its GL objects are deleted, and both ids are set to
                                    // -1 before the restart.
                                    pictureCapture.handler.removeMessages(0);
                                    FramebufferPool.deleteTexture(pictureCapture.textureId);
                                    pictureCapture.textureId = -1;
                                    GlUtil.checkGlError("BitmapCapture stop deleteTexture");
                                    FramebufferPool.deleteFramebuffer(pictureCapture.frameBufferId);
                                    pictureCapture.frameBufferId = -1;
                                    GlUtil.checkGlError("BitmapCapture stop deleteFrameBuffer");
                                    pictureCapture.start(pictureCapture.config);
                                }
                            } catch (Exception e) {
                                JLog.error(TAG, "switchPictureLiveBackground:" + e.getMessage());
                            }
                        }
                    } else {
                        switchLiveMode(2);
                    }
                }
                break;
            }
            case Constant.SWITCH_PICTURE_BITMAP: {
                // obj is stored as videoConfig.videoFilePath.
                String picturePath = (String) obj;
                if (videoConfig == null) {
                    JLog.error(TAG, "switchVideoFile, videoConfig == null");
                    break;
                }
                // Already in video-file mode, switchLiveMode would return early because the mode
                // is unchanged and capture is set, so the same teardown is done here before
                // restarting capture with the new path.
                if (LiveMode.isVideoFile(videoConfig.liveMode)) {
                    capturePaused = true;
                    removeMessages(Constant.CHECK_CAMERA_DELAY);
                    if (capture != null) {
                        capture.stop();
                    }
                    capture = null;
                    if (videoFrameDispatcher != null) {
                        videoFrameDispatcher.stop();
                        videoFrameDispatcher = null;
                    }
                    if (fileRecorder != null) {
                        fileRecorder.sink = null;
                        fileRecorder.stop();
                        fileRecorder = null;
                    }
                    if (fpsLimiter != null) {
                        fpsLimiter.stop();
                        fpsLimiter = null;
                    }

                    videoConfig.videoFilePath = picturePath;
                    startCapture();
                } else {
                    // The path is set before switching to mode 1, because startCapture clears
                    // videoFilePath in every other mode.
                    videoConfig.videoFilePath = picturePath;
                    switchLiveMode(1);
                }
                break;
            }
            case Constant.ENCODER_REQUEST_AN_IFRAME: {
                if (videoEncoder != null) {
                    // Ignored while no encoder runs.
                    videoEncoder.requireAnVideoIFrame();
                }
                break;
            }
            case Constant.ENCODER_ADJUST_BITRATE: {
                // obj is the new bitrate as a boxed Integer; ignored without an encoder.
                int bitrate = (int) obj;
                if (videoEncoder != null) {
                    videoEncoder.adjustBitRate(bitrate);
                }
                break;
            }
            case Constant.ENCODER_ADJUST_FRAMERATE: {
                // arg1 is the frame rate; only the dispatcher's rate changes, while the running
                // encoder keeps the fps it was started with.
                if (videoFrameDispatcher != null) {
                    videoFrameDispatcher.setFrameRate(new FrameRateConfig(arg1));
                }
                break;
            }
            case Constant.SET_MATRIX: {
                Object[] os = (Object[]) obj;
                int width = (int) os[0];
                int height = (int) os[1];
                RectF screenrect = (RectF) os[2];
                if (os[3] != null) {
                    throw new ClassCastException();
                }
                break;
            }
            case Constant.UPDATE_ALPHA: {
                // Stored in the config as well, so a preview started later uses this alpha.
                float alpha = (float) msg.obj;
                if (videoConfig != null) {
                    videoConfig.alpha = alpha;
                }
                if (preview != null) {
                    preview.setAlpha(alpha);
                }
                break;
            }
            case Constant.MUTE: {
                // Capture is stopped but kept, so START_PREVIEW can restart it when it is a
                // camera. The pending camera check is removed so it cannot restart the stopped
                // camera.
                capturePaused = true;
                removeMessages(Constant.CHECK_CAMERA_DELAY);
                if (capture != null) {
                    capture.stop();
                }
                break;
            }
            case Constant.RESET_VIDEO_CONFIG: {
                // obj is an Object[] of mode and new VideoConfig; capture is rebuilt from
                // newConfig.liveMode.
                Object[] os = (Object[]) obj;
                int mode = (int) os[0];
                VideoConfig newConfig = (VideoConfig) os[1];
                // Same teardown as switchLiveMode; preview, encoder and GL context are left
                // running on the new config.
                capturePaused = true;
                removeMessages(Constant.CHECK_CAMERA_DELAY);
                if (capture != null) {
                    capture.stop();
                }
                capture = null;
                if (videoFrameDispatcher != null) {
                    videoFrameDispatcher.stop();
                    videoFrameDispatcher = null;
                }
                if (fileRecorder != null) {
                    fileRecorder.sink = null;
                    fileRecorder.stop();
                    fileRecorder = null;
                }
                if (fpsLimiter != null) {
                    fpsLimiter.stop();
                    fpsLimiter = null;
                }

                this.videoConfig = newConfig;
                startCapture();
                break;
            }
            case Constant.UPDATE_DRAW_DATA: {
                // obj is an Object[] of preview layers then encode layers; each is compared by
                // reference, so passing the same list again does nothing.
                Object[] objs = (Object[]) obj;
                LayerList preData = (LayerList) objs[0];
                LayerList encodeData = (LayerList) objs[1];
                if (videoConfig == null) {
                    JLog.error(TAG, "updateDrawData, videoConfig == null");
                    break;
                }

                if (videoConfig.previewLayers != preData) {
                    // The old preview list is released before the new one takes its place, and the
                    // preview gets a NoneLayer default when the new list is null.
                    if (videoConfig.previewLayers != null) {
                        videoConfig.previewLayers.release();
                    }
                    videoConfig.previewLayers = preData;
                    if (preview != null) {
                        LayerList data = videoConfig.previewLayers;
                        if (data == null) {
                            ArrayList list = new ArrayList();
                            list.add(new NoneLayer(videoConfig.width, videoConfig.height));
                            data = new LayerList(videoConfig.width, videoConfig.height, list);
                        }
                        preview.setDrawData(data);
                    }
                }

                if (videoConfig.encodeLayers != encodeData) {
                    // The encoder copies the layer list into its EncodeConfig at start, so new
                    // encode layers only take effect after the restart below.
                    videoConfig.encodeLayers = encodeData;
                    //修改encodeData时一定要重新开启编码
                    if (videoEncoder != null) {
                        // Same as in STOP_ENCODE: a live "VESRate" tracker is removed before the
                        // encoder is restarted for the new encode layers.
                        if ((MonitorTracker) Monitors.core.trackers.get(
                                KeyedMonitorTracker.class.getName().concat("VESRate")) != null) {
                            Monitors.core.trackers.remove(
                                    KeyedMonitorTracker.class.getName().concat("VESRate"));
                        }
                        if (videoEncoder == null) {
                            JLog.error(TAG, "stopEncode, mVideoEncoder has been stop.");
                        } else {
                            JLog.info(TAG, "stopEncode");
                            videoEncoder.setListener(null);
                            videoEncoder.stop();
                            videoEncoder = null;
                        }
                        // Restarts with the last config stored by startEncode.
                        startEncode(encodeConfig);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Needs videoConfig, a picture path naming an existing file and a provider. The new capture is
     * stored only after start succeeds; on an exception it is only logged and capture keeps its
     * old value, null after a teardown.
     */
    public final void startPictureCapture() {
        if (TextUtils.isEmpty(videoConfig.picturePath)) {
            JLog.error(TAG, "startPictureLiveCapture, picture is null");
            return;
        }

        File file = new File(videoConfig.picturePath);
        if (!file.exists()) {
            JLog.error(TAG, "startPictureLiveCapture, file not exist");
            return;
        }

        if (constructionProvider == null) {
            JLog.error(TAG, "startPictureLiveCapture mConstructionProvider is null");
            return;
        }

        // Created on the current looper with this handler as listener, so its frames enter through
        // onCaptureResult.
        BitmapCapture capture  = new BitmapCapture(Looper.myLooper());
        capture.setListener(this);
        try {
            capture.bitmap = BitmapFactory.decodeFile(videoConfig.picturePath);
            capture.start(new BitmapCaptureConfig(
                    videoConfig.context,
                    videoConfig.width,
                    videoConfig.height,
                    videoConfig.fps,
                    extTexturePipeline,
                    texture2dPipeline));
            this.capture = capture;

            CameraParam camaraParam = new CameraParam();
            camaraParam.zoomRange = null;
            // The camera parameter object is delivered once the capture is assigned and started.
            onCameraStart(camaraParam);
        } catch (Exception e) {
            JLog.error(TAG, "startPictureLiveCapture:" + e.getMessage());
        }
    }

    /**
     * Opens the capture for videoConfig.liveMode; the predicates are tested in order empty,
     * camera, video file, picture, screen and the first match wins. Camera, video-file and screen
     * modes also install a forward dispatcher; empty and picture modes do not, so their frames go
     * straight to accept.
     */
    public final void startCapture() {
        if (videoConfig == null) {
            JLog.error(TAG, "startLiveModeCapture, videoConfig == null");
            return;
        }

        final int liveMode = videoConfig.liveMode;
        JLog.info(TAG, "startLiveModeCapture liveMode=%d", liveMode);
        if (LiveMode.isEmptyMode(liveMode)) {
            // The empty source uses the output size and fps from the config.
            EmptyCapture capture = new EmptyCapture(Looper.myLooper());
            capture.setListener(this);
            capture.start(new IVideoCapture.VideoCaptureConfig(videoConfig.context,
                    videoConfig.width,
                    videoConfig.height,
                    videoConfig.fps));
            this.capture = capture;
        } else if (LiveMode.isCamera(liveMode)) {
            if (constructionProvider == null) {
                JLog.error(TAG, "startCameraCapture mConstructionProvider is null");
            } else {
                // With skipFrames set this drops the first 5 camera frames (count 5 up to 10).
                frameSkipCount = 5;
                if (videoConfig.pictureBackground && bitmapCapture == null) {
                    String assetName = null;
                    Bitmap bitmap;
                    if (!TextUtils.isEmpty(assetName)) {
                        Context appContext = LJSDK.instance().getAppContext();
                        InputStream stream = null;
                        try {
                            stream = appContext.getAssets().open(assetName);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            bitmap = BitmapFactory.decodeStream(stream, null, options);
                        } catch (Exception e) {
                            JLog.error("loadBitmapFromAsset error", e);
                            bitmap = null;
                        } finally {
                            // The asset stream is closed in finally, and errors on close are
                            // ignored.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        bitmap = null;
                    }
                    // The placeholder uses a CaptureListener wrapper rather than this handler, and
                    // runs until the first frame reaches onCaptureResult.
                    bitmapCapture = new BitmapCapture(Looper.myLooper());
                    bitmapCapture.bitmap = bitmap;
                    bitmapCapture.setListener(new CaptureListener(this));
                    bitmapCapture.start(new BitmapCaptureConfig(
                            videoConfig.context,
                            videoConfig.width,
                            videoConfig.height,
                            videoConfig.fps,
                            extTexturePipeline,
                            texture2dPipeline));
                }

                // The camera is opened by cameraId and captures at captureWidth by captureHeight,
                // which may differ from the output width and height used by preview and encoder.
                this.capture = constructionProvider.openCamera(videoConfig.cameraId);
                this.capture.setListener(this);
                CameraConfig config = new CameraConfig(videoConfig.context,
                        videoConfig.cameraFaceType,
                        videoConfig.captureWidth,
                        videoConfig.captureHeight,
                        videoConfig.fps,
                        false,
                        extTexturePipeline,
                        texture2dPipeline);
                // HDR, face detection, recording hint, stabilization and YUV-only output are all
                // turned off for this capture.
                config.lookupPreviewFps = videoConfig.lookupPreviewFps;
                config.enableHDR = false;
                config.enableCameraFaceDetection = false;
                config.enableSetRecordingHint = false;
                config.enableStabilization = false;
                config.yuvOnly = false;
                capture.start(config);
                // Each camera start resets the restart count and schedules the first
                // CHECK_CAMERA_DELAY 3000 ms later.
                cameraFailCount = 0;
                removeMessages(Constant.CHECK_CAMERA_DELAY);
                if (capture instanceof ICameraCapture) {
                    final Message message = Message.obtain(this,
                            Constant.CHECK_CAMERA_DELAY);
                    sendMessageDelayed(message, 3000);
                }

                String videoRecordPath = null;
                if (!TextUtils.isEmpty(videoRecordPath)) {
                    throw null;
                }
                // The dispatcher takes this handler as its sink, so dispatchFrame hands frames to
                // it and it passes them on to accept.
                ForwardFrameRatePolicy dispatcher = new ForwardFrameRatePolicy();
                videoFrameDispatcher = dispatcher;
                dispatcher.sink = this;
            }
        } else if (LiveMode.isVideoFile(liveMode)) {
            if (constructionProvider == null) {
                JLog.error(TAG, "startVideoFileCapture mConstructionProvider is null");
            } else {
                // The file source is also opened through openCamera with id "0" and a
                // CaptureConfig at capture size.
                this.capture = constructionProvider.openCamera("0");
                this.capture.setListener(this);
                CaptureConfig captureConfig = new CaptureConfig(videoConfig.context,
                        videoConfig.captureWidth,
                        videoConfig.captureHeight,
                        videoConfig.fps,
                        extTexturePipeline,
                        texture2dPipeline);
                this.capture.start(captureConfig);

                String videoRecordPath = null;
                if (!TextUtils.isEmpty(videoRecordPath)) {
                    throw null;
                }
                ForwardFrameRatePolicy dispatcher = new ForwardFrameRatePolicy();
                videoFrameDispatcher = dispatcher;
                dispatcher.sink = this;
            }
        } else if (LiveMode.isPicLive(liveMode)) {
            startPictureCapture();
        } else if (LiveMode.isScreen(liveMode)) {
            if (constructionProvider == null) {
                JLog.error(TAG, "startScreenRecordCapture mConstructionProvider is null");
            } else {
                JLog.error(TAG, "startScreenRecordCapture resultData is null...");
                JLog.info(TAG, "startScreenRecordCapture start...");

                // The screen source is opened through openCamera with id "0" and a
                // ProjectionCaptureConfig at output size.
                this.capture = constructionProvider.openCamera("0");
                this.capture.setListener(this);
                ProjectionCaptureConfig captureConfig = new ProjectionCaptureConfig(
                        videoConfig.context,
                        extTexturePipeline,
                        texture2dPipeline,
                        videoConfig.width,
                        videoConfig.height,
                        videoConfig.fps, 0,
                        null);
                this.capture.start(captureConfig);

                // Screen frames are limited to half the configured rate; fps 30 gives 15 and a
                // delay of 1000 / 15 = 66 ms by integer division. fps 1 gives 0, which is logged
                // and leaves the fill timer unscheduled.
                final int limitFps = videoConfig.fps / 2;

                // A limiter left from an earlier start is stopped before it is replaced.
                if (fpsLimiter != null) {
                    fpsLimiter.stop();
                }
                fpsLimiter = new FillFrameRatePolicy();
                // The limiter's output reaches this handler through a CaptureFrameForwarder.
                fpsLimiter.sink = new CaptureFrameForwarder(this);
                FillPolicyHandler fillHandler = new FillPolicyHandler(fpsLimiter);
                fpsLimiter.handler = fillHandler;
                if (limitFps <= 0) {
                    JLog.error("FillFrameRatePolicy", "update frameRate <=0, value:%d", limitFps);
                } else {
                    fillHandler.delayMs = 1000 / limitFps;
                    fillHandler.sendEmptyMessageDelayed(0, fillHandler.delayMs);
                }

                String videoRecordPath = null;
                if (!TextUtils.isEmpty(videoRecordPath)) {
                    throw null;
                }
                ForwardFrameRatePolicy dispatcher = new ForwardFrameRatePolicy();
                videoFrameDispatcher = dispatcher;
                dispatcher.sink = this;
                JLog.info(TAG, "startScreenRecordCapture start finish...");
            }
        }

        //clear path
        if (!LiveMode.isVideoFile(liveMode)) {
            // Any mode other than video file clears the stored path, so returning to video-file
            // mode needs the path set again.
            videoConfig.videoFilePath = "";
        }
    }

    /**
     * Does nothing while an encoder runs. The "VESRate" keyed tracker is started before
     * validation, and the null-config failures check it again.
     */
    public final void startEncode(VideoEncodeConfig videoEncodeConfig) {
        if (videoEncoder != null) {
            JLog.error(TAG, "startEncode, mVideoEncoder has been started.");
            return;
        }

        MonitorCore monitor = Monitors.core;
        monitor.startKeyedTracker("VESRate");
        if (videoEncodeConfig == null) {
            JLog.error(TAG, "startEncode, videoEncodeConfig == null");
            monitor.checkKeyedTracker("VESRate");
            return;
        }
        if (videoConfig == null) {
            JLog.error(TAG, "startEncode, videoConfig == null");
            monitor.checkKeyedTracker("VESRate");
            return;
        }

        JLog.info(TAG, "startEncode %s, %d, %d ",
                videoEncodeConfig.encoderType,
                videoConfig.width,
                videoConfig.height);

        // Stored before the provider check, so UPDATE_DRAW_DATA can restart the encoder with it
        // later.
        encodeConfig = videoEncodeConfig;

        if (constructionProvider == null) {
            JLog.error(TAG, "startEncode mConstructionProvider is null");
            return;
        }

        videoEncoder = constructionProvider.getFrameSource().createVideoEncoder();
        videoEncoder.setListener(this);

        // Null encode layers fall back to a single NoneLayer of the output size, as in the preview
        // path.
        LayerList preData = videoConfig.encodeLayers;
        if (preData == null) {
            ArrayList list = new ArrayList();
            list.add(new NoneLayer(videoConfig.width, videoConfig.height));
            preData = new LayerList(videoConfig.width, videoConfig.height, list);
        }
        // The encoder receives the shared eglCore and both renderers and encodes at the output
        // size and fps from videoConfig; bitrate limits, mode, profile, codec and async flag come
        // from the encode config.
        EncodeConfig config = new EncodeConfig(eglCore,
                videoConfig.width,
                videoConfig.height,
                videoEncodeConfig.bitRate,
                videoConfig.fps,
                videoEncodeConfig.bitrateMode,
                videoEncodeConfig.profile,
                videoEncodeConfig.codecType,
                videoEncodeConfig.enableAsyncMediacodec,
                preData,
                extTexturePipeline,
                texture2dPipeline,
                videoEncodeConfig.maxBitRate,
                videoEncodeConfig.minBitRate);
        config.keyFrameInterval = videoEncodeConfig.keyFrameInterval;
        // A start failure is logged and videoEncoder is cleared, so a later startEncode can try
        // again.
        try {
            videoEncoder.start(config);
        } catch (Exception e) {
            JLog.error(TAG, "startEncode Fail=" + e);
            Monitors.core.checkKeyedTracker("VESRate");
            videoEncoder.setListener(null);
            videoEncoder = null;
        }
        // Logged after a failed start too.
        JLog.info(TAG, "startEncode end...");
    }

    /**
     * Requires a non-null videoConfig. Returns early only when the mode is unchanged and a capture
     * exists, so the same mode restarts capture after a failed start. Capture, dispatcher, file
     * recorder and limiter are stopped before the mode is written, while preview, encoder and GL
     * context keep running.
     */
    public final void switchLiveMode(final int liveMode) {
        if (videoConfig.liveMode == liveMode && capture != null) {
            JLog.error(TAG, "switchLiveMode, liveMode is equal to liveMode, value=%d",
                    liveMode);
            return;
        }
        JLog.info(TAG, "switchLiveMode=" + liveMode);
        capturePaused = true;
        // Pending camera checks are dropped so they cannot restart a camera that is being
        // replaced.
        removeMessages(Constant.CHECK_CAMERA_DELAY);
        if (capture != null) {
            capture.stop();
        }
        capture = null;
        if (videoFrameDispatcher != null) {
            videoFrameDispatcher.stop();
            videoFrameDispatcher = null;
        }
        if (fileRecorder != null) {
            fileRecorder.sink = null;
            fileRecorder.stop();
            fileRecorder = null;
        }
        if (fpsLimiter != null) {
            fpsLimiter.stop();
            fpsLimiter = null;
        }

        videoConfig.liveMode = liveMode;
        startCapture();
    }

    /**
     * Releases everything started by START_STREAM: layers, placeholder, dispatcher, encoder,
     * preview, recorder, limiter, capture, renderers and finally the EGL context. The renderers
     * are released before the context because their GL objects belong to it.
     */
    public final void stopStream() {
        JLog.info(TAG, "stopStream start");
        if (videoConfig != null) {
            if (videoConfig.previewLayers != null) {
                videoConfig.previewLayers.release();
            }
        }

        if (bitmapCapture != null) {
            bitmapCapture.setListener(null);
            bitmapCapture.stop();
            bitmapCapture = null;
        }

        if (videoFrameDispatcher != null) {
            // The sink is detached before stop so the dispatcher no longer forwards frames to
            // accept.
            videoFrameDispatcher.setSink(null);
            videoFrameDispatcher.stop();
            videoFrameDispatcher = null;
        }
        if (videoEncoder != null) {
            videoEncoder.stop();
            videoEncoder = null;
        }
        if (preview != null) {
            preview.release();
            preview = null;
        }

        if (fileRecorder != null) {
            fileRecorder.sink = null;
            fileRecorder.stop();
            fileRecorder = null;
        }
        if (fpsLimiter != null) {
            fpsLimiter.stop();
            fpsLimiter = null;
        }

        capturePaused = true;
        removeMessages(Constant.CHECK_CAMERA_DELAY);
        if (capture != null) {
            capture.stop();
        }
        capture = null;
        if (extTexturePipeline != null) {
            extTexturePipeline.release(false);
            extTexturePipeline = null;
        }
        if (texture2dPipeline != null) {
            texture2dPipeline.release(false);
            texture2dPipeline = null;
        }
        // The context and surface are released together only when both are set, and both fields
        // are then cleared.
        if (eglCore != null && eglSurface != null) {
            eglCore.release();
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
            eglCore = null;
        }

        JLog.info(TAG, "stopStream end");

        if (yuvPusher != null) {
            // The exporter is moved to state 4 unless it is in state 1, and then dropped.
            if (yuvPusher.state.get() != 1) {
                yuvPusher.state.set(4);
            }
            yuvPusher = null;
        }
        yuvSource = null;
        uploader = null;

        // Nulling videoConfig makes later messages that need a config log and return until the
        // next START_STREAM.
        if (videoConfig != null) {
            if (videoConfig.previewLayers != null) {
                videoConfig.previewLayers.release();
            }
            if (videoConfig.encodeLayers != null) {
                videoConfig.encodeLayers.release();
            }
            videoConfig.context = null;
            videoConfig = null;
        }
    }

    /**
     * Called back by the encoder to get its encode core; returns null when no provider is set,
     * otherwise the core from the provider's settings.
     */
    @Override
    public final IEncodeCore onCreateEncodeCore(boolean asyncMode) {
        if (constructionProvider == null) {
            JLog.error(TAG, "startEncode mConstructionProvider is null");
            return null;
        }
        return constructionProvider.getSettings().createEncodeCore();
    }

    @Override
    public final void onCaptureResult(CaptureFrame videoFrame) {
        // Frames arriving on any other thread are logged and dropped, because all pipeline state
        // and the GL context belong to the handler thread.
        if (Looper.myLooper() != getLooper()) {
            Log.e(TAG, "onCaptureResult, is not video thread.");
            return;
        }

        // The first delivered frame stops the placeholder picture capture, even when the frame
        // itself is invalid.
        if (bitmapCapture != null) {
            bitmapCapture.setListener(null);
            bitmapCapture.stop();
            bitmapCapture = null;
        }

        // Width -1 marks a frame with no image; it is dropped before stats are counted.
        boolean isInvalidFrame = videoFrame.width == -1;
        if (isInvalidFrame) {
            return;
        }

        MonitorCore monitor = Monitors.core;
        monitor.checkKeyedTracker("VCSRate");
        monitor.getTracker(VideoCaptureTracker.class).onVideoCaptureResult();

        // Ready frames, or any frame while no file recorder exists, go to the limiter when one is
        // set, where the latest frame is stored and filled, and otherwise straight to
        // dispatchVideoFrame; other frames go to the recorder.
        boolean isDraw = videoFrame.ready;
        if (fileRecorder == null || isDraw) {
            if (fpsLimiter != null) {
                fpsLimiter.frame = videoFrame;
                fpsLimiter.fillFrame();
            } else {
                dispatchVideoFrame(videoFrame);
            }
        } else {
            fileRecorder.onFrame(videoFrame);
        }
    }

    @Override
    public final void onCaptureError(CaptureError error) {
        Monitors.core.checkKeyedTracker("VCSRate");
        int code = error.code;
        // Every capture error is logged with its code after the tracker assertion.
        JLog.error(TAG, "onCaptureError, code=%d", code);
    }

    /**
     * Work for the new rate is posted to this handler's queue, so it runs on the handler thread
     * after the current message.
     */
    @Override
    public final void onCaptureFps(int fps) {
        JLog.info(TAG, "onCaptureFps, fps=%d", fps);
        post(new FrameRateDropTask(this, fps));
    }

    /**
     * Does nothing while no uploader is set.
     */
    @Override
    public final void onEncodeResult(EncodeData encodeData) {
        VideoManager uploader = this.uploader;
        if (uploader != null) {
            if (encodeData == null) {
                JLog.error("VideoManager", "onUploadVideo, encodeData == null");
            } else {
                // The muxer is chosen once from the first packet's codecType (0 gives H.264 Annex
                // B, 1 gives H.265) and kept for later packets; any other code leaves it unset,
                // and each packet is then logged and dropped.
                if (uploader.mediaSink == null) {
                    int codecType = encodeData.codecType;
                    if (codecType == 0) {
                        uploader.mediaSink = new H264AnnexBMux();
                    } else if (codecType == 1) {
                        uploader.mediaSink = new H265Mux();
                    }
                }
                if (uploader.mediaSink == null) {
                    JLog.error("VideoManager", "onUploadVideo, mVideoMux == null");
                    return;
                }
                // Without an uploader context the packet is dropped, though the muxer created
                // above stays in place.
                if (uploader.context == null) {
                    JLog.error("VideoManager", "onUploadVideo, mMediaSender == null");
                } else {
                    byte[] bytes = encodeData.getData();
                    if (bytes != null) {
                        uploader.fpsCounter.onFrame(bytes.length);
                    }
                    // Timestamps are logged at info level only when both pts and dts are non-zero;
                    // otherwise a warning also records the frame type.
                    long pts = encodeData.pts;
                    if (pts != 0L && encodeData.dts != 0L) {
                        uploader.mediaTimeLog.info("%s, pts=%d, dts=%d", "VideoManager", pts, encodeData.dts);
                    } else {
                        JLog.warn("VideoManager",
                                "frameType=" + encodeData.frameType + ",pts=" + encodeData.pts
                                        + ",dts=" + encodeData.dts);
                    }
                    uploader.mediaSink.dispatchFrame(uploader.context, encodeData);
                }
            }
        }
    }

    @Override
    public final void onCameraStart(CameraParam cameraParam) {

    }

    @Override
    public final void onYUVCaptureResult(byte[] bytes, int width, int height, int orientation,
                                   long timeStamp) {
        if (yuvSource != null
                && yuvSource.observer.getVideoFormatPreference() == 4) {
            int faceType = videoConfig.cameraFaceType;
        }
    }

    /**
     * Trace with skipFrames set after a camera switch: frameSkipCount runs from 0 to 10 over ten
     * dropped frames, and the eleventh frame passes. Frames then reach the preview, the exporter
     * and dispatchFrame in that order.
     */
    public final void dispatchVideoFrame(CaptureFrame videoFrame) {
        if (videoConfig != null && videoConfig.skipFrames) {
            if (frameSkipCount < MAX_SKIP_FRAME_COUNT) {
                frameSkipCount++;
                return;
            }
        }
        if (preview != null) {
            preview.draw(videoFrame);
            // Preview drawing can change the current surface, so the offscreen surface is made
            // current again before exporter and encoder work.
            if (eglCore != null && eglSurface != null) {
                try {
                    eglCore.makeCurrent(eglSurface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (yuvPusher != null) {
            yuvPusher.processFrame(videoFrame);
        }

        dispatchFrame(videoFrame);
    }

    /**
     * Without a dispatcher (empty and picture modes) frames go straight to accept.
     */
    public final void dispatchFrame(CaptureFrame frame) {
        if (videoFrameDispatcher != null) {
            videoFrameDispatcher.onFrame(frame);
        } else {
            accept(frame);
        }
    }

    /**
     * FrameSink entry point that receives frames from the dispatcher or from dispatchFrame.
     */
    @Override//分发数据--编码
    public final void accept(CaptureFrame frame) {
        if (frame.frameStats != null) {
            // frameStats.size is overwritten with the current time in ms, and the reported cost is
            // size minus timestamp; for timestamp 1000 and now 1035 the cost is 35.
            frame.frameStats.size = System.currentTimeMillis();
            VideoCaptureTracker tracker = Monitors.core.getTracker(
                    VideoCaptureTracker.class);
            tracker.onVideoCaptureCost(
                    (int) (frame.frameStats.size - frame.frameStats.timestamp));
        }
        if (videoEncoder != null) {
            // Frames reach the encoder only while videoEncoder is set, and the offscreen surface
            // is made current again after each drain.
            videoEncoder.drainData(frame);
            if (eglCore != null && eglSurface != null) {
                try {
                    eglCore.makeCurrent(eglSurface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
