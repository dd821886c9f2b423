package builders;

/**
 * Readies app.builders.NotificationChannelFactory before a channel is made. The factory builds
 * platform NotificationChannels directly, so there is nothing to set up; the call stays for
 * callers that make channels.
 */
public final class NotificationChannelInitializer {

    private NotificationChannelInitializer() {
    }

    public static void ensureInitialized() {
    }
}
