/*
 * Resets frame-rate throttling. It first stops any existing policy. When the configured fps is
 * below minFrameRate and frame dropping is enabled, it installs a new HandlerFrameRatePolicy whose
 * ticks feed DrawFrameForwarder.
 */
package app.stream.video;

import com.selranor.sdk.api.log.JLog;
import app.capture.framerate.HandlerFrameRatePolicy;
import app.capture.framerate.HandlerPolicyHandler;

public final class FrameRateDropTask implements Runnable {
    public final VideoHandler core;
    public final int minFrameRate;

    public FrameRateDropTask(VideoHandler core, int minFrameRate) {
        this.core = core;
        this.minFrameRate = minFrameRate;
    }

    @Override
    public void run() {
        VideoHandler v = core;
        if (v.fileRecorder != null) {
            // The sink is cleared before stop and the field is then nulled, so the old policy no
            // longer references the forwarder.
            v.fileRecorder.sink = null;
            v.fileRecorder.stop();
            v.fileRecorder = null;
        }
        v = core;
        VideoConfig config = v.videoConfig;
        if (config.fps < minFrameRate) {
            if (config.dropFrameEnabled) {
                JLog.info("VideoHandler", "startDropFrameRatePolicy=" + minFrameRate);
                if (v.fileRecorder != null) {
                    v.fileRecorder.stop();
                }
                HandlerFrameRatePolicy policy = new HandlerFrameRatePolicy();
                v.fileRecorder = policy;
                policy.sink = new DrawFrameForwarder(v);
                int frameRate = v.videoConfig.fps;
                HandlerPolicyHandler policyHandler = new HandlerPolicyHandler(policy);
                policy.handler = policyHandler;
                // fps is already below minFrameRate, so it may be 0 or negative; then only an
                // error is logged and no tick is scheduled. Otherwise the first tick is posted
                // after 1000/fps ms in integer math, stored in intervalMs; 15 fps gives 66 ms.
                if (frameRate <= 0) {
                    JLog.error("HandlerFrameRatePolicy", "update frameRate <=0, value:%d", Integer.valueOf(frameRate));
                } else {
                    // 按帧间隔（毫秒）投递消息
                    policyHandler.sendEmptyMessageDelayed(0, policyHandler.intervalMs = 1000 / frameRate);
                }
            }
        }
    }
}
