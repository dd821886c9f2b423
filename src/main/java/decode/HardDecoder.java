/*
 * Runs one hardware video decoder that renders into an output Surface, with a high-priority
 * HandlerThread as its worker. bindSurface either moves a live decoder to a new surface or
 * releases it and calls tryStartDecoder to build and configure a fresh one. Other threads borrow
 * the decoder through acquireDecoder and releaseAcquired, which count users under lock.
 * releaseDecoder waits on that same monitor until the count drops to zero before it releases the
 * codec outside the lock. A PlaceholderSurface with its own handler thread is created after each
 * successful start and is released when the whole object is torn down.
 */
package decode;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.Surface;

import com.selranor.decode.api.config.DecodeConfig;
import com.selranor.decode.api.statistics.ExceptionLogger;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.api.log.JLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class HardDecoder {
    private static final String TAG = "decodeLJHardDecoder";

    public final DecodeEventListener errorListener;
    public final HandlerThread workThread;
    public final Handler workHandler;
    /**
     * Guards decoder, activeUsers, releasingDecoder, pendingRelease and the decode size fields,
     * and is the wait/notify monitor shared by releaseDecoder and releaseAcquired.
     */
    public final Object lock = new Object();
    public ReleaseRenderListener renderCallback;
    public final ExecutorService executor =
            Executors.newSingleThreadExecutor(new DecoderThreadFactory());
    public final AtomicInteger frameCounter = new AtomicInteger(0);
    public long lastFrameTime = 0;
    public volatile boolean stopRequested;
    public volatile boolean stateFlag;
    /**
     * Incremented at the start of every releaseDecoder call and again in releaseOnWorker.
     */
    public volatile long generation = 0;
    public PlayerHolder frameListener;

    public String mimeType;
    public volatile boolean released;
    public volatile HardwareDecoder decoder;
    public Surface outputSurface;
    public boolean ownsSurface;
    public int videoWidth;
    public int videoHeight;
    public volatile int rotation = 0;
    public PlaceholderSurface placeholder;
    public boolean usingPlaceholder;
    public int decodeWidth;
    public int decodeHeight;
    public volatile String activeMime;
    public volatile boolean lowLatency;
    public byte[] csdBuffer;
    /**
     * Number of callers between acquireDecoder and releaseAcquired; releaseDecoder blocks until it
     * is back at zero.
     */
    public int activeUsers;
    public volatile boolean releasingDecoder;
    public volatile HardwareDecoder pendingRelease;
    public boolean sizePending;

    public HardDecoder(DecodeConfig config, DecodeEventListener errorListener) {
        this.errorListener = errorListener;
        this.mimeType = config.mimeType;
        workThread = new HandlerThread("LJHardDecoder", Process.THREAD_PRIORITY_URGENT_AUDIO);
        workThread.setUncaughtExceptionHandler(new DecodeThreadExceptionHandler(this));
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        if (config.mExtraSurface != null) {
            // Posted rather than run inline, so the extra-surface setup runs on the worker thread
            // after the constructor returns.
            workHandler.post(new ExtraSurfaceTask(this, config));
        }
    }

    /**
     * Full teardown: the decoder is released while its output surface is still valid, and only
     * then is an owned surface released; shutdownNow interrupts any running executor task, and
     * quitting the work thread comes last.
     */
    public static void releaseOnWorker(HardDecoder hardDecoder) {
        JLog.info(TAG,  "handleRelease");
        hardDecoder.generation++;
        hardDecoder.releaseDecoder();
        hardDecoder.releaseOwnedSurface();
        hardDecoder.usingPlaceholder = false;
        if (hardDecoder.placeholder != null) {
            // The placeholder's EGL resources are bound to its own thread, so their release is
            // posted there rather than run here.
            hardDecoder.placeholder.handler.post(new PlaceholderReleaseTask(hardDecoder.placeholder));
            hardDecoder.placeholder = null;
        }

        hardDecoder.executor.shutdownNow();

        if (hardDecoder.renderCallback != null) {
            hardDecoder.renderCallback.onRenderDestroy();
        }

        hardDecoder.workThread.quit();
    }

    /**
     * Does nothing if released or if the surface is null or invalid. Rebinding the current surface
     * with a live decoder is a no-op. If the live decoder accepts setOutputSurface, the decoder
     * instance is kept and only the previous owned surface is dropped. Otherwise the decoder is
     * released and rebuilt on the new surface.
     */
    public static void bindSurface(HardDecoder hardDecoder, Surface surface, boolean newSurfaceOwned) {
        if (!hardDecoder.released && surface != null && surface.isValid()) {
            if (surface == hardDecoder.outputSurface && hardDecoder.decoder != null) {
                JLog.info(TAG,"bindSurface same surface, skip");
                return;
            }

            HardwareDecoder current = hardDecoder.decoder;
            if (current != null && current.setOutputSurface(surface)) {
                JLog.info(TAG, "bindSurface switch output, keep decoder instance=" + instanceId(current) + " fromPlaceholder=" + hardDecoder.usingPlaceholder + " owned=" + newSurfaceOwned);
                hardDecoder.releaseOwnedSurface();
                hardDecoder.outputSurface = surface;
                hardDecoder.ownsSurface = newSurfaceOwned;
                hardDecoder.usingPlaceholder = false;
                return;
            }

            JLog.info(TAG, "bindSurface owned=" + newSurfaceOwned + " surface=" + surface);
            hardDecoder.releaseDecoder();
            // When the same surface is rebound with no decoder, releasing it here would destroy
            // the surface the new decoder is about to use.
            if (surface != hardDecoder.outputSurface) {
                hardDecoder.releaseOwnedSurface();
            }
            hardDecoder.usingPlaceholder = false;
            hardDecoder.outputSurface = surface;
            hardDecoder.ownsSurface = newSurfaceOwned;
            hardDecoder.tryStartDecoder();
        }
        else
        {
            JLog.warn(TAG, "bindSurface skip invalid");
        }
    }

    public static String instanceId(HardwareDecoder decoder) {
        if (decoder == null) {
            return "null";
        }
        // Identity hash in hex, so log lines can tell decoder instances apart whatever their
        // toString returns.
        return Integer.toHexString(System.identityHashCode(decoder));
    }

    /**
     * Returns null while released, during a teardown, or when no decoder exists. Each non-null
     * result must be matched by one releaseAcquired call, or releaseDecoder waits forever.
     */
    public final HardwareDecoder acquireDecoder() {
        synchronized (lock) {
            if (released || releasingDecoder || decoder == null) {
                return null;
            }
            activeUsers++;
            return decoder;
        }
    }

    public final void runOnWorkerAndWait(final OutputSurface target) {
        if (released) {
            return;
        }
        final Object expectedSurface = target != null ? target.surface : null;
        final Runnable bindTask = new RemoveSurfaceTask(this, expectedSurface);
        // Runs inline when already on the worker, because waiting on the latch from the worker
        // would block the very thread that has to run the task.
        if (Looper.myLooper() == workThread.getLooper()) {
            bindTask.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        // post returns false once the worker looper has quit, and then there is nothing to wait
        // for.
        if (!workHandler.post(new LatchedTask(bindTask, done))) {
            return;
        }
        try {
            // On timeout the caller goes on, though the task may still run later on the worker.
            if (!done.await(1000, TimeUnit.MILLISECONDS)) {
                JLog.warn(TAG, "runOnWorkThreadAndWait timeout 1000ms");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    public final void releaseAcquired() {
        synchronized (lock) {
            activeUsers--;
            // Waiters are only woken at zero, the one condition the releaseDecoder loop checks.
            if (activeUsers == 0) {
                lock.notifyAll();
            }
        }
    }

    /**
     * Builds the GL resources on the placeholder's handler thread and waits up to 1000 ms. A
     * timeout leaves ok[0] false and counts as failure. The release task then queues behind the
     * create task on the same serial handler, so it always runs after it.
     */
    public final PlaceholderSurface ensurePlaceholderSurface() {
        if (placeholder == null) {
            PlaceholderSurface p = new PlaceholderSurface();
            boolean[] ok = new boolean[1];
            CountDownLatch done = new CountDownLatch(1);
            p.handler.post(new PlaceholderCreateTask(ok, p, done));
            try {
                done.await(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (ok[0]) {
                JLog.info("decodePlaceholderSurface", "created surface=" + p.surface);
                placeholder = p;
            } else {
                JLog.warn("decodePlaceholderSurface", "create failed");
                p.handler.post(new PlaceholderReleaseTask(p));
                placeholder = null;
            }
        }
        return placeholder;
    }

    /**
     * Under the lock it clears decoder and the size fields, so acquireDecoder returns null at
     * once, and it sets releasingDecoder, so a tryStartDecoder running concurrently discards its
     * new instance. It then waits for borrowers to finish. An interrupt ends the wait early and
     * restores the thread's interrupt flag.
     */
    public final void releaseDecoder() {
        generation++;
        HardwareDecoder toRelease;
        synchronized (lock) {
            toRelease = decoder;
            decoder = null;
            decodeWidth = 0;
            decodeHeight = 0;
            sizePending = false;
            activeMime = null;
            // With no decoder, the fields are still reset and releasingDecoder is never set.
            if (toRelease == null) {
                return;
            }
            releasingDecoder = true;
            pendingRelease = toRelease;
            while (activeUsers > 0) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        JLog.info(TAG, "releaseDecoderInternal begin instance=" + instanceId(toRelease) + " thread=" + Thread.currentThread().getName());
        try {
            // Called outside the lock, so acquireDecoder callers get a quick null instead of
            // blocking for the whole release.
            toRelease.release();
        } finally {
            synchronized (lock) {
                // Cleared only if it still refers to this instance.
                if (pendingRelease == toRelease) {
                    pendingRelease = null;
                }
                releasingDecoder = false;
                lock.notifyAll();
            }
            JLog.info(TAG, "releaseDecoderInternal end instance=" + instanceId(toRelease) + " thread=" + Thread.currentThread().getName());
        }
    }

    /**
     * Only surfaces marked as owned are released, but outputSurface and ownsSurface are cleared
     * either way, so a borrowed surface is just forgotten.
     */
    public final void releaseOwnedSurface() {
        if (ownsSurface && outputSurface != null) {
            try {
                outputSurface.release();
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("release owned surface: "), TAG);
            }
        }
        outputSurface = null;
        ownsSurface = false;
    }

    /**
     * No-op when released, when the surface is missing or invalid, or when a decoder already
     * exists. An unknown size is configured as 1920x1080 with sizePending set: videoWidth 0 gives
     * 1920x1080 and sizePending true, while 1280x720 is configured as given with sizePending
     * false.
     */
    public final void tryStartDecoder() {
        if (released) {
            return;
        }
        if (outputSurface == null || !outputSurface.isValid()) {
            JLog.info(TAG, "tryStartDecoder wait surface");
            return;
        }
        if (decoder != null) {
            return;
        }
        // Falls back to H.264 when no mime type was configured.
        String mime = mimeType != null ? mimeType : MediaFormat.MIMETYPE_VIDEO_AVC;
        boolean usePlaceholderSize = videoWidth <= 1 || videoHeight <= 1;
        int configWidth = usePlaceholderSize ? 1920 : videoWidth;
        int configHeight = usePlaceholderSize ? 1080 : videoHeight;
        // 视频尺寸未知时先按 1920x1080 配置解码器
        if (usePlaceholderSize) {
            JLog.info(TAG, "tryStartDecoder surface ready, create before video size mime=" + mime + " configure=" + configWidth + "x" + configHeight);
        } else {
            JLog.info(TAG, "tryStartDecoder mime=" + mime + " size=" + configWidth + "x" + configHeight);
        }
        final HardwareDecoder dec = new HardwareDecoder(mime);
        dec.stopped = lowLatency;
        if (rotation > 0) {
            dec.setOperatingRate(rotation);
        }
        dec.statusListener = new InfoListener(this);
        dec.forceIFrameHolder = new ForceIFrameHolder(this);
        dec.stateListener = new DecodeStateListener(this);
        dec.delayCallback = new DelayCallback(this);
        dec.invalidCallback = new CodecErrorListener(this, dec);
        dec.decodeCallback = new DecodeCallback(this);
        Surface surfaceToUse = outputSurface;
        dec.videoWidth = configWidth;
        dec.videoHeight = configHeight;
        dec.outputSurface = surfaceToUse;
        boolean ok = dec.initDecoder();
        if (!ok) {
            JLog.error(TAG, "tryStartDecoder init failed mime=" + mime);
            if (errorListener != null) {
                // For example "video/hevc" reports 200 and "video/avc" reports 0.
                boolean isHevc = mime.toLowerCase().contains("hevc");
                errorListener.onDecodeError(isHevc ? 200 : 0);
            }
            return;
        }
        final boolean dropNew;
        // Checked again under the lock because releaseDecoder or a full release may have started
        // on another thread while initDecoder ran.
        synchronized (lock) {
            dropNew = released || releasingDecoder;
            if (!dropNew) {
                decoder = dec;
                decodeWidth = configWidth;
                decodeHeight = configHeight;
                sizePending = usePlaceholderSize;
                activeMime = mime;
            }
        }
        if (dropNew) {
            JLog.warn(TAG, "tryStartDecoder drop new instance=" + instanceId(dec) + " released=" + released + " releasing=" + releasingDecoder);
            // The discarded instance is released outside the lock, like releaseDecoder does.
            dec.release();
            return;
        }
        JLog.info(TAG, "tryStartDecoder ready instance=" + instanceId(dec) + " mime=" + mime);
        // Any cached csdBuffer bytes are fed to the new decoder right after it is published.
        if (csdBuffer != null && csdBuffer.length > 0) {
            dec.inputData(csdBuffer, true, false);
        }
        // Blocks for up to 1000 ms the first time, while the placeholder is created.
        ensurePlaceholderSurface();
    }

}
