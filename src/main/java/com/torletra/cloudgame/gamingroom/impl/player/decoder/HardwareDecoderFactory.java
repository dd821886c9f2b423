/*
 * Probes the device's media codecs and configures a MediaCodec to decode AVC or HEVC video onto a
 * Surface. pickDecoderName asks scanDecoders to sort the hardware decoders into five preference
 * slots, then returns the first slot whose name isn't skipped. configureDecoder creates the codec
 * by name, or by type as a fallback, and decides from its name whether to add the MediaTek
 * vdec-lowlatency key. It then builds the MediaFormat and configures the codec. On a
 * CodecException it retries in steps, first without vdec-lowlatency and then without
 * KEY_LOW_LATENCY. Each step replaces the codec in the shared one-element codecHolder array and
 * records what survived in InitDecoderConfigureResult.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 硬解能力探测与 MediaCodec 配置，不负责输入/输出 pipeline 调度。
 * <p>
 * Notes: - MediaFormat 里的 KEY_LOW_LATENCY 仅在 Android 11+ 下发。
 * - KEY_FRAME_RATE 做上限保护（最大 60）。
 */
public final class HardwareDecoderFactory {

    /**
     * Matches "mt" followed by four digits in any case, with the digits in group 1, so "MT6893"
     * yields 6893.
     */
    public static final Pattern MT_MODEL_PATTERN = Pattern.compile("mt(\\d{4})", Pattern.CASE_INSENSITIVE);

    /**
     * Build MediaFormat for VIDEO/AVC or VIDEO/HEVC using the provided parameters.
     * <p>
     * sps and pps are used as codec-specific data (csd-0 and csd-1). frameRate is clamped to at most 60.
     */
    public static MediaFormat buildFormat(String mime, int width, int height, int frameRate, byte[] sps, byte[] pps,
                                          boolean lowLatency, boolean enableLoadingVdecLowLatency) {
        // Clamp frame rate to at most 60.
        final int fr = clampFrameRate(frameRate);
        MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
        // 低延迟：仅 Android 11+，由调用方传入是否开启
        if (lowLatency && Build.VERSION.SDK_INT >= 30) {
            format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1); // 需平台支持时才有用
        }
        // MTK vdec-lowlatency：仅在调用方要求时下发
        if (enableLoadingVdecLowLatency) {
            format.setInteger("vdec-lowlatency", 1);
        }
        // clampFrameRate passes zero and negative rates through unchanged, and they end up here,
        // so KEY_FRAME_RATE is simply left unset for them.
        if (fr > 0) {
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fr);
        }
        // In MediaFormat, priority 0 requests realtime handling rather than best effort.
        format.setInteger(MediaFormat.KEY_PRIORITY, 0);
        // A positive fr has already been clamped to at most 60, so this always sets 60.0; for
        // example, 30 fps still sets an operating rate of 60.
        format.setFloat(MediaFormat.KEY_OPERATING_RATE, (float) Math.max(fr, 60));

        // CSD allows the decoder to know SPS/PPS without waiting for in-band data.
        if (sps != null && pps != null) {
            // ByteBuffer.wrap shares the caller's arrays, so sps and pps must not be changed
            // before configure reads the format.
            format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        }
        return format;
    }

    /**
     * Joins the non-null HARDWARE, BOARD, DEVICE, PRODUCT and BRAND values, each followed by a
     * space, leaving a trailing space; parseMtModel and needsMtkWorkaround read the result.
     */
    public static String getHardwareInfo() {
        StringBuilder sb = new StringBuilder();
        if (Build.HARDWARE != null) {
            sb.append(Build.HARDWARE).append(' ');
        }
        if (Build.BOARD != null) {
            sb.append(Build.BOARD).append(' ');
        }
        if (Build.DEVICE != null) {
            sb.append(Build.DEVICE).append(' ');
        }
        if (Build.PRODUCT != null) {
            sb.append(Build.PRODUCT).append(' ');
        }
        if (Build.BRAND != null) {
            sb.append(Build.BRAND).append(' ');
        }
        return sb.toString();
    }

    /**
     * For example, 120 becomes 60 and 30 stays 30, while 0 or -5 are returned as they are so that
     * buildFormat can skip the key.
     */
    public static int clampFrameRate(int fr) {
        if (fr <= 0) {
            return fr;
        }
        return Math.min(fr, 60);
    }

    /**
     * Configure the decoder (create codec, build format, configure, with fallbacks). Returns false when configuration
     * failed and no further fallback applies.
     *
     * @param codecHolder single-element array; on success codecHolder[0] is the configured codec.
     */
    public static boolean configureDecoder(String videoMimeType, String decoderNameOrNull, Surface surface,
                                           boolean enableLowLatency, int videoWidth, int videoHeight, int videoFrameRate, byte[] sps, byte[] pps,
                                           MediaCodec[] codecHolder, InitDecoderConfigureResult out) {
        // Validates the mime before any codec exists: an unsupported or empty mime throws
        // IllegalArgumentException and codecHolder is left untouched.
        final String mime = normalizeMime(videoMimeType);
        codecHolder[0] = createCodec(mime, decoderNameOrNull);
        final String codecName = codecHolder[0].getName();
        // The decision uses the name of the codec actually created, which differs from
        // decoderNameOrNull when creation by name failed and fell back to type.
        final boolean vdecLowLatency = needsMtkWorkaround(codecName);
        out.codecName = codecName;
        out.lowLatency = enableLowLatency;
        // Starts false and becomes true only after a configure call that included vdec-lowlatency
        // succeeds; none of the retries ever set it.
        out.vdecLowLatency = false;
        logLowLatencyMode(codecName, enableLowLatency, vdecLowLatency);
        MediaFormat format = buildFormat(mime, videoWidth, videoHeight, videoFrameRate, sps, pps, enableLowLatency,
                vdecLowLatency);
        try {
            codecHolder[0].configure(format, surface, null, 0);
            if (vdecLowLatency) {
                out.vdecLowLatency = true;
            }
            return true;
        } catch (MediaCodec.CodecException err) {
            // Only CodecException triggers the retry ladder: if vdec-lowlatency was on, the next
            // step drops only that key; otherwise the next step drops KEY_LOW_LATENCY. Other
            // exceptions from configure propagate to the caller.
            if (vdecLowLatency) {
                return retryWithoutVdecLowLatency(mime, decoderNameOrNull, surface, videoWidth, videoHeight,
                        videoFrameRate, sps, pps, enableLowLatency, err, codecHolder, out);
            }
            return retryWithoutKeyLowLatency(mime, decoderNameOrNull, surface, videoWidth, videoHeight, videoFrameRate,
                    sps, pps, enableLowLatency, err, codecHolder, out);
        }
    }

    public static MediaCodec createCodec(String mime, String decoderNameOrNull) {
        final String normalizedMime = normalizeMime(mime);
        // An explicit name is tried first. If creation fails with IOException or
        // IllegalArgumentException, that is logged and creation falls back to the mime type.
        if (decoderNameOrNull != null) {
            try {
                return MediaCodec.createByCodecName(decoderNameOrNull);
            } catch (IOException | IllegalArgumentException err) {
                FigLogManager.INSTANCE.warn("H264Decoder",
                        "[Decoder] createByCodecName failed: " + decoderNameOrNull + " fallback to type, err: " + err
                                .getMessage());
            }
        }
        try {
            return MediaCodec.createDecoderByType(normalizedMime);
        } catch (IOException e) {
            FigLogManager.INSTANCE.error("H264Decoder", "[Decoder] createDecoderByType failed mime=" + normalizedMime,
                    e);
            // Turns the checked IOException into an unchecked exception, so configureDecoder and
            // the retries can't return false for a creation failure.
            throw new IllegalStateException("MediaCodec createDecoderByType failed", e);
        }
    }

    /**
     * Minimal SoC vendor match on the codec name.
     */
    public static boolean matchesVendor(String codecName, String vendor) {
        // This guard matters because a switch on a null String throws NullPointerException.
        if (codecName == null || vendor == null) {
            return false;
        }
        String lowerName = codecName.toLowerCase();
        // Vendor keys are matched case-sensitively and must be one of the four lowercase tokens;
        // any other value returns false.
        switch (vendor) {
            case "qcom":
                return lowerName.contains("qti") || lowerName.contains("qcom");
            case "hisi":
                return lowerName.contains("hisi");
            case "mtk":
                return lowerName.contains("mtk");
            case "exynos":
                return lowerName.contains("exynos");
            default:
                return false;
        }
    }

    /**
     * Returns the largest four-digit model found, or -1 for null, empty or unmatched input; for
     * "mt6789 mt6893 " the result is 6893.
     */
    public static int parseMtModel(String hardwareInfo) {
        if (hardwareInfo == null || hardwareInfo.isEmpty()) {
            return -1;
        }
        Matcher m = MT_MODEL_PATTERN.matcher(hardwareInfo.toLowerCase());
        int max = -1;
        while (m.find()) {
            try {
                int val = Integer.parseInt(m.group(1));
                if (val > max) {
                    max = val;
                }
            } catch (NumberFormatException ignore) {
                // ignore parse failures and continue scanning
            }
        }
        return max;
    }

    /**
     * Choose a decoder name for the given mime type; returns null when no hardware decoder is found.
     */
    public static String findDecoderForMime(String mime) {
        final String normalizedMime = normalizeMime(mime);
        // The vendor is only logged here: scanDecoders detects it again itself, and the result
        // comes from pickDecoderName with no names skipped.
        final String preferredVendor = HardwareDecode.detectSocVendor();
        if (preferredVendor != null) {
            FigLogManager.INSTANCE.info("H264Decoder", "SoC vendor preferred for decoder: " + preferredVendor);
        }
        return pickDecoderName(normalizedMime, null);
    }

    /**
     * Choose a hardware decoder for the given mime type, in order: vendor low-latency name, vendor c2, vendor omx,
     * any c2, any omx. Names contained in {@code skipDecoderNames} are passed over. Returns null if none is left.
     */
    public static String pickDecoderName(String mime, Set<String> skipDecoderNames) {
        // A skip set lets a caller exclude decoders that already failed; for example, skipping the
        // vendor c2 name drops the choice to the vendor omx name, or further down.
        PreferredDecoderScan scan = scanDecoders(normalizeMime(mime));

        // isInSet treats a null or empty skip set as skipping nothing, so every slot that isn't
        // null is eligible.
        if (!isInSet(skipDecoderNames, scan.matchVendorLowLatency) && scan.matchVendorLowLatency != null) {
            FigLogManager.INSTANCE.info("H264Decoder",
                    "[Decoder] legacy SoC + *low_latency* name: " + scan.matchVendorLowLatency);
            return scan.matchVendorLowLatency;
        }
        if (!isInSet(skipDecoderNames, scan.matchVendorC2Name) && scan.matchVendorC2Name != null) {
            return scan.matchVendorC2Name;
        }
        if (!isInSet(skipDecoderNames, scan.matchVendorOmxName) && scan.matchVendorOmxName != null) {
            return scan.matchVendorOmxName;
        }
        if (!isInSet(skipDecoderNames, scan.anyC2Name) && scan.anyC2Name != null) {
            return scan.anyC2Name;
        }
        if (!isInSet(skipDecoderNames, scan.anyOmxName) && scan.anyOmxName != null) {
            return scan.anyOmxName;
        }
        return null;
    }

    public static boolean isInSet(Set<String> skip, String name) {
        // Null-safe: returns false for a null name or a null or empty set, so callers need no
        // guards.
        return name != null && skip != null && !skip.isEmpty() && skip.contains(name);
    }

    /**
     * Allow-list of decoder name prefixes treated as hardware decoders.
     */
    public static boolean isHardwareDecoder(String codecName) {
        if (codecName == null) {
            return false;
        }
        // Matching is by substring anywhere in the lowercased name, not by prefix, so for example
        // "omx.qcom.video.decoder.avc.low_latency" still passes.
        String name = codecName.toLowerCase();
        return name.contains("c2.qti")          // Qualcomm Snapdragon
                || name.contains("c2.android")  // Google c2
                || name.contains("omx.qcom")
                || name.contains("c2.hisi")     // HiSilicon Kirin
                || name.contains("c2.exynos")   // Samsung Exynos
                || name.contains("omx.exynos")
                || name.contains("c2.mtk")      // MediaTek
                || name.contains("omx.mtk")
                || name.contains("omx.hisi")
                || name.contains("c2.nvidia")   // NVIDIA
                || name.contains("omx.nvidia");
    }

    /**
     * Only logs. The MediaTek model is parsed again here just for the message and doesn't affect
     * the configuration.
     */
    public static void logLowLatencyMode(String codecName, boolean enableLowLatency, boolean vendorLowLatency) {
        if (enableLowLatency) {
            FigLogManager.INSTANCE.info("H264Decoder", "H264Decoder low-latency mode enabled (API 30+)");
        }
        if (vendorLowLatency) {
            String mtModelInfo = getHardwareInfo();
            int parsedMtModel = parseMtModel(mtModelInfo);
            FigLogManager.INSTANCE.info("H264Decoder", "H264Decoder MTK try vdec-lowlatency=1 (decoder="
                    + codecName + ", probe mt max=" + parsedMtModel + ", exclude vdec if mt>6895)");
        }
    }

    /**
     * Compares without regard to case and returns the canonical lowercase form, so "VIDEO/HEVC"
     * gives "video/hevc"; a null mime throws NullPointerException from isEmpty.
     */
    public static String normalizeMime(String mime) {
        if (mime.isEmpty()) {
            throw new IllegalArgumentException("videoMimeType is empty");
        }
        if ("video/avc".equalsIgnoreCase(mime)) {
            return "video/avc";
        }
        if ("video/hevc".equalsIgnoreCase(mime)) {
            return "video/hevc";
        }
        throw new IllegalArgumentException("Unsupported video mime: " + mime + " (use video/avc or video/hevc)");
    }

    /**
     * This is the last step of the ladder. It releases the failed codec, creates a fresh one and
     * configures it with both low-latency keys off. A CodecException here isn't caught, and
     * out.lowLatency is cleared only when configure succeeds.
     */
    public static void configureWithoutLowLatency(String mimeTypeFinal, String decoderNameOrNull, Surface surface,
                                                  int videoWidth, int videoHeight, int videoFrameRate, byte[] sps, byte[] pps, MediaCodec[] codecHolder,
                                                  InitDecoderConfigureResult out) {
        releaseCodec(codecHolder);
        codecHolder[0] = createCodec(mimeTypeFinal, decoderNameOrNull);
        MediaFormat format2 = buildFormat(mimeTypeFinal, videoWidth, videoHeight, videoFrameRate, sps, pps, false,
                false);
        codecHolder[0].configure(format2, surface, null, 0);
        out.lowLatency = false;
    }

    public static boolean retryWithoutVdecLowLatency(String mimeTypeFinal, String decoderNameOrNull,
                                                     Surface surface,
                                                     int videoWidth, int videoHeight, int videoFrameRate, byte[] sps, byte[] pps, boolean enableLowLatency,
                                                     MediaCodec.CodecException err, MediaCodec[] codecHolder, InitDecoderConfigureResult out) {
        FigLogManager.INSTANCE.warn("H264Decoder",
                "Decoder configure failed (err " + err.getErrorCode()
                        + "), retry without vdec-lowlatency (keep KEY_LOW_LATENCY if supported): " + err.getMessage());
        // The codec that failed configure isn't reused; it is released and replaced with a new
        // instance created from the same name or type.
        releaseCodec(codecHolder);
        codecHolder[0] = createCodec(mimeTypeFinal, decoderNameOrNull);
        MediaFormat format2 = buildFormat(mimeTypeFinal, videoWidth, videoHeight, videoFrameRate, sps, pps,
                enableLowLatency, false);
        try {
            codecHolder[0].configure(format2, surface, null, 0);
            // On success out.lowLatency keeps the caller's request and out.vdecLowLatency stays
            // false.
            return true;
        } catch (MediaCodec.CodecException err2) {
            FigLogManager.INSTANCE.warn("H264Decoder",
                    "Decoder configure failed (err " + err2.getErrorCode()
                            + "), retry without KEY_LOW_LATENCY: " + err2.getMessage());
            // Without the low-latency request, the format that just failed already lacked both
            // keys, so nothing is left to drop; the unconfigured codec stays in codecHolder[0].
            if (!enableLowLatency) {
                return false;
            }
            configureWithoutLowLatency(mimeTypeFinal, decoderNameOrNull, surface, videoWidth, videoHeight,
                    videoFrameRate, sps, pps, codecHolder, out);
            return true;
        }
    }

    public static boolean retryWithoutKeyLowLatency(String mimeTypeFinal, String decoderNameOrNull, Surface surface,
                                                    int videoWidth, int videoHeight, int videoFrameRate, byte[] sps, byte[] pps, boolean enableLowLatency,
                                                    MediaCodec.CodecException err, MediaCodec[] codecHolder, InitDecoderConfigureResult out) {
        FigLogManager.INSTANCE.warn("H264Decoder",
                "Decoder configure failed with low-latency (err " + err.getErrorCode()
                        + "), retry without KEY_LOW_LATENCY: " + err.getMessage());
        // As in the other retry, a format that had no low-latency key has nothing left to remove,
        // so the result is false and the failed codec is left in codecHolder[0].
        if (!enableLowLatency) {
            return false;
        }
        configureWithoutLowLatency(mimeTypeFinal, decoderNameOrNull, surface, videoWidth, videoHeight, videoFrameRate,
                sps, pps, codecHolder, out);
        return true;
    }

    /**
     * Exceptions from release are swallowed so that a retry can still proceed, and the slot is
     * cleared so that no stale codec is released twice.
     */
    public static void releaseCodec(MediaCodec[] codecHolder) {
        MediaCodec c = codecHolder[0];
        if (c == null) {
            return;
        }
        try {
            c.release();
        } catch (Exception ignore) {
        }
        codecHolder[0] = null;
    }

    /**
     * Scan all non-encoder codecs supporting the (normalized) mime type and record the first hardware decoder in each
     * preference class.
     */
    public static PreferredDecoderScan scanDecoders(String mime) {
        // The vendor is detected once per scan; when it is null, no name can fill the vendor slots
        // and only anyC2Name and anyOmxName can be set.
        final String preferredVendor = HardwareDecode.detectSocVendor();
        PreferredDecoderScan scan = new PreferredDecoderScan();
        FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] scan begin mime=" + mime
                + " preferredVendor=" + preferredVendor);

        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // Supported types are compared without regard to case against the normalized mime.
                if (type.equalsIgnoreCase(mime)) {
                    String name = info.getName();
                    boolean hardware = isHardwareDecoder(name);
                    FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] scan idx=" + i
                            + " type=" + type + " name=" + name + " isHardwareDecoder=" + hardware);
                    if (!hardware) {
                        continue;
                    }
                    // Locale.US keeps the lowercasing independent of the device's language when
                    // checking the c2., omx. and lowlatency substrings.
                    String nameLower = name.toLowerCase(Locale.US);
                    boolean isC2 = nameLower.contains("c2.");
                    boolean isOmx = nameLower.contains("omx.");
                    boolean vendorMatches =
                            preferredVendor != null && matchesVendor(name, preferredVendor);
                    boolean isLowLatencyHint = nameLower.contains("lowlatency");
                    // This slot is filled outside the else-if chain, so one name can be both the
                    // vendor low-latency choice and the vendor c2 or omx choice.
                    if (vendorMatches && isLowLatencyHint && scan.matchVendorLowLatency == null) {
                        scan.matchVendorLowLatency = name;
                    }
                    // Each name fills at most one of these four slots, and the first codec in list
                    // order wins each slot; a second vendor c2 name finds its slot taken and can
                    // fall through to anyC2Name.
                    if (vendorMatches && isC2 && scan.matchVendorC2Name == null) {
                        scan.matchVendorC2Name = name;
                    } else if (vendorMatches && isOmx && scan.matchVendorOmxName == null) {
                        scan.matchVendorOmxName = name;
                    } else if (scan.anyC2Name == null && isC2) {
                        scan.anyC2Name = name;
                    } else if (scan.anyOmxName == null && isOmx) {
                        scan.anyOmxName = name;
                    }
                }
            }
        }
        FigLogManager.INSTANCE.info("H264Decoder",
                "[Decoder] scan picked matchVendorLowLatency=" + scan.matchVendorLowLatency + " matchVendorC2="
                        + scan.matchVendorC2Name + " matchVendorOmx=" + scan.matchVendorOmxName + " anyC2="
                        + scan.anyC2Name + " anyOmx=" + scan.anyOmxName);
        return scan;
    }

    /**
     * 是否对 MTK 解码器尝试 vdec-lowlatency=1。返回 true 时若配置失败，调用方会先去掉 vdec-lowlatency 重试。
     */
    public static boolean needsMtkWorkaround(String codecName) {
        if (codecName == null) {
            return false;
        }
        if (!codecName.toLowerCase().contains("mtk")) {
            return false;
        }
        String soc = HardwareDecode.detectSocVendor();
        String hw = getHardwareInfo();
        String hwLower = hw.toLowerCase();
        // Also requires the detected SoC vendor to be "mtk" or the hardware string to contain "mt"
        // anywhere.
        if (!("mtk".equals(soc) || hwLower.contains("mt"))) {
            return false;
        }

        // parse mt model and exclude models above 6895
        int model = parseMtModel(hw);
        return model <= 6895;
    }

    /**
     * Holds the first hardware decoder name found for each preference class, with null meaning
     * none was found; pickDecoderName reads the fields in declaration order.
     */
    public static final class PreferredDecoderScan {

        public String matchVendorLowLatency;
        public String matchVendorC2Name;
        public String matchVendorOmxName;
        public String anyC2Name;
        public String anyOmxName;
    }

    /**
     * Result of {@link #configureDecoder}.
     */
    public static final class InitDecoderConfigureResult {

        /**
         * Holds the caller's request, even below API 30 where buildFormat omits the key; only
         * configureWithoutLowLatency sets it to false.
         */
        public boolean lowLatency;
        public boolean vdecLowLatency;
        /**
         * Set from the codec created on the first attempt; the retries don't update it.
         */
        public String codecName;
    }
}
