/*
 * Chooses a codec name for a MIME type from the device codec list, and separately classifies a
 * codec name as software or hardware. chooseBestCodecInfo narrows the device list through
 * getCodecInfosByType, optionally tries the low-latency names, then walks PREFERRED_CODECS in
 * order, and finally takes the first hardware-accelerated codec outside BLACKLISTED_CODECS.
 * isSoftwareCodec checks prefixes, then lower-cased keywords, then the codec's hardware flag and
 * its color formats for the MIME type. The name tables are static and shared by all calls.
 */
package com.selranor.harddecode;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.selranor.sdk.api.log.JLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaCodecListCompat {

    /**
     * Only membership counts here: the low-latency pass walks the device codecs in their own
     * order, so this list's order does not rank its entries.
     */
    public static final List<String> PREFERRED_CODECS_LOW_LATENCY = Arrays.asList(
            "c2.qti.avc.decoder.low_latency",
            "c2.qti.hevc.decoder.low_latency",

            "c2.exynos.avc.decoder.low_latency",
            "c2.exynos.hevc.decoder.low_latency",

            "c2.hisi.avc.decoder.low_latency",
            "c2.hisi.hevc.decoder.low_latency"
    );

    /**
     * Consulted only by the fallback pass of chooseBestCodecInfo; both preferred passes return a
     * match without checking this set.
     */
    private static final Set<String> BLACKLISTED_CODECS  = new HashSet<>(Arrays.asList(
            "OMX.google.h264.decoder",
            "OMX.google.hevc.decoder",
            "OMX.google.vp8.decoder",
            "OMX.google.vp9.decoder",

            "OMX.SEC.avc.dec",
            "OMX.MTK.VIDEO.DECODER.AVC"
    ));

    /**
     * Order is priority, because chooseBestCodecInfo loops over this list on the outside. It is a
     * public, modifiable ArrayList, so runtime changes alter later selections.
     */
    public static final List<String> PREFERRED_CODECS = new ArrayList<>(Arrays.asList(

            "c2.qti.avc.decoder",
            "c2.qti.hevc.decoder",
            "c2.qti.vp9.decoder",
            "c2.qti.av1.decoder",

            "c2.exynos.avc.decoder",
            "c2.exynos.hevc.decoder",
            "c2.exynos.vp9.decoder",

            "c2.hisi.avc.decoder",
            "c2.hisi.hevc.decoder",

            "c2.mediatek.avc.decoder",
            "c2.mediatek.hevc.decoder",

            "OMX.qcom.video.decoder.avc",
            "OMX.qcom.video.decoder.hevc",
            "OMX.qcom.video.decoder.vp9",
            "OMX.qcom.video.decoder.av1",

            "OMX.Exynos.avc.dec",
            "OMX.Exynos.hevc.dec",
            "OMX.Exynos.vp9.dec",

            "OMX.hisi.video.decoder",
            "OMX.hisi.video.decoder.hevc",

            "OMX.MTK.VIDEO.DECODER.AVC",
            "OMX.MTK.VIDEO.DECODER.HEVC",
            "OMX.MTK.VIDEO.DECODER.VP9",

            "OMX.SEC.avc.dec",
            "OMX.SEC.hevc.dec"
    ));

    /**
     * Matched as substrings of the lower-cased codec name, so each entry has to be lower case to
     * match anything.
     */
    private static final Set<String> SOFTWARE_CODEC_KEYWORDS = new HashSet<>(Arrays.asList(
            "soft",
            "ffmpeg",
            "libstagefright",
            "avcdec_sw",
            "hevcdec_sw",
            "vp8dec_sw",
            "vp9dec_sw",
            "dolby_vision_sw",
            "microsoft.",
            "intel.video.sw",
            "qcom.video.decoder.sw"
    ));

    /**
     * Read only in isSoftwareCodec, for c2.android. names that come with a MediaCodecInfo and did
     * not return early on the hardware-accelerated check.
     */
    private static final Set<String> C2_HARDWARE_WHITELIST = new HashSet<>(Arrays.asList(
            "c2.qti.avc.decoder",
            "c2.qti.hevc.decoder",

            "c2.exynos.avc.decoder",
            "c2.exynos.hevc.decoder",

            "c2.hisi.avc.decoder",
            "c2.hisi.hevc.decoder"

    ));


    /**
     * Case-sensitive prefixes; a match here decides the result before any keyword or capability
     * check runs.
     */
    private static final Set<String> SOFTWARE_CODEC_PREFIXES = new HashSet<>(Arrays.asList(
            "OMX.google.",
            "OMX.SEC.CAVS.",
            "OMX.ffmpeg.",
            "OMX.k3.ffmpeg.",
            "OMX.avos.",

            "c2.android.",

            "c2.google."
    ));

    /**
     * Returns a codec name, or null when no candidate passes; codecType and isEncode only shape
     * the candidate list, and isLowLatency adds an extra first pass.
     */
    public static String chooseBestCodecInfo(int codecType, String mimeType, boolean isEncode, boolean isLowLatency) {
        String selectedCodec = null;

        List<MediaCodecInfo> codecInfosByType = getCodecInfosByType(codecType, mimeType, isEncode);

        // A listed low-latency codec is returned as soon as it passes
        // HardwareCodecUtils.isHardwareAccelerated and lists mimeType exactly; otherwise control
        // falls through.
        if (isLowLatency) {
            for (MediaCodecInfo codec : codecInfosByType) {
                final String codecName = codec.getName();
                if (PREFERRED_CODECS_LOW_LATENCY.contains(codecName)) {
                    if (HardwareCodecUtils.isHardwareAccelerated(codec) &&
                            supportsMimeType(codec, mimeType)) {
                        JLog.info("LJHardDecode","isLowLatency chooseBestCodecInfo preferred:"+codecName);
                        return codecName;
                    }
                }
            }
        }

        // Preferred names on the outside and device codecs on the inside, so the earliest usable
        // entry wins: if the first and fifth entries both qualify, the first is returned.
        for (String preferredCodec : PREFERRED_CODECS) {
            for (MediaCodecInfo codec : codecInfosByType) {
                final String codecName = codec.getName();
                if (codecName.equals(preferredCodec)) {
                    // supportsMimeType compares case-sensitively, unlike the case-insensitive
                    // filter in getCodecInfosByType, so a type listed in different case fails
                    // here.
                    if (HardwareCodecUtils.isHardwareAccelerated(codec) &&
                            supportsMimeType(codec, mimeType)) {
                        JLog.info("LJHardDecode","isLowLatency chooseBestCodecInfo preferred:"+codecName);
                        return codecName;
                    }
                }
            }
        }

        // Fallback keeps the first non-blacklisted hardware-accelerated codec in device order;
        // after a pick the loop only goes on logging blacklisted names.
        for (MediaCodecInfo codec : codecInfosByType) {
            final String codecName = codec.getName();
            if (BLACKLISTED_CODECS.contains(codecName)) {
                JLog.info("LJHardDecode","chooseBestCodecInfo blacklisted:"+codecName);
                continue;
            }

            if (selectedCodec == null) {
                if (HardwareCodecUtils.isHardwareAccelerated(codec)) {
                    selectedCodec = codecName;
                }
            }
        }

        JLog.info("LJHardDecode", "Selected decoder: " + selectedCodec + " for MIME: " + mimeType);
        return selectedCodec;
    }

    /**
     * Builds a new list of codecs whose encoder flag equals isEncode and which list mimeType
     * ignoring case; codecType goes straight to MediaCodecList, whose constructor takes
     * REGULAR_CODECS or ALL_CODECS.
     */
    public static List<MediaCodecInfo> getCodecInfosByType(int codecType, String mimeType, boolean isEncode) {
        MediaCodecInfo[] codecInfos = getMediaCodecListCompat(codecType);
        List<MediaCodecInfo> infos = new ArrayList<>();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder() == isEncode) {
                String[] supportedTypes = codecInfo.getSupportedTypes();
                if (supportedTypes != null) {
                    for (String type : supportedTypes) {
                        if (type.equalsIgnoreCase(mimeType)) {
                            infos.add(codecInfo);
                            JLog.info("LJHardDecode","codec name : "+codecInfo.getName());
                            break;
                        }
                    }
                }
            }
        }
        return infos;
    }

    /**
     * Null or empty names count as software; a name matching no prefix or keyword, passed with a
     * null info, counts as hardware.
     */
    public static boolean isSoftwareCodec(String codecName, MediaCodecInfo info, String mimeType) {
        if (codecName == null || codecName.isEmpty()) {
            return true;
        }

        for (String softwarePrefix : SOFTWARE_CODEC_PREFIXES) {
            if (!codecName.startsWith(softwarePrefix)) {
                continue;
            }

            // c2.android. names are software unless info is given and either reports hardware
            // acceleration on API 29 or later, or the name is in C2_HARDWARE_WHITELIST; with null
            // info they reach the return true below.
            if (codecName.startsWith("c2.android.")) {
                if (info != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info.isHardwareAccelerated()) {
                        return false;
                    }

                    return !C2_HARDWARE_WHITELIST.contains(codecName);
                }
            }

            return true;
        }

        String lowerName = codecName.toLowerCase();
        for (String keyword : SOFTWARE_CODEC_KEYWORDS) {
            if (lowerName.contains(keyword)) {
                return true;
            }
        }


        // With info present, a codec not reported as hardware-accelerated is software.
        if (info != null) {
            if (!info.isHardwareAccelerated()) {
                return true;
            }

            MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(mimeType);
            if (caps != null) {
                for (int colorFormat : caps.colorFormats) {
                    if (isHardwareColorFormat(colorFormat)) {
                        return false;
                    }
                }

                // Without a hardware color format, any listed color format means software, while
                // an empty list means hardware.
                return caps.colorFormats.length > 0;
            }
        }

        return false;
    }

    public static MediaCodecInfo[] getMediaCodecListCompat(int codecType) {
        MediaCodecList mediaCodecList = new MediaCodecList(codecType);
        return mediaCodecList.getCodecInfos();
    }

    private static boolean supportsMimeType(MediaCodecInfo codec, String mimeType) {
        // Any exception while reading the types, such as a null array reaching Arrays.asList, is
        // reported as no support.
        try {
            String[] types = codec.getSupportedTypes();
            return Arrays.asList(types).contains(mimeType);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isHardwareColorFormat(int colorFormat) {
        return colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface ||
                colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar ||
                colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar;
    }

}
