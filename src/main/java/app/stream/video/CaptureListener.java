/*
 * Receives capture callbacks and does its work only in onCaptureResult; the fps, camera-start,
 * error and raw YUV callbacks are ignored. For each frame it counts frames for a periodic log,
 * optionally draws to the preview and pushes the frame for encoding, and always hands it to the
 * handler's video dispatch.
 */
package app.stream.video;

import android.os.SystemClock;

import com.selranor.capture.api.CaptureError;
import com.selranor.capture.api.IVideoCapture;
import com.selranor.capture.api.camera.CameraParam;
import com.selranor.sdk.api.log.JLog;
import app.capture.model.CaptureFrame;
import perf.PairCounter;

public final class CaptureListener implements IVideoCapture.Listener {
    public final VideoHandler core;

    public CaptureListener(VideoHandler core) {
        this.core = core;
    }

    @Override
    public void onCaptureResult(CaptureFrame frame) {
        // 每 10 秒输出一次采集帧数
        PairCounter counter = core.frameTimer;
        long uptimeMillis = SystemClock.uptimeMillis();
        counter.frameCount += 1L;
        // The test is strictly more than 10000 ms, and the count is reset after logging, so each
        // line reports the frames seen in that window, about 300 at 30 fps.
        if (uptimeMillis - counter.lastLogTime > 10000L) {
            counter.lastLogTime = uptimeMillis;
            JLog.info("BackgroundCaptureFps", "CaptureResult, FrameCount = " + counter.frameCount);
            counter.frameCount = 0L;
        }
        VideoConfig config = core.videoConfig;
        // 视频编码
        if (config != null && config.enableEncode) {
            /* 预览绘制 */
            if (core.preview != null) {
                core.preview.draw(frame);
                if (core.eglCore != null && core.eglSurface != null) {
                    // A failed swap is only printed; the frame still goes on to the pusher and to
                    // dispatch below.
                    try {
                        core.eglCore.swapBuffers(core.eglSurface);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            /* 数据获取 */
            if (core.yuvPusher != null) {
                core.yuvPusher.processFrame(frame);
            }
        }
        // This runs whether or not config is set or encoding is enabled.
        core.dispatchVideoFrame(frame);
    }

    @Override
    public void onCaptureFps(int fps) {
    }

    @Override
    public void onCameraStart(CameraParam cameraParam) {
    }

    @Override
    public void onCaptureError(CaptureError error) {
    }

    @Override
    public void onYUVCaptureResult(byte[] data, int width, int height, int stride, long timestampNs) {
    }
}
