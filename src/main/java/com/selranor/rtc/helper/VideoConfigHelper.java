/*
 * Turns a VideoEncoderConfiguration into a VideoConfig for camera capture and encoding.
 * createVideoConfig orients the preview size, aligns the encode size when the device reports that
 * size as unsupported, fills defaults for frame rate and bitrates, and hands codec choice to
 * createEncodeConfig.
 */
package com.selranor.rtc.helper;

import android.graphics.Point;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.video.VideoEncoderConfiguration;
import com.selranor.sdk.encode.MediaInfoHelper;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.VideoEncodeConfig;
import com.selranor.sdk.wrapper.video.VideoConfig;

public class VideoConfigHelper {


    /**
     * codecType 1 maps to H265, 21 to SOFT_H264, and any other value, unknown ones included, to
     * H264.
     */
    public static VideoEncodeConfig createEncodeConfig(int codecType, int bitrateKbps, int maxBitrate, int minBitrate) {
        EncodeConfig.CodecType ct = EncodeConfig.CodecType.H264;

        if (codecType == 1) {
            ct = EncodeConfig.CodecType.H265;
        } else if (codecType == 21) {
            ct = EncodeConfig.CodecType.SOFT_H264;
        }
        return new VideoEncodeConfig(
                2,
                ct,
                2,
                bitrateKbps,
                true,
                maxBitrate,
                minBitrate);
    }

    public static VideoConfig createVideoConfig(VideoEncoderConfiguration configuration) {
        VideoConfig config = new VideoConfig();
        config.context = LJSDK.instance().getAppContext();
        config.liveMode = 0;
        config.captureBitmapWhenCameraNotCall = true;
        config.ignoreFrameWhenOpenCamera = true;
        config.cameraType = "Camera1Capture";
        config.cameraFacing = 0;
        config.enableCameraFaceDetection = false;
        // orientationMode 2 makes the preview portrait with the narrower side as width, so
        // 1280x720 becomes 720x1280; any other mode yields 1280x720.
        if (configuration.orientationMode == 2) {
            config.previewWidth = Math.min(configuration.videoDimensions.width, configuration.videoDimensions.height);
            config.previewHeight = Math.max(configuration.videoDimensions.width, configuration.videoDimensions.height);
        } else {
            config.previewWidth = Math.max(configuration.videoDimensions.width, configuration.videoDimensions.height);
            config.previewHeight = Math.min(configuration.videoDimensions.width, configuration.videoDimensions.height);
        }
        // The support check and alignment always use the H.264 MIME type, whichever codec
        // configuration.codecType selects.
        boolean isSupportWH = MediaInfoHelper.getInstance().isSupportWH(EncodeConfig.CodecType.H264.mineType(),config.previewWidth,config.previewHeight);
        if (isSupportWH == false) {
            Point align = MediaInfoHelper.getInstance().getWHAlignment(EncodeConfig.CodecType.H264.mineType());
            // Width rounds up to a multiple of the reported alignment and height to an even
            // number; for example 540x961 with align.x 16 gives 544x962.
            int encodeWidth = (int)Math.ceil(config.previewWidth / (double) align.x) * align.x;
            int encodeHeight = (int)Math.ceil(config.previewHeight / 2.0) * 2;
            config.encodeWidth = encodeWidth;
            config.encodeHeight = encodeHeight;

        } else {
            config.encodeWidth = config.previewWidth;
            config.encodeHeight = config.previewHeight;
        }

        // -1 means unset and becomes 30 fps; the resolved value is also copied into the encode
        // config below.
        config.frameRate = configuration.frameRate == -1 ? 30 : configuration.frameRate;
        config.enableCameraDropFrame = true;
        config.lookupPreviewFps = true;
        config.ignoreFrameWhenOpenCamera = true;

        // Non-positive bitrates fall back to the dimension defaults, and the target bitrate is
        // passed as the maximum too.
        final int minBitrate = configuration.minBitrate > 0 ? configuration.minBitrate : configuration.videoDimensions.getMinBitRate();
        final int bitrate = configuration.bitrate > 0 ? configuration.bitrate: configuration.videoDimensions.getBitRate();
        VideoEncodeConfig videoEncodeConfig = createEncodeConfig(configuration.codecType, bitrate, bitrate,minBitrate);
        videoEncodeConfig.programType = configuration.programType;
        videoEncodeConfig.enableFramePolicy = configuration.enableFramePolicy;
        videoEncodeConfig.keyFrameInterval = configuration.keyFrameInterval;
        videoEncodeConfig.bitrateMode = configuration.bitrateMode;
        videoEncodeConfig.frameRate = config.frameRate;
        config.encodeConfig = videoEncodeConfig;
        return config;
    }
}
