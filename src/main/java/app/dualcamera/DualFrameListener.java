/*
 * Receives frames from the extra surface and forwards them to the capture's listener, marked
 * ready, only while the capture is in dual mode.
 */
package app.dualcamera;

import app.capture.model.CaptureFrame;

import com.selranor.capture.api.camera.DualCameraConfig;
import com.selranor.capture.api.surface.ISurface;
import com.selranor.sdk.api.log.JLog;

/**
 * 辅相机的 Frame 数据监听
 */
public final class DualFrameListener implements ISurface.Listener {
    public final DualCameraCapture capture;

    public DualFrameListener(DualCameraCapture cameraCapture) {
        this.capture = cameraCapture;
    }

    @Override
    public final void onFrameAvailable(CaptureFrame videoFrame) {
        // Read afresh for each frame, so once switchDualCamera clears extraConfig, frames are no
        // longer forwarded.
        DualCameraConfig dualConfig = capture.dualConfig;
        if (dualConfig == null) {
            return;
        }
        //双摄辅摄像头的视频有效帧，一定是在有监听（主摄像头有效）的情况下才回调
        if (capture.getListener() != null && dualConfig.extraConfig != null) {
            videoFrame.ready = true;
            capture.getListener().onCaptureResult(videoFrame);
        } else {
            JLog.error("DualCameraCapture", "onFrameAvailable extra no output.");
        }
    }

    @Override
    public final void makePreviewCurrent() {

    }

}
