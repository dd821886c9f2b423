/*
 * Immutable wrapper that keeps one MediaEngine reference for other code to read.
 */
package app.rtc.engine;

public final class EngineWrapper {
    public final MediaEngine engine;

    public EngineWrapper(MediaEngine engine) {
        this.engine = engine;
    }
}
