/*
 * Decodes an H.264 stream with an Android MediaCodec that renders straight onto the Surface given
 * to init. After init picks a codec name, configures and starts the codec, a dedicated feed thread
 * polls a bounded queue that queueFrame fills with copied frames. For each frame the thread calls
 * feedOneFrame, which calls drainOutput to render whatever output is ready. Per-frame feed times
 * go into a rolling 2-second window that drives the raise-fps callback, and a full queue fires the
 * overflow callback instead of evicting frames. Codec errors from any stage lead to invalidate,
 * which runs the invalid callback once; release stops the thread and frees the codec and surfaces.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * H264解码器
 * 使用MediaCodec进行H264视频解码
 */
public class H264Decoder {

    /**
     * Null until initCodec creates it and again after a successful release; queueFrame,
     * feedOneFrame, drainOutput and isCodecNull all test it before use.
     */
    public MediaCodec codec;
    public Surface outputSurface;
    /**
     * Never created in this class; release only releases it when it is set.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * Put into the format as csd-0 and csd-1 only when both are non-null; a successful release
     * clears them.
     */
    public byte[] csd0;
    public byte[] csd1;
    /**
     * Set by init and used for the input format size and the max input size, and as the fallback
     * when the output format lacks width or height.
     */
    public int width = 0;
    public int height = 0;
    /**
     * True only between a successful codec.start() and release; while false, queueFrame,
     * feedOneFrame, drainOutput and flush leave the codec alone.
     */
    public boolean started = false;
    /**
     * Volatile because the feed thread reads it in its loop condition while release writes it from
     * another thread.
     */
    public volatile boolean released = false;
    public volatile String decoderName = null;
    /**
     * 0 means unset: createFormat then omits KEY_FRAME_RATE and uses 60 as the operating rate.
     */
    public int frameRate = 0;

    /**
     * 标记解码器是否已失效；失效时通过回调通知上层重新创建（只通知一次）
     */
    public volatile boolean invalidated = false;
    
    /** 上一帧 PTS（微秒），用于 PTS 逆序检测；MIN_VALUE 表示尚未放帧 */
    public long lastPtsUs = Long.MIN_VALUE;
    /** PTS 逆序日志已打印次数（最多打印 20 次） */
    public int ptsReorderLogs = 0;
    
    /** 解码器失效回调接口 */
    public Runnable decoderInvalidCallback;

    /** SurfaceTexture 有新帧时的回调 */
    public interface TextureUpdateCallback {
        void onTextureUpdate(SurfaceTexture surfaceTexture);
    }

    /** 定期回调最近 2 秒的平均解码耗时，供上层调整帧率 */
    public interface OnSuggestRaiseFpsCallback {
        void onSuggestRaiseFps(long poolFrameTime);
    }

    /** 输入队列满时的回调 */
    public interface OnInputQueueOverflowCallback {
        void onInputQueueOverflow(long avgDecodeMs, int framesInLast2s);
    }

    /**
     * Both callbacks are cleared by release, even when releasing the codec fails.
     */
    public OnInputQueueOverflowCallback inputQueueOverflowCallback;
    public OnSuggestRaiseFpsCallback suggestRaiseFpsCallback;
    /**
     * elapsedRealtime of the last raise-fps callback; limits it to one call per 2000 ms.
     */
    public long lastSuggestRaiseMs = 0;

    public void setInputQueueOverflowCallback(OnInputQueueOverflowCallback cb) {
        this.inputQueueOverflowCallback = cb;
    }

    public void setSuggestRaiseFpsCallback(OnSuggestRaiseFpsCallback cb) {
        this.suggestRaiseFpsCallback = cb;
    }

    /**
     * Only affects formats built afterwards, so it reaches the codec only if called before init.
     */
    public void setFrameRate(int fps) {
        this.frameRate = fps;
    }

    // ==================== 解码耗时统计（最近 2 秒） ====================
    private static final int FRAME_STAT_SIZE = 256;
    /**
     * Paired ring buffers: slot i holds the elapsedRealtime and the duration of one recorded feed;
     * nextSampleIndex is the next slot to overwrite and frameSampleCount stops at 256 once the
     * ring is full.
     */
    public final long[] frameTimesMs = new long[FRAME_STAT_SIZE];
    public final long[] frameDurationsMs = new long[FRAME_STAT_SIZE];
    public int frameSampleCount = 0;
    public int nextSampleIndex = 0;
    /**
     * Volatile so queueFrame on a producer thread reads the average and count last written by the
     * feed thread.
     */
    public volatile long avgDecodeMs = 0;
    public volatile int framesInWindow = 0;

    // ==================== 渲染帧率统计 ====================
    public long renderFramesInWindow = 0;
    /**
     * Render counters kept by drainOutput; the window count resets at each 10 s log while the
     * total keeps growing.
     */
    public long renderFramesTotal = 0;
    public long fpsWindowStartMs = 0;
    private static final long FPS_LOG_INTERVAL_MS = 10000;

    // ==================== feed 线程与输入队列 ====================
    public Thread feedThread;
    /**
     * Set by initCodec before the feed thread starts; true means the codec was configured without
     * KEY_LOW_LATENCY. That selects the smaller queue, 1 ms polls, the higher thread priority, a
     * drain before each poll, shorter input dequeue waits and timestamp-0 rendering.
     */
    public volatile boolean noLowLatency = false;


    /**
     * Bounded hand-off from queueFrame (producer) to the feed thread (consumer); initCodec sets
     * its capacity and release sets it to null.
     */
    public LinkedBlockingQueue<FrameItem> inputQueue;

    /**
     * 构造函数
     */
    public H264Decoder() {
    }

    /** SurfaceTexture 帧可用回调 */
    public TextureUpdateCallback textureUpdateCallback;
    
    /**
     * 输入帧项
     */
    public static final class FrameItem {
        /**
         * Holds a private copy made by queueFrame, so later changes to the caller's buffer never
         * reach the codec; length is the number of bytes fed.
         */
        public final byte[] data;
        public final int length;
        public final long timestampUs;
        public final boolean keyFrame;

        public FrameItem(byte[] data, int length, long timestampUs, boolean keyFrame) {
            this.data = data;
            this.length = length;
            this.timestampUs = timestampUs;
            this.keyFrame = keyFrame;
        }
    }

    /**
     * 记录单次 feed 耗时，统计最近 2 秒的平均值，并每 2 秒最多回调一次 OnSuggestRaiseFps。
     */
    public final void recordDecodeTime(long decodeMs) {
        // Durations of 0 ms are dropped, so feeds shorter than the millisecond clock's resolution
        // never enter the average.
        if (decodeMs <= 0) return;
        long nowMs = SystemClock.elapsedRealtime();
        final long windowMs = 2000;
        // Locks on the duration array so the ring indices, the average and the callback throttle
        // change together.
        synchronized (frameDurationsMs) {
            frameTimesMs[nextSampleIndex] = nowMs;
            frameDurationsMs[nextSampleIndex] = decodeMs;
            // Wraps from slot 255 back to 0, overwriting the oldest sample.
            nextSampleIndex = (nextSampleIndex + 1) % FRAME_STAT_SIZE;
            if (frameSampleCount < FRAME_STAT_SIZE) frameSampleCount++;
            long startWindow = nowMs - windowMs;
            int count = 0;
            long sum = 0;
            // Scans every filled slot instead of walking the ring in order, because the timestamp
            // test alone selects the last 2 s; at most 256 samples can count. Samples of 3, 5 and
            // 4 ms give sum 12, count 3, average 4 (integer division).
            for (int i = 0; i < frameSampleCount; i++) {
                if (frameTimesMs[i] >= startWindow) {
                    sum += frameDurationsMs[i];
                    count++;
                }
            }
            avgDecodeMs = count > 0 ? sum / count : 0;
            framesInWindow = count;
            // Fires only with a callback set and a positive average, at most once per 2000 ms. The
            // callback runs on the calling thread while the lock is held, and its exceptions are
            // logged, not rethrown.
            if (suggestRaiseFpsCallback != null && avgDecodeMs > 0 && (nowMs - lastSuggestRaiseMs >= 2000)) {
                lastSuggestRaiseMs = nowMs;
                try {
                    suggestRaiseFpsCallback.onSuggestRaiseFps(avgDecodeMs);
                } catch (Exception e) {
                    FigLogManager.INSTANCE.error("H264Decoder", "OnSuggestRaiseFpsCallback run error", e);
                }
            }
        }
    }

    /**
     * Builds the AVC input format from width, height, frameRate and csd0/csd1. lowLatency adds
     * KEY_LOW_LATENCY on API 30+, while false sets realtime priority and an operating rate
     * instead.
     */
    public final MediaFormat createFormat(boolean lowLatency) {
        MediaFormat format = MediaFormat.createVideoFormat(
                MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // 设置输入缓冲区大小
        int maxInputSize = (int) (width * height * 1.5);
        // 1.5 bytes per pixel with a 256 KiB floor: 1920x1080 gives 3,110,400, while 320x240 gives
        // 115,200 and is raised to 262,144.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE,
                Math.max(maxInputSize, 256 * 1024));

        if (lowLatency && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1);
        }
        if (frameRate > 0) {
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        }

        // 无 KEY_LOW_LATENCY 时：最高优先级 + 运行速率设为帧率（默认 60）
        if (!lowLatency) {
            // Priority 0 is MediaFormat's realtime level; the operating rate falls back to 60 when
            // frameRate is 0.
            format.setInteger(MediaFormat.KEY_PRIORITY, 0);
            format.setFloat(MediaFormat.KEY_OPERATING_RATE, frameRate > 0 ? frameRate : 60f);
        }

        // 设置传入的 csd-0/csd-1 参数集
        if (csd0 != null && csd1 != null) {
            // ByteBuffer.wrap shares the arrays with the format rather than copying them.
            format.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
            format.setByteBuffer("csd-1", ByteBuffer.wrap(csd1));
        }
        return format;
    }

    /**
     * 初始化Decoder
     */
    public boolean init(int width, int height, Surface surface) {
        // A second init while a codec exists returns false and leaves the current codec untouched.
        if (codec != null) {
            FigLogManager.INSTANCE.warn("H264Decoder", "Decoder already initialized");
            return false;
        }

        try {
            this.width = width;
            this.height = height;
            this.outputSurface = surface;

            // initCodec catches its own failures; this catch only sees the null-surface
            // IllegalStateException thrown before initCodec's try, and then releases.
            return initCodec();

        } catch (Exception e) {
            FigLogManager.INSTANCE.error("H264Decoder", "Failed to initialize decoder", e);
            release();
            return false;
        }
    }

    /**
     * Creates, configures (low latency first where available) and starts the codec, sizes the
     * input queue and starts the feed thread. Any failure releases everything and returns false.
     */
    public final boolean initCodec() {
        if (outputSurface == null) {
            throw new IllegalStateException("Output surface is null");
        }
        
        try {
            // A null name (no listed decoder passes the filters) or a failed createByCodecName
            // falls back to the platform's default AVC decoder.
            String codecName = selectCodecName();
            if (codecName != null) {
                try {
                    codec = MediaCodec.createByCodecName(codecName);
                } catch (Exception e) {
                    FigLogManager.INSTANCE.warn("H264Decoder", "[Decoder] createByCodecName failed: " + codecName + " fallback to type, err: " + e.getMessage());
                    codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                }
            } else {
                codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            }

            // 先尝试低延迟（API>=30），configure 失败时重建解码器并退回无 KEY_LOW_LATENCY
            boolean useLowLatency = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R;
            // KEY_LOW_LATENCY exists only from API 30 (R), so older devices go straight to the
            // plain format.
            MediaFormat format = createFormat(useLowLatency);
            if (useLowLatency) {
                FigLogManager.INSTANCE.info("H264Decoder", "H264Decoder low-latency mode enabled (API 30+)");
            }
            try {
                codec.configure(format, outputSurface, null, 0);
            } catch (MediaCodec.CodecException e) {
                // Without low latency there is no other format to try, so the error goes to the
                // outer catch.
                if (!useLowLatency) throw e;
                FigLogManager.INSTANCE.warn("H264Decoder", "Decoder configure failed with low-latency (err " + e.getErrorCode() + "), retry without KEY_LOW_LATENCY: " + e.getMessage());
                // The failed instance is released, and a new one is created the same way as above
                // before configuring again with createFormat(false).
                codec.release();
                codec = null;
                if (codecName != null) {
                    try {
                        codec = MediaCodec.createByCodecName(codecName);
                    } catch (Exception e2) {
                        codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    }
                } else {
                    codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                }
                format = createFormat(false);
                codec.configure(format, outputSurface, null, 0);
                // Recorded so that the queue size, thread priority and render mode below follow
                // the format actually configured.
                useLowLatency = false;
            }
            codec.start();
            // Set only after start succeeds; this opens the guards in feedOneFrame, drainOutput,
            // queueFrame and flush.
            started = true;

            decoderName = codec.getName();

            String vendor = detectSocVendor();
            // 无 KEY_LOW_LATENCY 时队列更小以减堆积，qcom 用最小的队列
            int queueCapacity = useLowLatency ? 40 : ("qcom".equals(vendor) ? 8 : 16);
            if (!useLowLatency) {
                FigLogManager.INSTANCE.info("H264Decoder", "H264Decoder no KEY_LOW_LATENCY: use smaller input queue (%d) and higher thread priority for lower latency", queueCapacity);
            }
            // Must be written before the thread starts, because the thread reads it at startup for
            // priority and poll interval.
            noLowLatency = !useLowLatency;
            // Capacity is 40 with low latency; without it, 8 on a qcom SoC and 16 otherwise, so
            // fewer frames can pile up ahead of the codec.
            inputQueue = new LinkedBlockingQueue<>(queueCapacity);

            feedThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 无 KEY_LOW_LATENCY 时用更高优先级（-8），否则用 -4
                    if (isLowLatencyDisabled(H264Decoder.this)) {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
                    } else {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
                    }
                    // Polls every 1 ms without low latency and every 5 ms with it; the timeout
                    // bounds how long the loop waits before rechecking released and codec.
                    long pollMs = isLowLatencyDisabled(H264Decoder.this) ? 1L : 5L;
                    // Runs until release sets released or the codec becomes null.
                    while (!isReleased(H264Decoder.this) && codecOf(H264Decoder.this) != null) {
                        try {
                            // Without low latency, output is drained before every poll so decoded
                            // frames render even when no new input arrives; with it, output is
                            // drained only inside feedOneFrame.
                            if (isLowLatencyDisabled(H264Decoder.this)) {
                                callDrainOutput(H264Decoder.this);
                            }
                            FrameItem item = inputQueueOf(H264Decoder.this).poll(pollMs, TimeUnit.MILLISECONDS);
                            if (item != null) {
                                long feedStartMs = SystemClock.elapsedRealtime();
                                callFeedOneFrame(H264Decoder.this, item);
                                // Measures the whole feed in whole milliseconds, including dequeue
                                // retries and the drains done inside it.
                                callRecordDecodeTime(H264Decoder.this, SystemClock.elapsedRealtime() - feedStartMs);
                            }
                        } catch (InterruptedException e) {
                            // release interrupts the thread; the current or next poll then throws
                            // and the loop ends.
                            break;
                        } catch (Exception e) {
                            FigLogManager.INSTANCE.error("H264Decoder", "[BlockBlur] feed thread exception, notify recreate + forceIFrame", e);
                            // Other errors do not stop the loop: the owner is notified once
                            // through invalidate, and polling goes on.
                            callInvalidate(H264Decoder.this);
                        }
                    }
                }
            }, "H264Decoder-feed");
            feedThread.start();

            FigLogManager.INSTANCE.info("H264Decoder", "H264Decoder SoC vendor: " + (vendor != null ? vendor : "unknown") + ", decoder: " + decoderName + ", size: " + width + "x" + height);
            return true;

        } catch (Exception e) {
            FigLogManager.INSTANCE.error("H264Decoder", "Failed to initialize decoder, size: " + width + "x" + height, e);
            release();
            return false;
        }
    }

    /** 将单帧送入 codec；取不到输入缓冲时先 drain 输出再重试 */
    public final void feedOneFrame(FrameItem item) {
        // Drops the frame silently when the codec is released, absent or not started.
        if (released || codec == null || !started) return;
        // Wait per input dequeue in microseconds: 500 without low latency, 1000 with it.
        long timeoutUs = noLowLatency ? 500 : 1000;
        try {
            int inputIndex = codec.dequeueInputBuffer(timeoutUs);
            int retries = 0;
            // Up to 80 retries, each after draining output to free input buffers. The worst case
            // is 81 dequeues, about 40.5 ms at 500 µs or 81 ms at 1000 µs, plus drain time.
            while (inputIndex < 0 && retries < 80) {
                drainOutput();
                inputIndex = codec.dequeueInputBuffer(timeoutUs);
                retries++;
            }
            if (inputIndex >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(inputIndex);
                if (buffer != null) {
                    buffer.clear();
                    // The frame must fit the input buffer; an oversized frame makes put throw,
                    // which the generic catch turns into invalidate.
                    buffer.put(item.data, 0, item.length);
                    int flags = item.keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    // The key-frame flag comes from the caller, and the timestamp becomes the
                    // output PTS that drainOutput checks.
                    codec.queueInputBuffer(inputIndex, 0, item.length, item.timestampUs, flags);
                    // Draining right after queuing renders any ready output without waiting for
                    // the next feed.
                    drainOutput();
                }
            } else {
                // Still no buffer after all retries: the owner is notified so it can rebuild the
                // decoder.
                FigLogManager.INSTANCE.error("H264Decoder", "[BlockBlur] feedOneFrame no buffer after retries, decoder=" + decoderName);
                invalidate();
            }
        } catch (IllegalStateException e) {
            String state = e.getMessage() != null ? e.getMessage() : "";
            FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] feedOneFrame IllegalStateException decoder=" + decoderName + " msg=" + state);
            // If the message mentions flush in any case, the exception is only logged and the
            // frame dropped; any other message, or none, invalidates.
            if (!state.toLowerCase().contains("flush")) {
                invalidate();
            }
        } catch (Exception e) {
            FigLogManager.INSTANCE.error("H264Decoder", "[BlockBlur] feedOneFrame exception decoder=" + decoderName, e);
            invalidate();
        }
    }

    /** 判断 codec name 是否匹配当前 SocVendor 偏好 */
    public static boolean vendorMatches(String codecName, String vendor) {
        // A null name or vendor, or a vendor outside the four known ones, never matches; qcom
        // accepts names with either qti or qcom, e.g. c2.qti.avc.decoder.
        if (codecName == null || vendor == null) return false;
        String lower = codecName.toLowerCase();
        switch (vendor) {
            case "qcom":   return lower.contains("qti") || lower.contains("qcom");
            case "hisi":   return lower.contains("hisi");
            case "mtk":    return lower.contains("mtk");
            case "exynos": return lower.contains("exynos");
            default:       return false;
        }
    }

    /**
     * 选择解码器名称。
     * 只考虑白名单内的 AVC 解码器，优先匹配本机 SoC 厂商，同等条件下 c2. 优先于 omx.。
     */
    public final String selectCodecName() {
        // Vendor is null when Build.HARDWARE and BOARD match no known pattern; then only the two
        // non-vendor slots can be filled.
        String vendor = detectSocVendor();
        if (vendor != null) {
            FigLogManager.INSTANCE.info("H264Decoder", "SoC vendor preferred for decoder: " + vendor);
        }

        int numCodecs = MediaCodecList.getCodecCount();
        String vendorPreferred = null;
        String fallbackSelected = null;
        String vendorPreferredOmx = null;
        String fallbackOmx = null;

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            // Encoders are skipped; only decoders listing the AVC type are considered.
            if (codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                    String codecName = codecInfo.getName();
                    if (isSupportedCodec(codecName)) {
                        String lowerName = codecName.toLowerCase();
                        // Names containing c2. rank above omx. names; an allowed name with neither
                        // is never chosen.
                        boolean isHardware = lowerName.contains("c2.");
                        boolean isOmx = lowerName.contains("omx.");
                        boolean vendorMatch = (vendor != null && vendorMatches(codecName, vendor));
                        // In MediaCodecList order, the first match fills each of four slots:
                        // vendor c2, vendor omx, any c2, any omx. A vendor c2 name that finds its
                        // slot taken can still fill the any-c2 slot.
                        if (vendorMatch && isHardware && vendorPreferred == null) {
                            vendorPreferred = codecName;
                        } else if (vendorMatch && isOmx && vendorPreferredOmx == null) {
                            vendorPreferredOmx = codecName;
                        } else if (fallbackSelected == null && isHardware) {
                            fallbackSelected = codecName;
                        } else if (fallbackOmx == null && isOmx) {
                            fallbackOmx = codecName;
                        }
                    }
                }
            }
        }

        // Takes the highest filled slot, or null when none is filled. On a qcom device listing
        // c2.android.avc.decoder before c2.qti.avc.decoder, the first fills any-c2, the second
        // fills vendor c2, and c2.qti is returned.
        String selected = vendorPreferred != null ? vendorPreferred
                : vendorPreferredOmx != null ? vendorPreferredOmx
                : fallbackSelected != null ? fallbackSelected
                : fallbackOmx;
        return selected;
    }

    /**
     * 清空队列与解码器缓冲（flush MediaCodec）
     */
    public void flush() {
        // PTS tracking restarts so the first output after the flush is not compared with a
        // pre-flush frame, and the 20-warning limit starts over.
        lastPtsUs = Long.MIN_VALUE;
        ptsReorderLogs = 0;
        if (inputQueue != null) {
            // Frames still waiting in the queue are dropped, not decoded.
            inputQueue.clear();
        }
        if (codec != null && started) {
            try {
                // Discards the codec's pending input and output as well; a failure invalidates.
                codec.flush();
                FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] flushed: " + decoderName);
            } catch (Exception e) {
                FigLogManager.INSTANCE.error("H264Decoder", "[BlockBlur] possible cause: flush failed decoder=" + decoderName, e);
                FigLogManager.INSTANCE.error("H264Decoder", "[Decoder abnormal] flush failed decoder=" + decoderName, e);
                invalidate();
            }
        }
    }

    public String getDecoderName() {
        return decoderName;
    }

    /** 入队一帧；队列满时回调 OnInputQueueOverflowCallback 并返回 false。返回是否成功入队 */
    public boolean queueFrame(ByteBuffer data, int length, long timestampUs, boolean isKeyFrame) {
        // Returns false when the codec is released, absent or not started, the queue is gone, data
        // is null or length is not positive; none of these call the overflow callback.
        if (released || codec == null || !started) return false;
        if (inputQueue == null || data == null || length <= 0) return false;
        // Copies length bytes starting at data.position() into a new array owned by the frame.
        byte[] arr = new byte[length];
        if (data.hasArray()) {
            // Array-backed buffers are copied straight from the backing array, leaving position
            // and limit unchanged.
            System.arraycopy(data.array(), data.arrayOffset() + data.position(), arr, 0, length);
        } else {
            int p = data.position();
            // Direct buffers are read through a temporary limit; afterwards the limit is set to
            // capacity and the position restored.
            data.limit(p + length);
            data.get(arr);
            data.limit(data.capacity());
            data.position(p);
        }
        FrameItem item = new FrameItem(arr, length, timestampUs, isKeyFrame);
        // A full queue evicts nothing: the new frame is dropped and false returned. The callback
        // gets the latest 2-second average and frame count, and a count of 0 means no feed was
        // recorded in the last 2 s.
        if (inputQueue.remainingCapacity() == 0) {
            long avgDecodeMs = this.avgDecodeMs;
            int framesInLast2s = this.framesInWindow;
            FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] input queue full, avgDecodeMs=" + avgDecodeMs + " framesInLast2s=" + framesInLast2s + (framesInLast2s == 0 ? " -> recreate" : " -> set FPS") + " (queue not cleared)");
            if (inputQueueOverflowCallback != null) {
                try {
                    inputQueueOverflowCallback.onInputQueueOverflow(avgDecodeMs, framesInLast2s);
                } catch (Exception e) {
                    FigLogManager.INSTANCE.error("H264Decoder", "OnInputQueueOverflowCallback run error", e);
                }
            }
            return false;
        }
        // offer never blocks; it returns false if the queue is full at that moment.
        return inputQueue.offer(item);
    }

    public boolean queueFrame(byte[] data, long timestampUs, boolean keyFrame) {
        // A null or empty array is refused; otherwise the whole array is queued.
        if (data == null || data.length == 0) return false;
        return queueFrame(ByteBuffer.wrap(data), data.length, timestampUs, keyFrame);
    }

    /** 设置解码器失效回调（解码异常时通知上层重新创建解码器） */
    public void setDecoderInvalidCallback(Runnable callback) {
        this.decoderInvalidCallback = callback;
    }

    /**
     * Allow-list on substrings of the lower-cased name: Codec2 names from qti, android, exynos,
     * mtk, hisi and nvidia, and OMX names from qcom, exynos, mtk, hisi and nvidia; anything else,
     * including null, is rejected.
     */
    public final boolean isSupportedCodec(String name) {
        if (name == null) return false;
        String lowerName = name.toLowerCase();
        lowerName.contains("omx.hisi");
        // Qualcomm (c2.qti.*)
        if (lowerName.contains("c2.qti")) return true;
        // Google (c2.android.*)
        if (lowerName.contains("c2.android")) return true;
        // Exynos (c2.exynos.*)
        if (lowerName.contains("c2.exynos")) return true;
        // Mediatek (c2.mtk.*)
        if (lowerName.contains("c2.mtk")) return true;
        // HiSilicon Kirin (c2.hisi.*)
        if (lowerName.contains("c2.hisi")) return true;
        // NVidia (c2.nvidia.*)
        if (lowerName.contains("c2.nvidia")) return true;

        // OMX variants for older devices
        if (lowerName.contains("omx.qcom") || lowerName.contains("omx.exynos") || lowerName.contains("omx.mtk") || lowerName.contains("omx.hisi") || lowerName.contains("omx.nvidia")) {
            return true;
        }

        return false;
    }

    /** 解码器是否为空（未初始化或已释放） */
    public boolean isCodecNull() {
        return this.codec == null;
    }

    /**
     * 释放解码器：清空输入队列、停止 feed 线程、stop 并 release MediaCodec、释放 Surface 与 SurfaceTexture。
     * @return true 表示已成功释放；false 表示 MediaCodec 释放时抛错
     */
    public boolean release() {
        // Set first so the feed loop, feedOneFrame, drainOutput, queueFrame and invalidate stop
        // acting at once; no code here sets it back to false.
        released = true;
        if (inputQueue != null) {
            // Queued frames are discarded.
            inputQueue.clear();
            inputQueue = null;
        }
        inputQueueOverflowCallback = null;
        suggestRaiseFpsCallback = null;
        if (feedThread != null) {
            // Interrupts without joining, so release does not wait for the feed thread to leave a
            // feed or drain in progress.
            feedThread.interrupt();
            feedThread = null;
        }
        // With no codec, the surface, texture, remaining callbacks and csd are left as they are
        // and true is returned.
        if (codec == null) {
            return true;
        }
        String name = decoderName;
        try {
            if (started) {
                try {
                    // A failing stop is logged, and release is still attempted.
                    codec.stop();
                } catch (Exception e) {
                    FigLogManager.INSTANCE.warn("H264Decoder", "[Decoder] stop() threw, try release() anyway decoder=" + name + " msg=" + e.getMessage());
                }
                started = false;
            }
            codec.release();
            codec = null;
            decoderName = null;
            FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] released: " + name);
        } catch (Exception e) {
            // When codec.release throws, false is returned before the surface, texture, callbacks
            // and csd are released or cleared.
            FigLogManager.INSTANCE.error("H264Decoder", "[Decoder abnormal] release failed decoder=" + name, e);
            started = false;
            return false;
        }
        if (outputSurface != null) {
            // The surface passed to init is released here, so the caller cannot reuse it after
            // this call.
            outputSurface.release();
            outputSurface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        textureUpdateCallback = null;
        decoderInvalidCallback = null;
        csd0 = null;
        csd1 = null;
        return true;
    }

    /**
     * 解码器失效时通知上层重新创建，只通知一次。
     */
    public final void invalidate() {
        // Notifies at most once per instance, and never after release. With no callback set, the
        // flag stays false, so a later call can still notify once a callback is set.
        if (invalidated || released || decoderInvalidCallback == null) return;
        invalidated = true;
        FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] decoder invalid, notify callback for recreate decoder=" + decoderName);
        try {
            // Runs on whichever thread called invalidate; exceptions from the callback are only
            // logged.
            decoderInvalidCallback.run();
        } catch (Exception ex) {
            FigLogManager.INSTANCE.error("H264Decoder", "DecoderInvalidCallback run error", ex);
        }
    }

    /**
     * 取出并送显所有可用的输出缓冲，同时记录输出格式变化、PTS 逆序与渲染帧率。
     */
    public final void drainOutput() {
        // Does nothing unless the codec exists, is started and has not been released.
        if (released || codec == null || !started) return;
        // One BufferInfo is reused for every dequeue in the loop.
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        try {
            for (;;) {
                // Timeout 0 makes each dequeue non-blocking, so the loop ends as soon as no output
                // is ready.
                int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) break;
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outputFormat = codec.getOutputFormat();
                    FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] output format changed: " + outputFormat);
                    // Width and height fall back to the configured ones when the output format
                    // omits them.
                    int fmtWidth = outputFormat.containsKey(MediaFormat.KEY_WIDTH) ? outputFormat.getInteger(MediaFormat.KEY_WIDTH) : width;
                    int fmtHeight = outputFormat.containsKey(MediaFormat.KEY_HEIGHT) ? outputFormat.getInteger(MediaFormat.KEY_HEIGHT) : height;
                    boolean hasCrop = outputFormat.containsKey("crop-left") && outputFormat.containsKey("crop-top")
                            && outputFormat.containsKey("crop-right") && outputFormat.containsKey("crop-bottom");
                    StringBuilder cropInfo = new StringBuilder(" [crop ");
                    if (hasCrop) {
                        int left = outputFormat.getInteger("crop-left");
                        int top = outputFormat.getInteger("crop-top");
                        int right = outputFormat.getInteger("crop-right");
                        int bottom = outputFormat.getInteger("crop-bottom");
                        cropInfo.append("L=").append(left).append(" T=").append(top).append(" R=").append(right).append(" B=").append(bottom);
                        // Crop edges are inclusive, so left 0 and right 1919 give 1920. A
                        // 1920x1088 format with crop bottom 1079 gives 1080 and logs a mismatch.
                        int cropW = right - left + 1;
                        int cropH = bottom - top + 1;
                        // Only logged; the output is rendered as usual.
                        if (fmtWidth > 0 && fmtHeight > 0 && (cropW != fmtWidth || cropH != fmtHeight)) {
                            FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] possible cause: stride/crop mismatch format " + fmtWidth + "x" + fmtHeight + " crop " + cropW + "x" + cropH + " decoder=" + decoderName);
                        }
                    } else {
                        cropInfo.append("none");
                    }
                    cropInfo.append("]");
                    // The stride check is also log-only, and is skipped when the format has no
                    // stride key.
                    if (outputFormat.containsKey(MediaFormat.KEY_STRIDE)) {
                        int stride = outputFormat.getInteger(MediaFormat.KEY_STRIDE);
                        cropInfo.append(" stride=").append(stride);
                        if (fmtWidth > 0 && stride != fmtWidth) {
                            FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] possible cause: stride != width " + stride + " vs " + fmtWidth + " decoder=" + decoderName);
                        }
                    }
                    FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] output format " + cropInfo.toString());
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Logged only; input buffers are fetched per index with getInputBuffer and
                    // output contents are never read, so nothing needs refreshing.
                    FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] output buffers changed");
                } else if (outputIndex < 0) {
                    // Any other negative code ends this drain pass without invalidating.
                    FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] possible cause: dequeueOutputBuffer unexpected index=" + outputIndex + " decoder=" + decoderName);
                    FigLogManager.INSTANCE.warn("H264Decoder", "[Decoder abnormal] dequeueOutputBuffer unexpected index: " + outputIndex + " decoder=" + decoderName);
                    break;
                } else if (outputIndex >= 0) {
                    // Empty buffers are returned without rendering and are left out of the PTS and
                    // fps statistics.
                    if (bufferInfo.size > 0) {
                        long ptsUs = bufferInfo.presentationTimeUs;
                        // The counter, checked last, increments only on a real reorder, so at most
                        // 20 warnings appear until flush resets it; MIN_VALUE means no frame has
                        // been seen yet.
                        if (ptsUs < lastPtsUs && lastPtsUs != Long.MIN_VALUE && ptsReorderLogs++ < 20) {
                            FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] possible cause: output PTS reorder pts=" + ptsUs + " last=" + lastPtsUs + " decoder=" + decoderName);
                        }
                        lastPtsUs = ptsUs;
                        // 无 KEY_LOW_LATENCY 时以时间戳 0 送显，否则直接 render
                        if (noLowLatency) {
                            // This overload renders to the surface with a render timestamp of 0
                            // ns.
                            codec.releaseOutputBuffer(outputIndex, 0L);
                        } else {
                            codec.releaseOutputBuffer(outputIndex, true);
                        }
                        renderFramesInWindow++;
                        renderFramesTotal++;
                        long nowMs = SystemClock.elapsedRealtime();
                        if (fpsWindowStartMs == 0) fpsWindowStartMs = nowMs;
                        // After each 10 s of rendering, the rate is logged and the window
                        // restarts; 600 frames over 10,000 ms log 60.0 fps. fpsWindowStartMs of 0
                        // means the window has not started yet.
                        if (nowMs - fpsWindowStartMs >= FPS_LOG_INTERVAL_MS) {
                            long elapsedMs = nowMs - fpsWindowStartMs;
                            double fps = renderFramesInWindow > 0 ? (renderFramesInWindow * 1000.0 / elapsedMs) : 0;
                            FigLogManager.INSTANCE.info("H264Decoder", "[FrameStat] render fps=%.1f framesInWindow=%d total=%d decoder=%s", fps, renderFramesInWindow, renderFramesTotal, decoderName);
                            renderFramesInWindow = 0;
                            fpsWindowStartMs = nowMs;
                        }
                    } else {
                        codec.releaseOutputBuffer(outputIndex, false);
                    }
                    // End of stream stops the drain once that buffer has been released.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        FigLogManager.INSTANCE.info("H264Decoder", "[Decoder] end of stream");
                        break;
                    }
                }
            }
        } catch (IllegalStateException e) {
            FigLogManager.INSTANCE.warn("H264Decoder", "[BlockBlur] possible cause: processOutput IllegalStateException decoder=" + decoderName + " msg=" + e.getMessage());
            FigLogManager.INSTANCE.warn("H264Decoder", "[Decoder abnormal] processOutput IllegalStateException decoder=" + decoderName + " released=" + released + " msg=" + e.getMessage());
            // Either kind of exception from the codec invalidates; the IllegalStateException log
            // also records whether release had already begun.
            invalidate();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error("H264Decoder", "[BlockBlur] possible cause: processOutput exception decoder=" + decoderName, e);
            FigLogManager.INSTANCE.error("H264Decoder", "[Decoder abnormal] processOutput failed decoder=" + decoderName, e);
            invalidate();
        }
    }

    /**
     * Static accessors that let the feed thread's anonymous Runnable read fields and call methods
     * of its enclosing decoder.
     */
    public static MediaCodec codecOf(H264Decoder d) { return d.codec; }
    public static LinkedBlockingQueue<FrameItem> inputQueueOf(H264Decoder d) { return d.inputQueue; }
    public static boolean isLowLatencyDisabled(H264Decoder d) { return d.noLowLatency; }
    public static boolean isReleased(H264Decoder d) { return d.released; }
    public static TextureUpdateCallback textureUpdateCallbackOf(H264Decoder d) { return d.textureUpdateCallback; }
    public static void callFeedOneFrame(H264Decoder d, FrameItem item) { d.feedOneFrame(item); }
    public static void callInvalidate(H264Decoder d) { d.invalidate(); }
    public static void callDrainOutput(H264Decoder d) { d.drainOutput(); }
    public static void callRecordDecodeTime(H264Decoder d, long decodeMs) { d.recordDecodeTime(decodeMs); }

    /** 检测本机 SoC 厂商，供 selectCodecName 优先选对应厂商解码器 */
    public static String detectSocVendor() {
        // Matches against lower-cased Build.HARDWARE and Build.BOARD joined by a space; a null
        // field counts as empty.
        String hardware = Build.HARDWARE != null ? Build.HARDWARE.toLowerCase() : "";
        String board = Build.BOARD != null ? Build.BOARD.toLowerCase() : "";
        String combined = hardware + " " + board;
        // Checks run in the order hisi, exynos, mtk, qcom, and the first hit wins, so a string
        // matching several families gets the earlier one.
        if (combined.contains("hisi") || combined.contains("hi35") || combined.contains("hi36") || combined.contains("hi37") || combined.contains("kirin")) {
            return "hisi";
        }
        if (combined.contains("exynos") || combined.contains("s5e")) return "exynos";
        // The regex accepts mt followed by 2 to 4 digits anywhere in the string, e.g. mt6893.
        if (combined.matches(".*mt[0-9]{2,4}.*") || combined.contains("mtk") || combined.contains("mediatek")) return "mtk";
        if (combined.contains("qcom") || combined.contains("msm") || combined.contains("apq") || combined.contains("qti") || combined.contains("snapdragon")) return "qcom";
        return null;
    }
}
