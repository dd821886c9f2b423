/*
 * Front end that owns one IAudioDecoder and routes configuration, frames and the decoded-data
 * callback to it. Each onAudioConfig call picks the implementation by encoder type, stopping the
 * old one first, and then hands over the codec-specific data. Frames that arrive before any config
 * are dropped. The callback is also kept here, so a decoder created later still receives it.
 */
package com.selranor.audio;

import com.selranor.audio.decode.aac.AsyncAACHardDecode;
import com.selranor.audio.decode.soft.SoftAudioDecoder;

public class AudioDecoder {
    private IAudioDecoder mDecoder;
    protected IAudioDecodedData mDecodedCallback;

    public void start() {
    }

    /**
     * Type 0 selects the MediaCodec AAC decoder and type 1 the software decoder. Any other value
     * keeps the current decoder, which is then given the callback and started again.
     */
    public void createDecoderByType(int type) {
        if (type == 0) {
            stop();
            mDecoder = new AsyncAACHardDecode();
        } else if (type == 1) {
            stop();
            mDecoder = new SoftAudioDecoder(type);
        }
        if (mDecoder != null) {
            mDecoder.setDecodeDataCallback(mDecodedCallback);
            mDecoder.start();
        }
    }

    public void onAudioConfig(byte[] csd, int sampleRate, int channelCount, int audioEncoderType) {
        // A fresh decoder is built on every config call, and the previous one is stopped before
        // being replaced.
        createDecoderByType(audioEncoderType);
        if (mDecoder != null) {
            mDecoder.onAudioConfig(csd, sampleRate, channelCount);
        }
    }

    /**
     * Reports true whatever the decoder returns, including when no decoder exists yet.
     */
    public boolean onAudioFrame(byte[] bs, long pts) {
        if (mDecoder != null) {
            mDecoder.onAudioFrame(bs, pts);
        }

        return true;
    }

    public void setDecodeDataCallback(IAudioDecodedData callback) {
        mDecodedCallback = callback;
        if (mDecoder != null) {
            mDecoder.setDecodeDataCallback(callback);
        }
    }


    public void stop() {
        if (mDecoder != null) {
            mDecoder.stop();
        }
    }
}
