/*
 * Abstract base for video sources: a subclass reports its kind through getCaptureType and pushes
 * frames, fps and errors to the Listener given to setListener. Overrides of start and stop must
 * call these versions, which are marked @CallSuper. start registers a keyed monitor tracker and
 * records the capture type on VideoCaptureTracker; stop unregisters that tracker, so the two are
 * meant to be called as a pair.
 */
package com.selranor.capture.api;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.CallSuper;

import app.capture.model.CaptureFrame;

import com.selranor.capture.api.camera.CameraParam;
import com.selranor.sdk.monitor.KeyedMonitorTracker;
import com.selranor.sdk.monitor.MonitorTracker;
import com.selranor.sdk.monitor.Monitors;

import java.lang.ref.WeakReference;

import gl.GlRenderer;

public abstract class IVideoCapture {

    /**
     * Null until setListener is called, so subclasses must check it before delivering.
     */
    protected Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    //视频采集回调
    public interface Listener {
        void onCaptureFps(int fps);

        void onCaptureError(CaptureError captureError);

        void onCameraStart(CameraParam cameraParam);

        void onCaptureResult(CaptureFrame videoFrame);

        void onYUVCaptureResult(byte[] data, int w, int h, int format, long timeMs);
    }


    //视频采集配置参数
    public static class VideoCaptureConfig {
        /**
         * Held weakly so a retained config does not keep the Context alive; get() may return null
         * later.
         */
        public WeakReference<Context> weakContext;
        public int width;
        public int height;
        public int fps;
        public GlRenderer drawExt; //external surface gl
        public GlRenderer draw2d; //2d gl
        public VideoCaptureConfig(Context context, int width, int height, int fps) {
            weakContext = new WeakReference<Context>(context);
            this.width = width;
            this.height = height;
            this.fps = fps;
        }

        public VideoCaptureConfig(Context context, int width, int height, int fps, GlRenderer drawExt, GlRenderer draw2d) {
            this(context, width, height, fps);
            this.drawExt = drawExt;
            this.draw2d = draw2d;
        }
    }

    /**
     * The base does nothing with the looper; subclasses that need one override this.
     */
    public void setLooper(Looper looper) {
    }


    /**
     * get capture mode
     */
    public abstract int getCaptureType();


    @CallSuper
    public boolean start(VideoCaptureConfig config) {
        getCaptureType();
        // stop looks this tracker up as the KeyedMonitorTracker class name followed by "VCSRate",
        // so the key here and there must match.
        Monitors.core.startKeyedTracker("VCSRate");
        Monitors.core.getTracker(VideoCaptureTracker.class).onVideoCaptureType(getCaptureType());
        // Always true here; an override decides its own result after calling this.
        return true;
    }

    @CallSuper
    public void stop() {
        // The keyed tracker that start registered is removed, so a later start registers it anew.
        if ((MonitorTracker) Monitors.core.trackers.get(KeyedMonitorTracker.class.getName().concat("VCSRate")) != null) {
            Monitors.core.trackers.remove(KeyedMonitorTracker.class.getName().concat("VCSRate"));
        }
    }

    public abstract void updateDisplayOrientation();
}
