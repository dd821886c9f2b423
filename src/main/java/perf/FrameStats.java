/*
 * Plain holder of one frame's timestamp, size, sequence number and data bytes.
 */
package perf;

public final class FrameStats {
    public long timestamp = 0;
    public long size = 0;
    public long sequence = 0;
    public byte[] data = null;
}
