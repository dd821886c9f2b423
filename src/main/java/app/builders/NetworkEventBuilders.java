/*
 * Static helper returning a fresh, empty NetworkEvent.Builder for media metrics.
 */
package app.builders;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventBuilders {
    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }
}
