/*
 * Singleton front for APM tracking that implements the monitor, media and push tracker interfaces.
 * Each call is forwarded to the delegate for its group, installed through setMonitorTracker,
 * setMediaTracker or setPushTracker. While a delegate is null, calls for its group are dropped,
 * not queued. The one exception is collectAudioFrameRate, which counts into this object's own
 * MediaProcessStatistics instead of reaching the monitor tracker.
 */
package com.selranor.sdk.apm;

import com.selranor.sdk.apm.data.IAudioStatisticsProvider;

public class ApmTrackerCore implements IMonitorTracker, IMediaTracker, IPushTracker {

    private static final String TAG = "ApmTrackerCore";

    /**
     * Owned here and returned as the same instance by getMediaProcessStatistics. Within this
     * class, only collectAudioFrameRate writes to it.
     */
    private MediaProcessStatistics mMediaProcessStatistics = new MediaProcessStatistics();

    /**
     * Receives accumulateDrawProcessTime, collectVideoPushFps, mediaProcessStatistics and
     * setAudioStatisticsProvider. It never receives collectAudioFrameRate.
     */
    private IMonitorTracker mMonitorTracker;
    /**
     * Receives the connect, push, list-result, video-send and start/stop push events.
     */
    private IPushTracker mPushTracker;
    /**
     * Receives the media init/restart, start, result and error events.
     */
    private IMediaTracker mMediaTracker;

    public static ApmTrackerCore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void accumulateDrawProcessTime(long time) {
        // The same null-check pattern repeats in every forwarding method below. Events raised
        // before the matching setter is called are silently lost.
        if (mMonitorTracker != null) {
            mMonitorTracker.accumulateDrawProcessTime(time);
        }
    }

    @Override
    public void collectAudioFrameRate() {
        // Not forwarded. Each call adds 1 under the key "aPushFps", so n audio frames add n to
        // that entry.
        mMediaProcessStatistics.collectCost("aPushFps", 1);
    }

    @Override
    public void collectVideoPushFps() {
        if (mMonitorTracker != null) {
            mMonitorTracker.collectVideoPushFps();
        }
    }

    public MediaProcessStatistics getMediaProcessStatistics() {
        return mMediaProcessStatistics;
    }

    @Override
    public void initMedia() {
        if (mMediaTracker != null) {
            mMediaTracker.initMedia();
        }
    }

    @Override
    public void initMediaEncode() {
        if (mMediaTracker != null) {
            mMediaTracker.initMediaEncode();
        }
    }

    @Override
    public void mediaProcessStatistics(String key) {
        if (mMonitorTracker != null) {
            mMonitorTracker.mediaProcessStatistics(key);
        }
    }

    @Override
    public void onAudioCaptureError() {
        if (mMediaTracker != null) {
            mMediaTracker.onAudioCaptureError();
        }
    }

    @Override
    public void onAudioCaptureResult() {
        if (mMediaTracker != null) {
            mMediaTracker.onAudioCaptureResult();
        }
    }

    @Override
    public void onAudioEncodeResult() {
        if (mMediaTracker != null) {
            mMediaTracker.onAudioEncodeResult();
        }
    }

    @Override
    public void onAudioOtherError() {
        if (mMediaTracker != null) {
            mMediaTracker.onAudioOtherError();
        }
    }

    @Override
    public void onConnectResult(boolean success, int errorCode) {
        if (mPushTracker != null) {
            mPushTracker.onConnectResult(success, errorCode);
        }
    }

    @Override
    public void onCreateVideoCodecError() {
        if (mMediaTracker != null) {
            mMediaTracker.onCreateVideoCodecError();
        }
    }

    @Override
    public void onPushResult(boolean success, int errorCode) {
        if (mPushTracker != null) {
            mPushTracker.onPushResult(success, errorCode);
        }
    }

    @Override
    public void onSetVpListResult(boolean success) {
        if (mPushTracker != null) {
            mPushTracker.onSetVpListResult(success);
        }
    }

    @Override
    public void onStartVideoCaptureError() {
        if (mMediaTracker != null) {
            mMediaTracker.onStartVideoCaptureError();
        }
    }

    @Override
    public void onVideoCaptureError() {
        if (mMediaTracker != null) {
            mMediaTracker.onVideoCaptureError();
        }
    }

    @Override
    public void onVideoCaptureResult() {
        if (mMediaTracker != null) {
            mMediaTracker.onVideoCaptureResult();
        }
    }

    @Override
    public void onVideoCodecError() {
        if (mMediaTracker != null) {
            mMediaTracker.onVideoCodecError();
        }
    }

    @Override
    public void onVideoConfigError() {
        if (mMediaTracker != null) {
            mMediaTracker.onVideoConfigError();
        }
    }

    @Override
    public void onVideoEncodeResult() {
        if (mMediaTracker != null) {
            mMediaTracker.onVideoEncodeResult();
        }
    }

    @Override
    public void onVideoOtherError() {
        if (mMediaTracker != null) {
            mMediaTracker.onVideoOtherError();
        }
    }

    @Override
    public void onVideoSend() {
        if (mPushTracker != null) {
            mPushTracker.onVideoSend();
        }
    }

    @Override
    public void restartMedia() {
        if (mMediaTracker != null) {
            mMediaTracker.restartMedia();
        }
    }

    @Override
    public void setAudioStatisticsProvider(IAudioStatisticsProvider provider) {
        // The provider is not stored here. If it arrives before setMonitorTracker, it is dropped,
        // so install the monitor tracker first.
        if (mMonitorTracker != null) {
            mMonitorTracker.setAudioStatisticsProvider(provider);
        }
    }

    /**
     * Can be called at any time; passing null switches media forwarding off.
     */
    public void setMediaTracker(IMediaTracker mediaTracker) {
        mMediaTracker = mediaTracker;
    }

    public void setMonitorTracker(IMonitorTracker mMonitorTracker) {
        this.mMonitorTracker = mMonitorTracker;
    }

    public void setPushTracker(IPushTracker mPushTracker) {
        this.mPushTracker = mPushTracker;
    }

    @Override
    public void startMediaEncode() {
        if (mMediaTracker != null) {
            mMediaTracker.startMediaEncode();
        }
    }

    @Override
    public void startMediaRecord() {
        if (mMediaTracker != null) {
            mMediaTracker.startMediaRecord();
        }
    }

    /**
     * pushConfigType is passed through unchanged; this class does not interpret it.
     */
    @Override
    public void startPush(int pushConfigType) {
        if (mPushTracker != null) {
            mPushTracker.startPush(pushConfigType);
        }
    }

    @Override
    public void startPushConnect() {
        if (mPushTracker != null) {
            mPushTracker.startPushConnect();
        }
    }

    @Override
    public void stopPush() {
        if (mPushTracker != null) {
            mPushTracker.stopPush();
        }
    }

    /**
     * Lazy holder: INSTANCE is built on the first getInstance call, guarded by JVM class
     * initialisation.
     */
    public static class InstanceHolder {
        private static final ApmTrackerCore INSTANCE = new ApmTrackerCore();

        private InstanceHolder() {
        }
    }
}
