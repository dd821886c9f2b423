/*
 * Declares factory methods: an encoder or a capture built from an int id, and an encode core
 * selected as software or not.
 */
package com.selranor.sdk.wrapper.video.api;

import com.selranor.capture.api.IVideoCapture;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;

public interface VideoProvider {
    IVideoEncoder createEncoder(int id);

    IEncodeCore createEncodeCore(boolean isSoftware);

    IVideoCapture createCapture(int id, String packageName);
}
