/*
 * Drives one video stream for a MediaSender by posting numbered messages to a
 * VideoStreamController's handler thread. startStream creates the controller, queues message 1
 * with the RtcSession and message 2 with the config, and registers for app background events.
 * stopStream posts 3, waits for the thread, then unregisters and destroys the session. Command
 * methods copy the controller into a local, take its lock and check isHandlerReady before sending,
 * so calls made before start or after stop only log. Background events stop or restart capture,
 * and connection and bitrate events start publishing or forward the video band.
 */
package mediasource;

import android.os.Message;
import android.text.TextUtils;

import com.selranor.capture.api.LiveMode;
import com.selranor.rtc.RtcSession;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.IActivityLifecycleApi;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.log.TimeLog;
import com.selranor.sdk.api.video.IVideoFrameObserver;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.base.MediaEngineApi;
import com.selranor.transfer.base.MediaSessionBase;
import com.selranor.transfer.views.RenderSurfaceView;
import com.selranor.transfer.views.VideoViews;

import app.media.MediaSender;
import app.media.VideoFrameDispatcher;
import app.stream.video.VideoConfig;
import app.stream.video.VideoStreamController;
import perf.FpsCounter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoManager extends MediaSessionBase implements IActivityLifecycleApi.OnAppBackgroundCallback {
    public final MediaSender context;
    public VideoFrameDispatcher mediaSink;
    /**
     * Both started and paused must be false for a reconnect to trigger startPublish.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Must hold a VideoViews whose view is a RenderSurfaceView for startPreview to do anything; a
     * null or cleared reference makes it log and return.
     */
    public WeakReference viewRef;

    public VideoManager(MediaSender mediaSendContext, MediaEngineApi mediaEngineApi) {
        super(mediaEngineApi);
        context = mediaSendContext;
    }

    public VideoConfig liveConfig;
    /**
     * In video-file mode, an empty path or a missing file skips starting the handler thread. It
     * still sets the listener, base media time and background callback, so later commands on this
     * controller find no ready handler and only log.
     */
    public final void startStream(VideoConfig vConfig, RtcSession rtcSession, long baseMediaTime) {
        liveConfig = vConfig;
        videoStream = new VideoStreamController();
        if (LiveMode.isVideoFile(vConfig.liveMode)) {
            String filePath = vConfig.videoFilePath;
            File file;
            if (TextUtils.isEmpty(filePath)) {
                file = null;
            } else {
                file = new File(filePath);
            }
            if (file == null || !file.exists()) {
                JLog.error("VideoFileMode but file not exist!!");
                videoStream.setEncodeFrameListener(this);
                mBaseMediaTime = baseMediaTime;
                LJSDK.instance().addBackgroundStateCallback(this);
                return;
            }
        }

        // If the handler is already ready, neither start3 nor the two setup messages run.
        synchronized (videoStream.lock) {
            if (videoStream.isHandlerReady()) {
                JLog.info("VideoStreamCore", "startStream != null");
            } else {
                JLog.info("VideoStreamCore", "startStream");
                videoStream.start3();
                // Queued in order, session first (what 1) and then config (what 2), so the handler
                // thread receives the session before the config.
                Message message = videoStream.handler.obtainMessage(1, rtcSession);
                videoStream.handler.sendMessage(message);
                Message message1 = videoStream.handler.obtainMessage(2, vConfig);
                videoStream.handler.sendMessage(message1);
                JLog.info("VideoStreamCore", "startStream end");
            }
        }
        videoStream.setEncodeFrameListener(this);
        mBaseMediaTime = baseMediaTime;
        // Registered on both paths so that onAppBackgroundCallback reaches this manager;
        // stopStream removes it.
        LJSDK.instance().addBackgroundStateCallback(this);
    }

    public VideoStreamController videoStream;

    public final void setDrawFrameListener(IVideoFrameObserver listener) {
        if (listener == null) {
            return;
        }
        // Reads the field once, so a concurrent stopStream that sets videoStream to null cannot
        // cause a null dereference partway through.
        VideoStreamController stream = videoStream;
        if (stream != null) {
            // Wraps the listener together with this manager, and the wrapper is the payload of
            // message 11.
            VideoFrameObserverHolder holder = new VideoFrameObserverHolder(this, listener);
            synchronized (stream.lock) {
                if (!stream.isHandlerReady()) {
                    JLog.info("VideoStreamCore", "setDrawFrameListener mHandler == null");
                } else {
                    JLog.info("VideoStreamCore", "setDrawFrameListener, listener=", holder);
                    Message message = stream.handler.obtainMessage(11, holder);
                    stream.handler.sendMessage(message);
                }
            }
        }
    }

    public final void startPreview() {
        if (viewRef == null || viewRef.get() == null) {
            JLog.error("VideoManager", "Can't start preview not setupLocalVideo'");
            return;
        }
        VideoViews videoViews = (VideoViews) viewRef.get();

        // A view of any other type, or no stream yet, leaves preview unstarted without a log.
        if (videoViews.view instanceof RenderSurfaceView) {
            RenderSurfaceView renderSurfaceView = (RenderSurfaceView) videoViews.view;
            if (videoStream != null) {
                if (renderSurfaceView.getSurface() == null) {
                    JLog.error("VideoManager", "renderSurfaceView.getSurface() == null");
                    return;
                }
                videoStream.startPreview(renderSurfaceView.getSurface());
                int surfaceWidth = renderSurfaceView.getSurfaceWidth();
                int surfaceHeight = renderSurfaceView.getSurfaceHeight();
                // A 0 in either dimension skips updatePreviewSize; for example, 1080 by 0 sends
                // nothing.
                if (surfaceWidth != 0 && surfaceHeight != 0) {
                    videoStream.updatePreviewSize(surfaceWidth, surfaceHeight);
                }
            }
        }
    }

    public final void startPublish() {
        if (videoStream == null) {
            JLog.info("VideoManager", "startPublish mVideoStream is null");
            return;
        }
        JLog.info("VideoManager", "startPublish");
        // liveConfig is non-null here because only startStream makes videoStream non-null, and it
        // sets liveConfig first.
        VideoEncodeConfig vEncoderConfig = liveConfig.encodeConfig;
        // When the codec type value is 21, no encode message is sent and no I-frame is requested.
        boolean render_data = 21 == vEncoderConfig.codecType.getValue();
        if (!render_data) {
            VideoStreamController stream = videoStream;
            JLog.info("VideoStreamCore", "startEncode");
            boolean sent = false;
            synchronized (stream.lock) {
                if (!stream.isHandlerReady()) {
                    JLog.info("VideoStreamCore", "startEncode mHandler == null");
                } else {
                    Message message = stream.handler.obtainMessage(8, vEncoderConfig);
                    stream.handler.sendMessage(message);
                    sent = true;
                }
            }
            if (sent) {
                JLog.info("VideoStreamCore", "startEncode end");
            }
            // Runs even if message 8 was not sent; it checks readiness itself, so without a
            // handler it only logs.
            onVideoRequireAnIFrame();
        }
    }

    public final void switchLiveMode() {
        VideoStreamController stream = videoStream;
        if (stream != null) {
            synchronized (stream.lock) {
                if (!stream.isHandlerReady()) {
                    JLog.info("VideoStreamCore", "switchLiveMode mHandler == null");
                } else {
                    // The mode sent is always Integer 0, in both the log and the message object of
                    // message 10.
                    JLog.info("VideoStreamCore", "switchLiveMode, liveMode=%d", Integer.valueOf(0));
                    Message message = stream.handler.obtainMessage(10, Integer.valueOf(0));
                    stream.handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    public final void onTansConnectStateChange(boolean isConnect) {
        JLog.error("VideoManager", "onTansConnectStateChange, connected " + isConnect);
        // Disconnects only log; a connect starts publishing only when neither started nor paused
        // is set.
        if (isConnect && !started.get() && !paused.get()) {
            startPublish();
        }
    }
    @Override
    public final void onVideoRequireAnIFrame() {
        JLog.error("VideoManager", "onVideoRequireAnIFrame");
        VideoStreamController stream = videoStream;
        if (stream != null) {
            synchronized (stream.lock) {
                if (!stream.isHandlerReady()) {
                    JLog.info("VideoStreamCore", "requireAnVideoIFrame mHandler == null");
                } else {
                    JLog.info("VideoStreamCore", "requireAnVideoIFrame");
                    // Message 402 carries no payload.
                    stream.handler.sendEmptyMessage(402);
                }
            }
        }
    }


    public final void switchCamera() {
        VideoStreamController stream = videoStream;
        if (stream != null) {
            synchronized (stream.lock) {
                if (!stream.isHandlerReady()) {
                    JLog.info("VideoStreamCore", "switchCamera mHandler == null");
                } else {
                    JLog.info("VideoStreamCore", "switchCamera");
                    // Message 102 is sent empty; the controller decides what to switch.
                    stream.handler.sendEmptyMessage(102);
                }
            }
        }
    }


    @Override
    public final void onAppBackgroundCallback(boolean isBackground) {
        // Background queues message 13 under the lock. Foreground calls startCapture directly,
        // with no lock or readiness check.
        if (isBackground) {
            VideoStreamController stream = videoStream;
            if (stream != null) {
                synchronized (stream.lock) {
                    if (!stream.isHandlerReady()) {
                        JLog.info("VideoStreamCore", "stopCapture mHandler == null");
                        // Returning here also skips the "stopCapture end" log below.
                        return;
                    }
                    JLog.info("VideoStreamCore", "stopCapture");
                    Message message = stream.handler.obtainMessage(13, null);
                    stream.handler.sendMessage(message);
                }
                JLog.info("VideoStreamCore", "stopCapture end");
            }
        } else {
            if (videoStream != null) {
                videoStream.startCapture();
            }
        }
    }

    @Override
    public final void onBitrateChange(AvailableBands bitrateEvent) {
        if (videoStream == null) {
            return;
        }
        // Events without a video band are ignored, leaving the current rate untouched.
        if (bitrateEvent.hasVideoBand()) {
            VideoStreamController stream = videoStream;
            int videoBand = bitrateEvent.getVideoBand();
            synchronized (stream.lock) {
                if (!stream.isHandlerReady()) {
                    JLog.info("VideoStreamCore", "adjustBitRate mHandler == null");
                } else {
                    JLog.info("VideoStreamCore", "adjustBitRate, bitRateInbps=%d", Integer.valueOf(videoBand));
                    // The band value, which the log labels as bits per second, is boxed as the
                    // message object.
                    Message message = stream.handler.obtainMessage(401, Integer.valueOf(videoBand));
                    stream.handler.sendMessage(message);
                }
            }
        }
    }

    public final FpsCounter fpsCounter = new FpsCounter("VideoManager_VideoFps");
    public final TimeLog mediaTimeLog = new TimeLog("MediaTimeVideo", 10000L);
    public final void stopStream() {
        if (videoStream != null) {
            // Encoding is stopped directly, before the stop message is queued and the thread is
            // joined.
            videoStream.stopVideoEncode();
            VideoStreamController stream = videoStream;
            JLog.info("VideoStreamCore", "stopStream");
            boolean stopped = false;
            synchronized (stream.lock) {
                if (!stream.isHandlerReady()) {
                    JLog.info("VideoStreamCore", "stopStream mHandler == null");
                } else if (!stream.handler.sendMessage(stream.handler.obtainMessage(3, null))) {
                    JLog.error("VideoStreamCore", "stopStream send fail.");
                } else {
                    // Wait up to one second for the stream thread to finish.
                    try {
                        stream.handlerThread.join(1000L);
                    } catch (InterruptedException e) {
                        JLog.error("VideoStreamCore", "mThread join() was interrupted", e);
                    }
                    // Cleared even when the join timed out or was interrupted, so the controller
                    // no longer reports a ready handler.
                    stream.handler = null;
                    stream.handlerThread = null;
                    stopped = true;
                }
            }
            if (stopped) {
                JLog.info("VideoStreamCore", "stopStream end");
            }
            // Nulled whether or not the stop succeeded, so command methods called afterwards skip
            // the stream entirely.
            videoStream = null;
        }
        // Unregistering and destroy run even when no stream was ever started.
        LJSDK.instance().removeBackgroundStateCallback(this);
        this.destroy();
    }

}
