/*
 * Immutable holder for the volume indication interval, smooth value and reportVad flag that
 * AudioSender copies into its event.
 */
package mediasource;

public final class AudioVolumeConfig {
    public final int interval;

    public final int smooth;

    public final boolean reportVad;

    public AudioVolumeConfig(int interval, int smooth, boolean reportVad) {
        this.interval = interval;
        this.smooth = smooth;
        this.reportVad = reportVad;
    }
}
