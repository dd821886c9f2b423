/*
 * Plain holder of a frame count and the time of the last log.
 */
package perf;

public final class PairCounter {
    public long frameCount = 0;
    public long lastLogTime = 0;
}
