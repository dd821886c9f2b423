package com.selranor.decode.api;

import android.media.MediaFormat;

/**
 * Events a hardware decoder reports to its player.
 */
public interface IDecodeListener {
    void onVideoSizeChanged(int width, int height);

    /** need 1 asks for an I-frame; need 2 reports decode lag. */
    void onDecodeAction(int need, String reason);

    void onDecodeError(int errorCode);

    void onVideoFormatChanged(MediaFormat mediaFormat);
}
