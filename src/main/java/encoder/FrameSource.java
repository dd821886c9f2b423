package encoder;

import com.selranor.sdk.encode.api.video.IVideoEncoder;

/**
 * Makes the encoder the frames of a camera session are fed to.
 */
public class FrameSource {
    public IVideoEncoder createVideoEncoder() {
        return new DefaultVideoEncoder();
    }
}
