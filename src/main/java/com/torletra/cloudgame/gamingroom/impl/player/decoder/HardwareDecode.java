/*
 * Wraps an Android MediaCodec video decoder for H.264 or HEVC. It runs the decoder in asynchronous
 * callback mode and renders decoded frames straight to a Surface that the caller supplies.
 * configure asks HardwareDecoderFactory for decoder candidates and tries each until one configures
 * and starts; it then builds a FrameInputQueue copy pool and starts one-second perf logging on the
 * main looper and a pipeline-stats HandlerThread. queueInput writes each frame directly into a
 * free codec input buffer when nothing is queued; otherwise it copies the frame into the pool, and
 * codec input callbacks drain queued frames under inputLock. Until a key frame arrives, non-key
 * frames are dropped and I-frame requests repeat every three seconds. release tears everything
 * down and clears all listeners.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Passes itself to FrameInputQueue as its Host. Codec callbacks and caller threads meet here
 * through volatile flags, the availableInputs index queue and inputLock.
 */
public class HardwareDecode implements HardwareVideoDecoder, FrameInputQueue.Host {
    private static final String TAG = "H264Decoder";
    private final String mimeType;
    /**
     * Non-null from a configure attempt until release or failed-init cleanup. Feed and release
     * paths check it together with started, because a configured codec may not have been started
     * yet.
     */
    private MediaCodec codec;
    private Surface outputSurface;
    /**
     * When true, releaseOutputSurface calls Surface.release. It is copied from configure's
     * releaseSurfaceOnRelease and reset to false once the surface is dropped.
     */
    private boolean ownsOutputSurface;
    private SurfaceTexture surfaceTexture;
    /**
     * Set true only after MediaCodec.start returns. release and cleanupAfterFailedInit use it to
     * decide whether stop() must be called before release().
     */
    private boolean started = false;
    /** 解码器启动后通知上层可以开始 inputData */
    private volatile OnInputReadyListener inputReadyListener;
    /**
     * Read into a local before every use, because release can null it on another thread between
     * the null check and the call.
     */
    public volatile HardwareDecodeCallback decodeCallback;
    /** 已发出就绪通知，避免重复 post */
    private volatile boolean inputReadyPending = false;
    /** configure 时传给解码器的两段附加数据 */
    private byte[] codecConfigA;
    private byte[] codecConfigB;
    /** 等待关键帧期间丢弃非关键帧 */
    private volatile boolean waitingFirstKeyFrame = true;
    /** 是否已发起过关键帧请求 */
    private volatile boolean keyFrameRequested = false;
    /** 防止重复 postDelayed 强制 I 帧任务 */
    private final AtomicBoolean forceIFrameScheduled = new AtomicBoolean(false);
    private long pendingFrameTimeNs = 0L;
    /** 等待关键帧时立即请求 1 次，之后每 3s 续期请求 IDR */
    private volatile OnForceIFrameRequestCallback forceIFrameCallback;
    /**
     * Runs on the main looper. Each run clears the scheduled flag and then, while still waiting
     * for a key frame, sends one request and posts itself again. This gives one request every
     * FORCE_IFRAME_TIMEOUT_MS until a key frame is accepted or the timer is cancelled.
     */
    private final Runnable forceIFrameRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag first is what lets scheduleForceIFrame's compareAndSet succeed
            // below; without it the chain would stop after a single timeout.
            forceIFrameScheduled.set(false);
            if (released) {
                return;
            }
            if (waitingFirstKeyFrame) {
                requestForceIFrame();
                scheduleForceIFrame();
            }
        }
    };
    /**
     * Set at the start of release and never set back to false in this class. After release, every
     * feed, callback and timer path returns early.
     */
    private volatile boolean released = false;
    private volatile String decoderName = null;  // 当前使用的解码器名字，release 时打日志用
    /**
     * Width and height size the pool buffers and serve as fallbacks when an output format omits
     * its own dimensions.
     */
    private int width = 0;
    private int height = 0;
    private int frameRate = 0;  // 码流帧率（fps），用于计算输入时间戳增量
    private TextureUpdateCallback textureUpdateCallback;
    private Runnable decoderInvalidCallback;  // 解码器错误时的回调，通知 renderer 创建新解码器
    /**
     * Never reset, so decoderInvalidCallback runs at most once per instance, however many errors
     * follow.
     */
    private volatile boolean decoderInvalidated = false;  // 已触发过 invalid 回调，避免重复
    private volatile boolean lowLatencyMode = false;
    /** 输入池容量提示，池大小为 max(8, hint * 2 + 8) */
    private int maxPendingHint = 45;
    private volatile OnInputQueueBacklogDropCallback backlogDropCallback;
    /**
     * Weight used by recordInputSubmission: the old interval average keeps 15/16 of its weight and
     * each new gap adds 1/16.
     */
    private static final long SMOOTHING_FACTOR = 16;
    /**
     * updateLatency ignores measurements outside 0..120000 ms, so an unmatched or very old
     * timestamp entry cannot drag the average.
     */
    private static final long MAX_SMOOTHED_PTS_DELTA_MS = 120_000L;
    private volatile OnDecoderPipelineStatsCallback pipelineStatsCallback;
    /** 每秒流水线统计专用线程 */
    private HandlerThread pipelineStatsThread;
    private Handler pipelineStatsHandler;
    /** 上一输入送入 queueInputBuffer 的时刻，用于算帧间隔 ms */
    private long lastInputTimeMs;
    /** 回调线程入队、多线程出队的可用输入缓冲索引 */
    private final ConcurrentLinkedQueue<Integer> availableInputs = new ConcurrentLinkedQueue<>();
    /** 串行化 tryDirectFeed 与 feedCodecInputs */
    private final Object inputLock = new Object();
    /**
     * 输入送入/输出取到的计数/延迟；流水线每秒统计由专用线程置零。
     */
    private final AtomicInteger inputCount = new AtomicInteger(0);
    private final AtomicInteger outputCount = new AtomicInteger(0);
    /** 每秒窗口内输出次数 */
    private volatile int outputCountPerSec;
    /** 最近一次更新后的解码延迟 ms，未输出前为 0 */
    private volatile long latestLatency;
    /**
     * Maps a submitted presentation time in µs to System.nanoTime at submission.
     * recordOutputBuffer removes the matching entry to measure decode latency, and the map is
     * cleared wholesale once it reaches 256 entries.
     */
    private final ConcurrentHashMap<Long, Long> pendingPts = new ConcurrentHashMap<>();
    /** 平滑后的解码延迟 ms */
    private volatile long smoothedLatency;
    /** 送入侧帧率间隔 ms（fps = 1000/间隔） */
    private volatile long frameIntervalMs;
    /** MediaCodec 输入队列池：borrow 缓冲、拷贝数据、commit 入队 */
    private FrameInputQueue inputQueue;
    /** inputData 入队失败日志限频，避免卡顿时 logcat 泛洪 */
    private long lastRejectLogMs = 0L;
    // 回调耗时统计（1s 周期打印）
    private final CallbackPerfBucket inputCallbackStats = new CallbackPerfBucket();
    private final CallbackPerfBucket outputFormatStats = new CallbackPerfBucket();
    private final CallbackPerfBucket errorCallbackStats = new CallbackPerfBucket();
    /**
     * Logs and resets the three callback timing buckets once a second on the main looper.
     * startCodec arms it; release removes it with every other main-handler message, and
     * cleanupAfterFailedInit removes it explicitly.
     */
    private final Runnable perfLogRunnable = new Runnable() {
        @Override
        public void run() {
            if (released) return;
            FigLogManager.INSTANCE.info(TAG, "[CbPerf1s] onInputBufferAvailable: " + inputCallbackStats.describe());
            FigLogManager.INSTANCE.info(TAG, "[CbPerf1s] onOutputFormatChanged: " + outputFormatStats.describe());
            FigLogManager.INSTANCE.info(TAG, "[CbPerf1s] onError: " + errorCallbackStats.describe());
            inputCallbackStats.reset();
            outputFormatStats.reset();
            errorCallbackStats.reset();
            // Reposts itself only while not released, so a run already in flight during release
            // does not restart the cycle.
            if (!released) mainHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Listener notifications, the force-I-frame timer, perf logging and stats dispatch all run on
     * the main thread through this handler. release drops everything pending with
     * removeCallbacksAndMessages(null).
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null mime is rejected here; an empty or unsupported mime is rejected by validateMimeType.
     * The stored value is always one of the two lowercase canonical strings.
     */
    public HardwareDecode(String videoMimeType) {
        if (videoMimeType == null) {
            throw new IllegalArgumentException("videoMimeType is null");
        }
        this.mimeType = validateMimeType(videoMimeType);
    }

    /**
     * Matching ignores case and returns the canonical form; for example "VIDEO/AVC" becomes
     * "video/avc". Any other type throws IllegalArgumentException.
     */
    private static String validateMimeType(String videoMimeType) {
        if (videoMimeType.isEmpty()) {
            throw new IllegalArgumentException("videoMimeType is empty");
        }
        if ("video/avc".equalsIgnoreCase(videoMimeType)) {
            return "video/avc";
        }
        if (!"video/hevc".equalsIgnoreCase(videoMimeType)) {
            throw new IllegalArgumentException("Unsupported video mime: " + videoMimeType
                    + " (use video/avc or video/hevc)");
        }
        return "video/hevc";
    }

    /** 单帧输入缓冲大小：HEVC 按 w*h*2，AVC 按 w*h*1.5，并有最小值 */
    private static int computeInputBufferSize(int w, int h, String mime) {
        boolean hevc = "video/hevc".equalsIgnoreCase(mime);
        int minSize;
        if (hevc) {
            minSize = 524288;
        } else {
            minSize = 262144;
        }
        if (w > 0 && h > 0) {
            // Examples: 1920x1080 HEVC gives 1920*1080*2 = 4147200 bytes, and the same AVC frame
            // gives 3110400. 320x240 AVC gives 115200, which is raised to the 262144 minimum. A
            // zero or negative dimension falls through to the minimum.
            return Math.max((int) (w * h * (hevc ? 2.0 : 1.5)), minSize);
        }
        return minSize;
    }

    @Override
    public boolean configure(int videoWidth, int videoHeight, Surface surface, boolean releaseSurfaceOnRelease) {
        if (codec != null) {
            FigLogManager.INSTANCE.warn(TAG, "Decoder already initialized");
            return false;
        }
        try {
            this.width = videoWidth;
            this.height = videoHeight;
            this.outputSurface = surface;
            this.ownsOutputSurface = releaseSurfaceOnRelease;
            return initDecoder();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "Failed to initialize decoder, " + describeThrowable(e), e);
            release();
            return false;
        }
    }

    @Override
    public void setResolution(int w, int h) {
        if (w > 0 && h > 0 && !released && started && inputQueue != null) {
            if (w == this.width && h == this.height) {
                return;
            }
            int count = Math.max(8, maxPendingHint * 2 + 8);
            inputQueue.clearInput(computeInputBufferSize(w, h, mimeType), count);
            this.width = w;
            this.height = h;
            FigLogManager.INSTANCE.info(TAG, "Input queue pool reinitialized for %dx%d (queue cleared)", w, h);
        }
    }

    /** 当前未持有 codec 时返回 true */
    @Override
    public boolean isReady() {
        return codec == null;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void setInputQueueBacklogDropCallback(OnInputQueueBacklogDropCallback listener) {
        this.backlogDropCallback = listener;
    }

    @Override
    public void setForceIFrameRequestCallback(OnForceIFrameRequestCallback listener) {
        this.forceIFrameCallback = listener;
    }

    @Override
    public void setRenderCallback(Runnable callback) {
        this.decoderInvalidCallback = callback;
    }

    @Override
    public void setInputReadyListener(OnInputReadyListener listener) {
        this.inputReadyListener = listener;
    }

    @Override
    public void setPipelineStatsCallback(OnDecoderPipelineStatsCallback callback) {
        this.pipelineStatsCallback = callback;
    }

    @Override
    public void setFrameRate(int fps) {
        this.frameRate = fps;
    }

    @Override
    public int getInputQueueSize() {
        return outputCountPerSec;
    }

    @Override
    public long getInputFrameCount() {
        return smoothedLatency;
    }

    @Override
    public long getOutputFrameCount() {
        return latestLatency;
    }

    @Override
    public boolean hasOutputFrame() {
        return inputReadyPending;
    }

    @Override
    public long getCurrentTimestamp() {
        return computeFrameIntervalUs();
    }

    /** 防反压：排队帧数达到此值时丢弃非关键帧，关键帧则清空队列后入队 */
    private static final int MAX_PENDING_FOR_BACKPRESSURE = 120;
    /** 首帧关键帧超时：1 次立即 + 每 3s 续期，直到收到关键帧 */
    private static final long FORCE_IFRAME_TIMEOUT_MS = 3000L;

    @Override
    public boolean release() {
        released = true;
        inputReadyPending = false;
        waitingFirstKeyFrame = true;
        keyFrameRequested = false;
        cancelForceIFrame();
        stopPipelineStatsThread();
        FrameInputQueue q = inputQueue;
        if (q != null) {
            q.clearAll();
            inputQueue = null;
        }
        decodeCallback = null;
        resetStats();
        mainHandler.removeCallbacksAndMessages(null);
        // Takes inputLock so a feedCodecInputs loop running on another thread cannot consume an
        // index while the queue is being emptied.
        synchronized (inputLock) {
            clearAvailableInputs();
        }
        try {
            MediaCodec c = codec;
            if (c != null) {
                c.setCallback(null);
            }
        } catch (Exception e) {
            FigLogManager.INSTANCE.warn(TAG, "[Decoder] setCallback(null) before release: " + e.getMessage());
        }
        // No codec means nothing more to stop. Only the output surface is dropped here, and the
        // listener and config fields keep their values.
        if (codec == null) {
            releaseOutputSurface();
            return true;
        }
        String deviceLabel = decoderName;
        try {
            // stop() can throw when the codec is already in an error state; the failure is only
            // logged so that release() is still attempted.
            if (started) {
                try {
                    codec.stop();
                } catch (Exception e) {
                    FigLogManager.INSTANCE.warn(TAG, "[Decoder] stop() threw, try release() anyway decoder="
                            + deviceLabel + " msg=" + e.getMessage());
                }
                started = false;
            }
            codec.release();
            codec = null;
            decoderName = null;
            FigLogManager.INSTANCE.info(TAG, "[Decoder] released: " + deviceLabel);
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "[Decoder abnormal] release failed decoder=" + deviceLabel, e);
            started = false;
            return false;
        }
        releaseOutputSurface();
        SurfaceTexture texture = surfaceTexture;
        if (texture != null) {
            texture.release();
            surfaceTexture = null;
        }
        textureUpdateCallback = null;
        decoderInvalidCallback = null;
        inputReadyListener = null;
        forceIFrameCallback = null;
        backlogDropCallback = null;
        pipelineStatsCallback = null;
        codecConfigA = null;
        codecConfigB = null;
        return true;
    }


    /**
     * Idempotent: it returns if a thread already exists. Its handler is what pipelineStatsRunnable
     * reposts itself to.
     */
    private void startPipelineStatsThread() {
        if (pipelineStatsThread != null) {
            return;
        }
        HandlerThread t = new HandlerThread(TAG + "-pipelineStats");
        t.start();
        pipelineStatsThread = t;
        pipelineStatsHandler = new Handler(t.getLooper());
    }

    /**
     * Fields are nulled before quitting so pipelineStatsRunnable's repost check sees no handler.
     * The join waits up to one second and restores the interrupt flag if the wait is interrupted.
     */
    private void stopPipelineStatsThread() {
        Handler h = pipelineStatsHandler;
        pipelineStatsHandler = null;
        if (h != null) {
            h.removeCallbacks(pipelineStatsRunnable);
        }
        HandlerThread t = pipelineStatsThread;
        pipelineStatsThread = null;
        if (t != null) {
            t.quitSafely();
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Lowercases Build.HARDWARE and Build.BOARD joined by a space and tests vendors in a fixed
     * order: hisi, exynos, mtk, qcom; the first match wins and null means none matched. The mtk
     * regex accepts "mt" followed by 2 to 4 digits anywhere in the string, such as "mt6789".
     */
    public static String detectSocVendor() {
        String h = Build.HARDWARE != null ? Build.HARDWARE.toLowerCase() : "";
        String b = Build.BOARD != null ? Build.BOARD.toLowerCase() : "";
        String s = h + " " + b;
        boolean hi = s.contains("hisi") || s.contains("hi35") || s.contains("hi36") || s.contains("hi37") || s.contains("kirin");
        if (hi) {
            return "hisi";
        }
        if (s.contains("exynos") || s.contains("s5e")) {
            return "exynos";
        }
        boolean mt12 = s.matches(".*mt[0-9]{2,4}.*") || s.contains("mtk") || s.contains("mediatek");
        if (mt12) {
            return "mtk";
        }
        if (s.contains("qcom") || s.contains("msm") || s.contains("apq") || s.contains("qti") || s.contains("snapdragon")) {
            return "qcom";
        }
        return null;
    }

    /**
     * Prefers the name the factory reported for the attempt over the candidate passed in. If both
     * are null or empty nothing is added, so the next pickDecoderName call sees the same exclusion
     * set.
     */
    private static void addDecoderName(Set<String> tried, String codecInfoName, String cfgName) {
        if (cfgName != null && !cfgName.isEmpty()) {
            tried.add(cfgName);
        } else if (codecInfoName != null && !codecInfoName.isEmpty()) {
            tried.add(codecInfoName);
        }
    }

    /** 沿 getCause() 链序列化异常，最多 6 层；CodecException 附带 errorCode 等诊断信息 */
    private static String describeThrowable(Throwable t) {
        if (t == null) {
            return "(null)";
        }
        StringBuilder sb = new StringBuilder(384);
        int depth = 0;
        Throwable cur = t;
        // The six-level cap also bounds the loop if a cause chain refers back to itself.
        while (cur != null && depth < 6) {
            if (depth > 0) {
                sb.append(" <- ");
            }
            sb.append(cur.getClass().getName());
            String msg = cur.getMessage();
            sb.append(": ").append(msg == null || msg.isEmpty() ? "(no message)" : msg);
            if (cur instanceof MediaCodec.CodecException) {
                MediaCodec.CodecException ce = (MediaCodec.CodecException) cur;
                sb.append(" [errorCode=").append(ce.getErrorCode())
                        .append(" recoverable=").append(ce.isRecoverable())
                        .append(" transient=").append(ce.isTransient());
                String diag = ce.getDiagnosticInfo();
                if (diag != null && !diag.isEmpty()) {
                    sb.append(" diagnostic=\"").append(diag).append("\"");
                }
                sb.append(']');
            }
            cur = cur.getCause();
            depth++;
        }
        // A non-null cur here means the chain had more than six links.
        if (cur != null) {
            sb.append(" <- ...(more causes truncated)");
        }
        return sb.toString();
    }

    /**
     * inputReadyPending coalesces calls, so at most one notification is posted until
     * setupInputQueue, startCodec, cleanup or release clears the flag. The posted task calls the
     * input-ready listener and then decodeCallback, catching each one's exception separately so a
     * failing listener does not block the other.
     */
    private void notifyInputReady() {
        if (inputReadyPending) {
            return;
        }
        inputReadyPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                OnInputReadyListener l = inputReadyListener;
                if (l != null) {
                    try {
                        l.onInputReady(HardwareDecode.this);
                    } catch (Exception e) {
                        FigLogManager.INSTANCE.warn(TAG, "[Decoder] OnInputReadyListener: " + e.getMessage());
                    }
                }
                HardwareDecodeCallback cb = decodeCallback;
                if (cb != null) {
                    try {
                        cb.onDecodeReady(HardwareDecode.this);
                    } catch (Exception e) {
                        FigLogManager.INSTANCE.warn(TAG, "[Decoder] HardwareDecodeCallback.onDecodeReady: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * A missing pool or an invalid slice reports the decoder invalid unless released; a release
     * race is only logged. All other results, including backlog skips and silent-release failures,
     * are ignored here.
     */
    private void handleEnqueueResult(FrameInputQueue.InputEnqueueResult result) {
        switch (result) {
            case FAILED_POOL_NULL:
                FigLogManager.INSTANCE.error(TAG, "[DecoderFeed] inputDataEnqueuePayload failed: frame_buffer_pool_null name="
                        + decoderName);
                if (!released) {
                    reportDecoderInvalid();
                }
                break;
            case FAILED_INVALID_SLICE:
                if (!released) {
                    reportDecoderInvalid();
                }
                break;
            case FAILED_RELEASE_RACE:
                FigLogManager.INSTANCE.warn(TAG, "[DecoderFeed] input enqueue skipped: released_after_copy_race name=" + decoderName);
                break;
            default:
                break;
        }
    }

    /**
     * 码流帧时长 μs，用作 queue 的表示时间戳增量。
     */
    private long computeFrameIntervalUs() {
        // 有码流帧率时按帧率计算；否则默认 30fps
        if (frameRate > 0) {
            // For example, 60 fps gives 1000000/60 = 16666 µs. Rates above one million fps clamp
            // to 1 µs, and zero or negative rates fall back to 33333 µs (30 fps).
            return Math.max(1L, 1000000L / frameRate);
        }
        return 33333L;
    }

    /**
     * 发起关键帧请求：通过回调让上层处理。
     */
    private void requestForceIFrame() {
        // Does nothing without a listener. Listener exceptions are logged and swallowed, so the
        // timer chain keeps running.
        OnForceIFrameRequestCallback l = forceIFrameCallback;
        if (l == null) {
            return;
        }
        try {
            l.onForceIFrameRequested();
        } catch (Exception e) {
            FigLogManager.INSTANCE.warn(TAG, "[DecoderFeed] OnForceIFrameRequestCallback: " + e.getMessage());
        }
    }

    /** 首次调用时立即请求关键帧，并保证续期定时器已排期 */
    private void requestKeyFrame(String logMessage) {
        // keyFrameRequested limits the immediate request to once per waiting period.
        // onFirstKeyFrameReceived and a backlog drop reset it, so each new waiting period gets its
        // own immediate request.
        if (!keyFrameRequested) {
            keyFrameRequested = true;
            if (logMessage != null) {
                FigLogManager.INSTANCE.info(TAG, logMessage);
            }
            requestForceIFrame();
        }
        // Called for every dropped frame, but scheduleForceIFrame's compareAndSet keeps at most
        // one timer pending.
        scheduleForceIFrame();
    }

    /** 取消关键帧请求定时器 */
    private void cancelForceIFrame() {
        // Removes the posted runnable before clearing the flag, so a later scheduleForceIFrame can
        // post a fresh timer.
        mainHandler.removeCallbacks(forceIFrameRunnable);
        forceIFrameScheduled.set(false);
    }

    /** 收到关键帧后调用：停止继续请求关键帧 */
    private void onFirstKeyFrameReceived() {
        FigLogManager.INSTANCE.info(TAG, "[DecoderFeed] first key frame received, stop force I-frame requests");
        // Clearing this flag lets queueInput accept non-key frames from this point on.
        waitingFirstKeyFrame = false;
        keyFrameRequested = false;
        cancelForceIFrame();
    }

    /**
     * 等待关键帧时收到非关键帧：记录日志并请求关键帧，调用方丢弃本帧。
     */
    private void logWaitingKeyFrame() {
        requestKeyFrame("[DecoderFeed] waiting first key frame: drop non-key, notify force I-frame (once immediate)");
    }

    /**
     * Posted to the main thread and skipped if released by then. dropped=false means the queue was
     * flushed and the incoming key frame still goes through; dropped=true means the incoming
     * non-key frame was discarded. pending is the count seen when the backlog was checked.
     */
    private void notifyBacklogDrop(int pending, boolean dropped) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                OnInputQueueBacklogDropCallback l = backlogDropCallback;
                if (l != null) {
                    try {
                        l.onBacklogDropped(pending, MAX_PENDING_FOR_BACKPRESSURE, dropped);
                    } catch (Exception e) {
                        FigLogManager.INSTANCE.warn(TAG, "[DecoderFeed] OnInputQueueBacklogDropCallback: " + e.getMessage());
                    }
                }
                HardwareDecodeCallback cb = decodeCallback;
                if (cb != null) {
                    try {
                        cb.onInputQueueOverflow(pending, MAX_PENDING_FOR_BACKPRESSURE, dropped);
                    } catch (Exception e) {
                        FigLogManager.INSTANCE.warn(TAG, "[DecoderFeed] HardwareDecodeCallback.onInputQueueOverflow: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Runs on codec start, after a failed init attempt and on release. Each new decoder session
     * therefore begins with empty timing buckets, counters, latency averages and timestamp map.
     */
    private void resetStats() {
        inputCallbackStats.reset();
        outputFormatStats.reset();
        errorCallbackStats.reset();
        inputCount.set(0);
        outputCount.set(0);
        outputCountPerSec = 0;
        latestLatency = 0;
        smoothedLatency = 0;
        frameIntervalMs = 0;
        lastInputTimeMs = 0;
        pendingPts.clear();
    }

    /**
     * Pool buffer count is max(8, hint*2+8); hint 16 gives 40. Indices left over from an earlier
     * failed attempt are discarded so they cannot be used against the new codec.
     */
    private void setupInputQueue(int poolHint, boolean lowLatency) {
        lowLatencyMode = lowLatency;
        maxPendingHint = poolHint;
        inputQueue = new FrameInputQueue(this, computeInputBufferSize(width, height, mimeType),
                Math.max(8, poolHint * 2 + 8));
        FigLogManager.INSTANCE.info(TAG, "H264Decoder async input: unbounded input queue + internal pool, hint=%d", poolHint);
        clearAvailableInputs();
        inputReadyPending = false;
    }

    /**
     * Three outcomes. Low latency applied on an mtk SoC whose parsed model is 6895 keeps 8. Any
     * other low-latency case gives 45. Without low latency, qcom keeps 8 and every other vendor,
     * including an unknown one, gets 16.
     */
    private int choosePoolHint(String vendor, int socNumber, boolean lowLatencyKeySet) {
        int hint = 8;
        if (lowLatencyKeySet && "mtk".equals(vendor) && socNumber == 6895) {
            FigLogManager.INSTANCE.info(TAG, "H264Decoder MTK8100 low-latency: pool hint=%d (input queue unbounded)", 8);
        } else if (lowLatencyKeySet) {
            hint = 45;
        } else if (!"qcom".equals(vendor)) {
            hint = 16;
        }
        if (!lowLatencyKeySet) {
            FigLogManager.INSTANCE.info(TAG, "H264Decoder no KEY_LOW_LATENCY: pool hint=%d, each inputData success triggers drain",
                    hint);
        }
        return hint;
    }

    /**
     * Delegates to the factory with the names already tried; a null result means no candidate is
     * left.
     */
    private String selectDecoder(Set<String> tried) {
        return HardwareDecoderFactory.pickDecoderName(mimeType, tried);
    }

    /**
     * The factory hands back the MediaCodec through a one-element array. It is stored even when ok
     * is false, so cleanupAfterFailedInit can release a partly created codec.
     */
    private boolean configureCodec(String candidate, boolean useLowLatency,
                                   HardwareDecoderFactory.InitDecoderConfigureResult result) {
        MediaCodec[] holder = {null};
        boolean ok = HardwareDecoderFactory.configureDecoder(mimeType, candidate, outputSurface, useLowLatency,
                width, height, frameRate, codecConfigA, codecConfigB, holder, result);
        codec = holder[0];
        return ok;
    }

    /**
     * Makes up to eight attempts, each with the next untried candidate. A failed attempt adds its
     * decoder name to tried and undoes partial state. On success it builds the pool, starts the
     * codec and posts the input-ready notice. If every attempt fails it logs the last error and
     * calls release, which leaves the instance released.
     */
    private boolean initDecoder() {
        if (outputSurface == null) {
            throw new IllegalStateException("Output surface is null");
        }
        HashSet<String> tried = new HashSet<>();
        Exception lastError = null;
        boolean candidatesExhausted = false;
        for (int attempt = 0; attempt < 8; attempt++) {
            if (attempt == 0) {
                String vendor = detectSocVendor();
                if (vendor != null) {
                    FigLogManager.INSTANCE.info(TAG, "SoC vendor preferred for decoder: " + vendor);
                }
            }
            String candidate = selectDecoder(tried);
            // The first null candidate still gets one attempt, leaving the factory to decide what
            // a null name means; a second null ends the loop.
            if (candidate == null) {
                if (candidatesExhausted) {
                    break;
                }
                candidatesExhausted = true;
            }
            HardwareDecoderFactory.InitDecoderConfigureResult result = new HardwareDecoderFactory.InitDecoderConfigureResult();
            Exception error;
            try {
                // Low latency is requested only on API 30 and above, the level where
                // MediaFormat.KEY_LOW_LATENCY exists.
                if (configureCodec(candidate, Build.VERSION.SDK_INT >= 30, result)) {
                    if (result.vdecLowLatency) {
                        FigLogManager.INSTANCE.info(TAG,
                                "H264Decoder MTK vdec-lowlatency set successfully (configure ok), decoder=" + result.codecName);
                    }
                    String vendor = detectSocVendor();
                    // The pool hint depends on the SoC vendor, the parsed MT model number and
                    // whether low latency was actually applied.
                    setupInputQueue(choosePoolHint(vendor,
                            HardwareDecoderFactory.parseMtModel(HardwareDecoderFactory.getHardwareInfo()),
                            result.lowLatency), !result.lowLatency);
                    // startCodec rethrows a start failure, which lands in the catch below and
                    // counts as a failure of this candidate.
                    startCodec(codec, vendor);
                    notifyInputReady();
                    return true;
                }
                // A false return is turned into an exception so the final error log always has a
                // cause to describe.
                error = new IllegalStateException("configureDecoderForInit returned false");
                addDecoderName(tried, candidate, result.codecName);
                cleanupAfterFailedInit();
            } catch (Exception e) {
                error = e;
                addDecoderName(tried, candidate, result.codecName);
                String name = result.codecName;
                if (name == null) {
                    name = String.valueOf(candidate);
                }
                FigLogManager.INSTANCE.warn(TAG, "[Decoder] init failed for " + name + ", try next candidate: "
                        + describeThrowable(error));
                cleanupAfterFailedInit();
            }
            lastError = error;
        }
        if (lastError != null) {
            FigLogManager.INSTANCE.error(TAG, "Failed to initialize decoder, size: " + width + "x" + height
                    + ", detail: " + describeThrowable(lastError), lastError);
        } else {
            FigLogManager.INSTANCE.error(TAG, "Failed to initialize decoder (all candidates exhausted), size: "
                    + width + "x" + height);
        }
        release();
        return false;
    }

    /**
     * Undoes one failed attempt so the next candidate starts from scratch. Unlike release, it
     * neither sets released nor touches the surface or listeners, so the loop can reuse the same
     * output surface.
     */
    private void cleanupAfterFailedInit() {
        mainHandler.removeCallbacks(perfLogRunnable);
        stopPipelineStatsThread();
        FrameInputQueue q = inputQueue;
        if (q != null) {
            q.clearAll();
            inputQueue = null;
        }
        lowLatencyMode = false;
        resetStats();
        try {
            MediaCodec c = codec;
            if (c != null) {
                c.setCallback(null);
            }
        } catch (Exception e) {
            FigLogManager.INSTANCE.warn(TAG, "[Decoder] setCallback(null) after failed init: " + describeThrowable(e));
        }
        if (codec != null) {
            String name = decoderName;
            try {
                if (started) {
                    try {
                        codec.stop();
                    } catch (Exception e) {
                        FigLogManager.INSTANCE.warn(TAG, "[Decoder] stop() after failed init decoder=" + name + " "
                                + describeThrowable(e));
                    }
                    started = false;
                }
                codec.release();
            } catch (Exception e) {
                FigLogManager.INSTANCE.warn(TAG, "[Decoder] release after failed init decoder=" + name + " "
                        + describeThrowable(e));
            }
            // Cleared even if stop or release threw, so the next attempt never sees the failed
            // codec.
            codec = null;
            decoderName = null;
        }
        synchronized (inputLock) {
            clearAvailableInputs();
        }
        inputReadyPending = false;
    }

    /**
     * The callback is attached before start(). A start failure is logged and rethrown without
     * setting started. After a successful start, stats are reset and the one-second perf log and
     * pipeline-stats cycles are armed.
     */
    private void startCodec(MediaCodec mediaCodec, String vendor) {
        mediaCodec.setCallback(createCodecCallback());
        inputReadyPending = false;
        try {
            mediaCodec.start();
        } catch (RuntimeException e) {
            FigLogManager.INSTANCE.error(TAG, "[Decoder] MediaCodec.start() failed, " + describeThrowable(e), e);
            throw e;
        }
        started = true;
        decoderName = codec.getName();
        FigLogManager.INSTANCE.info(TAG, "VideoDecoder async MediaCodec.Callback, mime=" + mimeType
                + ", SoC vendor: " + (vendor != null ? vendor : "unknown")
                + ", decoder: " + decoderName + ", size: " + width + "x" + height);
        resetStats();
        mainHandler.postDelayed(perfLogRunnable, 1000);
        startPipelineStatsThread();
        Handler ph = pipelineStatsHandler;
        if (ph != null) {
            ph.postDelayed(pipelineStatsRunnable, 1000);
        }
    }

    /**
     * Returns early once released. The compareAndSet ensures only one forceIFrameRunnable is
     * pending at a time, and it fires three seconds after posting.
     */
    private void scheduleForceIFrame() {
        if (released) {
            return;
        }
        if (!forceIFrameScheduled.compareAndSet(false, true)) {
            return;
        }
        mainHandler.postDelayed(forceIFrameRunnable, FORCE_IFRAME_TIMEOUT_MS);
    }

    /** 已释放或 flush/stop 期间的异常不上报 */
    private boolean shouldReportError(String message) {
        if (released) {
            return false;
        }
        if (message == null) {
            return true;
        }
        String lower = message.toLowerCase();
        // The match ignores case; for example "Error during stop" or any message mentioning
        // "flush" is suppressed, while a null message is always reported.
        if (lower.contains("flush") || lower.contains("during stop")) {
            return false;
        }
        return true;
    }

    /**
     * Every input index is recorded and then drained against queued frames, and each output buffer
     * is returned at once. Errors go through handleCodecError, and format changes are only logged.
     * Input, format and error handling are timed into the per-second buckets in finally blocks, so
     * the time is recorded even when handling throws.
     */
    private MediaCodec.Callback createCodecCallback() {
        return new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                long startMs = SystemClock.elapsedRealtime();
                try {
                    if (!released) {
                        // The index is kept even when no frame is waiting, so a later queueInput
                        // can use it through tryDirectFeed or the drain.
                        availableInputs.offer(index);
                        drainInputsSynchronized();
                    }
                } finally {
                    inputCallbackStats.record(SystemClock.elapsedRealtime() - startMs);
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec,
                                                int index,
                                                MediaCodec.BufferInfo info) {
                // Output handling is not timed; rendering and latency recording happen inside
                // handleOutputBuffer.
                handleOutputBuffer(codec, index, info);
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                long startMs = SystemClock.elapsedRealtime();
                try {
                    FigLogManager.INSTANCE.error(TAG, "[Decoder] MediaCodec.Callback onError decoder=" + decoderName, e);
                    // Passes the CodecException itself, so decodeCallback receives its error code
                    // while the invalidation callback still fires at most once.
                    handleCodecError(e, null);
                } finally {
                    errorCallbackStats.record(SystemClock.elapsedRealtime() - startMs);
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec,
                                              MediaFormat format) {
                long startMs = SystemClock.elapsedRealtime();
                try {
                    handleOutputFormat(format);
                } finally {
                    outputFormatStats.record(SystemClock.elapsedRealtime() - startMs);
                }
            }
        };
    }

    private void handleOutputBuffer(MediaCodec codec,
                                    int index,
                                    MediaCodec.BufferInfo info) {
        // This codec is the callback parameter, not the field.
        if (released || codec == null) {
            return;
        }
        try {
            releaseOutputBuffer(codec, index, info);
        } catch (IllegalStateException e) {
            String msg = e.getMessage() != null ? e.getMessage() : "";
            if (shouldReportError(msg)) {
                handleCodecError(null, e);
            }
        } catch (Exception e) {
            handleCodecError(null, e);
        }
    }

    private void releaseOutputBuffer(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Only non-empty buffers are rendered to the Surface and counted for latency; empty ones
        // are handed back with render=false.
        if (info.size > 0) {
            // 有数据的帧渲染到 Surface
            codec.releaseOutputBuffer(index, 0L);
            recordOutputBuffer(info);
        } else {
            codec.releaseOutputBuffer(index, false);
        }
    }

    /**
     * Only logs; nothing here resizes the pool or changes rendering. Crop bounds are inclusive, so
     * crop 0..1919 by 0..1079 is 1920x1080 visible. A format height of 1088 with that crop
     * triggers the mismatch warning.
     */
    private void handleOutputFormat(MediaFormat format) {
        int w = format.containsKey(MediaFormat.KEY_WIDTH)
                ? format.getInteger(MediaFormat.KEY_WIDTH) : width;
        int h = format.containsKey(MediaFormat.KEY_HEIGHT)
                ? format.getInteger(MediaFormat.KEY_HEIGHT) : height;
        boolean hasCrop = format.containsKey("crop-left") && format.containsKey("crop-top")
                && format.containsKey("crop-right") && format.containsKey("crop-bottom");
        int stride = format.containsKey(MediaFormat.KEY_STRIDE)
                ? format.getInteger(MediaFormat.KEY_STRIDE) : -1;
        // 裁剪区域或 stride 与格式宽高不一致时提示可能的块糊原因
        if (hasCrop) {
            int l = format.getInteger("crop-left");
            int t = format.getInteger("crop-top");
            int r = format.getInteger("crop-right");
            int b = format.getInteger("crop-bottom");
            int visW = r - l + 1;
            int visH = b - t + 1;
            if (w > 0 && h > 0 && (visW != w || visH != h)) {
                FigLogManager.INSTANCE.warn(TAG, "[BlockBlur] possible cause: stride/crop mismatch"
                        + " format " + w + "x" + h + " crop " + visW + "x" + visH
                        + " decoder=" + decoderName);
            }
            if (w > 0 && stride > 0 && stride != w) {
                FigLogManager.INSTANCE.warn(TAG, "[BlockBlur] possible cause: stride != width"
                        + " " + stride + " vs " + w + " decoder=" + decoderName);
            }
            FigLogManager.INSTANCE.info(TAG, "[Decoder] output format " + w + "x" + h
                    + " crop L=" + l + " T=" + t + " R=" + r + " B=" + b
                    + (stride > 0 ? " stride=" + stride : ""));
        } else {
            if (w > 0 && stride > 0 && stride != w) {
                FigLogManager.INSTANCE.warn(TAG, "[BlockBlur] possible cause: stride != width"
                        + " " + stride + " vs " + w + " decoder=" + decoderName);
            }
            FigLogManager.INSTANCE.info(TAG, "[Decoder] output format " + w + "x" + h
                    + " crop=none" + (stride > 0 ? " stride=" + stride : ""));
        }
    }

    /**
     * Reports with no exception details, so decodeCallback receives two nulls.
     */
    private void reportDecoderInvalid() {
        handleCodecError(null, null);
    }

    /**
     * The decode error is always forwarded, but the invalidation callback runs only the first
     * time. It runs on whichever thread found the problem: the codec callback thread or the thread
     * calling queueInput.
     */
    private void handleCodecError(MediaCodec.CodecException codecException, Throwable throwable) {
        notifyDecodeError(codecException, throwable);
        if (!decoderInvalidated && decoderInvalidCallback != null) {
            decoderInvalidated = true;
            FigLogManager.INSTANCE.warn(TAG, "[BlockBlur] decoder invalid, notify callback for recreate decoder="
                    + decoderName);
            try {
                decoderInvalidCallback.run();
            } catch (Exception e) {
                FigLogManager.INSTANCE.error(TAG, "DecoderInvalidCallback run error", e);
            }
        }
    }

    private void notifyDecodeError(MediaCodec.CodecException codecException, Throwable throwable) {
        HardwareDecodeCallback callback = decodeCallback;
        if (callback == null) {
            return;
        }
        try {
            callback.onDecodeError(this, codecException, throwable);
        } catch (Exception e) {
            FigLogManager.INSTANCE.warn(TAG, "HardwareDecodeCallback.onDecodeError: " + e.getMessage());
        }
    }

    @Override
    public boolean queueInput(byte[] data, boolean keyframe) {
        if (data == null || data.length == 0) {
            return false;
        }
        if (released || codec == null || !started || inputQueue == null) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastRejectLogMs >= 2000) {
                lastRejectLogMs = now;
                FigLogManager.INSTANCE.warn(TAG, String.format(Locale.US,
                        "[DecoderFeed] inputData reject len=%d rel=%b decNull=%b started=%b qNull=%b name=%s",
                        data.length, released, codec == null, started, inputQueue == null, decoderName));
            }
            return false;
        }
        // The key-frame check comes before the drop check, so the first key frame ends the waiting
        // period and is itself accepted.
        if (waitingFirstKeyFrame && keyframe) {
            onFirstKeyFrameReceived();
        }
        if (waitingFirstKeyFrame && !keyframe) {
            logWaitingKeyFrame();
            return false;
        }
        int length = data.length;
        // A non-null result means the frame was dropped or feeding cannot proceed. A key frame
        // arriving at the backlog limit returns null after the queue is flushed, and is then fed
        // normally.
        FrameInputQueue.InputEnqueueResult backlogResult = checkInputBacklog(keyframe);
        if (backlogResult != null) {
            handleEnqueueResult(backlogResult);
            return false;
        }
        // Held so the direct write cannot race feedCodecInputs for the same input index or
        // overtake frames it is about to queue.
        synchronized (inputLock) {
            if (tryDirectFeed(data, length, keyframe)) {
                return true;
            }
        }
        // enqueueInput repeats the backlog check, because other threads may have enqueued frames
        // after the first check.
        FrameInputQueue.InputEnqueueResult r = enqueueInput(length, null, data, 0, keyframe);
        if (r == FrameInputQueue.InputEnqueueResult.SKIPPED_INPUT_QUEUE_BACKLOG_NO_ENQUEUE) {
            return false;
        }
        if (r != FrameInputQueue.InputEnqueueResult.SUCCESS) {
            handleEnqueueResult(r);
            return false;
        }
        FrameInputQueue q = inputQueue;
        if (q != null) {
            int pendingNow = q.getPendingFrameCount();
            // Logs only when more than five frames are waiting, as a sign that input is running
            // ahead of the codec.
            if (pendingNow > 5) {
                FigLogManager.INSTANCE.info(TAG, String.format(Locale.US,
                        "[DecoderFeed] inputData enqueued qSize=%d len=%d key=%b name=%s",
                        pendingNow, length, keyframe, decoderName));
            }
        }
        // Drains right away in case an input index is already waiting; otherwise the frame waits
        // for the next onInputBufferAvailable.
        drainInputsSynchronized();
        return true;
    }

    private void logBacklogSkip(int queued) {
        FigLogManager.INSTANCE.warn(TAG, String.format(Locale.US,
                "[DecoderFeed] mInputQueue size=%d >= maxPending=%d: skip enqueue (byte[] 仅在 queueInputBuffer 后 recycle), name=%s",
                queued, MAX_PENDING_FOR_BACKPRESSURE, decoderName));
    }

    /** 防反压：积压过多时关键帧清空队列后入队，非关键帧直接丢弃并重新等待关键帧 */
    private FrameInputQueue.InputEnqueueResult checkInputBacklog(boolean keyFrame) {
        if (released) {
            return FrameInputQueue.InputEnqueueResult.FAILED_SILENT_RELEASED;
        }
        FrameInputQueue q = inputQueue;
        if (q == null) {
            return FrameInputQueue.InputEnqueueResult.FAILED_POOL_NULL;
        }
        int queued = q.getPendingFrameCount();
        // Example: with 120 frames queued, a non-key frame is dropped and the decoder goes back to
        // waiting for a key frame, with keyFrameRequested cleared so the next dropped frame sends
        // an immediate request. A key frame instead flushes the queue and returns null.
        if (queued >= MAX_PENDING_FOR_BACKPRESSURE) {
            if (keyFrame) {
                FigLogManager.INSTANCE.warn(TAG, String.format(Locale.US,
                        "[DecoderFeed] mInputQueue backlog=%d >= maxPending=%d: drain for key/sync AU then enqueue, name=%s",
                        queued, MAX_PENDING_FOR_BACKPRESSURE, decoderName));
                q.clearPendingFrames();
                notifyBacklogDrop(queued, false);
                return null;
            }
            logBacklogSkip(queued);
            notifyBacklogDrop(queued, true);
            keyFrameRequested = false;
            waitingFirstKeyFrame = true;
            return FrameInputQueue.InputEnqueueResult.SKIPPED_INPUT_QUEUE_BACKLOG_NO_ENQUEUE;
        }
        return null;
    }

    /** 入队入口：borrow 缓冲 + 拷贝 + commit。 */
    private FrameInputQueue.InputEnqueueResult enqueueInput(int length, ByteBuffer srcDirect, byte[] srcHeap, int off, boolean keyFrame) {
        FrameInputQueue.InputEnqueueResult r = checkInputBacklog(keyFrame);
        if (r != null) {
            return r;
        }
        FrameInputQueue q = inputQueue;
        if (q == null) {
            return FrameInputQueue.InputEnqueueResult.FAILED_POOL_NULL;
        }
        FrameInputQueue.CopyBorrowTicket ticket = q.borrowCopyTicket(length);
        if (ticket == null) {
            return released ? FrameInputQueue.InputEnqueueResult.FAILED_SILENT_RELEASED
                    : FrameInputQueue.InputEnqueueResult.FAILED_POOL_NULL;
        }
        byte[] dst = ticket.buffer;
        try {
            if (srcDirect != null) {
                if (srcDirect.hasArray()) {
                    int base = srcDirect.arrayOffset() + srcDirect.position();
                    System.arraycopy(srcDirect.array(), base, dst, 0, length);
                } else {
                    int savedPos = srcDirect.position();
                    // Reading through a duplicate keeps the caller's limit untouched, and the
                    // position is restored so the source looks unread afterwards.
                    ByteBuffer readBuf = srcDirect.duplicate();
                    readBuf.limit(savedPos + length);
                    readBuf.position(savedPos);
                    readBuf.get(dst, 0, length);
                    srcDirect.position(savedPos);
                }
            } else if (srcHeap != null && off >= 0 && length <= srcHeap.length - off) {
                System.arraycopy(srcHeap, off, dst, 0, length);
            } else {
                q.releaseCopiedFrameBuffer(dst, ticket);
                FigLogManager.INSTANCE.error(TAG, "[DecoderFeed] invalid_byte_array_slice len=" + length
                        + " srcLen=" + (srcHeap == null ? -1 : srcHeap.length) + " off=" + off
                        + " name=" + decoderName);
                return FrameInputQueue.InputEnqueueResult.FAILED_INVALID_SLICE;
            }
        } catch (RuntimeException e) {
            q.releaseCopiedFrameBuffer(dst, ticket);
            throw e;
        }
        return q.commitCopiedTicket(ticket, length, keyFrame);
    }

    /**
     * Callers that may race feedCodecInputs hold inputLock while calling this.
     */
    private void clearAvailableInputs() {
        while (availableInputs.poll() != null) {
        }
    }

    private void drainInputsSynchronized() {
        synchronized (inputLock) {
            feedCodecInputs();
        }
    }

    /**
     * codec 有可用 input 且队列中有帧时，逐帧送入 codec，直到任一方耗尽。
     */
    private void feedCodecInputs() {
        if (released || !started) {
            return;
        }
        while (true) {
            if (released) return;
            final FrameInputQueue q = inputQueue;
            final MediaCodec c = codec;
            if (q == null || c == null) return;
            // Both the index and the frame are peeked before either is polled, so neither is
            // consumed when the other side is empty.
            final Integer idxBoxed = availableInputs.peek();
            if (idxBoxed == null) return;
            final FrameInputQueue.FrameItem item = q.peekFrame();
            if (item == null) return;
            availableInputs.poll();
            q.pollFrame();
            final int idx = idxBoxed;
            try {
                writeInputBuffer(c, idx, item);
            } catch (IllegalStateException e) {
                String msg = e.getMessage() != null ? e.getMessage() : "";
                if (shouldReportError(msg)) {
                    handleCodecError(null, e);
                }
                // After a write failure the loop stops; the index and frame taken for that write
                // are not put back.
                return;
            } catch (Exception e) {
                handleCodecError(null, e);
                return;
            } finally {
                // The frame's buffer returns to the pool whether the write succeeded or threw.
                q.releaseCopiedFrameBuffer(item.data);
            }
        }
    }

    /**
     * 送入单帧到编解码器输入缓冲，并记录输入统计。
     * @param frame 帧队列中取出的一项；可为 null（忽略）
     */
    private void writeInputBuffer(MediaCodec codec, int inputBufferIndex, FrameInputQueue.FrameItem frame) {
        // frame.offset is used as the byte count both written and queued, and frame.timestamp
        // becomes the presentation time that latency tracking keys on. A null codec buffer reports
        // the decoder invalid; its index has already been taken from availableInputs.
        if (frame == null) return;
        ByteBuffer buffer = codec.getInputBuffer(inputBufferIndex);
        if (buffer != null) {
            buffer.clear();
            buffer.put(frame.data, 0, frame.offset);
            int flags = frame.keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            codec.queueInputBuffer(inputBufferIndex, 0, frame.offset, frame.timestamp, flags);
            recordInputSubmission(frame.timestamp);
        } else {
            FigLogManager.INSTANCE.error(TAG, "[BlockBlur] getInputBuffer null index=" + inputBufferIndex
                    + " decoder=" + decoderName);
            reportDecoderInvalid();
        }
    }

    /** 队列为空且 codec 有可用输入时直接送入，失败时回退已预留的时间戳 */
    private boolean tryDirectFeed(byte[] data, int len, boolean keyFrame) {
        if (released || !started || codec == null) {
            return false;
        }
        FrameInputQueue q = inputQueue;
        if (q == null) {
            return false;
        }
        // Feeds directly only when nothing is queued, so a frame never overtakes frames already
        // waiting in the pool.
        if (q.getPendingFrameCount() != 0) {
            return false;
        }
        if (availableInputs.peek() == null) {
            return false;
        }
        // getCurrentTimestamp() returns the frame duration in µs, not a clock reading; it is passed
        // as the step to reserve and is handed back unchanged to rewindTimestamp on every failure
        // path.
        long now = getCurrentTimestamp();
        // Reserves the next presentation time, advanced by one frame duration. Every failure path
        // below hands the same step to rewindInputTimestamp so the timestamp sequence has no gap.
        Long submitUs = q.getNextTimestamp(now);
        if (submitUs == null) {
            return false;
        }
        long ptsUs = submitUs;
        // The index is only peeked here. It is polled after queueInputBuffer succeeds, so on any
        // failure it stays available for the queued path.
        Integer inputBufferIndexObj = availableInputs.peek();
        int inputBufferIndex = inputBufferIndexObj;
        MediaCodec c = codec;
        try {
            ByteBuffer buffer = c.getInputBuffer(inputBufferIndex);
            if (buffer == null) {
                q.rewindInputTimestamp(now);
                FigLogManager.INSTANCE.error(TAG, "[BlockBlur] direct feed getInputBuffer null index="
                        + inputBufferIndex + " decoder=" + decoderName);
                reportDecoderInvalid();
                return false;
            }
            // A codec buffer too small for this frame is not an error: the timestamp is returned
            // and queueInput falls back to copying the frame into the pool.
            if (buffer.remaining() < len) {
                q.rewindInputTimestamp(now);
                return false;
            }
            buffer.clear();
            buffer.put(data, 0, len);
            int flags = keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            c.queueInputBuffer(inputBufferIndex, 0, len, ptsUs, flags);
            recordInputSubmission(ptsUs);
            // Polled only after a successful queue, so availableInputs never loses an index the
            // codec still owns.
            availableInputs.poll();
            return true;
        } catch (IllegalStateException e) {
            q.rewindInputTimestamp(now);
            String msg = e.getMessage() != null ? e.getMessage() : "";
            if (shouldReportError(msg)) {
                handleCodecError(null, e);
            }
            return false;
        } catch (Exception e) {
            q.rewindInputTimestamp(now);
            handleCodecError(null, e);
            return false;
        }
    }

    /**
     * The first valid sample seeds the average; after that each step moves 1/16 toward the new
     * value. For example, smoothed 40 and new 56 gives 40 + (16 >> 4) = 41. New 30 gives 40 + (-10
     * >> 4) = 39, because the arithmetic shift rounds toward negative infinity.
     */
    private void updateLatency(long latencyMs) {
        if (latencyMs < 0 || latencyMs > MAX_SMOOTHED_PTS_DELTA_MS) {
            return;
        }
        long smoothed = smoothedLatency;
        if (smoothed > 0) {
            // 1/16 指数平滑
            smoothed += (latencyMs - smoothed) >> 4;
        } else {
            smoothed = latencyMs;
        }
        smoothedLatency = smoothed;
        latestLatency = latencyMs;
    }

    /**
     * Tracks the gap between submissions as a 15/16-weighted average; for example, previous 16 ms
     * and a new 32 ms gap gives (16*15+32)/16 = 17. Zero gaps are skipped, and the first
     * submission only sets the reference time.
     */
    private void recordInputSubmission(long ptsUs) {
        inputCount.incrementAndGet();
        long nowMs = SystemClock.elapsedRealtime();
        if (lastInputTimeMs > 0) {
            long deltaMs = nowMs - lastInputTimeMs;
            if (deltaMs > 0) {
                long smoothedTime = frameIntervalMs;
                if (smoothedTime <= 0) {
                    smoothedTime = deltaMs;
                } else {
                    smoothedTime = (smoothedTime * (SMOOTHING_FACTOR - 1) + deltaMs) / SMOOTHING_FACTOR;
                }
                frameIntervalMs = smoothedTime;
            }
        }
        lastInputTimeMs = nowMs;
        // Clearing everything at 256 bounds memory when outputs never come back for some inputs;
        // in-flight frames then go without a latency sample.
        if (pendingPts.size() >= 256) {
            pendingPts.clear();
        }
        pendingPts.put(ptsUs, System.nanoTime());
    }

    private void recordOutputBuffer(MediaCodec.BufferInfo info) {
        if (info.size <= 0) {
            return;
        }
        outputCount.incrementAndGet();
        // Removing the entry makes each presentation time match one output only. Outputs with no
        // match are still counted but add no latency sample.
        Long start = pendingPts.remove(info.presentationTimeUs);
        if (start != null) {
            long latencyMs = (System.nanoTime() - start) / 1_000_000L;
            updateLatency(latencyMs);
        }
    }

    /**
     * Runs once a second on the stats thread. It swaps both counters to zero, publishes the output
     * count, and derives fps as 1000 divided by the smoothed input interval, clamped to 0..240;
     * for example a 16 ms interval gives 62 fps. The snapshot is delivered on the main thread.
     */
    private final Runnable pipelineStatsRunnable = new Runnable() {
        private void dispatchPipelineStats(OnDecoderPipelineStatsCallback cb, DecoderPipelineStats stats) {
            if (released) {
                return;
            }
            try {
                cb.onStats(stats);
            } catch (Exception e) {
                FigLogManager.INSTANCE.error(TAG, "OnDecoderPipelineStatsCallback error", e);
            }
        }

        @Override
        public void run() {
            if (released) {
                return;
            }
            int inCnt = inputCount.getAndSet(0);
            int outCnt = outputCount.getAndSet(0);
            outputCountPerSec = outCnt;
            int pending = inputQueue != null ? Math.max(0, inputQueue.getPendingFrameCount()) : 0;
            long smoothed = smoothedLatency;
            // Falls back to the latest raw sample while no smoothed value exists yet.
            long latMs = smoothed <= 0 ? latestLatency : smoothed;
            long fi = frameIntervalMs;
            int fps = fi > 0 ? (int) Math.min(240L, Math.max(0L, 1000L / fi)) : 0;
            final DecoderPipelineStats stats = new DecoderPipelineStats(inCnt, outCnt, pending, fps, latMs);
            OnDecoderPipelineStatsCallback cb = pipelineStatsCallback;
            if (cb != null) {
                mainHandler.post(() -> dispatchPipelineStats(cb, stats));
            }
            // Stops rescheduling once released or once stopPipelineStatsThread has cleared the
            // handler.
            if (!released && pipelineStatsHandler != null) {
                pipelineStatsHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The field is cleared in every case, but only an owned surface is released; a failure to
     * release it is only logged.
     */
    private void releaseOutputSurface() {
        Surface s = outputSurface;
        outputSurface = null;
        if (ownsOutputSurface && s != null) {
            try {
                s.release();
            } catch (Exception e) {
                FigLogManager.INSTANCE.warn(TAG, "release owned output Surface: " + e.getMessage());
            }
        }
        ownsOutputSurface = false;
    }

    /**
     * Default no-op methods, so implementers override only what they need. onDecodeReady and
     * onInputQueueOverflow are delivered on the main thread; onDecodeError runs on whichever
     * thread detected the error.
     */
    public interface HardwareDecodeCallback {
        default void onInputQueueOverflow(int pending, int maxPending, boolean dropped) {}

        default void onDecodeReady(HardwareDecode decoder) {}

        default void onDecodeError(HardwareDecode decoder, MediaCodec.CodecException codecException, Throwable throwable) {}
    }

    /**
     * Collects millisecond costs for one callback kind over a one-second window. The perf log
     * prints it and then resets it.
     */
    private static final class CallbackPerfBucket {
        private long total;
        private int count;
        private long minValue = Long.MAX_VALUE;
        private long maxValue = Long.MIN_VALUE;

        void record(long costMs) {
            // Negative costs are counted as zero, so min never goes below zero.
            long cost = costMs >= 0 ? costMs : 0;
            total += cost;
            count++;
            if (cost < minValue) {
                minValue = cost;
            }
            if (cost > maxValue) {
                maxValue = cost;
            }
        }

        void reset() {
            total = 0;
            count = 0;
            minValue = Long.MAX_VALUE;
            maxValue = Long.MIN_VALUE;
        }

        String describe() {
            if (count <= 0) {
                return "max=- min=- avg=- n=0";
            }
            // Integer average; for example a total of 7 ms over 2 calls prints avg=3ms.
            long avg = total / count;
            return String.format(Locale.US, "max=%dms min=%dms avg=%dms n=%d", maxValue, minValue, avg, count);
        }
    }

    public interface TextureUpdateCallback {}
}
