/*
 * Holds one captured video frame: its texture, size, rotation, format, timestamp, matrix, flags
 * and stats. Each instance takes its id from a counter shared by all instances.
 */
package app.capture.model;

import com.selranor.sdk.api.video.TextureRelease;

import java.util.concurrent.atomic.AtomicInteger;

import perf.FrameStats;

public final class CaptureFrame {
    /**
     * getAndIncrement gives each new frame the next id, starting at 0, so ids stay unique within
     * the process until the int wraps.
     */
    public static final AtomicInteger idCounter = new AtomicInteger(0);
    public TextureRelease texture;
    public int width;
    public int height;
    public int rotation;
    public int format;
    public long timestamp;
    public float[] matrix;
    public boolean enabled;
    public boolean ready;
    public final int id;
    public FrameStats frameStats;

    public CaptureFrame() {
        this.texture = null;
        this.enabled = true;
        this.id = idCounter.getAndIncrement();
    }

    public CaptureFrame(int width, int height, int rotation, int format, float[] matrix, long timestamp) {
        // Chains to the no-argument constructor so the id is assigned and enabled starts true.
        this();
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.format = format;
        this.matrix = matrix;
        this.timestamp = timestamp;
    }
}
