/*
 * Holds one buffer of audio bytes and its presentation timestamp in public, mutable fields.
 */
package audio;

public class AudioFrame {
    public byte[] bytes;
    public long pts;

    public AudioFrame(byte[] bytes, long pts) {
        this.bytes = bytes;
        this.pts = pts;
    }

    public AudioFrame() {
    }
}
