/*
 * Chooses, creates and configures Android MediaCodec video decoders for AVC and HEVC. scanCodecs
 * walks MediaCodecList and sorts hardware decoder names into ranked tiers; pickPreferredCodec
 * returns the best tier not in a caller blacklist, and hasLowLatencyDecoder caches, per codec,
 * whether a low-latency tier exists. configureDecoder then creates the codec by name and builds a
 * MediaFormat with optional low-latency keys; on CodecException it recreates the codec and retries
 * with fewer keys. The codec travels in a one-element MediaCodec array and results land in a
 * CodecState, so callers read the final codec from decoderHolder[0] after each call.
 */
package decode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.selranor.decode.api.render.RenderLog;
import com.selranor.decode.api.statistics.ExceptionLogger;
import com.selranor.sdk.api.log.JLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HardwareDecoderFactory {
    /**
     * Filled lazily by hasLowLatencyDecoder under the class lock; volatile so the unlocked
     * fast-path read sees a value set by another thread. Null means not probed yet.
     */
    public static volatile Boolean hevcProbeCache = null;
    /**
     * Same caching rule as hevcProbeCache, used for every normalized mime other than HEVC, which
     * can only be AVC because normalizeMime rejects anything else.
     */
    public static volatile Boolean avcProbeCache = null;
    public static volatile Boolean cachedProbe = null;
    private static final String TAG = "HardwareDecoderFactory";
    /**
     * Captures four-digit numbers after "mt" anywhere in a string; findMaxMtkModel compares them
     * as SoC model numbers.
     */
    public static final Pattern mtkModelPattern = Pattern.compile("mt(\\d{4})", Pattern.CASE_INSENSITIVE);

    /**
     * Used with matches(), so the surrounding .* let the keyword sit anywhere in the name, and the
     * -, _ or . separator is optional: "c2.x.avc.low_latency" and "OMX.X.RealTime" both match, as
     * does any name containing "rtc".
     */
    public static final Pattern lowLatencyNamePattern = Pattern.compile(".*(low[-_.]?latency|rtc|real[-_.]?time).*", Pattern.CASE_INSENSITIVE);
    
    /**
     * Returns the largest model number found, or -1 for a null or empty string or no match.
     * Example: "MT6789 mt6983" yields 6789 and 6983 and returns 6983; only four digits are taken,
     * so "mt68951" gives 6895.
     */
    public static int findMaxMtkModel(String model) {
        if (model == null || model.isEmpty()) {
            return -1;
        }
        int max = -1;
        Matcher matcher = mtkModelPattern.matcher(model.toLowerCase());
        while (matcher.find()) {
            try {
                int value = Integer.parseInt(matcher.group(1));
                if (value > max) {
                    max = value;
                }
            } catch (NumberFormatException e) {
                // Ignore exceptions
            }
        }
        return max;
    }

    /**
     * Tries the exact codec name first; if that throws IOException or IllegalArgumentException, it
     * falls back to the platform default decoder for the mime. The mime is normalized before
     * either attempt, so an unsupported mime throws IllegalArgumentException before any codec is
     * created.
     */
    public static MediaCodec createDecoder(String mime, String name) {
        String normalizedMime = normalizeMime(mime);
        try {
            return MediaCodec.createByCodecName(name);
        } catch (IOException | IllegalArgumentException e) {
            // createByCodecName 失败（name 找不到或不可用）兜底
            try {
                JLog.warn(TAG, "[Decoder] createByCodecName failed: " + name + " fallback to type, err: " + e.getMessage());
                return MediaCodec.createDecoderByType(normalizedMime);
            } catch (IOException e2) {
                String stack = Log.getStackTraceString(e2);
                JLog.error(TAG, "[Decoder] createDecoderByType failed mime=" + normalizedMime + "\n" + stack);
                // A failure of the type fallback is logged with its stack and rethrown unchecked,
                // so callers get IllegalStateException rather than IOException.
                RuntimeException wrap = new IllegalStateException("MediaCodec createDecoderByType failed", e2);
                throw wrap;
            }
        }
    }

    /**
     * The frame-rate key is capped at 60 and left out when fps <= 0, while the operating rate is
     * at least 60, or 120 when fps is unknown. Examples: fps 30 gives frame rate 30 and operating
     * rate 60; fps 90 gives 60 and 90; fps 0 gives no frame rate and 120.
     */
    public static MediaFormat buildFormat(String mime,
                                   int width,
                                   int height,
                                   int fps,
                                   boolean lowLatencySupported,
                                   boolean tryVdecLowLatency) {
        int resolvedFps = fps <= 0 ? fps : Math.min(fps, 60);
        MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
        // KEY_LOW_LATENCY exists only from API 30, so it is added only when the caller asks for it
        // and the device runs R or later.
        if (lowLatencySupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
        }
        if (tryVdecLowLatency) {
            // Vendor key, requested only on the MTK path chosen in configureDecoder; a
            // CodecException after sending it leads configureDecoder to retry without it.
            format.setInteger("vdec-lowlatency", 1);
        }
        if (resolvedFps > 0) {
            format.setInteger(MediaFormat.KEY_FRAME_RATE, resolvedFps);
        }
        // Priority 0 requests realtime priority under the MediaFormat definition.
        format.setInteger(MediaFormat.KEY_PRIORITY, 0);
        float operatingRate = fps > 0 ? Math.max(fps, 60) : 120f;
        format.setFloat(MediaFormat.KEY_OPERATING_RATE, operatingRate);
        
        return format;
    }

    /**
     * Joins hardware, board, device, product and brand, skipping nulls, each followed by a space,
     * so the result is empty or ends in a space. configureDecoder searches it for "mt" and MTK
     * model numbers.
     */
    public static String getDeviceString() {
        StringBuilder sb = new StringBuilder();
        if (Build.HARDWARE != null) sb.append(Build.HARDWARE).append(' ');
        if (Build.BOARD != null) sb.append(Build.BOARD).append(' ');
        if (Build.DEVICE != null) sb.append(Build.DEVICE).append(' ');
        if (Build.PRODUCT != null) sb.append(Build.PRODUCT).append(' ');
        if (Build.BRAND != null) sb.append(Build.BRAND).append(' ');
        return sb.toString();
    }

    /**
     * Retries after a configure that carried vdec-lowlatency failed. Before each retry it releases
     * the held codec and creates a fresh one in decoderHolder[0]. Returns false only when the
     * no-vdec attempt fails and low latency was not requested. A CodecException from the last,
     * basic attempt is not caught and reaches the caller.
     */
    public static boolean retryWithoutVdec(
            String mime,
            String decoderName,
            Surface surface,
            int width,
            int height,
            int fps,
            boolean lowLatency,
            MediaCodec.CodecException primary,
            MediaCodec[] decoderHolder,
            CodecState codecState) {
        JLog.warn(TAG, "Decoder configure failed (err " + primary.getErrorCode()
                + "), retry without vdec-lowlatency (keep KEY_LOW_LATENCY if supported): " + primary.getMessage());
        releaseCodec(decoderHolder);
        decoderHolder[0] = createDecoder(mime, decoderName);
        // Drops the vendor key but keeps KEY_LOW_LATENCY when lowLatency is true.
        MediaFormat noVdecFormat = buildFormat(mime, width, height, fps, lowLatency, false);
        try {
            decoderHolder[0].configure(noVdecFormat, surface, null, 0);
            return true;
        } catch (MediaCodec.CodecException fallback) {
            JLog.warn(TAG, "Decoder configure failed (err " + fallback.getErrorCode()
                    + "), retry without KEY_LOW_LATENCY: " + fallback.getMessage());
            if (!lowLatency) {
                releaseCodec(decoderHolder);
                return false;
            }
            releaseCodec(decoderHolder);
            decoderHolder[0] = createDecoder(mime, decoderName);
            MediaFormat basic = buildFormat(mime, width, height, fps, false, false);
            decoderHolder[0].configure(basic, surface, null, 0);
            // Records that low latency ended up off after the basic configure; vdecLowLatency
            // stays false, as configureDecoder set it.
            codecState.enabled = false;
            return true;
        }
    }

    /**
     * Creates the decoder, records its real name in codecState and tries one configure with every
     * low-latency key that applies, then falls back as below. Returns true when decoderHolder[0]
     * holds a configured codec, and false when the codec was released with nothing configured.
     */
    public static boolean configureDecoder(
            String mime,
            String decoderName,
            Surface surface,
            boolean lowLatency,
            int width,
            int height,
            int fps,
            MediaCodec[] decoderHolder,
            CodecState codecState) {
        String normalizedMime = normalizeMime(mime);
        MediaCodec decoder = createDecoder(normalizedMime, decoderName);
        boolean configured = false;
        decoderHolder[0] = decoder;
        // The real name can differ from decoderName when createDecoder fell back to the default
        // decoder for the mime, so the MTK check uses it.
        String name = decoder.getName();
        codecState.decoderName = name;
        boolean tryVdecLowLatency;
        // MTK decoders on SoCs up to mt6895 get the vendor vdec-lowlatency key
        if (name != null && name.toLowerCase().contains("mtk")) {
            String vendor = HardwareDecoder.detectSocVendor();
            String device = getDeviceString();
            String lowerDevice = device.toLowerCase();
            // findMaxMtkModel returns -1 when the device string holds no model number, which
            // passes the <= 6895 test. Example: for "c2.mtk.avc.decoder", a device string with
            // "mt6983" gives 6983 > 6895, so no vendor key is sent. With "mt6789", or with no
            // number while detectSocVendor reports mtk, the key is tried.
            tryVdecLowLatency = ("mtk".equals(vendor) || lowerDevice.contains("mt"))
                    && findMaxMtkModel(device) <= 6895;
        } else {
            tryVdecLowLatency = false;
        }
        // Both flags are reset on every call. enabled mirrors the requested low latency until a
        // fallback turns it off; vdecLowLatency becomes true only after a configure that carried
        // the vendor key succeeds.
        codecState.enabled = lowLatency;
        codecState.vdecLowLatency = false;
        String currentName = codecState.decoderName;
        if (lowLatency) {
            JLog.info(TAG, "HardwareDecode low-latency mode enabled (API 30+)");
        }
        if (tryVdecLowLatency) {
            JLog.info(TAG, "HardwareDecode MTK try vdec-lowlatency=1 (decoder=" + currentName
                    + ", probe mt max=" + findMaxMtkModel(getDeviceString()) + ", exclude vdec if mt>6895)");
        }
        MediaFormat format = buildFormat(normalizedMime, width, height, fps, lowLatency, tryVdecLowLatency);
        try {
            decoderHolder[0].configure(format, surface, null, 0);
            // Set only after configure returns, so a configure that throws leaves it false.
            if (tryVdecLowLatency) {
                codecState.vdecLowLatency = true;
            }
            return true;
        } catch (MediaCodec.CodecException e) {
            if (tryVdecLowLatency) {
                // When the vendor key was sent, the whole fallback is delegated, including the
                // final attempt without KEY_LOW_LATENCY.
                return retryWithoutVdec(normalizedMime, decoderName, surface, width, height, fps, lowLatency, e,
                        decoderHolder, codecState);
            }
            JLog.warn(TAG, "Decoder configure failed with low-latency (err " + e.getErrorCode()
                    + "), retry without KEY_LOW_LATENCY: " + e.getMessage());
            // Without the vendor key, only KEY_LOW_LATENCY is left to drop. If it was never
            // requested, the codec is released and false returned; as in retryWithoutVdec, a
            // failing basic configure propagates.
            if (!lowLatency) {
                releaseCodec(decoderHolder);
            } else {
                releaseCodec(decoderHolder);
                decoderHolder[0] = createDecoder(normalizedMime, decoderName);
                MediaFormat basic = buildFormat(normalizedMime, width, height, fps, false, false);
                decoderHolder[0].configure(basic, surface, null, 0);
                codecState.enabled = false;
                configured = true;
            }
            return configured;
        }
    }

    /**
     * Releases the codec in slot 0 and clears the slot, ignoring any exception from release, so a
     * second call or an empty slot does nothing.
     */
    public static void releaseCodec(MediaCodec[] decoderHolder) {
        MediaCodec decoder = decoderHolder[0];
        if (decoder != null) {
            try {
                decoder.release();
            } catch (Exception ignored) {
            }
            decoderHolder[0] = null;
        }
    }

    /**
     * Prefers the crop rectangle, whose edges are inclusive, hence the +1: left 0, right 1919, top
     * 0, bottom 1079 gives 1920x1080. Falls back to KEY_WIDTH and KEY_HEIGHT when crop keys are
     * absent or give a side of 1 or less. Returns null when the format is null, a read throws, or
     * neither source gives both sides above 1.
     */
    public static int[] getVideoSize(MediaFormat format) {
        if (format == null) {
            return null;
        }
        try {
            if (format.containsKey(MediaFormat.KEY_CROP_LEFT)
                    && format.containsKey(MediaFormat.KEY_CROP_TOP)
                    && format.containsKey(MediaFormat.KEY_CROP_RIGHT)
                    && format.containsKey(MediaFormat.KEY_CROP_BOTTOM)) {
                int cropWidth = format.getInteger(MediaFormat.KEY_CROP_RIGHT)
                        - format.getInteger(MediaFormat.KEY_CROP_LEFT) + 1;
                int cropHeight = format.getInteger(MediaFormat.KEY_CROP_BOTTOM)
                        - format.getInteger(MediaFormat.KEY_CROP_TOP) + 1;
                if (cropWidth > 1 && cropHeight > 1) {
                    return new int[]{cropWidth, cropHeight};
                }
            }
            if (format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
                int width = format.getInteger(MediaFormat.KEY_WIDTH);
                int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (width > 1 && height > 1) {
                    return new int[]{width, height};
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Looks up the named decoder case-insensitively in MediaCodecList and returns 0 when its
     * capabilities for the mime list a YUV420 planar, semi-planar or flexible color format.
     * Returns -1 for a null or empty argument, an unknown name, no such format, or an exception,
     * which is logged.
     */
    public static int resolveChromaFormat(String mime, String decoderName) {
        if (mime == null || mime.isEmpty() || decoderName == null || decoderName.isEmpty()) {
            return -1;
        }
        try {
            MediaCodecInfo codecInfo = null;
            if (decoderName != null && !decoderName.isEmpty()) {
                int count = MediaCodecList.getCodecCount();
                for (int i = 0; i < count; i++) {
                    MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                    if (decoderName.equalsIgnoreCase(info.getName())) {
                        codecInfo = info;
                        break;
                    }
                }
            }
            if (codecInfo == null) return -1;
            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mime);

            boolean hasI420 = false;
            boolean hasNV12 = false;

            for (int colorFormat : caps.colorFormats) {
                if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                        || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                        || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) {
                    hasI420 = true;
                }else if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) {
                    hasNV12 = true;
                }
            }

            if (hasI420) {
                return 0;
            }else if(hasNV12){
                return 1;
            } else {
                return -1;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("[Decoder] resolveChromaFormat failed mime=")
                    .append(mime).append(" name=").append(decoderName).append(" err="), TAG);
            return -1;
        }
    }

    /**
     * Returns true at the first hardware HEVC decoder whose capabilities list a YUV420 color
     * format or the Main profile. If hardware HEVC decoders exist but none shows either, it still
     * returns true after a warning, so false only means no hardware HEVC decoder was found.
     */
    public static boolean hasHevcYuv420Decoder() {
        boolean hasHevcHwDecoder = false;
        final int id = MediaCodecList.getCodecCount();
        for (int i = 0; i < id; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) continue;
            for (String type : codecInfo.getSupportedTypes()) {
                if (!type.equalsIgnoreCase("video/hevc")) continue;
                String decoderName = codecInfo.getName();
                if (!isHardwareDecoder(codecInfo)) continue;
                hasHevcHwDecoder = true;

                boolean hasYuv420Surface = false;
                boolean hasMain = false;
                try {
                    MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType("video/hevc");
                    for (int colorFormat : caps.colorFormats) {
                        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible) {
                            hasYuv420Surface = true;
                            break;
                        }
                    }
                    for (MediaCodecInfo.CodecProfileLevel profileLevel : caps.profileLevels) {
                        if (profileLevel.profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain) {
                            hasMain = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    ExceptionLogger.logException(e, new StringBuilder("[Decoder] HEVC capability query failed: ")
                            .append(codecInfo.getName()).append(" err="), TAG);
                }

                if (hasYuv420Surface || hasMain) {
                    JLog.info(TAG, "[Decoder] HEVC YUV420 capable decoder: " + decoderName);
                    return true;
                }
            }
        }

        if (hasHevcHwDecoder) {
            JLog.warn(TAG, "[Decoder] HEVC hardware decoder found without explicit YUV420/Main profile, assume Surface NV12 path");
            return true;
        }

        return false;
    }

    /**
     * Reports whether scanCodecs finds a low-latency-named hardware decoder, probing once per
     * codec. Double-checked locking on the class keeps the scan to a single run when several
     * threads ask at once, and the answer then lasts as long as the class.
     */
    public static boolean hasLowLatencyDecoder(String mimeType) {
        String normalized = HardwareDecoderFactory.normalizeMime(mimeType);
        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(normalized)) {
            Boolean cached = hevcProbeCache;
            if (cached != null) {
                return cached;
            }
            synchronized (HardwareDecoderFactory.class) {
                if (hevcProbeCache != null) {
                    return hevcProbeCache;
                }
                CandidateResult result = scanCodecs(normalized);
                // Either low-latency tier counts; the C2, OMX and plain hardware tiers do not.
                boolean hit = result.matchVendorLowLatency != null || result.anyLowLatency != null;
                hevcProbeCache = hit;
                JLog.info(TAG, "[Decoder] HEVC lowlatency probe=" + hit);
                return hit;
            }
        }

        Boolean cached = avcProbeCache;
        if (cached != null) {
            return cached;
        }
        synchronized (HardwareDecoderFactory.class) {
            if (avcProbeCache != null) {
                return avcProbeCache;
            }
            CandidateResult result = scanCodecs(normalized);
            boolean hit = result.matchVendorLowLatency != null || result.anyLowLatency != null;
            avcProbeCache = hit;
            JLog.info(TAG, "[Decoder] AVC lowlatency probe=" + hit);
            return hit;
        }
    }

    /**
     * False for a null name or a null or empty set; otherwise plain membership, so matching is
     * case-sensitive.
     */
    public static boolean containsName(String name, HashSet<String> set) {
        return name != null && set != null && !set.isEmpty() && set.contains(name);
    }

    /**
     * Walks the scan tiers from best to worst and returns the first filled one whose name is not
     * blacklisted, or null. Each tier keeps only the first name scanCodecs saw, so a blacklisted
     * tier winner passes the choice to the next tier, not to another decoder of the same tier.
     */
    public static String pickPreferredCodec(String mimeType, HashSet<String> localBlacklist) {
        CandidateResult result = scanCodecs(normalizeMime(mimeType));
        if (!containsName(result.matchVendorLowLatency, localBlacklist)
                && result.matchVendorLowLatency != null) {
            RenderLog.log(new StringBuilder("[Decoder] prefer vendor low-latency: "), result.matchVendorLowLatency, TAG);
            return result.matchVendorLowLatency;
        } else if (!containsName(result.anyLowLatency, localBlacklist) && result.anyLowLatency != null) {
            RenderLog.log(new StringBuilder("[Decoder] prefer any low-latency: "), result.anyLowLatency, TAG);
            return result.anyLowLatency;
        } else if (!containsName(result.matchVendorC2, localBlacklist) && result.matchVendorC2 != null) {
            RenderLog.log(new StringBuilder("[Decoder] prefer vendor C2: "), result.matchVendorC2, TAG);
            return result.matchVendorC2;
        } else if (!containsName(result.matchVendorOmx, localBlacklist) && result.matchVendorOmx != null) {
            RenderLog.log(new StringBuilder("[Decoder] prefer vendor OMX: "), result.matchVendorOmx, TAG);
            return result.matchVendorOmx;
        } else if (!containsName(result.anyC2, localBlacklist) && result.anyC2 != null) {
            RenderLog.log(new StringBuilder("[Decoder] prefer anyC2: "), result.anyC2, TAG);
            return result.anyC2;
        } else if (!containsName(result.anyOmx, localBlacklist) && result.anyOmx != null) {
            RenderLog.log(new StringBuilder("[Decoder] prefer anyOmx: "), result.anyOmx, TAG);
            return result.anyOmx;
        } else if (!containsName(result.anySystemHw, localBlacklist) && result.anySystemHw != null) {
            RenderLog.log(new StringBuilder("[Decoder] prefer anySystemHw: "), result.anySystemHw, TAG);
            return result.anySystemHw;
        } else {
            return null;
        }
    }

    /**
     * Maps either codec mime to its canonical MediaFormat constant regardless of case, e.g.
     * "VIDEO/HEVC" becomes "video/hevc". An empty or other mime throws IllegalArgumentException,
     * and null throws NullPointerException from isEmpty, so callers get AVC, HEVC or an exception.
     */
    public static String normalizeMime(String mimeType) {
        if (mimeType.isEmpty()) {
            throw new IllegalArgumentException("videoMimeType is empty");
        }
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equalsIgnoreCase(mimeType)) {
            return MediaFormat.MIMETYPE_VIDEO_AVC;
        }
        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equalsIgnoreCase(mimeType)) {
            return MediaFormat.MIMETYPE_VIDEO_HEVC;
        }
        throw new IllegalArgumentException("Unsupported video mime: " + mimeType + " (use video/avc or video/hevc)");
    }

    /**
     * Walks every non-encoder codec that supports the mime, skips those isHardwareDecoder rejects,
     * and fills each CandidateResult slot with the first qualifying name in MediaCodecList order.
     * A null vendor from detectSocVendor leaves both vendor tiers empty.
     */
    public static CandidateResult scanCodecs(String mime) {
        String preferredVendor = HardwareDecoder.detectSocVendor();
        CandidateResult result = new CandidateResult();
        JLog.info(TAG,"[Decoder] scan begin mime=" + mime + " preferredVendor=" + preferredVendor);
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) continue;
            String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (!type.equalsIgnoreCase(mime)) {
                    continue;
                }
                String name = info.getName();
                boolean hardware = isHardwareDecoder(info);
                // The hwAccel, swOnly and vendor flags exist only from API 29, so older devices
                // log only the whitelist verdict.
                RenderLog.log(new StringBuilder("[Decoder] scan idx=").append(i).append(" type=").append(type)
                        .append(" name=").append(name).append(" isHardwareDecoder=").append(hardware),
                        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? " whitelist=" + isVendorWhitelisted(info.getName()) : " hwAccel=" + info.isHardwareAccelerated() + " swOnly=" + info.isSoftwareOnly() + " vendor=" + info.isVendor() + " whitelist=" + isVendorWhitelisted(info.getName()),
                        TAG);
                if (!hardware) continue;
                String lowerName = name.toLowerCase(Locale.US);
                boolean isC2 = lowerName.contains("c2.");
                boolean isOmx = lowerName.contains("omx.");
                boolean isGoogleSoftware = isGoogleSoftwareCodec(name);
                boolean matchVendor = preferredVendor != null && isPreferredVendorName(name, preferredVendor);
                boolean matchLowLatency = isLowLatencyName(name);
                // The low-latency checks do not end the iteration, so one name can fill a
                // low-latency slot and also a C2, OMX or plain hardware slot.
                if (matchVendor && matchLowLatency && result.matchVendorLowLatency == null) {
                    result.matchVendorLowLatency = name;
                }
                if (matchLowLatency && !isGoogleSoftware && result.anyLowLatency == null) {
                    result.anyLowLatency = name;
                }
                // Once the vendor C2 slot is taken, a later vendor C2 decoder falls through to
                // anyC2, and vendor OMX likewise to anyOmx; names with neither c2. nor omx. go to
                // anySystemHw.
                if (matchVendor && isC2 && result.matchVendorC2 == null) {
                    result.matchVendorC2 = name;
                    continue;
                } else if (matchVendor && isOmx && result.matchVendorOmx == null) {
                    result.matchVendorOmx = name;
                    continue;
                } else if (isC2 && !isGoogleSoftware) {
                    if (result.anyC2 == null) {
                        result.anyC2 = name;
                        continue;
                    }
                } else if (isOmx && !isGoogleSoftware) {
                    if (result.anyOmx == null) {
                        result.anyOmx = name;
                        continue;
                    }
                } else if (result.anySystemHw == null && !isGoogleSoftware) {
                    result.anySystemHw = name;
                    continue;
                } else {
                    continue;
                }
            }
        }
        RenderLog.log(new StringBuilder("[Decoder] scan picked matchVendorLowLatency=")
                .append(result.matchVendorLowLatency)
                .append(" anyLowLatency=").append(result.anyLowLatency)
                .append(" matchVendorC2=").append(result.matchVendorC2)
                .append(" matchVendorOmx=").append(result.matchVendorOmx)
                .append(" anyC2=").append(result.anyC2)
                .append(" anyOmx=").append(result.anyOmx)
                .append(" anySystemHw="), result.anySystemHw, TAG);
        return result;
    }

    /**
     * Maps the detected vendor tag to substrings expected in its codec names, e.g. "qcom" accepts
     * names containing qti or qcom. Any other tag returns false.
     */
    private static boolean isPreferredVendorName(String name, String preferredVendor) {
        String lower = name.toLowerCase(Locale.US);
        switch (preferredVendor) {
            case "qcom":
                return lower.contains("qti") || lower.contains("qcom");
            case "exynos":
                return lower.contains("exynos");
            case "mtk":
                return lower.contains("mtk");
            case "hisi":
                return lower.contains("hisi");
            case "rockchip":
                return lower.contains("c2.rk") || lower.contains("omx.rk") || lower.contains("rockchip");
            default:
                return false;
        }
    }

    public static boolean isLowLatencyName(String name) {
        if (name == null || name.isEmpty()) return false;
        return lowLatencyNamePattern.matcher(name).matches();
    }

    /**
     * Name-only hardware test: Google software names are refused first, then a name passes only if
     * it contains one of the listed c2. or omx. vendor prefixes, in any case.
     */
    public static boolean isVendorWhitelisted(String name) {
        if (name == null) return false;
        // Google 软解直接拦截
        if (isGoogleSoftwareCodec(name)) return false;
        String lower = name.toLowerCase(Locale.US);
        boolean nameHasKnownHwHint =
                lower.contains("c2.qti") ||
                        lower.contains("c2.exynos") ||
                        lower.contains("c2.mtk") ||
                        lower.contains("c2.hisi") ||
                        lower.contains("c2.nvidia") ||
                        lower.contains("c2.rk") ||
                        lower.contains("omx.qcom") ||
                        lower.contains("omx.exynos") ||
                        lower.contains("omx.mtk") ||
                        lower.contains("omx.hisi") ||
                        lower.contains("omx.nvidia") ||
                        lower.contains("omx.rk");

        if (nameHasKnownHwHint) return true;
        return false;
    }

    /**
     * Recognizes platform software codecs by the c2.android and omx.google fragments,
     * case-insensitively; null is not one of them.
     */
    public static boolean isGoogleSoftwareCodec(String name) {
        if (name == null) return false;
        String lower = name.toLowerCase(Locale.US);
        return lower.contains("c2.android") || lower.contains("omx.google");
    }

    /**
     * Google software names are always rejected. From API 29 the codec's own flags decide,
     * software-only first; when neither flag is set, or on older releases, the name whitelist
     * decides.
     */
    public static boolean isHardwareDecoder(MediaCodecInfo info) {
        String name = info.getName();
        if (isGoogleSoftwareCodec(name)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (info.isSoftwareOnly()) {
                return false;
            } else if (info.isHardwareAccelerated()) {
                return true;
            }
        }
        return isVendorWhitelisted(name);
    }
}
