/*
 * Mutable holder of a single long timestamp, with no behaviour.
 */
package timing;

public final class TimestampHolder {
    public long timestamp;
}
