/*
 * Feeds a hardware decoder from a streaming player. Config packets and frames arrive through the
 * IMediaPlayer overrides and are checked and classified here. Codec work is handed to HardDecoder,
 * mostly as tasks posted to its worker handler. Per-frame extra data is cached by frame id until
 * stop or release. Once the decoder's released flag is set, config, frame and surface-bind calls
 * return early, and teardown runs as a queued ReleaseTask.
 */
package decode;

import android.os.Looper;

import com.selranor.decode.api.IMediaPlayer;
import com.selranor.decode.api.config.DecodeConfig;
import com.selranor.decode.api.config.MediaDecodeConfig;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.decode.api.render.IPlayerReleaseListener;
import com.selranor.decode.api.statistics.DelayStatisticMgr;
import com.selranor.decode.api.statistics.ExceptionLogger;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.decode.api.utils.DecodeUtils;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.api.IMediaEvent;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 硬件解码播放器
 */
public final class HardDecodePlayer extends IMediaPlayer {
    public final HardDecoder decoder;
    /**
     * Keyed by frame id; a repeated id overwrites the earlier entry.
     */
    public final ConcurrentHashMap<Integer, byte[]> frameExtras = new ConcurrentHashMap<>();

    public HardDecodePlayer(MediaDecodeConfig decodeConfig) {
        super(decodeConfig);

        // 创建解码器配置
        DecodeConfig config = new DecodeConfig();
        config.mExtraSurface = decodeConfig.mExtraSurface;
        config.mimeType = decodeConfig.mimeType;
        config.videoFormat = decodeConfig.videoFormat;

        // Decoder callbacks go to a DecodeEventListener bound to this player, and the decoder's
        // frameListener then gets a PlayerHolder wrapping it.
        decoder = new HardDecoder(config, new DecodeEventListener(this));
        decoder.frameListener = new PlayerHolder(this);
    }

    /**
     * These static accessors let the listener classes reach base-class fields; DecodeEventListener
     * handles a null media event channel.
     */
    public static IMediaEvent getMediaEvent(HardDecodePlayer player) {
        return player.mMediaEvent;
    }

    public static DelayStatisticMgr getDelayStatisticMgr(HardDecodePlayer player) {
        return player.mDelayStatisticMgr;
    }

    /**
     * Asks the SDK observer for a forced I-frame when no channel can carry the request, and
     * swallows any exception after logging it; nothing happens if no observer is registered.
     */
    public static void requestIFrameFallback(String reason) {
        IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
        if (observer != null) {
            JLog.info(
                "decode/LJHardDecodePlayer",
                "requestIFrame no native channel, fallback to observer reason=" + reason);
            try {
                observer.onForceIFrameRequest();
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("onForceIFrameRequest failed: "),
                        "decode/LJHardDecodePlayer");
            }
        }
    }

    // ==================== onVideoConfig / onVideoFrame ====================

    @Override
    public void onVideoConfig(int nVideoCodec, byte[] data, int width, int height) {
        super.onVideoConfig(nVideoCodec, data, width, height);
        // The base class still receives the config after release; only the decoder side is
        // skipped.
        if (decoder == null || decoder.released) return;

        JLog.info(
            "decodeLJHardDecoder",
            "onVideoConfig w:" + width + " h:" + height + " streamType:" + nVideoCodec);

        DecodeEventListener listener = decoder.errorListener;
        // A zero width or height is not reported as a size change.
        if (listener != null && width != 0 && height != 0) {
            listener.onVideoSizeChanged(width, height);
        }

        // 从 codecID 映射 mime type
        String videoMime = DecodeUtils.getDecodeMimeType(nVideoCodec);

        // 在解码线程上重配 MediaCodec
        decoder.workHandler.post(new ConfigureTask(decoder, videoMime, width, height, data));
    }

    @Override
    public void onVideoFrame(
            byte[] frameData,
            long pts,
            int frameType,
            int streamType,
            VideoNeedDecodeData extra) {
        super.onVideoFrame(frameData, pts, frameType, streamType, extra);
        // Extras are stored before the released and empty-data checks, so they are kept even for
        // frames that are never decoded.
        if (extra != null && extra.extraData != null) {
            frameExtras.put(extra.frameId, extra.extraData);
        }
        if (decoder == null || decoder.released) return;
        if (frameData == null || frameData.length == 0) return;
        decoder.frameCounter.incrementAndGet();
        // With no extra the index is 0, and an index of 0 leaves the decoder's input sequence
        // untouched.
        int frameIndex = extra != null ? extra.frameId : 0;

        // 持有解码器直到本帧处理完毕
        HardwareDecoder decoder = this.decoder.acquireDecoder();
        if (decoder == null) return;

        try {
            // 帧 MIME 与 decoder 一致性校验，丢弃不一致帧
            String frameMime = DecodeUtils.getDecodeMimeType(streamType);
            String activeMime = this.decoder.activeMime;
            // A frame whose codec differs from the active one (case-insensitive) is dropped; if
            // either MIME is unknown, the frame is kept.
            if (frameMime != null && activeMime != null && !frameMime.equalsIgnoreCase(activeMime)) {
                return;
            }

            if (frameIndex != 0) {
                decoder.inputSeq.set(frameIndex);
            }

            // 扫描 NAL 单元标志位
            String selectedMime = activeMime != null ? activeMime : this.decoder.mimeType;

            boolean isIdr;
            int parsedFlags;
            // Stream type 1, or any type that maps to HEVC, is scanned for parameter sets; other
            // streams use the NAL flag parser.
            if (streamType == 1 || "video/hevc".equals(DecodeUtils.getDecodeMimeType(streamType))) {
                parsedFlags = ParameterSetScanner.scanParameterSets(frameData);
            } else {
                parsedFlags = NalScanner.parseStreamFlags(frameData);
            }
            // For HEVC, any of the low three flag bits marks an IDR; otherwise only the low two
            // count. For example, flags 4 qualify for HEVC but not for AVC.
            if (selectedMime != null && selectedMime.toLowerCase(Locale.US).contains("hevc")) {
                isIdr = (parsedFlags & 7) != 0;
            } else {
                isIdr = (parsedFlags & 3) != 0;
            }
            boolean actualIsKeyFrame;
            boolean isHevc =
                    selectedMime != null && selectedMime.toLowerCase(Locale.US).contains("hevc");
            int codec = isHevc ? 1 : 0;
            // Frame types 0 and 4 are trusted as key frames. Otherwise bit value 1 of a fresh scan
            // decides, using the NAL parser for codec 0 and the parameter-set scanner for codec 1.
            if (frameType == 0 || frameType == 4) {
                // 调用方显式标记关键帧
                actualIsKeyFrame = true;
            } else if (codec == 0 || "video/avc".equals(DecodeUtils.getDecodeMimeType(codec))) {
                actualIsKeyFrame = (NalScanner.parseStreamFlags(frameData) & 1) != 0;
            } else if (codec == 1 || "video/hevc".equals(DecodeUtils.getDecodeMimeType(codec))) {
                actualIsKeyFrame = (ParameterSetScanner.scanParameterSets(frameData) & 1) != 0;
            } else {
                actualIsKeyFrame = DecodeUtils.isGopHeadFrame(frameData, frameType);
            }
            // The second argument is true for either a scanned IDR or a key frame; the third
            // carries only the key-frame result.
            decoder.inputData(frameData, isIdr || actualIsKeyFrame, actualIsKeyFrame);
        } finally {
            this.decoder.releaseAcquired();
        }
    }

    // ==================== 生命周期管理 ====================

    @Override
    public void removeRenderSurface(OutputSurface surface) {
        decoder.runOnWorkerAndWait(surface);
    }

    @Override
    public void setRenderSurface(int type, OutputSurface surface) {
        // Types 1 and 2 bind asynchronously through a posted SetSurfaceTask, which is skipped
        // after release or when there is no inner Surface. Type 3 shares the removal path, and
        // other types are ignored.
        if (2 == type || 1 == type) {
            // 在解码线程上绑定 Surface
            if (!decoder.released) {
                if (surface != null && surface.surface != null) {
                    decoder.workHandler.post(
                            new SetSurfaceTask(decoder, surface.surface, surface.width, surface.height));
                }
            }
        } else if (3 == type) {
            decoder.runOnWorkerAndWait(surface);
        }
    }

    @Override
    public void setStallMonitorPaused(boolean paused) {
        HardDecoder dec = decoder;
        if (dec != null) {
            dec.lowLatency = paused;
            // The static verbose flag mirrors the paused state and is only rewritten, with a log
            // entry, when the request changes it.
            if (HardwareDecoder.verbose == paused) {
                JLog.info("HardwareDecode",
                        "[DecoderStall] app stall monitor unchanged paused=" + paused);
            } else {
                HardwareDecoder.verbose = paused;
                if (paused) {
                    JLog.info("HardwareDecode",
                            "[DecoderStall] monitor paused (background), stall check off");
                } else {
                    JLog.info("HardwareDecode",
                            "[DecoderStall] monitor resumed (foreground), stall check on");
                }
            }

            // Reset stall-check state on resume.
            if (!paused) {
                // On resume the stop request is cleared, the state flag is set and the frame
                // counter restarts from zero.
                dec.stateFlag = true;
                dec.stopRequested = false;
                dec.frameCounter.set(0);
            }

            Runnable pauseTask = new StallPauseTask(dec, paused);
            // On the worker thread the task runs inline; from any other thread it jumps ahead of
            // queued work.
            if (Looper.myLooper() == dec.workThread.getLooper()) {
                pauseTask.run();
            } else {
                dec.workHandler.postAtFrontOfQueue(pauseTask);
            }
        } else {
            JLog.warn("decode/LJHardDecodePlayer",
                "[DecoderStall] setStallMonitorPaused paused=" + paused + " ignored, mDecoder null");
        }
    }

    @Override
    public void setTargetFrameRate(int frameRate) {
        super.setTargetFrameRate(frameRate);
        if (decoder != null) {
            decoder.rotation = frameRate;
        }
        if (decoder != null) {
            HardwareDecoder dec = decoder.acquireDecoder();
            if (dec != null) {
                try {
                    // The rate is applied only when a codec can be acquired, and the release in
                    // finally always matches that acquire.
                    dec.setOperatingRate(frameRate);
                } finally {
                    decoder.releaseAcquired();
                }
            }
        }
    }

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        // Stopping keeps the decoder and only drops cached frame extras.
        frameExtras.clear();
    }

    @Override
    public void release() {
        super.release();
        frameExtras.clear();

        if (decoder != null) {
            JLog.info("decodeLJHardDecoder", "release");
            // Setting released before posting makes later config, frame and surface-bind calls
            // return early while ReleaseTask is still queued.
            decoder.released = true;
            decoder.workHandler.post(new ReleaseTask(decoder));
        }
    }

    @Override
    public void release(IPlayerReleaseListener listener) {
        super.release();
        frameExtras.clear();

        if (decoder != null) {
            // The caller is notified through this render callback's onRenderDestroy; without a
            // decoder it is notified at once.
            decoder.renderCallback = new ReleaseRenderListener(listener);
            JLog.info("decodeLJHardDecoder", "release");
            decoder.released = true;
            decoder.workHandler.post(new ReleaseTask(decoder));
        } else if (listener != null) {
            listener.onRelease();
        }
    }
}
