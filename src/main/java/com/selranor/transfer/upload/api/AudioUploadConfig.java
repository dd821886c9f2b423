/*
 * Audio upload settings serialized as five ints: sample rate, channels, bits per sample, bitrate
 * in bps, then audio type. The byte-array marshall pushes the fields and then lets the base class
 * finish, while the ByteBuffer form calls the base first and then pushes the same sequence.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

public class AudioUploadConfig extends ProtocolMessage {
    /**
     * Defaults to 0 and is written last even though it is declared first.
     */
    public int audioType = 0;
    public int sampleRate;// 采样率
    public int channels;// 通道
    public int bitsPerSample;// 比特数
    public int audioBitrateInbps;// 比特率

    @Override
    public byte[] marshall() {
        pushInt(sampleRate);
        pushInt(channels);
        pushInt(bitsPerSample);
        pushInt(audioBitrateInbps);
        pushInt(audioType);
        return super.marshall();
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushInt(sampleRate);
        pushInt(channels);
        pushInt(bitsPerSample);
        pushInt(audioBitrateInbps);
        pushInt(audioType);
    }
}
