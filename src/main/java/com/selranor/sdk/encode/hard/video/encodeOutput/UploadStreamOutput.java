/*
 * Forwards every encoded sample, of any EncodeData type, to an IEncodeCore.Listener; format
 * changes, start and stop do nothing, so put works without a prior start.
 */
package com.selranor.sdk.encode.hard.video.encodeOutput;

import android.media.MediaFormat;

import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;

/**
 * Describe:encodeData output to IEncodeCore.Listener.
 */
public class UploadStreamOutput implements IEncodeOutput {
    private final IEncodeCore.Listener mListener;

    public UploadStreamOutput(IEncodeCore.Listener listener) {
        mListener = listener;
    }

    @Override
    public void onFormatChanged(MediaFormat mediaFormat) {

    }

    @Override
    public void put(EncodeData encodeData) {
        // A null listener is accepted, and samples are then dropped.
        if (mListener != null) {
            mListener.onEncodeResult(encodeData);
        }
    }

    @Override
    public void start(EncodeConfig encodeConfig) {

    }

    @Override
    public void stop() {

    }
}
