/*
 * Relays preview surface lifecycle callbacks to the owning VideoManager's current videoStream.
 * Creation starts preview on the surface, size changes update the preview size, and destruction
 * stops preview. Each callback reads owner.videoStream afresh and does nothing while it is null.
 */
package mediasource;

import android.view.Surface;

import com.selranor.transfer.views.ISurfaceObserver;

import app.stream.video.VideoStreamController;

/**
 * 视频表面
 */
public final class SurfaceObserver implements ISurfaceObserver {

    public final VideoManager owner;

    public SurfaceObserver(VideoManager videoManager) {
        this.owner = videoManager;
    }

    @Override
    public void surfaceChanged(Surface surface, int width, int height) {
        VideoStreamController videoStreamController = this.owner.videoStream;
        if (videoStreamController != null) {
            videoStreamController.updatePreviewSize(width, height);
        }
    }

    @Override 
    public void surfaceCreated(Surface surface) {
        VideoStreamController videoStreamController = this.owner.videoStream;
        if (videoStreamController != null) {
            videoStreamController.startPreview(surface);
        }
    }

    @Override 
    public void surfaceDestroyed(Surface surface) {
        VideoStreamController videoStreamController = this.owner.videoStream;
        if (videoStreamController != null) {
            videoStreamController.stopPreview();
        }
    }
}
