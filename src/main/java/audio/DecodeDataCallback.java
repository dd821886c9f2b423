package audio;

/**
 * Receives the soft audio decoder's PCM.
 */
public interface DecodeDataCallback {
    void onDecodeAudioData(AudioFrame frame);
}
