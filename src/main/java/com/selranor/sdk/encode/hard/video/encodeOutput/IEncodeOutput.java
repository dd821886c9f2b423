package com.selranor.sdk.encode.hard.video.encodeOutput;

import android.media.MediaFormat;

import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;

/**
 * hard encoding output data
 */
public interface IEncodeOutput {

    /**
     * encoder format changed callback
     *
     * @param mediaFormat the new output format
     */
    void onFormatChanged(MediaFormat mediaFormat);

    /**
     * encoding data callback.
     *
     * @param encodeData put the encoded data to child class
     */
    void put(EncodeData encodeData);

    /**
     * start this IEncodeOutput impl.
     */
    void start(EncodeConfig encodeConfig);

    /**
     * stop this IEncodeOutput impl.
     */
    void stop();
}
