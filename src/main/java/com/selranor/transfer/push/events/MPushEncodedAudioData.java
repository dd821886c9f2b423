/*
 * Carries one encoded audio frame for pushing and serializes it. marshall writes the timestamp as
 * a 64-bit value, then the head flag, the audio type and the frame bytes, and then lets the base
 * class finish.
 */
package com.selranor.transfer.push.events;

import com.selranor.transfer.protocal.ProtocolMessage;

/**
 * 编码后的数据推流消息
 */
public class MPushEncodedAudioData extends ProtocolMessage {
    private int isHead;
    private long iPts;
    private byte[] iData;
    private int audioType;

    /**
     * The pts arrives as an int and is widened into the long field, so callers can only pass
     * int-range timestamps even though marshall writes 64 bits.
     */
    public MPushEncodedAudioData(int iPts, byte[] iData, int isHead, int audioType) {
        this.iPts = iPts;
        this.iData = iData;
        this.isHead = isHead;
        this.audioType = audioType;
    }

    @Override
    public byte[] marshall() {
        pushInt64(iPts);
        pushInt(isHead);
        pushInt(audioType);
        pushBytes32(iData);
        return super.marshall();
    }
}
