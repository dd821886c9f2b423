/*
 * Probes the device's H.264 encoder for its supported width and height ranges and alignment steps,
 * stores them in a map keyed by MIME type, and answers whether a given frame size fits.
 * cacheH264Capabilities has to run before isSizeSupported can say yes for that MIME type, because
 * a missing entry always answers false. The map is public and filled on first probe only.
 */
package app.codecinfo;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.video.EncodeConfig;

import java.io.IOException;
import java.util.HashMap;

public final class MediaInfoHelper {

    /**
     * Maps a MIME type string to its VideoSizeCapability; it is a raw map, so values are cast on
     * read.
     */
    public final HashMap capabilityCache;

    public MediaInfoHelper() {
        this.capabilityCache = new HashMap();
    }

    /**
     * 缓存h.264编码器支持的分辨率信息
     */
    public void cacheH264Capabilities() {
        EncodeConfig.CodecType codecType = EncodeConfig.CodecType.H264;
        // 已缓存过，不再计算
        if (capabilityCache.containsKey(codecType.mineType())) {
            return;
        }
        // 未检测过，需要计算
        try {
            // An encoder instance is the route to its MediaCodecInfo; an IOException here skips
            // storing and is only printed.
            MediaCodec mediaCodec = MediaCodec.createEncoderByType(codecType.mineType());

            VideoSizeCapability h264 = new VideoSizeCapability();
            MediaCodecInfo.CodecCapabilities capabilities =
                    mediaCodec.getCodecInfo().getCapabilitiesForType(codecType.mineType());
            h264.supportedWidths = capabilities.getVideoCapabilities().getSupportedWidths();
            h264.supportedHeights = capabilities.getVideoCapabilities().getSupportedHeights();
            h264.widthAlignment = capabilities.getVideoCapabilities().getWidthAlignment();
            h264.heightAlignment = capabilities.getVideoCapabilities().getHeightAlignment();
            capabilityCache.put(codecType.mineType(), h264);

            JLog.info("MediaInfoHelper", "support widthRange=%s, heightRange=%s, widthAlignment=%d, heightAlignment=%d",
                    h264.supportedWidths, h264.supportedHeights, h264.widthAlignment, h264.heightAlignment);
            // Only the copied ranges and alignment ints are kept once the codec is released.
            mediaCodec.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分辨率是否支持
     */
    public boolean isSizeSupported(String mimeType, int width, int height) {
        if (!capabilityCache.containsKey(mimeType)) {
            return false;
        }

        // containsKey above rules out absent keys; this check covers a key mapped to null.
        VideoSizeCapability codecCapability = (VideoSizeCapability) capabilityCache.get(mimeType);
        if (codecCapability == null) {
            return false;
        }

        // All four tests must pass. Example: widths 64..1920 and heights 64..1088, both with
        // alignment 16. 1280x720 passes because both values are in range and 1280%16 and 720%16
        // are 0. 1366x768 fails because 1366%16 is 6.
        return codecCapability.supportedWidths.contains(width)
                && codecCapability.supportedHeights.contains(height)
                && width % codecCapability.widthAlignment == 0
                && height % codecCapability.heightAlignment == 0;
    }

}
