package encoder;

import com.selranor.sdk.encode.api.video.core.IEncodeCore;

/**
 * The encoder settings a camera session was set up with; the default leaves the choice of encode
 * core to the encoder.
 */
public class EncoderSettings {
    /** Null: the encoder makes its own MediaCodec core. */
    public IEncodeCore createEncodeCore() {
        return null;
    }
}
