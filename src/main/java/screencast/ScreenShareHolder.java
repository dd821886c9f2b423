package screencast;

/**
 * Static holder for screen-sharing state
 */
public abstract class ScreenShareHolder {

    /**
     * Single process-wide state; its connection is reused for every bind.
     */
    public static final ScreenShareState state = new ScreenShareState();
}
