/*
 * Turns an SDK VideoEncoderConfiguration into a VideoConfig that drives camera capture, rendering
 * and encoding. It fixes the camera settings, orients the capture size, and checks that size
 * against MediaInfoHolder.helper for H264, aligning the encode size when the size is unsupported.
 * It then resolves fps, bitrates and codec and attaches a VideoEncodeConfig. LJSDK.instance() and
 * MediaInfoHolder.helper are dereferenced directly, so both must be non-null when toCaptureConfig
 * runs.
 */
package capture;

import android.graphics.Point;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.video.VideoEncoderConfiguration;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;

import app.codecinfo.MediaInfoHelper;
import app.codecinfo.MediaInfoHolder;
import app.codecinfo.VideoSizeCapability;
import app.stream.video.VideoConfig;

/**
 * 把 sdk 视频配置一对一翻译成 VideoConfig。
 */
public abstract class CaptureConfigFactory {

    public static VideoConfig toCaptureConfig(VideoEncoderConfiguration configuration) {
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.context = LJSDK.instance().getAppContext();
        videoConfig.cameraIndex = 0;
        videoConfig.enableAutoFocus = true;
        videoConfig.enableCapture = true;
        videoConfig.captureName = "Camera1Capture";
        videoConfig.rotation = 0;
        // With orientationMode 2 the shorter side becomes the width, e.g. 1280x720 gives 720x1280;
        // any other mode gives 1280x720.
        if (configuration.orientationMode == 2) {
            videoConfig.captureWidth = Math.min(configuration.videoDimensions.width, configuration.videoDimensions.height);
            videoConfig.captureHeight = Math.max(configuration.videoDimensions.width, configuration.videoDimensions.height);
        } else {
            videoConfig.captureWidth = Math.max(configuration.videoDimensions.width, configuration.videoDimensions.height);
            videoConfig.captureHeight = Math.min(configuration.videoDimensions.width, configuration.videoDimensions.height);
        }//用宽、高来建立videoConfig实体
        MediaInfoHelper mediaInfoHelper = MediaInfoHolder.helper;
        EncodeConfig.CodecType codecType = EncodeConfig.CodecType.H264;
        // The support check always uses the H264 mime type, whatever codec is chosen further down.
        boolean isSuit = mediaInfoHelper.isSizeSupported(
                codecType.mineType(), videoConfig.captureWidth, videoConfig.captureHeight);
        if (!isSuit) {
            // 尺寸不受支持时按编码器的宽度对齐要求（默认 16）向上取整，高度按 2 对齐
            String mimeType = codecType.mineType();
            // Default alignment is 16x16, replaced by the cached capability's alignment when the
            // cache holds a non-null entry for the mime type.
            Point alignment = new Point(16, 16);
            if (mediaInfoHelper.capabilityCache.containsKey(mimeType)) {
                VideoSizeCapability capability = (VideoSizeCapability) mediaInfoHelper.capabilityCache.get(mimeType);
                if (capability != null) {
                    alignment = new Point(capability.widthAlignment, capability.heightAlignment);
                }
            }
            // Only the encode size changes and the capture size stays as it is. With width 1080
            // and x alignment 16, 1080/16 = 67.5 rounds up to 68, giving 1088. Height is rounded
            // up to even, so 1081 becomes 1082.
            videoConfig.width = (int) Math.ceil(videoConfig.captureWidth / (double) alignment.x) * alignment.x;
            videoConfig.height = (int) Math.ceil(videoConfig.captureHeight / 2.0) * 2;
        } else {
            videoConfig.width = videoConfig.captureWidth;
            videoConfig.height = videoConfig.captureHeight;
        }

        // A frameRate of -1 means unset and becomes 30. Every other value, including 0, passes
        // through unchanged.
        int fps = configuration.frameRate != -1 ? configuration.frameRate : 30;
        videoConfig.fps = fps;

        videoConfig.enableEncode = true;
        videoConfig.enableRender = true;
        videoConfig.enableCapture = true;

        EncodeConfig.CodecType encodeType;
        // Non-positive minBitrate or bitrate falls back to the defaults of the chosen
        // videoDimensions.
        int minBitrate = configuration.minBitrate > 0 ? configuration.minBitrate : configuration.videoDimensions.getMinBitRate();
        int maxBitrate = configuration.bitrate > 0 ? configuration.bitrate : configuration.videoDimensions.getBitRate();//获取设置视频编码最大码率、最小码率
        // codecType 1 selects H265 and 21 selects SOFT_H264. Any other value keeps H264.
        if (configuration.codecType == 1) {
            encodeType = EncodeConfig.CodecType.H265;
        } else {
            encodeType = configuration.codecType == 21 ? EncodeConfig.CodecType.SOFT_H264 : codecType;
        }
        // maxBitrate is passed in two argument positions, and minBitrate is last.
        VideoEncodeConfig encodeConfig = new VideoEncodeConfig(2,
                encodeType, 2, maxBitrate, true,
                maxBitrate, minBitrate);//new出新建编码实体
        videoConfig.encodeConfig = encodeConfig;
        // These fields are set after construction. frameRate mirrors the resolved fps, so the
        // encoder and capture agree on it.
        encodeConfig.programType = configuration.programType;
        encodeConfig.enableFramePolicy = configuration.enableFramePolicy;
        encodeConfig.keyFrameInterval = configuration.keyFrameInterval;
        encodeConfig.bitrateMode = configuration.bitrateMode;
        encodeConfig.frameRate = videoConfig.fps;
        return videoConfig;
    }

}
