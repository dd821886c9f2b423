/*
 * Plain mutable settings for media decoding, with the same fields as DecodeConfig plus a render
 * view type, a decoded-data callback flag, an audio rendering flag and a direct-decode flag.
 */
package com.selranor.decode.api.config;

import android.media.MediaFormat;
import android.view.Surface;

public class MediaDecodeConfig {
    public int decodeType = 1;
    public String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;

    public int  videoFormat = 0;
    public boolean isLowLatency = false;
    public Surface mExtraSurface;
    public int RenderViewType = 1;
    public boolean callbackDecodeData = false;
    public boolean renderAudio = true;
    public boolean directDecode = false;
}
