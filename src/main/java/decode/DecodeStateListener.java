/*
 * Checks for a decoder stall: it compares frames counted by HardDecoder since the previous call
 * with codec output from DecoderPipelineStats. When frames arrive but nothing is rendered, it
 * schedules a decoder recreate. While stopRequested is set, it only resets the counter until a
 * rendered foreground picture clears the flag. Recreates are held to one per 2000 ms through
 * lastFrameTime and go to the executor as a GenerationCheck tagged with a freshly bumped
 * generation.
 */
package decode;

import android.os.SystemClock;
import android.view.Surface;

import com.selranor.sdk.api.log.JLog;

import java.util.Locale;

public final class DecodeStateListener {
    public final HardDecoder decoder;

    public DecodeStateListener(HardDecoder decoder) {
        this.decoder = decoder;
    }

    public final void checkStall(DecoderPipelineStats stats) {
        if (decoder.released || decoder.lowLatency || stats == null) {
            return;
        }
        if (decoder.stopRequested) {
            HardwareDecoder active = decoder.decoder;
            // Monitoring resumes only when stateFlag is set and the active decoder has its key
            // frame and has produced its first output.
            boolean foregroundRestored = decoder.stateFlag && active != null
                    && !active.waitingKeyFrame && active.firstOutputSeen;
            if (foregroundRestored) {
                decoder.stopRequested = false;
                decoder.frameCounter.set(0);
                JLog.info("decodeLJHardDecoder",
                        "[DecoderStall1s] foreground picture rendered, stall monitor restored");
            } else {
                // The counter is still zeroed, so frames from the paused period are not counted as
                // input by the next check.
                decoder.frameCounter.set(0);
                JLog.info("decodeLJHardDecoder",
                        "[DecoderStall1s] skip stall check: foreground pipeline not recovered yet");
            }
            return;
        }

        // getAndSet reads and zeroes the count in one step, so each call sees only frames counted
        // since the previous call.
        int frames1s = decoder.frameCounter.getAndSet(0);
        int codecOut1s = stats.outFramesPerSecond;
        if (stats.waitingKey) {
            JLog.info("decodeLJHardDecoder",
                    "[DecoderStall1s] skip stall check: decoder waiting for first key frame");
            return;
        }
        if (!stats.firstPic) {
            JLog.info("decodeLJHardDecoder",
                    "[DecoderStall1s] skip stall check: first picture not rendered yet");
            return;
        }

        // A stall means input without output, e.g. frames1s=30 with out1s=0; any codec output at
        // all, or no input, is not treated as a stall.
        if (frames1s > 0 && codecOut1s == 0) {
            JLog.warn("decodeLJHardDecoder", String.format(Locale.US,
                    "[DecoderStall1s] net1s=%d but no render output (out1s=0), codecIn1s=%d queue=%d sustainFps=%d",
                    frames1s, stats.inFramesPerSecond, stats.queueSize, stats.sustainFps));
            if (!decoder.released && !decoder.lowLatency) {
                final long now = SystemClock.elapsedRealtime();
                // 2 秒内不重建解码器
                if (now - decoder.lastFrameTime < 2000) {
                    return;
                }
                final Surface surface = decoder.outputSurface;
                if (surface == null || !surface.isValid()) {
                    JLog.warn("decodeLJHardDecoder",
                            "[DecoderStall1s] skip recreate: no valid decode Surface");
                    return;
                }
                // lastFrameTime is stamped only after the Surface check passes, so a missing
                // Surface does not start the 2 s hold-off.
                decoder.lastFrameTime = now;
                JLog.warn("decodeLJHardDecoder",
                        "[DecoderStall1s] scheduling decoder recreate surface="
                                + System.identityHashCode(surface));
                // Bumping the generation makes any earlier GenerationCheck or RecreateTask see a
                // mismatch and do nothing.
                decoder.generation++;
                final long recreateGeneration = decoder.generation;
                decoder.executor.execute(new GenerationCheck(decoder, recreateGeneration));
            }
        }
    }

}
