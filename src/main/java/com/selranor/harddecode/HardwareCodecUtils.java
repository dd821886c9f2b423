/*
 * Decides whether a MediaCodecInfo describes a hardware codec. On Android Q and later it asks the
 * platform; on older releases it falls back to a heuristic over the codec name, then over the
 * color formats the codec reports. The name checks run first, so a name matching a software
 * pattern returns false even if it also matches a hardware prefix.
 */
package com.selranor.harddecode;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

public class HardwareCodecUtils {
    
    /**
     * Returns the first advertised type starting with "video/". When there is none, as for an
     * audio-only codec, it falls back to the AVC MIME type, so getCapabilitiesForType always
     * receives some type.
     */
    private static String getSupportedMime(MediaCodecInfo codecInfo) {
        for (String type : codecInfo.getSupportedTypes()) {
            if (type.startsWith("video/")) return type;
        }
        return MediaFormat.MIMETYPE_VIDEO_AVC;
    }
    
    public static boolean isHardwareAccelerated(MediaCodecInfo codecInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return codecInfo.isHardwareAccelerated();
        }
        return isHardwareAcceleratedLegacy(codecInfo);
    }
    
    private static boolean isHardwareAcceleratedLegacy(MediaCodecInfo codecInfo) {
        String codecName = codecInfo.getName();
        // 检查常见软件编解码器名称
        String name = codecName.toLowerCase();
        // The lowercase copy makes these software checks case-insensitive, while the prefixes
        // below compare against the original name and are case-sensitive.
        if (name.contains("soft") || name.contains("google.") || 
            name.contains("ffmpeg") || name.contains("libstagefright") ||
            name.contains("avos.") || name.startsWith("omx.google.")) {
            return false;
        }
        
        // 检查常见硬件编解码器特征
        if (codecName.startsWith("OMX.qcom.") ||      // Qualcomm
            codecName.startsWith("OMX.Exynos.") ||   // Samsung
            codecName.startsWith("OMX.Hisi.") ||     // HiSilicon
            codecName.startsWith("OMX.MTK.") ||      // MediaTek
            codecName.startsWith("OMX.SEC.") ||      // Samsung
            codecName.startsWith("OMX.TI.") ||       // TI
            codecName.startsWith("c2.qti.") ||       // Qualcomm C2
            codecName.startsWith("c2.exynos.") ||    // Samsung C2
            codecName.startsWith("c2.hisi.") ||      // HiSilicon C2
            codecName.startsWith("c2.mediatek.") ||  // MediaTek C2
            codecName.startsWith("c2.android.")) {   // AOSP C2
            return true;
        }
        
        // 检查色彩格式支持
        try {
            // Reached only when the name matched neither list. Any exception from the capability
            // query lands in the catch, and the method then returns false.
            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(getSupportedMime(codecInfo));
            for (int fmt : caps.colorFormats) {
                // 检查是否支持 Surface 格式或厂商私有格式
                if (fmt == 0x7F000789 || // COLOR_FormatSurface
                    (fmt >= 0x7F000000 && // OEM specific hardware formats
                     fmt != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // 忽略
            String errMsg = "Failed to get capabilities: " + e.getMessage();
        }
        
        return false;
    }
}
