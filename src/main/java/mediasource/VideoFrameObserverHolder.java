/*
 * Pairs an IVideoFrameObserver with the VideoManager it belongs to; both references are fixed at
 * construction.
 */
package mediasource;

import com.selranor.sdk.api.video.IVideoFrameObserver;

public final class VideoFrameObserverHolder {

    public final VideoManager owner;

    public final IVideoFrameObserver observer;


    public VideoFrameObserverHolder(VideoManager videoManager, IVideoFrameObserver iVideoFrameObserver) {
        this.owner = videoManager;
        this.observer = iVideoFrameObserver;
    }
}
