/*
 * Drives an Android MediaCodec video decoder in asynchronous callback mode: compressed frames come
 * in through inputData and decoded pictures are rendered straight to an output Surface.
 * initDecoder tries codec candidates from HardwareDecoderFactory, builds the input FrameQueue and
 * starts the codec. Each frame then either goes directly into a free input index or waits in the
 * queue, which drainPendingInputs empties under queueLock as indices arrive in
 * pendingInputIndices. Every submitted input registers its pts in ptsMetaMap so that
 * onOutputBuffer can pair it with its output and measure decode delay. Backlog, buffer and codec
 * faults go through recoverFromBacklog and reportDecodeFault, which request I-frames or ask
 * listeners to recreate the decoder.
 */
package decode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.selranor.decode.api.render.RenderLog;
import com.selranor.decode.api.statistics.DelayStatisticMgr;
import com.selranor.decode.api.statistics.ExceptionLogger;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.DecoderSelectionInfo;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.log.JLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 异步 MediaCodec 硬解 + 异步输入队列。
 */
@SuppressWarnings("unused")
public final class HardwareDecoder {
    private static final String TAG = "HardwareDecode";

    public static volatile boolean verbose;

    /**
     * Set only by release(). Once it is true, inputs are rejected, reportDecodeFault downgrades
     * every action to IGNORE, and the drain, feed and recovery paths return early. It is volatile
     * because codec callbacks, the main thread and callers of inputData all read it.
     */
    public volatile boolean released = false;
    /**
     * Read with released in scheduleStatsTask. While it is true, the queued lambda does not re-arm
     * statsTask.
     */
    public volatile boolean stopped;

    /**
     * The constructor stores this as exactly "video/avc" or "video/hevc". Later case-insensitive
     * and contains("hevc") checks therefore only ever see these two values.
     */
    public final String mimeType;

    /**
     * Assigned by initDecoder from configureDecoder's one-element out array, and nulled by
     * releaseDecoder and release. Most methods copy it into a local before use, so one pass works
     * on a single codec reference.
     */
    public MediaCodec codec;
    public volatile InfoListener statusListener;
    public volatile DelayCallback delayCallback;

    /**
     * Must be non-null before initDecoder, which throws otherwise. It is replaced only after a
     * successful setOutputSurface and cleared by release.
     */
    public Surface outputSurface;
    /**
     * True only after codec.start() succeeds in startCodec, and until stop in releaseDecoder or
     * release. inputData, directFeedInput, drainPendingInputs and the flush in recoverFromBacklog
     * all skip the codec while it is false.
     */
    public boolean started = false;
    /**
     * Latches on the first non-empty output buffer, so "picture first output" is logged once per
     * instance. Nothing here resets it.
     */
    public boolean firstOutputSeen;
    public volatile DecodeStateListener stateListener;

    public volatile DecodeCallback decodeCallback;
    /**
     * Run at most once per instance. reportDecodeFault calls it, guarded by invalidNotified, when
     * a fault ends with a non-IGNORE action. release() clears it.
     */
    public CodecErrorListener invalidCallback;
    public volatile ForceIFrameHolder forceIFrameHolder;

    /**
     * Filled from codec.getName() after a successful start. It is used in log lines and as the
     * second fallback name in notifyDecoderSelected.
     */
    public volatile String decoderName = null;
    /**
     * 0 means unknown. In that case initInputQueue keeps the base buffer cap.
     * onOutputFormatChanged falls back to these fields when the new format lacks width or height
     * keys.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * Latch for the one-shot invalidCallback. Once set, it also turns recoverFromBacklog into a
     * no-op, so a decoder already marked for recreation is not flushed again.
     */
    public volatile boolean invalidNotified = false;
    /** 缓冲池项大小（与 {@link #initInputQueue} 一致）。 */
    public int poolBufferCap = 0;

    /** MediaCodec.setCallback + start，进入异步模式。 */
    public final void startCodec(MediaCodec codec, String socVendor) {
        // The callback is registered before start() so that MediaCodec runs in asynchronous mode.
        // The MediaCodecCallback receives this instance.
        codec.setCallback(new MediaCodecCallback(this));
        // Cleared here so that the PendingFrameTask post in initDecoder, which follows startCodec
        // and checks !feedScheduled, is not skipped.
        feedScheduled = false;
        try {
            codec.start();
        } catch (RuntimeException e) {
            JLog.error(TAG, "[Decoder] MediaCodec.start() failed, " + describeException(e) + "\n" + Log.getStackTraceString(e));
            // Rethrown after logging so that initDecoder's catch records it as lastError and moves
            // to the next candidate. started stays false, so releaseDecoder will not call stop().
            throw e;
        }
        started = true;
        decoderName = this.codec.getName();
        JLog.info(TAG, "VideoDecoder async MediaCodec.Callback, mime=" + mimeType + ", SoC vendor: " + (socVendor != null ? socVendor : "unknown") + ", decoder: " + decoderName + ", size: " + videoWidth + "x" + videoHeight);
        // Counters and the pts pairing map start empty for the codec that has just started.
        resetStats();
        // One stats HandlerThread per live codec. releaseDecoder and release quit it and null it,
        // so a later successful start creates a fresh one.
        if (statsThread == null) {
            HandlerThread thread = new HandlerThread(TAG + "-pipelineStats");
            thread.start();
            statsThread = thread;
            statsHandler = new Handler(thread.getLooper());
        }
        scheduleStatsTask();
    }

    /**
     * Default 60 until inputData measures a one-second window. When operatingRate is not positive,
     * it sets the pts step and maxPendingInputs.
     */
    public volatile int targetFps = 60;

    /** Decoder 输出分辨率/裁剪变化时打印，并检查 stride/crop 是否与宽高一致。 */
    public static void onOutputFormatChanged(HardwareDecoder owner, MediaFormat newFormat) {
        int vw;
        if (newFormat.containsKey(MediaFormat.KEY_WIDTH)) {
            vw = newFormat.getInteger(MediaFormat.KEY_WIDTH);
        } else {
            vw = owner.videoWidth;
        }
        int vh;
        if (newFormat.containsKey(MediaFormat.KEY_HEIGHT)) {
            vh = newFormat.getInteger(MediaFormat.KEY_HEIGHT);
        } else {
            vh = owner.videoHeight;
        }
        boolean hasCrop = newFormat.containsKey(MediaFormat.KEY_CROP_LEFT)
                && newFormat.containsKey(MediaFormat.KEY_CROP_TOP)
                && newFormat.containsKey(MediaFormat.KEY_CROP_RIGHT)
                && newFormat.containsKey(MediaFormat.KEY_CROP_BOTTOM);
        // -1 marks a missing stride. Every stride comparison below requires stride > 0, so a
        // format without the key never triggers a stride warning.
        int stride = newFormat.containsKey(MediaFormat.KEY_STRIDE)
                ? newFormat.getInteger(MediaFormat.KEY_STRIDE) : -1;
        if (hasCrop) {
            int l = newFormat.getInteger(MediaFormat.KEY_CROP_LEFT);
            int t = newFormat.getInteger(MediaFormat.KEY_CROP_TOP);
            int r = newFormat.getInteger(MediaFormat.KEY_CROP_RIGHT);
            int b = newFormat.getInteger(MediaFormat.KEY_CROP_BOTTOM);
            // Crop edges are inclusive. L=0, R=1919 gives cw=1920, and T=0, B=1079 gives ch=1080.
            // A format reporting 1920x1088 with that crop therefore logs the mismatch warning.
            int cw = r - l + 1;
            int ch = b - t + 1;
            if (vw > 0 && vh > 0 && (cw != vw || ch != vh)) {
                JLog.warn(TAG, "[BlockBlur] possible cause: stride/crop mismatch format "
                        + vw + "x" + vh + " crop " + cw + "x" + ch + " decoder=" + owner.decoderName);
            }
            if (vw > 0 && stride > 0 && stride != vw) {
                JLog.warn(TAG, "[BlockBlur] possible cause: stride != width "
                        + stride + " vs " + vw + " decoder=" + owner.decoderName);
            }
            RenderLog.log(new StringBuilder("[Decoder] output format ").append(vw).append("x").append(vh)
                            .append(" crop L=").append(l).append(" T=").append(t).append(" R=").append(r)
                            .append(" B=").append(b),
                    stride > 0 ? " stride=" + stride : "", TAG);
        } else {
            // With no complete set of crop keys, only stride against width is checked, and the log
            // shows crop=none.
            if (vw > 0 && stride > 0 && stride != vw) {
                JLog.warn(TAG, "[BlockBlur] possible cause: stride != width "
                        + stride + " vs " + vw + " decoder=" + owner.decoderName);
            }
            RenderLog.log(new StringBuilder("[Decoder] output format ").append(vw).append("x").append(vh)
                            .append(" crop=none"),
                    stride > 0 ? " stride=" + stride : "", TAG);
        }
    }

    /**
     * Joins six lowercased Build fields, with null read as "", into one space-separated string. It
     * tests families in a fixed order (hisi, exynos, mtk, qcom, rockchip) and the first match
     * wins. A string containing both "kirin" and "qcom" therefore returns "hisi". It returns null
     * when nothing matches.
     */
    public static String detectSocVendor() {
        String hw = Build.HARDWARE != null ? Build.HARDWARE.toLowerCase() : "";
        String board = Build.BOARD != null ? Build.BOARD.toLowerCase() : "";
        String device = Build.DEVICE != null ? Build.DEVICE.toLowerCase() : "";
        String product = Build.PRODUCT != null ? Build.PRODUCT.toLowerCase() : "";
        String brand = Build.BRAND != null ? Build.BRAND.toLowerCase() : "";
        String man = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
        String combined = hw + " " + board + " " + device + " " + product + " " + brand + " " + man;
        if (combined.contains("hisi") || combined.contains("hi35") || combined.contains("hi36") || combined.contains("hi37") || combined.contains("kirin")) {
            return "hisi";
        }
        if (combined.contains("exynos") || combined.contains("s5e")) {
            return "exynos";
        }
        // The regex accepts "mt" followed by two to four digits anywhere, for example "mt6895" in
        // a board name.
        if (combined.matches(".*mt[0-9]{2,4}.*") || combined.contains("mtk") || combined.contains("mediatek")) {
            return "mtk";
        }
        if (combined.contains("qcom") || combined.contains("msm") || combined.contains("apq") || combined.contains("qti") || combined.contains("snapdragon")) {
            return "qcom";
        }
        // The "rk" prefix test looks only at hardware, device and board. Elsewhere, the
        // word-boundary regex needs "rk" plus at least two digits.
        if (combined.contains("rockchip") || hw.startsWith("rk") || device.startsWith("rk") || board.startsWith("rk") || combined.matches(".*\\brk[0-9]{2,}.*")) {
            return "rockchip";
        }
        return null;
    }

    /**
     * Each enqueue or direct feed takes the current value with getAndSet(0), so a value is
     * attached to at most one input. onOutputBuffer skips delayCallback when the paired seq is 0.
     */
    public final AtomicInteger inputSeq = new AtomicInteger(0);

    /**
     * A single shared Runnable, so that removeCallbacks(statsTask) can cancel whichever post is
     * pending.
     */
    public final StatsReportTask statsTask = new StatsReportTask(this);

    /**
     * 入队前的背压检查：已释放、无队列或队列积压超过 {@link #maxPendingInputs()} 时返回对应结果；可继续入队时返回 null。
     * 关键帧/同步帧在积压时清空队列后仍允许入队。
     */
    public final InputEnqueueResult checkInputBacklog(boolean syncFrame) {
        if (released) {
            return InputEnqueueResult.FAILED_SILENT_RELEASED;
        }
        FrameQueue queue = inputQueue;
        if (queue == null) {
            return InputEnqueueResult.FAILED_POOL_NULL;
        }
        int size = queue.items.size();
        int maxPending = maxPendingInputs();
        if (size >= maxPending) {
            if (syncFrame) {
                JLog.warn(TAG, "[DecoderFeed] mInputQueue backlog=" + size + " >= maxPending=" + maxPending
                        + ": drain for key/sync AU then enqueue, name=" + decoderName);
                // Only a sync frame may empty the backlog and still be queued, because decoding
                // can restart from it. Queued frames that depend on earlier data would be useless
                // after the flush.
                inputQueue.recycleAll();
                recoverFromBacklog(size, "input_backlog_key");
                mainHandler.post(new InputBacklogTask(this, size, maxPendingInputs()));
                return null;
            }
            JLog.warn(TAG, "[DecoderFeed] mInputQueue size=" + size + " >= maxPending=" + maxPendingInputs()
                    + ": skip enqueue (byte[] \u4ec5\u5728 queueInputBuffer \u540e recycle), name=" + decoderName);
            recoverFromBacklog(size, "input_backlog");
            mainHandler.post(new InputBacklogTask(this, size, maxPendingInputs()));
            return InputEnqueueResult.SKIPPED_INPUT_QUEUE_BACKLOG_NO_ENQUEUE;
        }
        return null;
    }

    /**
     * 队列上限 = {@code max(120, 2 * fps)}。
     */
    public final int maxPendingInputs() {
        int d = operatingRate > 0 ? operatingRate : targetFps;
        return Math.max(120, d * 2);
    }

    /** 在统计线程上重新排一次 1s 后的 {@link #statsTask}。 */
    public final void scheduleStatsTask() {
        // The handler is captured once. The removal and re-post run on the stats thread itself, so
        // they are serialised with a statsTask that is already running.
        final Handler h = statsHandler;
        if (h == null) {
            return;
        }
        h.post(() -> {
            // Removing before posting means repeated calls, such as from startCodec and again at
            // the first key frame, leave exactly one pending task and restart its one-second
            // window.
            h.removeCallbacks(statsTask);
            if (released || stopped) {
                return;
            }
            // releaseDecoder and release null statsHandler before quitting the thread. A lambda
            // queued earlier sees the mismatch here and does not post onto the old thread.
            if (h != statsHandler) {
                return;
            }
            h.postDelayed(statsTask, 1000L);
        });
    }

    /**
     * Accepts only avc or hevc, compared case-insensitively, and stores the canonical lowercase
     * form. Null, empty or any other mime throws IllegalArgumentException, so an instance never
     * holds another value.
     */
    public HardwareDecoder(String videoMimeType) {
        if (videoMimeType == null) {
            throw new IllegalArgumentException("videoMimeType is null");
        } else if (videoMimeType.isEmpty()) {
            throw new IllegalArgumentException("videoMimeType is empty");
        } else if ("video/avc".equalsIgnoreCase(videoMimeType)) {
            this.mimeType = "video/avc";
        } else if ("video/hevc".equalsIgnoreCase(videoMimeType)) {
            this.mimeType = "video/hevc";
        } else {
            throw new IllegalArgumentException("Unsupported video mime: " + videoMimeType + " (use video/avc or video/hevc)");
        }
    }

    /** 展开异常 cause 链，附带 {@link MediaCodec.CodecException} 的 errorCode、diagnosticInfo。 */
    public static String describeException(Exception e) {
        // Walks at most six throwables, which also bounds cyclic cause chains. A null or empty
        // message prints as "(no message)". If a seventh cause exists, only the truncation marker
        // is appended. Example: an IllegalStateException caused by a CodecException prints
        // "java.lang.IllegalStateException: msg <- android.media.MediaCodec$CodecException: msg
        // [errorCode=… recoverable=… transient=…]".
        StringBuilder sb = new StringBuilder(384);
        Throwable t = e;
        int depth = 0;
        while (t != null && depth < 6) {
            if (depth > 0) {
                sb.append(" <- ");
            }
            sb.append(t.getClass().getName()).append(": ");
            String msg = t.getMessage();
            sb.append(msg == null || msg.isEmpty() ? "(no message)" : msg);
            if (t instanceof MediaCodec.CodecException) {
                MediaCodec.CodecException ce = (MediaCodec.CodecException) t;
                sb.append(" [errorCode=").append(ce.getErrorCode())
                        .append(" recoverable=").append(ce.isRecoverable())
                        .append(" transient=").append(ce.isTransient());
                String diag = ce.getDiagnosticInfo();
                if (diag != null && !diag.isEmpty()) {
                    sb.append(" diagnostic=\"").append(diag).append("\"");
                }
                sb.append(']');
            }
            t = t.getCause();
            depth++;
        }
        if (t != null) {
            sb.append(" <- ...(more causes truncated)");
        }
        return sb.toString();
    }

    /** 初始化失败后释放当前候选解码器及其队列，以便尝试下一个候选。 */
    public final void releaseDecoder() {
        Handler h = statsHandler;
        // The field is nulled before the callbacks are removed, so a scheduleStatsTask lambda
        // already queued sees h != statsHandler and does not post again.
        statsHandler = null;
        if (h != null) {
            h.removeCallbacks(statsTask);
        }
        if (statsThread != null) {
            statsThread.quitSafely();
            try {
                statsThread.join(1000L);
            } catch (InterruptedException e) {
                // The interrupt flag is restored after the bounded join gives up early.
                Thread.currentThread().interrupt();
            }
            statsThread = null;
        }
        if (inputQueue != null) {
            inputQueue.flush();
            inputQueue = null;
        }
        resetStats();
        if (codec != null) {
            String name = decoderName != null ? decoderName : "(unnamed)";
            try {
                // The callback is detached first so the discarded codec stops calling into this
                // instance. Each teardown step's exception is only logged, so release() is still
                // reached.
                codec.setCallback(null);
            } catch (Exception cbEx) {
                JLog.info(TAG, "[Decoder] setCallback(null) skip after failed init decoder=" + name + " " + describeException(cbEx));
            }
            // stop() is only valid after a successful start. A candidate that failed during
            // configure or start skips it.
            if (started) {
                try {
                    codec.stop();
                } catch (Exception e) {
                    JLog.warn(TAG, "[Decoder] stop() after failed init decoder=" + name + " " + describeException(e));
                }
                started = false;
            }
            try {
                codec.release();
                JLog.info(TAG, "[Decoder] released after failed init: " + name);
            } catch (Exception e) {
                JLog.warn(TAG, "[Decoder] release after failed init decoder=" + name + " " + describeException(e));
            }
            codec = null;
            decoderName = null;
        }
        // These indices belong to the discarded codec. They are cleared under queueLock so that a
        // concurrent drain or direct feed cannot pair one with an item.
        queueLock.lock();
        try {
            while (pendingInputIndices.poll() != null) {
            }
        } finally {
            queueLock.unlock();
        }
        feedScheduled = false;
    }

    /**
     * A value of 0 or less is stored, which makes callers fall back to targetFps, but nothing else
     * happens. Example: rate 90 sets backlog ms per frame to 1000/90=11. Rate 2000 gives 0,
     * clamped to 1. The codec's KEY_OPERATING_RATE is never below 60, so rate 30 sends 60.
     */
    public final void setOperatingRate(int rate) {
        operatingRate = rate;
        if (rate > 0) {
            DelayStatisticMgr.setQueueBacklogMsPerFrame(Math.max(1, 1000 / rate));
            if (started && codec != null) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putFloat(MediaFormat.KEY_OPERATING_RATE, Math.max(rate, 60));
                    // Applied live only while the codec is started. A setParameters failure is
                    // swallowed, and the stored rate still drives pts steps and limits.
                    codec.setParameters(bundle);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 记录一次成功送入 codec 的输入：更新输入间隔均值，并按 pts 登记元数据供输出侧配对。 */
    public final void recordInput(int seq, long pts, long wallTimeMs) {
        inputCount.incrementAndGet();
        long nowMs = SystemClock.elapsedRealtime();
        if (lastFrameTimeMs > 0L) {
            long delta = nowMs - lastFrameTimeMs;
            if (delta > 0L) {
                if (avgFrameIntervalMs <= 0L) {
                    avgFrameIntervalMs = delta;
                } else {
                    avgFrameIntervalMs = (avgFrameIntervalMs * 15L + delta) / 16L;
                }
            }
        }
        lastFrameTimeMs = nowMs;

        // 输出侧未配对的条目过多时淘汰一部分，防止泄漏
        if (ptsMetaMap.size() >= 256) {
            int removeCount = Math.max(1, 64);
            Iterator<Long> it = ptsMetaMap.keySet().iterator();
            while (it.hasNext() && removeCount > 0) {
                it.next();
                it.remove();
                removeCount--;
            }
            JLog.warn(TAG, "mPtsToInputMeta overflow, evict oldest-ish entries size=" + ptsMetaMap.size());
        }
        // A wall time of 0 or less falls back to now. nanoTime is stored for the delay calculation
        // in onOutputBuffer. A repeated pts overwrites the earlier entry.
        long wt = wallTimeMs > 0L ? wallTimeMs : System.currentTimeMillis();
        ptsMetaMap.put(pts, new PtsMeta(seq, wt, System.nanoTime()));
    }

    /** pts→输入元数据；输入成功后 put，onOutputBuffer 用 remove 取回。 */
    public final ConcurrentHashMap<Long, PtsMeta> ptsMetaMap = new ConcurrentHashMap<>();

    /**
     * 输入积压恢复：清空队列与待用 index、flush codec 并请求 I 帧；2s 内只执行一次。
     */
    public final void recoverFromBacklog(int queued, String reason) {
        if (released || invalidNotified) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastBacklogLogMs != 0L && (now - lastBacklogLogMs) < 2000L) {
            return;
        }
        lastBacklogLogMs = now;
        JLog.warn(TAG, "[DecoderFeed] input backlog q=" + queued + " >= maxPending=" + maxPendingInputs()
                + " → drain+flush+forceI reason=" + reason + " name=" + decoderName);
        if (released) {
            return;
        }
        resetStats();
        // While waitingKeyFrame is true, inputData drops non-sync frames. keyRequested is cleared
        // so that the force-I request below fires for this recovery.
        waitingKeyFrame = true;
        keyRequested = false;
        // Any pending retry is cancelled and its flag cleared, so the CAS at the end can schedule
        // a fresh one two seconds out.
        mainHandler.removeCallbacks(feedRetryTask);
        forceIFramePending.set(false);
        FrameQueue queue = inputQueue;
        if (queue != null) {
            queue.recycleAll();
        }
        queueLock.lock();
        try {
            // The indices held before flush() belong to the codec's previous state. After a flush
            // and start() the codec delivers new onInputBufferAvailable callbacks.
            while (pendingInputIndices.poll() != null) {
            }
        } finally {
            queueLock.unlock();
        }
        feedScheduled = false;
        MediaCodec mc = codec;
        if (mc != null && started) {
            try {
                // In asynchronous mode, a flushed MediaCodec only resumes input callbacks after
                // start() is called again, so both calls are needed.
                mc.flush();
                mc.start();
                JLog.info(TAG, "[Decoder] backlog recovery flushed reason=" + reason + " decoder=" + decoderName);
                // feedScheduled is cleared just above, so this repost always happens after a
                // successful flush and restart. It restarts feeding.
                if (!feedScheduled) {
                    feedScheduled = true;
                    mainHandler.post(new PendingFrameTask(this));
                }
            } catch (Exception e) {
                JLog.error(TAG, "[DecoderFeed] backlog flush failed reason=" + reason + " decoder=" + decoderName + "\n" + Log.getStackTraceString(e));
                // If the flush or restart throws, the fault is escalated to RECREATE and the
                // method returns without requesting an I-frame or a retry.
                reportDecodeFault(DecodeFaultAction.RECREATE, null, e, "backlog_flush");
                return;
            }
        }
        String forceIReason = "[DecoderFeed] input backlog: pipeline cleared, request force I-frame reason=".concat(reason);
        if (!keyRequested) {
            keyRequested = true;
            if (forceIReason != null) {
                JLog.info(TAG, forceIReason);
            }
            dropNonKey = false;
            requestForceIFrame();
        }
        // forceIFramePending lets only one feedRetryTask be pending, posted two seconds later on
        // the main looper.
        if (!released && forceIFramePending.compareAndSet(false, true)) {
            mainHandler.postDelayed(feedRetryTask, 2000L);
        }
    }

    /** 输出回调：渲染到 Surface，并按 pts 配对计算解码延迟。 */
    public final void onOutputBuffer(MediaCodec mc, int index, MediaCodec.BufferInfo info) {
        int size = info.size;
        if (size > 0) {
            if (!firstOutputSeen) {
                firstOutputSeen = true;
                JLog.info(TAG, "picture first output");
            }
            mc.releaseOutputBuffer(index, System.nanoTime());
            if (info.size > 0) {
                decodedCount.incrementAndGet();
                // remove both looks up and consumes the entry, so each input is paired at most
                // once. Misses are logged at most every two seconds.
                PtsMeta meta = ptsMetaMap.remove(info.presentationTimeUs);
                if (meta == null) {
                    long nowMiss = SystemClock.elapsedRealtime();
                    if (nowMiss - lastMetaMissLogMs >= 2000L) {
                        lastMetaMissLogMs = nowMiss;
                        JLog.warn(TAG, "delay meta miss pts=" + info.presentationTimeUs + " pendingMeta=" + ptsMetaMap.size());
                    }
                } else {
                    long nanos = System.nanoTime() - meta.nanoTime;
                    long codecE2EMs = nanos / 1000000L;
                    // Only samples between 0 and 120 seconds are used. The first sample is taken
                    // as is. After that, >>4 moves by 1/16 of the difference: ema 40 and sample 56
                    // give 41. lastDelayMs receives this smoothed value, not the raw one.
                    if (codecE2EMs >= 0L && codecE2EMs <= 120_000L) {
                        long ema = smoothedDelayMs;
                        if (ema > 0L) {
                            codecE2EMs = ema + ((codecE2EMs - ema) >> 4);
                        }
                        smoothedDelayMs = codecE2EMs;
                        lastDelayMs = codecE2EMs;
                    }

                    DelayCallback cb = delayCallback;
                    // Skipped when seq is 0. The current queue length is reported as the backlog.
                    // Exceptions from the listener are logged and swallowed so that output
                    // handling continues.
                    if (cb != null && meta.seq != 0) {
                        FrameQueue queue = inputQueue;
                        int backlog = queue != null ? queue.items.size() : 0;
                        try {
                            cb.onDecodeTime(meta.wallTimeMs, meta.seq, backlog);
                        } catch (Exception e) {
                            ExceptionLogger.logException(e, new StringBuilder("OnDecodedFrameDelayCallback: "), TAG);
                        }
                    }
                }
            }
        } else {
            mc.releaseOutputBuffer(index, false);
        }
    }

    /**
     * Copies the item into the codec buffer from offset 0, then queues it with a key flag when
     * item.key is set. recordInput follows queueInputBuffer so that only accepted inputs get
     * pairing entries. The caller, drainPendingInputs, recycles item.data afterwards.
     */
    public final void queueInput(MediaCodec mc, int index, QueuedInput item) {
        ByteBuffer buf = mc.getInputBuffer(index);
        if (buf != null) {
            ((Buffer) buf).clear();
            buf.put(item.data, 0, item.length);
            int flags = item.key ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            mc.queueInputBuffer(index, 0, item.length, item.pts, flags);
            recordInput(item.seq, item.pts, item.timeMs);
        } else {
            JLog.error(TAG, "[BlockBlur] getInputBuffer null index=" + index + " decoder=" + decoderName);
            reportDecodeFault(DecodeFaultAction.RECREATE, null, null, "input_buffer_null");
        }
    }

    /** 处理入队失败结果：记录日志，必要时上报重建或清队列等关键帧。 */
    public final void handleEnqueueResult(InputEnqueueResult result) {
        switch (result) {
            case SUCCESS:
                break;
            case FAILED_POOL_NULL:
                JLog.error(TAG, "[DecoderFeed] inputDataEnqueuePayload failed: frame_buffer_pool_null name=" + decoderName);
                if (!released) {
                    reportDecodeFault(DecodeFaultAction.RECREATE, null, null, "pool_null");
                }
                break;
            case SKIPPED_INPUT_QUEUE_BACKLOG_NO_ENQUEUE:
                break;
            case FAILED_INVALID_SLICE:
                if (!released) {
                    reportDecodeFault(DecodeFaultAction.RECREATE, null, null, "invalid_slice");
                }
                break;
            case FAILED_RELEASE_RACE:
                JLog.warn(TAG, "[DecoderFeed] input enqueue skipped: released_after_copy_race name=" + decoderName);
                break;
            // After OOM, the queued frames are handed to recycleAll and non-sync input is dropped
            // until a key frame. An I-frame is requested, with one retry armed two seconds out.
            case FAILED_OOM:
                JLog.error(TAG, "[DecoderFeed] OOM borrowing frame buffer cap=" + poolBufferCap
                        + " qSize=" + (inputQueue != null ? inputQueue.items.size() : -1) + " dropMax=" + maxPendingInputs() + " name=" + decoderName);
                if (inputQueue != null) {
                    inputQueue.recycleAll();
                }
                keyRequested = false;
                waitingKeyFrame = true;
                if (!keyRequested) {
                    keyRequested = true;
                    JLog.info(TAG, "[DecoderFeed] OOM: drained queue, wait key frame");
                    dropNonKey = false;
                    requestForceIFrame();
                }
                if (!released && forceIFramePending.compareAndSet(false, true)) {
                    mainHandler.postDelayed(feedRetryTask, 2000L);
                }
                break;
            case FAILED_SILENT_RELEASED:
            default:
                break;
        }
    }

    /**
     * Refines the action before reporting it. A released decoder always becomes IGNORE. With a
     * CodecException, error code 1101 is checked first, then recoverable, then transient; each of
     * these forces RECREATE except that transient keeps a caller's IGNORE. Otherwise the caller's
     * action stays, and "_fatal" is added only to RECREATE. Example: "queue_input" with a
     * recoverable exception becomes "queue_input_recoverable". reason must be non-null when ce is
     * given, since concat is called on it.
     */
    public final void reportDecodeFault(DecodeFaultAction reportedAction, MediaCodec.CodecException ce, Exception cause, String reason) {
        if (released) {
            reportedAction = DecodeFaultAction.IGNORE;
        } else if (ce != null) {
            if (ce.getErrorCode() == 1101) {
                reportedAction = DecodeFaultAction.RECREATE;
                reason = reason.concat("_reclaimed");
            } else if (ce.isRecoverable()) {
                reportedAction = DecodeFaultAction.RECREATE;
                reason = reason.concat("_recoverable");
            } else if (ce.isTransient()) {
                if (reportedAction != DecodeFaultAction.IGNORE) {
                    reportedAction = DecodeFaultAction.RECREATE;
                }
                reason = reason.concat("_transient");
            } else if (reportedAction == DecodeFaultAction.RECREATE) {
                reason = reason.concat("_fatal");
            }
        }
        // 在调用栈中找出上报来源
        String from = "unknown";
        // The frames of reportDecodeFault and notifyDecoderInvalid are skipped, and the first
        // caller whose class name ends in "HardwareDecoder" is logged as the source.
        StackTraceElement[] frames = new Throwable().getStackTrace();
        for (int i = 0; i < frames.length; i++) {
            String cls = frames[i].getClassName();
            String method = frames[i].getMethodName();
            if ("notifyDecoderInvalid".equals(method) || "reportDecodeFault".equals(method)) {
                continue;
            }
            if (cls.endsWith("HardwareDecoder")) {
                from = frames[i].getMethodName() + ":" + frames[i].getLineNumber();
                break;
            }
        }
        JLog.error(TAG, "decodeFault action=" + reportedAction + " reason=" + reason
                + " from=" + from + " released=" + released + " started=" + started
                + " waitingKey=" + waitingKeyFrame + " name=" + decoderName + " mime=" + mimeType
                + " codec=" + (ce == null ? "null" : ("code=" + ce.getErrorCode() + " recoverable=" + ce.isRecoverable() + " transient=" + ce.isTransient() + " diag=" + ce.getDiagnosticInfo() + " msg=" + ce.getMessage()))
                + " cause=" + (cause == null ? "null" : (cause.getClass().getSimpleName() + ":" + cause.getMessage())));
        // decodeCallback hears every fault, including IGNORE ones, and before the recreate latch
        // below. Its exceptions are logged and swallowed.
        DecodeCallback cb = decodeCallback;
        if (cb != null) {
            try {
                cb.reportDecodeError(this, ce, cause, reportedAction, reason);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("HardwareDecodeCallback.onDecodeError: "), TAG);
            }
        }
        if (reportedAction == DecodeFaultAction.IGNORE) {
            return;
        }
        // At most one recreate notification per instance. Later non-IGNORE faults still log and
        // reach decodeCallback, but do not rerun invalidCallback.
        if (!invalidNotified && invalidCallback != null) {
            invalidNotified = true;
            JLog.warn(TAG, "[BlockBlur] decoder invalid, notify callback for recreate decoder=" + decoderName + " reason=" + reason);
            try {
                invalidCallback.run();
            } catch (Exception ex) {
                JLog.error(TAG, "DecoderInvalidCallback run error\n" + Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Called after startCodec, so decoderName is normally set. The reported name falls back from
     * codecState to decoderName to codec.getName(). videoCodec is 1 for hevc and 0 otherwise.
     * Everything runs inside try so that observer or factory errors cannot fail an initialisation
     * that has already succeeded.
     */
    public final void notifyDecoderSelected(CodecState codecState) {
        try {
            IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
            if (observer == null) {
                return;
            }
            DecoderSelectionInfo info = new DecoderSelectionInfo();
            info.mimeType = mimeType;
            boolean hevc = mimeType != null && mimeType.toLowerCase(Locale.US).contains("hevc");
            info.videoCodec = hevc ? 1 : 0;
            String name = codecState.decoderName;
            if (name == null) {
                name = decoderName;
            }
            if (name == null && codec != null) {
                name = codec.getName();
            }
            info.decoderName = name;
            info.chromaFormat = HardwareDecoderFactory.resolveChromaFormat(mimeType, name);
            info.lowLatency = codecState.enabled || HardwareDecoderFactory.isLowLatencyName(name);
            info.width = videoWidth;
            info.height = videoHeight;
            JLog.info(TAG, "notifyDecoderSelected " + info);
            observer.onDecoderSelected(info);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("notifyDecoderSelected failed: "), TAG);
        }
    }

    /** 送入一帧码流：统计输入帧率，等首个关键帧，能直送则直送，否则入队后 drain。 */
    public final void inputData(byte[] data, boolean sync, boolean key) {
        if (data == null || data.length == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        fpsFrameCount++;
        if (now - lastFpsWindowMs >= 1000L) {
            if (lastFpsWindowMs > 0L) {
                if (fpsFrameCount >= 105) {
                    targetFps = 120;
                } else if (fpsFrameCount >= 75) {
                    targetFps = 90;
                } else if (fpsFrameCount >= 45) {
                    targetFps = 60;
                } else {
                    targetFps = 30;
                }
            }
            lastFpsWindowMs = now;
            fpsFrameCount = 0;
        }
        // Rejections are logged at most every two seconds. The frame is simply dropped and nothing
        // is requested.
        if (released || codec == null || !started || inputQueue == null) {
            long nowMiss = SystemClock.elapsedRealtime();
            if (nowMiss - lastRejectLogMs >= 2000L) {
                lastRejectLogMs = nowMiss;
                JLog.warn(TAG, "[DecoderFeed] inputData reject len=" + data.length
                        + " rel=" + released + " decNull=" + (codec == null) + " started=" + started
                        + " qNull=" + (inputQueue == null) + " name=" + decoderName);
            }
            return;
        }
        boolean isSyncFrame = key || sync;

        // The first key frame ends the wait. It cancels the retry, zeroes the input and decoded
        // counters, and restarts the one-second stats window from this frame.
        if (waitingKeyFrame) {
            if (key) {
                JLog.info(TAG, "[DecoderFeed] first key frame (IDR/IRAP) received, stop force I-frame requests");
                waitingKeyFrame = false;
                keyRequested = false;
                dropNonKey = false;
                mainHandler.removeCallbacks(feedRetryTask);
                forceIFramePending.set(false);
                inputCount.set(0);
                decodedCount.set(0);
                scheduleStatsTask();
                JLog.info(TAG, "[DecoderStall] monitor 1s window starts from first key, next tick in 1000ms");
            }
        }

        // isSyncFrame includes the sync flag, so a sync frame passes even while waiting. Other
        // frames are dropped. requestForceIFrame fires once per wait, guarded by keyRequested, and
        // one retry is armed two seconds out.
        if (waitingKeyFrame && !isSyncFrame) {
            dropNonKey = true;
            if (!keyRequested) {
                keyRequested = true;
                JLog.info(TAG, "[DecoderFeed] waiting first key frame: drop non-key, notify force I-frame (once immediate)");
                dropNonKey = false;
                requestForceIFrame();
            }
            if (!released && forceIFramePending.compareAndSet(false, true)) {
                mainHandler.postDelayed(feedRetryTask, 2000L);
            }
            return;
        }

        int copyLen = data.length;

        // The backlog is checked before the direct path. A full queue is therefore handled even
        // though direct feed would not apply to it.
        InputEnqueueResult enqueueFailure = checkInputBacklog(isSyncFrame);
        if (enqueueFailure != null) {
            handleEnqueueResult(enqueueFailure);
            return;
        }
        // 队列为空且有空闲 input index 时直接送入 codec
        queueLock.lock();
        try {
            if (directFeedInput(data, copyLen, isSyncFrame)) {
                return;
            }
        } finally {
            queueLock.unlock();
        }
        FrameQueue fq = inputQueue;
        if (fq == null) {
            return;
        }
        InputEnqueueResult enqueueResult;
        // Here the caller's array itself is stored in the queue without a copy, so its contents
        // must stay unchanged until it is drained. drainPendingInputs later passes that array to
        // pool.recycle.
        if (copyLen == data.length) {
            if (copyLen < 0 || copyLen > data.length) {
                enqueueResult = InputEnqueueResult.FAILED_INVALID_SLICE;
            } else if (fq.decoder.released) {
                enqueueResult = InputEnqueueResult.FAILED_SILENT_RELEASED;
            } else {
                HardwareDecoder owner = fq.decoder;
                // Pts are generated from ptsCursor in microseconds, not taken from the stream: 60
                // fps steps by 16666, and 120 fps by 8333. The max keeps the step at least 1.
                long step = Math.max(1L, 1_000_000L / (owner.operatingRate > 0
                        ? owner.operatingRate : owner.targetFps));
                long pts = fq.ptsCursor.getAndAdd(step);
                int seq = fq.decoder.inputSeq.getAndSet(0);
                long timeMs = System.currentTimeMillis();
                fq.items.add(new QueuedInput(data, copyLen, pts, isSyncFrame, seq, timeMs));
                enqueueResult = InputEnqueueResult.SUCCESS;
            }
        } else {
            // 拷贝到缓冲池中的 byte[] 后入队
            enqueueResult = checkInputBacklog(isSyncFrame);
            if (enqueueResult == null) {
                FrameQueue queue = inputQueue;
                if (queue == null) {
                    enqueueResult = InputEnqueueResult.FAILED_POOL_NULL;
                } else {
                    PooledBuffer slot;
                    if (queue.decoder.released) {
                        slot = null;
                    } else {
                        long generation = queue.generation.get();
                        BytePool pool = queue.pool;
                        int wanted = copyLen <= 0 ? 1 : copyLen;
                        byte[] borrowed;
                        if (wanted > pool.bufferSize) {
                            borrowed = new byte[wanted];
                        } else {
                            borrowed = (byte[]) pool.freeBuffers.poll();
                            if (borrowed == null) {
                                borrowed = new byte[pool.bufferSize];
                            }
                        }
                        slot = new PooledBuffer(generation, borrowed, pool);
                    }
                    if (slot != null) {
                        byte[] buffer = slot.buffer;
                        try {
                            if (copyLen > data.length) {
                                slot.pool.recycle(buffer);
                                JLog.error(TAG, "[DecoderFeed] invalid_byte_array_slice len=" + copyLen
                                        + " srcLen=" + data.length + " off=0 name=" + decoderName);
                                enqueueResult = InputEnqueueResult.FAILED_INVALID_SLICE;
                            } else {
                                System.arraycopy(data, 0, buffer, 0, copyLen);
                                byte[] queueBuffer = slot.buffer;
                                BytePool queuePool = slot.pool;
                                HardwareDecoder owner = queue.decoder;
                                long step = Math.max(1L, 1_000_000L / (owner.operatingRate > 0
                                        ? owner.operatingRate : owner.targetFps));
                                long g = slot.generation;
                                if (queue.decoder.released) {
                                    enqueueResult = InputEnqueueResult.FAILED_SILENT_RELEASED;
                                } else if (g == queue.generation.get()) {
                                    long pts = queue.ptsCursor.getAndAdd(step);
                                    int seq = queue.decoder.inputSeq.getAndSet(0);
                                    long timeMs = System.currentTimeMillis();
                                    queue.items.add(new QueuedInput(queueBuffer, copyLen, pts, isSyncFrame, seq, timeMs));
                                    enqueueResult = InputEnqueueResult.SUCCESS;
                                } else {
                                    enqueueResult = InputEnqueueResult.FAILED_RELEASE_RACE;
                                }
                                if (enqueueResult != InputEnqueueResult.SUCCESS) {
                                    queuePool.recycle(queueBuffer);
                                }
                            }
                        } catch (RuntimeException e) {
                            slot.pool.recycle(buffer);
                            throw e;
                        }
                    } else {
                        enqueueResult = released ? InputEnqueueResult.FAILED_SILENT_RELEASED
                                : InputEnqueueResult.FAILED_OOM;
                    }
                }
            }
        }
        // A skipped frame was already logged and recovered in checkInputBacklog, so nothing else
        // is done for it.
        if (enqueueResult == InputEnqueueResult.SKIPPED_INPUT_QUEUE_BACKLOG_NO_ENQUEUE) {
            return;
        }
        if (enqueueResult != InputEnqueueResult.SUCCESS) {
            handleEnqueueResult(enqueueResult);
            return;
        }
        FrameQueue current = inputQueue;
        if (current != null) {
            int queueBacklog = current.items.size();
            if (queueBacklog > 5) {
                JLog.info(TAG, "[DecoderFeed] inputData enqueued qSize=" + queueBacklog
                        + " len=" + copyLen + " sync=" + isSyncFrame + " key=" + key + " name=" + decoderName);
            }
        }
        // A drain follows every successful enqueue, under queueLock, so a frame moves as soon as
        // an input index is free rather than waiting for a later callback.
        queueLock.lock();
        try {
            drainPendingInputs();
        } finally {
            queueLock.unlock();
        }
    }

    /** 输出 Surface 热切；成功返回 true。 */
    public final boolean setOutputSurface(Surface surface) {
        MediaCodec mc = this.codec;
        if (released || mc == null || surface == null || !surface.isValid()) {
            return false;
        }
        if (surface == this.outputSurface) {
            return true;
        }
        try {
            mc.setOutputSurface(surface);
        } catch (Exception e) {
            JLog.warn(TAG, "[Decoder] setOutputSurface failed decoder=" + decoderName + " err=" + e);
            return false;
        }
        this.outputSurface = surface;
        RenderLog.log(new StringBuilder("[Decoder] output surface switched decoder="), decoderName, TAG);
        return true;
    }

    /** 判断 IllegalStateException 是否需要重建：flush 或 stop 过程中的竞态不重建。 */
    public final boolean isRecoverableStateMessage(String msg) {
        if (released) {
            return false;
        }
        if (msg == null) {
            return true;
        }
        String lower = msg.toLowerCase();
        if (lower.contains("flush")) {
            return false;
        }
        return !lower.contains("during stop");
    }

    /**
     * 队列为空且已有空闲 input index 时直接 queueInputBuffer。
     *
     * @return 已在此完成 {@code queueInputBuffer} 并已 poll {@code pendingInputIndices} 时 true
     */
    public final boolean directFeedInput(byte[] data, int length, boolean isSync) {
        if (!released && started && codec != null) {
            FrameQueue queue = inputQueue;
            if (queue != null && queue.items.size() == 0) {
                if (pendingInputIndices.peek() == null) {
                    return false;
                }
                long step = Math.max(1L, 1_000_000L / (operatingRate > 0 ? operatingRate : targetFps));
                Long pts;
                if (queue.decoder.released) {
                    pts = null;
                } else {
                    pts = queue.ptsCursor.getAndAdd(step);
                }
                if (pts == null) {
                    return false;
                }
                int index = pendingInputIndices.peek();
                MediaCodec mc = codec;
                try {
                    ByteBuffer buf = mc.getInputBuffer(index);
                    if (buf == null) {
                        if (step > 0L) {
                            queue.ptsCursor.addAndGet(-step);
                        }
                        JLog.error(TAG, "[BlockBlur] direct feed getInputBuffer null index=" + index + " decoder=" + decoderName);
                        reportDecodeFault(DecodeFaultAction.RECREATE, null, null, "input_buffer_null");
                        return false;
                    }
                    // A buffer too small for this frame is left unused. Returning false makes
                    // inputData fall back to the queue path.
                    if (buf.remaining() < length) {
                        if (step > 0L) {
                            queue.ptsCursor.addAndGet(-step);
                        }
                        return false;
                    }
                    ((Buffer) buf).clear();
                    buf.put(data, 0, length);
                    mc.queueInputBuffer(index, 0, length, pts, isSync ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                    int seq = inputSeq.getAndSet(0);
                    long timeMs = System.currentTimeMillis();
                    recordInput(seq, pts, timeMs);
                    pendingInputIndices.poll();
                    return true;
                } catch (IllegalStateException e) {
                    if (step > 0L) {
                        queue.ptsCursor.addAndGet(-step);
                    }
                    // A null message is mapped to "", which counts as needing recreation. Flush or
                    // stop races are reported as IGNORE.
                    if (isRecoverableStateMessage(e.getMessage() != null ? e.getMessage() : "")) {
                        reportDecodeFault(DecodeFaultAction.RECREATE, null, e, "illegal_state");
                        return false;
                    }
                    if (!released) {
                        reportDecodeFault(DecodeFaultAction.IGNORE, null, e, "illegal_state_benign");
                    }
                    return false;
                } catch (Exception e) {
                    if (step > 0L) {
                        queue.ptsCursor.addAndGet(-step);
                    }
                    reportDecodeFault(DecodeFaultAction.RECREATE, null, e, "direct_feed");
                    return false;
                }
            }
        }
        return false;
    }

    /** 按分辨率与 mime 计算缓冲大小，创建输入队列。 */
    public final void initInputQueue(int poolHint) {
        int width = videoWidth;
        int height = videoHeight;
        boolean hevc = "video/hevc".equalsIgnoreCase(mimeType);
        int bufferCap;
        if (hevc) {
            bufferCap = 524288;
        } else {
            bufferCap = 262144;
        }
        if (width > 0 && height > 0) {
            bufferCap = Math.max(bufferCap, Math.min(hevc ? width * height / 2 : width * height / 4, 1048576));
        }
        int maxPool = Math.min(Math.max(16, poolHint * 2 + 16), 128);
        poolBufferCap = bufferCap;
        inputQueue = new FrameQueue(this, bufferCap, maxPool);
        JLog.info(TAG,
                "HardwareDecode async input: unbounded input queue + internal pool, hint=%d bufferCap=%d maxPool=%d dropMaxPending=%d",
                new Object[]{poolHint, bufferCap, maxPool, maxPendingInputs()});
        // Indices and the feed flag are cleared so that the codec about to start begins with an
        // empty hand-off state.
        while (pendingInputIndices.poll() != null) {
        }
        feedScheduled = false;
    }

    /** 依次尝试候选解码器，成功配置并启动后返回 true；全部失败时释放并返回 false。 */
    public final boolean initDecoder() {
        if (this.outputSurface == null) {
            throw new IllegalStateException("Output surface is null");
        }
        HashSet<String> triedDecoders = new HashSet<>();
        // MediaFormat.KEY_LOW_LATENCY exists from API 30, so the low-latency format is only
        // requested there.
        boolean useLowLatencyFormat = Build.VERSION.SDK_INT >= 30;
        JLog.info(TAG, "[Decoder] init preferMode=0 mime=" + mimeType + " useLowLatencyFormat=" + useLowLatencyFormat);
        Exception lastError = null;
        attempts:
        for (int attempt = 0; attempt < 8; attempt++) {
            if (attempt == 0) {
                String vendor = detectSocVendor();
                if (vendor != null) {
                    JLog.info(TAG, "SoC vendor preferred for decoder: ".concat(vendor));
                }
            }
            String candidate = HardwareDecoderFactory.pickPreferredCodec(mimeType, triedDecoders);
            if (candidate == null) {
                JLog.warn(TAG, "[Decoder] no more candidates preferMode=0 mime=" + mimeType);
                break;
            }
            CodecState codecState = new CodecState();
            try {
                MediaCodec[] codecOut = new MediaCodec[]{null};
                boolean configured = HardwareDecoderFactory.configureDecoder(mimeType, candidate, outputSurface,
                        useLowLatencyFormat, videoWidth, videoHeight, operatingRate, codecOut, codecState);
                // Stored even when configure fails, so that releaseDecoder can release whatever
                // codec was created.
                codec = codecOut[0];
                if (!configured) {
                    lastError = new IllegalStateException("configureDecoderForInit returned false");
                    String name = codecState.decoderName;
                    if (name != null && !name.isEmpty()) {
                        triedDecoders.add(name);
                    } else if (!candidate.isEmpty()) {
                        triedDecoders.add(candidate);
                    }
                    releaseDecoder();
                    continue;
                }
                if (codecState.vdecLowLatency) {
                    JLog.info(TAG, "HardwareDecode MTK vdec-lowlatency set successfully (configure ok), decoder="
                            + codecState.decoderName);
                }
                String vendor = detectSocVendor();
                int modelNumber = HardwareDecoderFactory.findMaxMtkModel(HardwareDecoderFactory.getDeviceString());
                boolean lowLatency = codecState.enabled;
                int poolHint;
                // Pool hint choice: low latency on mtk with model 6895 gives 8, other low latency
                // gives 45, qcom gives 8, and everything else gives 16. The hint only sizes the
                // pool in initInputQueue.
                if (lowLatency && "mtk".equals(vendor) && modelNumber == 6895) {
                    JLog.info(TAG, "HardwareDecode MTK8100 low-latency: pool hint=%d (input queue unbounded)",
                            new Object[]{8});
                    poolHint = 8;
                } else if (lowLatency) {
                    poolHint = 45;
                } else if ("qcom".equals(vendor)) {
                    poolHint = 8;
                } else {
                    poolHint = 16;
                }
                if (!lowLatency) {
                    JLog.info(TAG, "HardwareDecode no KEY_LOW_LATENCY: pool hint=%d, each inputData success triggers drain",
                            new Object[]{poolHint});
                }
                // The order matters. The queue exists before start() so input callbacks find it.
                // start() comes before notification so decoderName is set. The feed task is posted
                // last, once the codec is running.
                initInputQueue(poolHint);
                startCodec(codec, vendor);
                notifyDecoderSelected(codecState);
                if (!feedScheduled) {
                    feedScheduled = true;
                    mainHandler.post(new PendingFrameTask(this));
                }
                return true;
            } catch (Exception e) {
                lastError = e;
            }
            // Reached only when the try block threw. The candidate is marked as tried and torn
            // down before the next attempt.
            String name = codecState.decoderName;
            String shownName = name != null ? name : candidate;
            if (name != null && !name.isEmpty()) {
                triedDecoders.add(name);
            } else if (!candidate.isEmpty()) {
                triedDecoders.add(candidate);
            }
            JLog.warn(TAG, "[Decoder] init failed for " + shownName + " preferMode=0 mime=" + mimeType + ": "
                    + describeException(lastError));
            releaseDecoder();
            // 错误码 1100 时不再尝试其他候选
            int depth = 0;
            // Checks up to six causes, the same depth describeException uses.
            for (Throwable t = lastError; t != null && depth < 6; t = t.getCause(), depth++) {
                if (t instanceof MediaCodec.CodecException && ((MediaCodec.CodecException) t).getErrorCode() == 1100) {
                    JLog.error(TAG, "[Decoder] error 1100 on preferMode=0 (" + shownName
                            + ") -> abort init for session degrade ladder");
                    break attempts;
                }
            }
        }
        if (lastError != null) {
            JLog.error(TAG, "Failed to initialize decoder, size: " + videoWidth + "x" + videoHeight + ", detail: "
                    + describeException(lastError) + "\n" + Log.getStackTraceString(lastError));
        } else {
            JLog.error(TAG, "Failed to initialize decoder (all candidates exhausted), size: " + videoWidth + "x" + videoHeight);
        }
        release();
        return false;
    }

    /**
     * Does nothing without a holder. It passes action 1 with reason "hw_force_i" to the bridge's
     * errorListener. Any exception is logged, never thrown.
     */
    public final void requestForceIFrame() {
        ForceIFrameHolder holder = this.forceIFrameHolder;
        if (holder == null) {
            return;
        }
        try {
            HardDecoder bridge = holder.decoder;
            if (bridge.errorListener != null) {
                JLog.info("decodeLJHardDecoder", "requestIFrame reason=hw_force_i");
                bridge.errorListener.onDecodeAction(1, "hw_force_i");
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("[DecoderFeed] OnForceIFrameRequestCallback: "), TAG);
        }
    }

    /** 将队列中的输入依次送入空闲的 input index；须持 {@link #queueLock} 调用。 */
    public final void drainPendingInputs() {
        if (released || !started) {
            return;
        }
        while (!released) {
            FrameQueue queue = inputQueue;
            MediaCodec mc = codec;
            if (queue == null || mc == null) {
                return;
            }
            Integer index = pendingInputIndices.peek();
            if (index == null) {
                return;
            }
            QueuedInput item = (QueuedInput) queue.items.peek();
            if (item == null) {
                return;
            }
            // Index and item are removed together, so a thrown queueInput cannot leave one of them
            // to be matched twice.
            pendingInputIndices.poll();
            queue.items.poll();
            try {
                queueInput(mc, index, item);
            } catch (IllegalStateException e) {
                if (isRecoverableStateMessage(e.getMessage() != null ? e.getMessage() : "")) {
                    reportDecodeFault(DecodeFaultAction.RECREATE, null, e, "illegal_state");
                    return;
                }
                if (!released) {
                    reportDecodeFault(DecodeFaultAction.IGNORE, null, e, "illegal_state_benign");
                }
                return;
            } catch (Exception e) {
                reportDecodeFault(DecodeFaultAction.RECREATE, null, e, "queue_input");
                return;
            } finally {
                queue.pool.recycle(item.data);
            }
        }
    }

    /**
     * Final teardown. Unlike releaseDecoder, it marks the instance released, removes every message
     * on mainHandler and, when a codec exists, drops the listeners and surface. It does not reset
     * the fields that initDecoder relies on, so the instance is not meant to be reused.
     */
    public final void release() {
        // Set first so that concurrent inputData, drain and codec callbacks bail out while the
        // rest is torn down.
        released = true;
        feedScheduled = false;
        waitingKeyFrame = true;
        keyRequested = false;
        dropNonKey = false;
        mainHandler.removeCallbacks(feedRetryTask);
        forceIFramePending.set(false);
        Handler h = statsHandler;
        statsHandler = null;
        if (h != null) {
            h.removeCallbacks(statsTask);
        }
        HandlerThread thread = statsThread;
        statsThread = null;
        if (thread != null) {
            thread.quitSafely();
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        FrameQueue queue = inputQueue;
        if (queue != null) {
            queue.flush();
            inputQueue = null;
        }
        decodeCallback = null;
        resetStats();
        // Removes only this handler's callbacks and messages, including any queued
        // PendingFrameTask, FeedRetryTask or InputBacklogTask.
        mainHandler.removeCallbacksAndMessages(null);
        queueLock.lock();
        try {
            while (pendingInputIndices.poll() != null) {
            }
        } finally {
            queueLock.unlock();
        }
        try {
            MediaCodec mc = codec;
            if (mc != null) {
                mc.setCallback(null);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("[Decoder] setCallback(null) before release: "), TAG);
        }
        // With no codec, only the surface is cleared, and the listener fields below keep their
        // values.
        if (codec == null) {
            this.outputSurface = null;
            return;
        }
        String name = decoderName;
        try {
            if (started) {
                try {
                    codec.stop();
                } catch (Exception e) {
                    JLog.warn(TAG, "[Decoder] stop() threw, try release() anyway decoder=" + name + " msg=" + e.getMessage());
                }
                started = false;
            }
            codec.release();
            JLog.info(TAG, "[Decoder] released: " + name);
        } catch (Exception e) {
            // A failed release is logged, and the fields are still cleared so that no later call
            // touches this codec.
            JLog.error(TAG, "[Decoder abnormal] release failed decoder=" + name + "\n" + Log.getStackTraceString(e));
            started = false;
        }
        codec = null;
        decoderName = null;
        this.outputSurface = null;
        invalidCallback = null;
        forceIFrameHolder = null;
        statusListener = null;
        stateListener = null;
    }

    /** 清空统计计数与 pts 配对表。 */
    public final void resetStats() {
        inputCount.set(0);
        decodedCount.set(0);
        statsTicks = 0;
        alertTicks = 0;
        stallTicks = 0;
        lastDelayMs = 0L;
        smoothedDelayMs = 0L;
        avgFrameIntervalMs = 0L;
        lastFrameTimeMs = 0L;
        ptsMetaMap.clear();
    }

    /**
     * Free input indices in arrival order. Direct feed and drain take from it while holding
     * queueLock.
     */
    public final ConcurrentLinkedQueue<Integer> pendingInputIndices = new ConcurrentLinkedQueue<>();
    /**
     * Held around directFeedInput, drainPendingInputs and index clearing, so one index and one
     * item are matched by only one thread at a time.
     */
    public final ReentrantLock queueLock = new ReentrantLock();
    /**
     * Null before initInputQueue and after releaseDecoder or release. inputData rejects frames
     * while it is null.
     */
    public FrameQueue inputQueue;

    /**
     * Bound to the main looper. Feed, retry and backlog tasks posted by this class run there.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HandlerThread statsThread;
    public Handler statsHandler;

    /**
     * Set with compareAndSet before feedRetryTask is posted, so at most one retry is pending. The
     * first key frame, recovery and release clear it.
     */
    public final AtomicBoolean forceIFramePending = new AtomicBoolean(false);
    /**
     * Set when a PendingFrameTask is posted. It is cleared on start, queue init, recovery,
     * teardown and release, so that the next start or recovery posts a fresh task.
     */
    public volatile boolean feedScheduled = false;

    public long lastFpsWindowMs = 0L;
    public int fpsFrameCount = 0;
    /** 启动或恢复后，在收到首个关键帧前丢弃非关键帧。 */
    public volatile boolean waitingKeyFrame = true;
    /**
     * Limits requestForceIFrame to once per wait for a key frame. It is reset when a key frame
     * arrives or a recovery starts.
     */
    public volatile boolean keyRequested = false;
    public volatile boolean dropNonKey = false;
    /**
     * 0 means unset. pts steps and maxPendingInputs then use targetFps.
     */
    public volatile int operatingRate = 0;
    public final FeedRetryTask feedRetryTask = new FeedRetryTask(this);
    public final AtomicInteger inputCount = new AtomicInteger(0);
    public final AtomicInteger decodedCount = new AtomicInteger(0);
    /**
     * Throttles the whole of recoverFromBacklog to one run per two seconds, not only its log line.
     */
    public long lastBacklogLogMs = 0L;
    /**
     * Zeroed by resetStats together with the counters above.
     */
    public int statsTicks = 0;
    public int alertTicks = 0;
    public int stallTicks = 0;
    public volatile long lastDelayMs;
    /**
     * The 1/16 moving average from onOutputBuffer. lastDelayMs holds the same smoothed value, and
     * both reset to 0 in resetStats.
     */
    public volatile long smoothedDelayMs;
    public volatile long avgFrameIntervalMs;
    public long lastFrameTimeMs;
    /**
     * Timestamps that limit the reject and meta-miss logs to one line every two seconds each.
     */
    public long lastRejectLogMs = 0L;
    public long lastMetaMissLogMs = 0L;

}
