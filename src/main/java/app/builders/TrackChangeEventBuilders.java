/*
 * Static helper that starts a TrackChangeEvent.Builder for the given track type constant.
 */
package app.builders;

import android.media.metrics.TrackChangeEvent;

public abstract class TrackChangeEventBuilders {
    public static TrackChangeEvent.Builder createTrackChangeEventBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }
}
