package com.selranor.capture.api.surface;

import android.hardware.Camera;
import android.view.Surface;

import app.capture.model.CaptureFrame;

/**
 * A surface a camera or projection draws into; each frame it receives goes to the listener.
 */
public abstract class ISurface {
    public interface Listener {
        void onFrameAvailable(CaptureFrame frame);

        /** Makes the preview's GL context current before the frame is latched. */
        void makePreviewCurrent();
    }

    protected Listener mListener;
    /** Replaces the surface's own texture matrix when set. */
    protected float[] mTransform;
    /** Frames arriving while false are dropped. */
    protected volatile boolean mValid = true;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setTransform(float[] transform) {
        mTransform = transform;
    }

    public void setValid(boolean valid) {
        mValid = valid;
    }

    /** The class a camera sizes its output for, as StreamConfigurationMap.getOutputSizes takes. */
    public abstract Class getOutputClass();

    public abstract Surface getSurface();

    public abstract void setCamera1Preview(Camera camera);

    public abstract void start(SurfaceConfig config);

    public abstract void updateSize(int width, int height);

    public abstract void stop();
}
