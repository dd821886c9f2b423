/*
 * Immutable holder that keeps one MediaEngine reference for other code to read.
 */
package app.rtc.engine;

public final class EngineHolder {
    public final MediaEngine engine;

    public EngineHolder(MediaEngine engine) {
        this.engine = engine;
    }
}
