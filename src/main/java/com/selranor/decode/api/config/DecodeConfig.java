/*
 * Plain mutable decoder settings, defaulting to the AVC MIME type with low latency off.
 */
package com.selranor.decode.api.config;

import android.media.MediaFormat;
import android.view.Surface;

public class DecodeConfig {
    public String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;

    public int  videoFormat = 0;
    public boolean isLowLatency = false;
    public Surface mExtraSurface;
}
