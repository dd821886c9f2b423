/*
 * Pairs a MediaEngine with a new AudioVolumeInfo built from (0, 0), one per holder instance.
 */
package app.rtc.engine;

import com.selranor.sdk.api.audio.AudioVolumeInfo;

public final class VolumeInfoHolder {
    public final MediaEngine engine;
    public final AudioVolumeInfo volumeInfo;

    public VolumeInfoHolder(MediaEngine engine) {
        this.engine = engine;
        this.volumeInfo = new AudioVolumeInfo(0, 0);
    }
}
