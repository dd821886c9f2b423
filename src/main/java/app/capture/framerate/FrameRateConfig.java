/*
 * Immutable target rate in frames per second; the policies reject values of zero or below.
 */
package app.capture.framerate;

public class FrameRateConfig {
    public final int frameRate;

    public FrameRateConfig(int i) {
        this.frameRate = i;
    }
}
