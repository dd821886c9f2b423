package compat;

/**
 * One-time start of notification channel set-up, run before each channel is made; later calls
 * see it done and return at once.
 */
public final class NotificationChannelInitializer {
    private static volatile boolean sInitialized;

    private NotificationChannelInitializer() {
    }

    public static void init() {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
