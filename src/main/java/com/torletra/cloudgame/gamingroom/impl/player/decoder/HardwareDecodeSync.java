/*
 * Decodes an AVC or HEVC stream with MediaCodec in synchronous buffer mode and renders each
 * decoded frame straight to a Surface. Producer threads hand access units to queueInput, which
 * gates on the first key frame, drops the whole backlog once 256 frames are pending, and pushes
 * the rest into a FrameInputQueue. A dedicated feed thread takes frames from that queue, copies
 * each into a codec input buffer, and drains output buffers between inputs. A stats HandlerThread
 * snapshots the counters the feed thread updates once a second and posts them to the main thread.
 * configure must succeed before any input is accepted, and release stops the threads before it
 * stops the codec and the Surface.
 */
package com.torletra.cloudgame.gamingroom.impl.player.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.torletra.cloudgame.gamingroom.log.FigLogManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class HardwareDecodeSync implements HardwareVideoDecoder, FrameInputQueue.Host {

   /**
    * Passed as the limit in backlog-drop callbacks.
    */
   private static final int MAX_PENDING = 256;

   private volatile String codecName;
   /**
    * Volatile because queueInput reads it on producer threads while release sets it to null.
    */
   private volatile MediaCodec codec;
   private final String mimeType;

   /**
    * Written by configure and, under the object lock, by setResolution; only recorded, never
    * applied to a running codec.
    */
   private int width;
   private int height;

   private Surface outputSurface;
   /**
    * When true, release also releases outputSurface.
    */
   private boolean ownsSurface;
   /**
    * Run at most once per configure, through notifyDecoderInvalid.
    */
   private Runnable invalidCallback;

   private FrameInputQueue inputQueue;
   private Thread feedThread;

   private volatile boolean released;
   private volatile boolean codecStarted;
   private volatile boolean ready;
   private volatile boolean feedRunning;
   /**
    * Starts true so the first accepted frame must be a key frame; a backlog clear sets it again.
    */
   private volatile boolean waitingKeyFrame = true;
   /**
    * Keeps the immediate force-I-frame request to one per waiting period; later requests come only
    * from keyFrameRetryRunnable.
    */
   private volatile boolean keyFrameRequested;
   private volatile boolean invalidNotified;
   private volatile HardwareVideoDecoder.OnInputReadyListener inputReadyListener;
   private volatile HardwareVideoDecoder.OnForceIFrameRequestCallback forceIFrameCallback;

   private volatile HardwareVideoDecoder.OnDecoderPipelineStatsCallback statsCallback;

   private int frameRate;
   /**
    * elapsedRealtime in ms of the last queued input, 0 meaning none yet; written by the feed
    * thread and reset by release.
    */
   private long lastEnqueueTime;
   /**
    * Exponential moving average of the gap between queued inputs, in ms.
    */
   private volatile long smoothedFrameInterval;
   private volatile long latestLatency;
   /**
    * Both values hold the smoothed queue-to-render latency in ms (see updateLatency).
    */
   private volatile long smoothedLatency;

   /**
    * Listener callbacks, stats delivery and key-frame retries all run on the main looper.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   private HandlerThread statsThread;
   private Handler statsHandler;
   /**
    * Frames rendered during the last one-second stats window.
    */
   private volatile int outputFps;

   /**
    * Per-window counts; the feed thread increments them and statsRunnable reads and zeroes them.
    */
   private final AtomicInteger inputCount = new AtomicInteger(0);
   private final AtomicInteger outputCount = new AtomicInteger(0);
   /**
    * Maps each input presentation timestamp to the System.nanoTime when it was queued; filled by
    * feedLoop and consumed by drainOutput, both on the feed thread.
    */
   private final HashMap<Long, Long> pendingTimestamps = new HashMap<>();

   public HardwareDecodeSync(String mimeType) {
      // Throws for any MIME other than AVC or HEVC, so an instance only exists for those two
      // types.
      this.mimeType = normalizeMime(mimeType);
   }

   private static String normalizeMime(String mime) {
      // Compares without case, so "VIDEO/AVC" is stored as "video/avc".
      if ("video/avc".equalsIgnoreCase(mime)) {
         return "video/avc";
      } else if ("video/hevc".equalsIgnoreCase(mime)) {
         return "video/hevc";
      } else {
         throw new IllegalArgumentException("Unsupported video mime: " + mime);
      }
   }

   @Override
   public boolean isReady() {
      return this.codec != null && this.ready;
   }

   @Override
   public void setResolution(int width, int height) {
      // Non-positive sizes and calls after release are ignored silently.
      if (width <= 0 || height <= 0 || this.released) {
         return;
      }
      boolean accept;
      // Comparing and storing under one lock keeps concurrent callers from each seeing a change
      // for the same size.
      synchronized (this) {
         accept = width != this.width || height != this.height;
         if (!accept) {
            return;
         }
         this.width = width;
         this.height = height;
      }
      FigLogManager.INSTANCE.info("H264DecoderSync", "sync decoder dimensions record %dx%d (pool not rebuilt mid-stream)", width, height);
   }

   @Override
   public void setRenderCallback(Runnable callback) {
      this.invalidCallback = callback;
   }

   @Override
   public boolean isReleased() {
      return this.released;
   }

   @Override
   public boolean configure(int width, int height, Surface surface, boolean ownsSurface) {
      // A non-null codec means an earlier configure succeeded without a release, because release
      // sets the field to null.
      if (this.codec != null) {
         FigLogManager.INSTANCE.warn("H264DecoderSync", "Decoder already initialized");
         return false;
      }
      if (surface == null || !surface.isValid()) {
         FigLogManager.INSTANCE.error("H264DecoderSync", "init: invalid surface");
         return false;
      }
      // Sizes are clamped to at least 1, so 0x720 becomes 1x720.
      this.width = Math.max(1, width);
      this.height = Math.max(1, height);
      FigLogManager.INSTANCE.info("H264DecoderSync", "[Lifecycle] sync init start size=" + this.width + "x" + this.height + " surfaceValid=" + surface.isValid());
      this.outputSurface = surface;
      this.ownsSurface = ownsSurface;
      // Resets every state flag so an instance can be configured again after release.
      this.released = false;
      this.invalidNotified = false;
      this.waitingKeyFrame = true;
      this.keyFrameRequested = false;
      this.ready = false;
      this.feedRunning = false;
      try {
         String name = HardwareDecoderFactory.findDecoderForMime(this.mimeType);
         MediaCodec created = HardwareDecoderFactory.createCodec(this.mimeType, name);
         // Stored before configure and start so that if either throws, release in the catch block
         // still stops and frees this codec.
         this.codec = created;
         MediaFormat format = MediaFormat.createVideoFormat(this.mimeType, this.width, this.height);
         // The low-latency key is only set on Android 11 (API 30) and above.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            format.setInteger("low-latency", 1);
         }
         // Whatever clampFrameRate returns gates the frame-rate key; if it returns 0, the key is
         // left out and operating-rate falls back to 60.
         int fps = HardwareDecoderFactory.clampFrameRate(this.frameRate);
         if (fps > 0) {
            format.setInteger("frame-rate", fps);
         }
         format.setInteger("priority", 0);
         format.setFloat("operating-rate", Math.max(fps, 60));
         // Decoder mode with no crypto and flags 0; output goes straight to outputSurface.
         created.configure(format, this.outputSurface, null, 0);
         created.start();
         this.codec = created;
         this.codecName = created.getName();
         this.codecStarted = true;
         // Input slot size, e.g. 1920x1080 AVC gives 3,110,400 bytes.
         int bufferSize = computeBufferSize(this.width, this.height, this.mimeType);
         this.inputQueue = new FrameInputQueue(this, bufferSize, 98);
         // Set before the thread starts, or feedLoop would see false and exit at once.
         this.feedRunning = true;
         this.feedThread = new Thread(this::feedLoop, "H264DecoderSync-feed");
         this.feedThread.start();
         // Set only after the queue and the feed thread exist, because queueInput refuses input
         // until ready is true.
         this.ready = true;
         this.ensureStatsThread();
         if (this.statsHandler != null) {
            // The first stats tick comes one second after start; statsRunnable then posts itself
            // again.
            this.statsHandler.postDelayed(this.statsRunnable, 1000L);
         }
         // The listener runs on the configuring thread after ready is set, so it can feed input at
         // once; its exceptions are only logged.
         HardwareVideoDecoder.OnInputReadyListener listener = this.inputReadyListener;
         if (listener != null) {
            try {
               listener.onInputReady(this);
            } catch (Exception e) {
               FigLogManager.INSTANCE.warn("H264DecoderSync", "OnInputReadyListener: " + e.getMessage());
            }
         }
         FigLogManager.INSTANCE.info("H264DecoderSync",
            "VideoDecoder sync feed thread started, mime=" + this.mimeType + ", decoder=" + this.codecName + ", size=" + this.width + "x" + this.height);
         return true;
      } catch (Exception e) {
         FigLogManager.INSTANCE.error("H264DecoderSync", "init failed", e);
         this.release();
         return false;
      }
   }

   @Override
   public int getInputQueueSize() {
      return this.outputFps;
   }

   @Override
   public boolean queueInput(byte[] data, boolean isKeyFrame) {
      // Returns false without effect unless the data is non-empty and the decoder is configured,
      // started, ready and not released.
      if (data != null && data.length != 0 && !this.released && this.codec != null && this.codecStarted && this.ready && this.inputQueue != null) {
         // A key frame ends the wait and cancels pending force-I-frame retries before it is
         // queued.
         if (this.waitingKeyFrame && isKeyFrame) {
            this.waitingKeyFrame = false;
            this.keyFrameRequested = false;
            this.mainHandler.removeCallbacks(this.keyFrameRetryRunnable);
            FigLogManager.INSTANCE.info("H264DecoderSync", "[DecoderFeed] sync: first key/SPS access unit, stop force I-frame retries");
         }
         // Non-key frames are dropped until a key frame arrives, because the decoder cannot start
         // from them.
         if (this.waitingKeyFrame && !isKeyFrame) {
            this.onWaitingKeyFrame();
            return false;
         }
         // At 256 pending frames, every queued frame is discarded and key-frame gating is armed
         // again, so decoding resumes cleanly from the next key frame.
         if (this.inputQueue.getPendingFrameCount() >= 256) {
            int pending = this.inputQueue.getPendingFrameCount();
            this.inputQueue.clearAll();
            this.waitingKeyFrame = true;
            this.keyFrameRequested = false;
            // drainedOnly is false here because queued frames were actually discarded.
            this.postBacklogDrop(pending, false);
            FigLogManager.INSTANCE.warn("H264DecoderSync", String.format(Locale.US, "[DecoderFeed] sync queue size=%d >= maxPending=%d, cleared, wait keyframe", pending, 256));
            return false;
         } else {
            // Each push result other than SUCCESS returns false; they differ only in logging and
            // in whether recreation is signalled.
            FrameInputQueue.InputEnqueueResult pushResult = this.inputQueue.enqueueSlice(data, 0, data.length, isKeyFrame);
            if (pushResult == FrameInputQueue.InputEnqueueResult.SUCCESS) {
               return true;
            } else {
               if (pushResult == FrameInputQueue.InputEnqueueResult.FAILED_SILENT_RELEASED) {
                  return false;
               }
               if (pushResult == FrameInputQueue.InputEnqueueResult.FAILED_RELEASE_RACE) {
                  FigLogManager.INSTANCE.warn("H264DecoderSync", "[DecoderFeed] sync pushCopy skipped: release_race name=" + this.codecName);
                  return false;
               }
               FigLogManager.INSTANCE.error("H264DecoderSync", "[DecoderFeed] sync pushCopy failed: " + pushResult);
               // Only these two results mark the decoder invalid; other failures are just logged.
               if (pushResult == FrameInputQueue.InputEnqueueResult.FAILED_POOL_NULL || pushResult == FrameInputQueue.InputEnqueueResult.FAILED_INVALID_SLICE) {
                  this.notifyDecoderInvalid();
               }
               return false;
            }
         }
      } else {
         return false;
      }
   }

   @Override
   public long getInputFrameCount() {
      return this.smoothedLatency;
   }

   @Override
   public long getOutputFrameCount() {
      return this.latestLatency;
   }

   @Override
   public boolean hasOutputFrame() {
      return this.ready;
   }

   @Override
   public long getCurrentTimestamp() {
      return this.computeFrameIntervalUs();
   }

   @Override
   public void setInputReadyListener(HardwareVideoDecoder.OnInputReadyListener listener) {
      this.inputReadyListener = listener;
   }

   @Override
   public void setForceIFrameRequestCallback(HardwareVideoDecoder.OnForceIFrameRequestCallback callback) {
      this.forceIFrameCallback = callback;
   }

   @Override
   public void setInputQueueBacklogDropCallback(HardwareVideoDecoder.OnInputQueueBacklogDropCallback callback) {
      this.backlogDropCallback = callback;
   }

   @Override
   public void setPipelineStatsCallback(HardwareVideoDecoder.OnDecoderPipelineStatsCallback callback) {
      this.statsCallback = callback;
   }

   @Override
   public void setFrameRate(int frameRate) {
      this.frameRate = frameRate;
   }

   @Override
   public boolean release() {
      FigLogManager.INSTANCE.info("H264DecoderSync", "[Lifecycle] sync release begin codec=" + (this.codec != null ? this.codecName : "null"));
      // Flags go first so the feed loop and drainOutput leave their loops at the next check.
      this.released = true;
      this.ready = false;
      this.feedRunning = false;
      this.mainHandler.removeCallbacks(this.keyFrameRetryRunnable);
      this.stopStatsThread();
      Thread feed = this.feedThread;
      this.feedThread = null;
      if (feed != null) {
         feed.interrupt();
         try {
            // Waits at most 1.5 s for the feed thread; the interrupt wakes it if it is blocked in
            // takeFrame.
            feed.join(1500L);
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }
      // Cleared after the feed thread has stopped, so queued items are not released while that
      // thread still holds them.
      if (this.inputQueue != null) {
         this.inputQueue.clearAll();
         this.inputQueue = null;
      }
      // Copies and nulls the fields first so concurrent readers see no codec while it is being
      // stopped.
      MediaCodec codecToRelease = this.codec;
      String name = this.codecName;
      this.codec = null;
      this.codecName = null;
      this.codecStarted = false;
      this.statsCallback = null;
      this.inputReadyListener = null;
      this.forceIFrameCallback = null;
      this.backlogDropCallback = null;
      this.invalidCallback = null;
      this.lastEnqueueTime = 0L;
      this.smoothedFrameInterval = 0L;
      this.outputFps = 0;
      this.inputCount.set(0);
      this.outputCount.set(0);
      this.pendingTimestamps.clear();
      this.latestLatency = 0L;
      this.smoothedLatency = 0L;
      // A failing stop is only logged so release is still attempted; a failing release returns
      // false at once.
      if (codecToRelease != null) {
         try {
            codecToRelease.stop();
         } catch (Exception e) {
            FigLogManager.INSTANCE.warn("H264DecoderSync", "stop: " + e.getMessage());
         }
         try {
            codecToRelease.release();
         } catch (Exception e) {
            FigLogManager.INSTANCE.error("H264DecoderSync", "release MediaCodec failed", e);
            return false;
         }
         FigLogManager.INSTANCE.info("H264DecoderSync", "sync decoder released: " + name);
      }
      Surface surface = this.outputSurface;
      this.outputSurface = null;
      if (this.ownsSurface && surface != null) {
         try {
            surface.release();
         } catch (Exception e) {
            FigLogManager.INSTANCE.warn("H264DecoderSync", "release owned output Surface: " + e.getMessage());
         }
      }
      this.ownsSurface = false;
      return true;
   }

   private static final int MAX_PENDING_LATENCY_ENTRIES = 256;

   public final void feedLoop() {
      // Local copies keep the loop working on one codec and queue even after release sets the
      // fields to null.
      MediaCodec codec = this.codec;
      FrameInputQueue queue = this.inputQueue;
      if (codec == null || queue == null) {
         return;
      }
      try {
         // -8 is Android's THREAD_PRIORITY_URGENT_DISPLAY; failure to raise the priority is
         // ignored.
         android.os.Process.setThreadPriority(-8);
      } catch (Exception ignored) {
      }
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
      // Holds a frame whose queueInputBuffer call failed, so the next pass retries it rather than
      // taking a new one.
      FrameInputQueue.FrameItem pending = null;
      while (this.feedRunning && !this.released) {
         FrameInputQueue.FrameItem item;
         if (pending != null) {
            item = pending;
            pending = null;
         } else {
            try {
               item = queue.takeFrame();
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
               break;
            }
            // Checked again after the blocking take, because release may have run while this
            // thread waited.
            if (this.released || !this.feedRunning) {
               queue.releaseFrameItem(item);
               break;
            }
         }
         int inputIndex = -1;
         while (this.feedRunning && !this.released) {
            if (inputIndex < 0) {
               try {
                  // Waits at most 20 microseconds, so the loop keeps cycling between input and
                  // output.
                  inputIndex = codec.dequeueInputBuffer(20L);
               } catch (IllegalStateException e) {
                  FigLogManager.INSTANCE.error("H264DecoderSync", "feedLoop dequeueInputBuffer", e);
                  queue.releaseFrameItem(item);
                  this.notifyDecoderInvalid();
                  return;
               }
               if (inputIndex >= 0) {
                  // re-check the running state before filling the buffer
                  continue;
               }
               // With no free input buffer, draining output lets the codec free input slots before
               // the next try.
               this.drainOutput(codec, info);
               continue;
            }
            ByteBuffer buffer = codec.getInputBuffer(inputIndex);
            // The dequeued index is kept, so the same buffer is retried after draining.
            if (buffer == null) {
               this.drainOutput(codec, info);
               continue;
            }
            ((Buffer) buffer).clear();
            // Copies item.offset bytes from the start of item.data, the same length passed to
            // queueInputBuffer.
            buffer.put(item.data, 0, item.offset);
            // 1 is MediaCodec.BUFFER_FLAG_KEY_FRAME.
            int flags = item.keyFrame ? 1 : 0;
            try {
               codec.queueInputBuffer(inputIndex, 0, item.offset, item.timestamp, flags);
            } catch (RuntimeException e) {
               FigLogManager.INSTANCE.warn("H264DecoderSync", "queueInputBuffer: " + e.getMessage());
               this.notifyDecoderInvalid();
               // keep the item and retry it with a fresh input buffer
               break;
            }
            this.inputCount.incrementAndGet();
            long now = SystemClock.elapsedRealtime();
            // The first input only sets the baseline; later ones feed the frame-interval average.
            if (this.lastEnqueueTime > 0L) {
               long intervalMs = now - this.lastEnqueueTime;
               this.updateFrameInterval(intervalMs);
            }
            this.lastEnqueueTime = now;
            long sendNano = System.nanoTime();
            // If output never matches, the map is cleared once it reaches 256 entries, dropping
            // all in-flight latency samples rather than growing.
            if (this.pendingTimestamps.size() >= MAX_PENDING_LATENCY_ENTRIES) {
               this.pendingTimestamps.clear();
            }
            // Keyed by presentation timestamp, because that is what the matching output buffer
            // carries back in BufferInfo.
            this.pendingTimestamps.put(item.timestamp, sendNano);
            queue.releaseFrameItem(item);
            item = null;
            // After one successful input, output is drained and the inner loop ends so the next
            // frame is taken.
            this.drainOutput(codec, info);
            break;
         }
         // Non-null here only when the inner loop stopped before queueing, through a
         // queueInputBuffer failure or shutdown.
         if (item != null) {
            pending = item;
         }
      }
      if (pending != null) {
         queue.releaseFrameItem(pending);
      }
      FigLogManager.INSTANCE.info("H264DecoderSync", "feedLoop exit");
   }

   public final void drainOutput(MediaCodec codec, MediaCodec.BufferInfo info) {
      while (this.feedRunning && !this.released) {
         // Waits up to 2 ms per output buffer.
         int outIdx = codec.dequeueOutputBuffer(info, 2000L);
         if (outIdx >= 0) {
            try {
               if (info.size > 0) {
                  // Passing the current nanoTime as render time asks the Surface to show the frame
                  // now.
                  codec.releaseOutputBuffer(outIdx, System.nanoTime());
                  this.outputCount.incrementAndGet();
                  // An output frame whose timestamp no longer matches a stored entry gives no
                  // latency sample.
                  Long startNano = this.pendingTimestamps.remove(info.presentationTimeUs);
                  if (startNano != null) {
                     long e2eNano = System.nanoTime() - startNano;
                     // Nanoseconds to ms, e.g. 41,500,000 ns gives 41 ms.
                     this.updateLatency(e2eNano / 1000000L);
                  }
               } else {
                  // Empty output buffers are returned without rendering.
                  codec.releaseOutputBuffer(outIdx, false);
               }
               continue;
            } catch (IllegalStateException e) {
               FigLogManager.INSTANCE.warn("H264DecoderSync", "releaseOutputBuffer: " + e.getMessage());
               this.notifyDecoderInvalid();
            }
            break;
         }
         // -3 is INFO_OUTPUT_BUFFERS_CHANGED; the loop just dequeues again.
         if (outIdx == -3) {
            continue;
         }
         // -2 is INFO_OUTPUT_FORMAT_CHANGED; the format is read and ignored, since the Surface
         // handles output.
         if (outIdx == -2) {
            try {
               codec.getOutputFormat();
               continue;
            } catch (IllegalStateException ignored) {
               continue;
            }
         }
         // -1 (INFO_TRY_AGAIN_LATER) or any other negative code ends this drain pass.
         break;
      }
   }

   private static final long STATS_INTERVAL_MS = 1000L;

   private volatile HardwareVideoDecoder.OnInputQueueBacklogDropCallback backlogDropCallback;

   private final Runnable statsRunnable = new Runnable() {
      @Override
      public void run() {
         if (HardwareDecodeSync.this.released) return;
         // getAndSet(0) turns the running counters into per-second counts.
         int newInput = HardwareDecodeSync.this.inputCount.getAndSet(0);
         int newOutput = HardwareDecodeSync.this.outputCount.getAndSet(0);
         HardwareDecodeSync.this.outputFps = newOutput;

         int queueSize = HardwareDecodeSync.this.inputQueue != null ? Math.max(0, HardwareDecodeSync.this.inputQueue.getPendingFrameCount()) : 0;

         // Falls back to the latest latency while the smoothed value is still 0.
         long decodeLatencyMs = HardwareDecodeSync.this.smoothedLatency > 0
            ? HardwareDecodeSync.this.smoothedLatency
            : HardwareDecodeSync.this.latestLatency;

         long intervalMs = HardwareDecodeSync.this.smoothedFrameInterval;
         // Derived from the frame-interval average, e.g. 16 ms gives 62 Hz and 3 ms gives 333,
         // clamped to 240.
         int frameRateHz = intervalMs > 0 ? (int) Math.min(240L, Math.max(0L, 1000L / intervalMs)) : 0;

         HardwareVideoDecoder.DecoderPipelineStats stats = new HardwareVideoDecoder.DecoderPipelineStats(
            newInput, newOutput, queueSize, frameRateHz, decodeLatencyMs);

         HardwareVideoDecoder.OnDecoderPipelineStatsCallback cb = HardwareDecodeSync.this.statsCallback;
         if (cb != null) {
            // Built on the stats thread, delivered on the main thread.
            HardwareDecodeSync.this.mainHandler.post(() -> dispatchStats(cb, stats));
         }

         // Reschedules only while not released and a handler exists, so stopStatsThread ends the
         // cycle.
         if (!HardwareDecodeSync.this.released && HardwareDecodeSync.this.statsHandler != null) {
            HardwareDecodeSync.this.statsHandler.postDelayed(this, STATS_INTERVAL_MS);
         }
      }

      private void dispatchStats(HardwareVideoDecoder.OnDecoderPipelineStatsCallback cb, HardwareVideoDecoder.DecoderPipelineStats stats) {
         // Checked again because release can run between posting and delivery.
         if (HardwareDecodeSync.this.released) return;
         try {
            cb.onStats(stats);
         } catch (Exception e) {
            FigLogManager.INSTANCE.error("H264DecoderSync", "OnDecoderPipelineStatsCallback error", e);
         }
      }
   };

   private static final long KEY_FRAME_RETRY_INTERVAL_MS = 3000L;

   private final Runnable keyFrameRetryRunnable = new Runnable() {
      @Override
      public void run() {
         if (HardwareDecodeSync.this.released) return;
         // The retry chain ends once a key frame has arrived.
         if (!HardwareDecodeSync.this.waitingKeyFrame) return;
         HardwareDecodeSync.this.requestKeyFrame();
         HardwareDecodeSync.this.mainHandler.postDelayed(this, KEY_FRAME_RETRY_INTERVAL_MS);
      }
   };

   private void requestKeyFrame() {
      HardwareVideoDecoder.OnForceIFrameRequestCallback cb = this.forceIFrameCallback;
      if (cb == null) return;
      try {
         cb.onForceIFrameRequested();
      } catch (Exception e) {
         FigLogManager.INSTANCE.warn("H264DecoderSync", "OnForceIFrameRequestCallback: " + e.getMessage());
      }
   }

   private void postBacklogDrop(int droppedQueued, boolean drainedOnly) {
      this.mainHandler.post(() -> this.dispatchBacklogDrop(droppedQueued, drainedOnly));
   }

   public final void dispatchBacklogDrop(int droppedQueued, boolean drainedOnly) {
      HardwareVideoDecoder.OnInputQueueBacklogDropCallback cb = this.backlogDropCallback;
      if (cb == null) return;
      try {
         // Callback exceptions are only logged, so they cannot break the main-thread queue.
         cb.onBacklogDropped(droppedQueued, MAX_PENDING, drainedOnly);
      } catch (Exception e) {
         FigLogManager.INSTANCE.warn("H264DecoderSync", "OnInputQueueBacklogDropCallback: " + e.getMessage());
      }
   }

   public final void onWaitingKeyFrame() {
      // The first non-key drop in a waiting period requests a key frame at once.
      if (!this.keyFrameRequested) {
         this.keyFrameRequested = true;
         FigLogManager.INSTANCE.info("H264DecoderSync", "[DecoderFeed] sync: waiting first key, drop non-key");
         this.requestKeyFrame();
      }
      // Each dropped frame pushes the next retry back to 3 s from now, so a retry runs only after
      // 3 s with no drop here.
      this.mainHandler.removeCallbacks(this.keyFrameRetryRunnable);
      this.mainHandler.postDelayed(this.keyFrameRetryRunnable, KEY_FRAME_RETRY_INTERVAL_MS);
   }

   public final void updateFrameInterval(long instantIntervalMs) {
      // Intervals of 0 ms or less are ignored, so two inputs in the same millisecond leave the
      // average unchanged.
      if (instantIntervalMs <= 0) return;
      long current = this.smoothedFrameInterval;
      if (current <= 0) {
         this.smoothedFrameInterval = instantIntervalMs;
      } else {
         // Weight 15/16 on the old value, e.g. current 16 and instant 33 give (240 + 33) / 16 =
         // 17.
         this.smoothedFrameInterval = (current * 15 + instantIntervalMs) / 16;
      }
   }

   private void updateLatency(long instantLatencyMs) {
      // Samples below 0 or above 120 s are discarded.
      if (instantLatencyMs < 0 || instantLatencyMs > 120000) return;
      long smoothed = this.smoothedLatency;
      if (smoothed <= 0) {
         smoothed = instantLatencyMs;
      } else {
         // Moves 1/16 of the way toward the sample with an arithmetic shift, e.g. 40 and 56 give
         // 41, while 40 and 50 stay 40.
         smoothed = smoothed + ((instantLatencyMs - smoothed) >> 4);
      }
      this.smoothedLatency = smoothed;
      this.latestLatency = smoothed;
   }

   private static int computeBufferSize(int width, int height, String mimeType) {
      boolean isHevc = "video/hevc".equalsIgnoreCase(mimeType);
      // Floors of 512 KiB for HEVC and 256 KiB for AVC; 640x360 HEVC gives 460,800, which is
      // raised to 524,288.
      int minSize = isHevc ? 512 * 1024 : 256 * 1024;
      if (width > 0 && height > 0) {
         double factor = isHevc ? 2.0 : 1.5;
         return Math.max((int) (width * height * factor), minSize);
      }
      return minSize;
   }

   private long computeFrameIntervalUs() {
      int fps = this.frameRate;
      // 60 fps gives 16,666 us; an unset rate gives 33,333 us.
      return fps > 0 ? Math.max(1L, 1000000L / fps) : 33333L;
   }

   private void ensureStatsThread() {
      // A second call reuses the running thread.
      if (this.statsThread != null) return;
      HandlerThread thread = new HandlerThread("H264DecoderSync-stats");
      thread.start();
      this.statsThread = thread;
      this.statsHandler = new Handler(thread.getLooper());
   }

   private void stopStatsThread() {
      Handler handler = this.statsHandler;
      this.statsHandler = null;
      // The runnable is removed before the looper quits, so no tick is pending when the thread
      // ends.
      if (handler != null) handler.removeCallbacks(this.statsRunnable);
      HandlerThread thread = this.statsThread;
      this.statsThread = null;
      if (thread != null) {
         // quitSafely lets messages already due finish; join waits at most one second.
         thread.quitSafely();
         try {
            thread.join(1000L);
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
         }
      }
   }

   private void notifyDecoderInvalid() {
      // Fires only once per configure; with no callback set the flag stays clear, so a later
      // failure can still notify.
      if (this.invalidNotified || this.invalidCallback == null) return;
      this.invalidNotified = true;
      FigLogManager.INSTANCE.warn("H264DecoderSync", "[BlockBlur] sync decoder invalid, notify recreate name=" + this.codecName);
      try {
         this.invalidCallback.run();
      } catch (Exception e) {
         FigLogManager.INSTANCE.error("H264DecoderSync", "DecoderInvalidCallback", e);
      }
   }
}
