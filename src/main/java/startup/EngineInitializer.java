package startup;

import com.selranor.sdk.api.log.JLog;

import app.codecinfo.MediaInfoHolder;

/**
 * Work done once per process before the first engine is made: reading the H.264 encoder's size
 * limits, which capture configs are then aligned to.
 */
public final class EngineInitializer {
    public static final EngineInitializer INSTANCE = new EngineInitializer();

    private boolean initialized;

    private EngineInitializer() {
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            MediaInfoHolder.helper.cacheH264Capabilities();
        } catch (RuntimeException e) {
            // no encoder on this device: sizes are then aligned to 16 when capture starts
            JLog.error("EngineInitializer", "cacheH264Capabilities failed: " + e);
        }
    }
}
